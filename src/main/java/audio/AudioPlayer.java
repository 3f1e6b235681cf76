package audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one audition at a time from its URL (a MediaPlayer wrapper shared by the app). A new play
 * stops the one before; onDone runs when the audio ends or cannot be played.
 */
public final class AudioPlayer {

    public static final class Holder {
        public static final AudioPlayer INSTANCE = new AudioPlayer();
    }

    private MediaPlayer player;

    public void play(String url, Runnable onDone) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mp.setOnPreparedListener(MediaPlayer::start);
        mp.setOnCompletionListener(done -> finish(mp, onDone));
        mp.setOnErrorListener((failed, what, extra) -> {
            finish(mp, onDone);
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            finish(mp, onDone);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void finish(MediaPlayer mp, Runnable onDone) {
        // Only the current audio reports its end; a stopped one is already released.
        if (player == mp) {
            stop();
            onDone.run();
        }
    }
}
