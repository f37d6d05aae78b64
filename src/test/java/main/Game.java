package main;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless app (memory RMS) and drives it by keys,
 * waiting on the screen state the game itself keeps.
 */
class Game {
    /**
     * Shared by every test in the JVM; the MIDlet is started once and later tests reuse it.
     */
    static GameScreen screen;

    static GameScreen start() throws Exception {
        // Only the first call starts the emulator; later calls return the same screen.
        if (screen == null) {
            // on a 240x320 screen, as the README runs it (the headless default device is smaller)
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "main.cMIDlet"});
            waitFor("the MIDlet to start", new Check() { public boolean ok() { return cMIDlet.display != null; } });
            screen = cMIDlet.display;
            // Frames run fast for the tests; RulesTest turns this off to time a real frame.
            GameBase.fastMode = true;
        }
        return screen;
    }

    interface Check {
        boolean ok();
    }

    /**
     * Waits until the check holds. Once the game runs, each look is taken on the display's event
     * thread between two frames: a look from another thread can see a frame half done (the state
     * already 7, the story page it opens not yet).
     */
    static void waitFor(String what, Check check) throws Exception {
        // One 20-second deadline covers all looks, not each look.
        long end = System.currentTimeMillis() + 20000;
        while (!between(check, end)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (state " + GameBase.gameState + ")");
            }
            Thread.sleep(5);
        }
    }

    private static boolean between(final Check check, long end) throws Exception {
        if (screen == null || GameBase.gameState == 0) {
            // no game running, or its loop has ended: no frame to wait for
            return check.ok();
        }
        // Capacity 1 is enough: the runnable adds exactly one answer.
        final ArrayBlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(1);
        Display.getDisplay(cMIDlet.midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    answer.add(Boolean.valueOf(check.ok()));
                } catch (Throwable t) {
                    // A failing check is handed back and rethrown here, on the test thread,
                    // instead of being lost on the event thread.
                    answer.add(t);
                }
            }
        });
        // Waits at most the time left, and at least 1 ms. A timeout gives null, which reads as
        // false, so the loop then fails on the deadline.
        Object a = answer.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        if (a instanceof RuntimeException) {
            throw (RuntimeException) a;
        }
        if (a instanceof Error) {
            throw (Error) a;
        }
        return Boolean.TRUE.equals(a);
    }

    static void waitState(final int state) throws Exception {
        waitFor("state " + state, new Check() { public boolean ok() { return GameBase.gameState == state; } });
    }

    /** Sends a key event on the display's event thread, where the device's own key events and paint run. */
    static void key(final boolean down, final int keyCode) {
        Display.getDisplay(cMIDlet.midlet).callSerially(new Runnable() {
            public void run() {
                if (down) {
                    screen.keyPressed(keyCode);
                } else {
                    screen.keyReleased(keyCode);
                }
            }
        });
    }

    /** Presses a key, waits until a frame has read it, then releases it. */
    static void press(int keyCode) throws Exception {
        // The bit this key sets in the game's key masks.
        final int mask = GameScreen.keyToMask(keyCode);
        key(true, keyCode);
        // Releasing before a frame has read the key could let the press go unseen.
        waitFor("the key to be read", new Check() { public boolean ok() { return (GameBase.keysPrevious & mask) != 0; } });
        key(false, keyCode);
        // Waiting for a frame that sees the key up makes the next press a fresh edge; a held key
        // counts only once.
        waitFor("the key to be released", new Check() { public boolean ok() { return GameBase.keysPressed == 0; } });
        waitFor("a frame without the key", new Check() { public boolean ok() { return (GameBase.keysPrevious & mask) == 0; } });
    }

    /** Presses a key until the game moves to the given state (a screen may ignore its first frame). */
    static void pressTo(int keyCode, final int state) throws Exception {
        // At most 20 presses; waitState then still fails after its own 20 seconds.
        for (int i = 0; i < 20 && GameBase.gameState != state; i++) {
            press(keyCode);
            Thread.sleep(20);
        }
        waitState(state);
    }

    /** From the start to the title menu: splash, music prompt (answer), loading, opening skipped. */
    static void toTitle(boolean music) throws Exception {
        start();
        // State 8 is the music prompt: -6 answers yes, -7 no, repeated while the prompt stays.
        waitState(8);
        for (int i = 0; i < 20 && GameBase.gameState == 8; i++) {
            press(music ? -6 : -7);
        }
        // -7 skips the opening, up to the title (state 5).
        pressTo(-7, 5);
    }

    /** From the title (or the start) into play: an empty save slot starts a new game, its cutscene is confirmed through. */
    static void toPlay() throws Exception {
        if (screen == null) {
            toTitle(false);
        }
        if (GameBase.gameState == 5) {
            // The title leads to the save slots (18), an empty slot to the cutscene (4), and up to
            // 60 confirms lead into play (7).
            pressTo(-5, 18);
            pressTo(-5, 4);
            for (int i = 0; i < 60 && GameBase.gameState != 7; i++) {
                press(-5);
            }
        }
    }

    /** From play or a menu to the title by the system menu's "main menu". */
    static void backToTitle() throws Exception {
        if (screen == null) {
            toTitle(false);
            return;
        }
        // a failed test may have left a menu open: its back key leads to play
        for (int i = 0; i < 10 && GameBase.gameState != 5 && GameBase.gameState != 7 && GameBase.gameState != 9; i++) {
            press(-7);
        }
        if (GameBase.gameState == 7) {
            // A key pressed while a message or swing runs is not read, so play must be idle before
            // the soft key.
            settle();
            // -6 opens the system menu (9), -2 moves one entry down to "main menu", and -5
            // confirms it.
            pressTo(-6, 9);
            press(-2);
            pressTo(-5, 5);
        } else if (GameBase.gameState == 9) {
            pressTo(-6, 5);
        }
        waitState(5);
    }

    /** Reads the messages and story lines on screen until play runs, and lets the last swing end. */
    static void settle() throws Exception {
        // Up to 80 confirms; the assert below fails if text is still showing.
        for (int i = 0; i < 80 && (GameScreen.dirty || GameBase.messageShown); i++) {
            press(-5);
        }
        assertFalse(GameScreen.dirty || GameBase.messageShown);
        idle();
    }

    /**
     * Waits until the hero stands idle after a frame that read no key (a key press during another
     * action is not read, and the frame after a confirm press still reads it as held fire).
     */
    static void idle() throws Exception {
        waitFor("the hero to stand idle", new Check() {
            // Outside play (state 7) there is no hero to wait for, so the check passes at once.
            public boolean ok() { return GameBase.gameState != 7 || GameBase.keysPressed == 0 && GameBase.keysPrevious == 0 && heroIdle(); }
        });
    }

    /** The hero's action is ImageReleaser.H_IDLE, whatever the weapon's animation group. */
    static boolean heroIdle() {
        try {
            // Read by reflection; setAccessible lets the test read the field whatever its access.
            Field f = ImageReleaser.class.getDeclaredField("heroAction");
            f.setAccessible(true);
            return f.getInt(null) == ImageReleaser.H_IDLE;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
