/*
 * Stand-in for AppsFlyer's ShareInviteHelper (attribution SDK, not served here): hands out a link
 * generator for the OneLink id set on AppsFlyerLib and logs invites under the tag "AppsFlyer".
 */
package com.appsflyer.share;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class ShareInviteHelper {

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLink());
    }

    public static void logInvite(Context context, String channel, Map<String, String> parameters) {
        Log.i("AppsFlyer", "invite channel=" + channel + " parameters=" + parameters);
    }
}
