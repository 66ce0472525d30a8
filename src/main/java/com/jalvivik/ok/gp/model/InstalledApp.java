/*
 * Describes one installed app by id, name, version and the two long values fit and lut, and turns
 * them into text that can go in a URL. getJsonString builds a JSON object from all five fields and
 * percent-encodes it.
 */
package com.jalvivik.ok.gp.model;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalledApp {
    public long fit;
    public long lut;
    public String appId;
    public String name;
    public String version;

    public String getAppId() {
        return this.appId;
    }

    public long getFit() {
        return this.fit;
    }

    public String getJsonString() {
        try {
            // On Android, JSONObject.put with a null value removes the key, so a null name, appId
            // or version is left out of the output.
            JSONObject object = new JSONObject();
            object.put("name", this.name);
            object.put("appId", this.appId);
            object.put("version", this.version);
            object.put("fit", this.fit);
            object.put("lut", this.lut);
            // Uri.encode escapes braces, quotes, colons and commas, so the JSON text can go into a
            // query parameter unchanged.
            return Uri.encode(object.toString());
        } catch (JSONException e) {
            // Returns an empty string rather than null when a JSON error occurs.
            return "";
        }
    }

    public long getLut() {
        return this.lut;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFit(long fit) {
        this.fit = fit;
    }

    public void setLut(long lut) {
        this.lut = lut;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
