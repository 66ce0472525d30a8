/*
 * Stand-in for Smaato's DNS TXT record (ad SDK, not served here): keeps the record's text.
 */
package com.smaato.sdk.core.dns;

public class TXT {

    private final String text;

    public TXT(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
