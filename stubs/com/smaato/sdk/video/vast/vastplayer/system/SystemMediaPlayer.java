/*
 * Stand-in for Smaato's SystemMediaPlayer (ad SDK, not served here; d is its obfuscated completion
 * handler): writes the completion to android.util.Log under the tag "SystemMediaPlayer".
 */
package com.smaato.sdk.video.vast.vastplayer.system;

import android.media.MediaPlayer;
import android.util.Log;

public class SystemMediaPlayer {

    public static void d(SystemMediaPlayer player, MediaPlayer mediaPlayer) {
        Log.i("SystemMediaPlayer", "completed " + mediaPlayer);
    }
}
