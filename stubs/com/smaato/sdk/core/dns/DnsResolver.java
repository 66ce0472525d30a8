/*
 * Stand-in for Smaato's DnsResolver (ad SDK, not served here). config/fetch only holds one and
 * calls none of its members.
 */
package com.smaato.sdk.core.dns;

public class DnsResolver {
}
