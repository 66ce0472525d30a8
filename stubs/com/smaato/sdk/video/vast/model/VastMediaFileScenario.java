/*
 * Stand-in for Smaato's VastMediaFileScenario (ad SDK, not served here): the media file and the
 * duration in ms that the VAST document declares.
 */
package com.smaato.sdk.video.vast.model;

public class VastMediaFileScenario {
    public final MediaFile mediaFile;
    public final long duration;

    public VastMediaFileScenario(MediaFile mediaFile, long duration) {
        this.mediaFile = mediaFile;
        this.duration = duration;
    }
}
