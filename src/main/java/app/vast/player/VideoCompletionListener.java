/*
 * Reports a finished MediaPlayer to the SafeDK creative tracker and then hands it to the Smaato
 * system player.
 */
package app.vast.player;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SystemMediaPlayer systemPlayer;

    public VideoCompletionListener(SystemMediaPlayer systemMediaPlayer) {
        this.systemPlayer = systemMediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("Smaato|SafeDK: Execution> Lg/k/a/h/d/f/w2/e;->onCompletion(Landroid/media/MediaPlayer;)V");
        // The tracker is notified before handleCompletion passes the player on.
        CreativeInfoManager.onVideoCompleted("com.smaato", mp);
        handleCompletion(mp);
    }

    public void handleCompletion(MediaPlayer mp) {
        SystemMediaPlayer.d(systemPlayer, mp);
    }
}
