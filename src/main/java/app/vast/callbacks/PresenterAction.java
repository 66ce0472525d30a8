/*
 * Used as the second type argument of the player StateMachine, paired with VastPlayerEvent.
 */
package app.vast.callbacks;

public enum PresenterAction {
    SHOW_VIDEO,
    SHOW_COMPANION,
    CLOSE_PLAYER,
    PAUSE_PLAYER,
    VIDEO_COMPLETED_BEFORE_PAUSE
}
