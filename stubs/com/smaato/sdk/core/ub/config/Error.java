/*
 * Stand-in for Smaato's configuration Error codes (ad SDK, not served here).
 */
package com.smaato.sdk.core.ub.config;

public enum Error {
    CONFIG_CANNOT_PARSE,
    CONFIG_SERVER_UNAVAILABLE,
    CONFIG_BAD_SERVER_SETTINGS
}
