/*
 * Stand-in for Smaato's TextUtils (ad SDK, not served here): the emptiness check and reading a
 * stream to its end.
 */
package com.smaato.sdk.core.util;

import java.io.IOException;
import java.io.InputStream;

public final class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static byte[] getByteArray(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
