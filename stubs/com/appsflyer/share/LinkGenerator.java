/*
 * Stand-in for AppsFlyer's LinkGenerator (attribution SDK, not served here): builds the invite URL
 * from the OneLink id, the channel and the parameters it was given, values URI-encoded, and hands
 * it to the listener on the main looper; with no OneLink id it reports an error instead.
 */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {

    private final String oneLinkId;
    private String channel;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void generateLink(Context context, final CreateOneLinkHttpTask.ResponseListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(oneLinkId)) {
            Log.i("AppsFlyer", "generateLink: no OneLink id");
            handler.post(() -> listener.onResponseError("no OneLink id set"));
            return;
        }
        StringBuilder url = new StringBuilder("https://app.onelink.me/").append(oneLinkId)
                .append("?pid=af_app_invites&af_channel=").append(Uri.encode(channel));
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            url.append('&').append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        final String link = url.toString();
        Log.i("AppsFlyer", "generateLink " + link);
        handler.post(() -> listener.onResponse(link));
    }
}
