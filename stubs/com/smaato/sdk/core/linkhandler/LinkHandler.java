/*
 * Stand-in for Smaato's LinkHandler (ad SDK, not served here): a type only, nothing calls it.
 */
package com.smaato.sdk.core.linkhandler;

public class LinkHandler {
}
