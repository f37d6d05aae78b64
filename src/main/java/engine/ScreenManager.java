/*
 * ScreenManager: the music player. A track name ("menu", "gate", "cg") plays the MIDI file
 * /name.mid from the jar root. The Player is static, so every ScreenManager instance (the screens
 * each hold one) controls the same music: a track started through one is stopped through another.
 */
package engine;

import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class ScreenManager {

    private static Player player;

    /**
     * Stops whatever is playing and starts the named track, looping without end when loop is true
     * and playing it once otherwise. The last argument is always 1 at the call sites and is not
     * used. A missing file or a device without MIDI leaves the game silent.
     */
    public void play(String name, boolean loop, int unused) {
        // Stopping first keeps at most one Player open.
        stop();
        try {
            InputStream in = getClass().getResourceAsStream("/" + name + ".mid");
            if (in == null) {
                return;
            }
            player = Manager.createPlayer(in, "audio/midi");
            player.realize();
            player.prefetch();
            if (loop) {
                // -1 is the loop count for endless repeat. Otherwise the track plays once.
                player.setLoopCount(-1);
            }
            player.start();
        } catch (Exception e) {
            // A failure after createPlayer closes and drops the half-made player.
            stop();
        }
    }

    /**
     * Stops the music and frees the player, so a scene can load with the memory back.
     */
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            // close runs even when stop threw. Setting player to null makes a second stop do
            // nothing.
            player.close();
            player = null;
        }
    }
}
