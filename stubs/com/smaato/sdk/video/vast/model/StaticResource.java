/*
 * Stand-in for Smaato's StaticResource (ad SDK, not served here): its creative types.
 */
package com.smaato.sdk.video.vast.model;

public class StaticResource {

    public enum CreativeType {
        IMAGE,
        JAVASCRIPT,
        UNKNOWN
    }
}
