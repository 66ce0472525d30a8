/*
 * Stand-in for the BuildConfig of Smaato's ub_common module (ad SDK, not served here). The real
 * DNS domain is not known here: a reserved name that resolves nowhere stands in for it.
 */
package com.smaato.sdk.ub_common;

public final class BuildConfig {

    public static final String DNS_URL = "ub.invalid";
}
