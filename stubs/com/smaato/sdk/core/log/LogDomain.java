/*
 * Stand-in for Smaato's LogDomain (ad SDK, not served here): the area a log line belongs to.
 */
package com.smaato.sdk.core.log;

public enum LogDomain {
    VAST
}
