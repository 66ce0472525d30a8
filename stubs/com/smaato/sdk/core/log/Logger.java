/*
 * Stand-in for Smaato's Logger (ad SDK, not served here). config/fetch only holds one and calls
 * none of its members.
 */
package com.smaato.sdk.core.log;

public class Logger {
}
