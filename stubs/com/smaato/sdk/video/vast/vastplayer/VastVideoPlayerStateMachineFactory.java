/*
 * Stand-in for Smaato's VastVideoPlayerStateMachineFactory (ad SDK, not served here): builds the
 * player's state machine for a scenario; the caller hands one in.
 */
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.model.VastScenario;

import app.vast.callbacks.PresenterAction;
import app.vast.callbacks.VastPlayerEvent;

public interface VastVideoPlayerStateMachineFactory {
    StateMachine<VastPlayerEvent, PresenterAction> create(VastScenario vastScenario);
}
