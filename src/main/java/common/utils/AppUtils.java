package common.utils;

import android.app.Application;
import android.util.Base64;

import app.net.util.prefs.PrefsManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Process-wide access to the Application, set by UnityPlayerApplication, and the helpers built on it.
 */
public class AppUtils {

    public static Application context;

    /**
     * The key request bodies are encrypted with; the server answers under the same key.
     */
    public static final String KEY = "YOUR_RESPONSE_KEY";

    public static Application getContext() {
        return context;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The wall-clock time of the first launch, 0 until UnityPlayerApplication records it.
     */
    public static long getFirstLaunchTime() {
        return PrefsManager.getInstance().prefs.getLong("key_first_open_time", 0L);
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES of the UTF-8 text under KEY, as Base64 text.
     */
    public static String encrypt(String content) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decrypt(String key, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    /**
     * The AES key is the first 16 bytes of the key string's SHA-256, so a key of any length works.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(keyBytes, 16), "AES"));
        return cipher;
    }
}
