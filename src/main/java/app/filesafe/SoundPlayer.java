/*
 * Plays an asset file on the ring stream, loading and preparing it on a new thread per playAsync
 * call so the caller does not block. Each thread locks the SoundPlayer instance, so overlapping
 * calls run one after another. Each call releases the previous MediaPlayer before building a new
 * one; stop releases the current player directly.
 */
package app.filesafe;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.pluginsdk.PluginContext;

import java.io.IOException;

/**
 * Plays a sound effect from the plugin's assets.
 *
 */
public class SoundPlayer {
    private MediaPlayer player;
    private PluginContext host;

    public void playAsync(final String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SoundPlayer.this) {
                    try {
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }

                        // An asset descriptor carries an offset and length because the asset may
                        // sit inside a larger file, so both go to setDataSource.
                        AssetFileDescriptor afd = host.getAssetManager().openFd(file);
                        try {
                            player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_RING);
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                                    afd.getLength());
                        } finally {
                            // Closed in finally so the descriptor is released even when
                            // setDataSource throws.
                            afd.close();
                        }
                        // prepare is synchronous, one reason this runs off the caller's thread.
                        player.prepare();
                        player.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public SoundPlayer(PluginContext host) {
        this.host = host;
    }

    public void stop() {
        if (this.player != null) {
            try {
                this.player.stop();
                this.player.release();
                this.player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
