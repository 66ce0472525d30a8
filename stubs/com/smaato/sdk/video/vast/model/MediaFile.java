/*
 * Stand-in for Smaato's MediaFile (ad SDK, not served here): a type only, nothing reads it.
 */
package com.smaato.sdk.video.vast.model;

public class MediaFile {
}
