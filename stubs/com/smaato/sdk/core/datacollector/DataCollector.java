/*
 * Stand-in for Smaato's DataCollector (ad SDK, not served here). config/fetch only hands one to
 * Param.ConnectionType and calls none of its members.
 */
package com.smaato.sdk.core.datacollector;

public class DataCollector {
}
