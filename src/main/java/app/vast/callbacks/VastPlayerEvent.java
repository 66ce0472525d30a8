/*
 * Inputs to the player StateMachine; the click and error handlers send CLICKED and ERROR.
 */
package app.vast.callbacks;

public enum VastPlayerEvent {
    VIDEO_COMPLETED,
    VIDEO_SKIPPED,
    CLOSE_BUTTON_CLICKED,
    CLICKED,
    ERROR,
    RESUME
}
