/*
 * Stand-in for OkSpin's WebViewScripts (interactive ad SDK, not served here): save() writes each
 * entry of the page's array ({"name": file name, "content": text}) to the app's files folder and
 * calls back with the saved paths, or with null when an entry is malformed or cannot be written.
 */
package com.jalvivik.ok.gp.code;

import android.app.ActivityThread;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewScripts {

    public interface SaveCallback {
        void onSaved(JSONArray paths);
    }

    public static void save(JSONArray files, SaveCallback callback) {
        JSONArray paths = new JSONArray();
        try {
            File dir = ActivityThread.currentApplication().getFilesDir();
            for (int i = 0; i < files.length(); i++) {
                JSONObject entry = files.getJSONObject(i);
                File file = new File(dir, entry.getString("name"));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(entry.optString("content").getBytes(StandardCharsets.UTF_8));
                }
                paths.put(file.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.w("OkSpin", "save failed: " + e);
            paths = null;
        }
        callback.onSaved(paths);
    }
}
