/*
 * Calls the completion listener with a fresh MediaPlayer and filters all logged messages down to
 * those starting with onVideo or completed. It checks that a completion report naming com.smaato
 * is logged before the wrapped SystemMediaPlayer logs its own completion.
 */
package app.vast.player;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;

import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoCompletionListenerTest {

    @Test
    public void completionIsReportedToSafeDkThenHandedToThePlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        new VideoCompletionListener(new SystemMediaPlayer()).onCompletion(mediaPlayer);
        assertEquals("[onVideoCompleted com.smaato, completed " + mediaPlayer + "]", ShadowLog.getLogs().stream()
                .filter(l -> l.msg.matches("onVideo.*|completed.*")).map(l -> l.msg).toList().toString());
    }
}
