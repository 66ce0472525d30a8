/*
 * Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt here). Whoever plays
 * Unity's part sets currentActivity; UnitySendMessage writes what Unity would receive to
 * android.util.Log under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "|" + method + "|" + message);
    }
}
