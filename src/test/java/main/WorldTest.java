/*
 * Plays the game through MicroEmulator's headless display and checks the save-slot screen, the
 * new-game prologue, walking and the HUD, scene exits and the world map. A repaint listener,
 * hooked once, runs on the painting thread after each frame: it counts frames, marks the state
 * each frame ended in, feeds an optional watcher the frame image and runs tasks queued by the test
 * thread. The helpers build on that: onFrame changes game state between frames, hold and
 * pressAfter time key presses against frames, and inGame and inScene bring the shared static game
 * to a known scene. Private GameScreen members are reached by reflection.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.MutableImage;

/**
 * The world through the real MIDlet: the save-slot screen, a new game into the prologue, walking
 * the world with its HUD and messages, exits and the world map; then the exit rules and the
 * world map's lock rule. Each test gets to its own starting point (title or a scene) itself.
 */
public class WorldTest {

    // ------------------------------------------------------------------ the save slots

    @Test
    public void saveSlotScreenMovesOffersReadAndDeleteAndGoesBack() throws Exception {
        // Puts a save in a slot first, so the screen below has one filled slot to offer read and
        // delete on.
        int saved = saveInEmptySlot();
        title();
        Game.pressTo(-5, 18);
        int s = archiveSlot();
        Game.press(-1);
        // Three slots wrap: up from s goes to (s + 2) % 3, e.g. from 0 to 2, and down brings it
        // back.
        assertEquals((s + 2) % 3, archiveSlot());
        Game.press(-2);
        assertEquals(s, archiveSlot());
        toSlot(2);
        Game.press(-2);
        // Down from the last slot wraps to 0 and up from 0 wraps back to 2.
        assertEquals(0, archiveSlot());
        Game.press(-1);
        assertEquals(2, archiveSlot());
        Game.pressTo(-7, 5);
        // Leaves for the title and opens the slot screen again before working on the saved slot.
        Game.pressTo(-5, 18);

        // a saved slot offers read and delete; delete asks, then empties the slot
        toSlot(saved);
        assertTrue(exists(saved));
        // Confirm on a saved slot opens mode 1 (read or delete) and the back key returns to mode
        // 0.
        Game.press(-5);
        assertEquals(1, screenInt("archiveMode"));
        Game.press(-7);
        assertEquals(0, screenInt("archiveMode"));
        Game.press(-5);
        // Key -4 moves to the other choice, so the next confirm asks the delete question (mode 2)
        // while the save still exists.
        Game.press(-4);
        Game.press(-5);
        assertEquals(2, screenInt("archiveMode"));
        assertTrue(hasSave(saved));
        // Confirming the question deletes the save and clears the slot's archiveExists entry.
        Game.press(-5);
        assertEquals(0, screenInt("archiveMode"));
        assertFalse(exists(saved));
        assertFalse(hasSave(saved));

        // the empty slot starts a new game: the level-30 prologue
        GameData.level = 1;
        Game.press(-5);
        // Either state counts, since the loader (2) may already have handed over to the cut-scene
        // (4).
        waitFor("the new game", () -> GameBase.gameState == 2 || GameBase.gameState == 4);
        assertEquals(1, GameBase.sceneId);
        assertEquals(30, GameData.level);
        Game.waitState(4);
        closeCutscene();
    }

    // ------------------------------------------------------------------ a new game

    @Test
    public void newGameLoadsThePrologueWithMusicAndItsArrivalCutscene() throws Exception {
        title();
        Game.pressTo(-5, 18);
        toSlot(emptySlot());
        GameBase.musicOn = true;
        // A Vector because the watcher adds from the painting thread while the test thread later
        // reads.
        final List<int[]> steps = new java.util.Vector<int[]>();
        final boolean[] text = {false};
        final boolean[] sceneUnderWipe = {false};
        // Per frame, records the state and the loader's step (scrollOffset); at step 1 it looks
        // for white pixels in the strip y 270 to 300, at step 7 for a lit pixel at (15, 100) while
        // itemCount is under 14.
        watch = (img) -> {
            int step = screenIntQuiet("scrollOffset");
            steps.add(new int[] {GameBase.gameState, step});
            if (GameBase.gameState == 2 && step == 1 && anyPixel(pixels(img), 0, 270, 240, 30, 0xFFFFFF)) {
                text[0] = true;
            }
            if (GameBase.gameState == 2 && step == 7 && screenIntQuiet("itemCount") < 14
                    && pixel(pixels(img), 15, 100) != 0) {
                sceneUnderWipe[0] = true;
            }
        };
        try {
            Game.press(-5);
            Game.waitState(4);
        } finally {
            // Clears the watcher even on failure so later frames don't call into this test's
            // lambda.
            watch = null;
        }
        assertTrue("loading text, wipe in, scene under the wipe out, in that order", inOrder(steps, 1, 6, 7));
        assertTrue("the loading text shows", text[0]);
        assertTrue("the scene shows between the wipe's stripes", sceneUnderWipe[0]);

        // the prologue: scene 1, level 30, its music, and the arrival cut-scene 1
        assertEquals(1, GameBase.sceneId);
        assertEquals(30, GameData.level);
        assertEquals(1, GameScreen.menuLevel);
        assertEquals(1, MessageBox.prologueStep());
        // The player is started because musicOn was set before the new game loaded.
        assertEquals(Player.STARTED, player().getState());
        closeCutscene();
        assertEquals(1, GameBase.sceneId);
        assertTrue(GameBase.actors[0].flags[3]);
        // The flag is static and outlives this test, so it is turned off for those that follow.
        GameBase.musicOn = false;
    }

    // ------------------------------------------------------------------ walking and the HUD

    @Test
    public void heroWalksWithBothKeyGroupsAnimatesAndTheCameraFollows() throws Exception {
        inScene(101, 1);
        final Hero h = GameBase.actors[0];
        stand();
        // Keeps the standing animation row to compare against once the hero stops again.
        final int idle = h.animRow;
        final int x0 = h.x();
        assertEquals(0, GameBase.cameraX);
        final List<Integer> cols = new java.util.Vector<Integer>();
        final List<Integer> rows = new java.util.Vector<Integer>();
        watch = (img) -> {
            cols.add(h.animCol);
            rows.add(h.animRow);
        };
        try {
            // Holds key 54 until the hero is 120 px right of where he stood; the watcher logs each
            // frame's animation cell meanwhile.
            hold(54, () -> h.x() >= x0 + 120);
        } finally {
            watch = null;
        }
        assertTrue("walks on another animation", distinct(rows) > 1);
        assertTrue("the walk animates", distinct(cols) > 1);
        // The camera trails the hero by 120 px, e.g. hero at x 200 gives cameraX 80; flags[0] is
        // false after walking right and true after walking left.
        assertEquals(h.x() - 120, GameBase.cameraX);
        assertFalse(h.flags[0]);
        stand();
        assertEquals(idle, h.animRow);

        int x = h.x();
        int camera = GameBase.cameraX;
        // Key 52 walks left 40 px and the camera follows back.
        hold(52, () -> h.x() <= x - 40);
        assertTrue(h.flags[0]);
        assertTrue(GameBase.cameraX < camera);
        // The arrow keys do the same: -4 walks right and -3 left.
        hold(-4, () -> h.x() >= x);
        assertFalse(h.flags[0]);
        hold(-3, () -> h.x() <= x - 20);
        assertTrue(h.flags[0]);
        stand();

        // 2 and up jump, 8 and down crouch
        final int y = h.y();
        hold(50, () -> h.y() < y - 16);
        // flags[1] is the on-ground flag that stand also checks; landing means back on it at the
        // starting y.
        waitFor("the landing", () -> h.flags[1] && h.y() == y);
        hold(-1, () -> h.y() < y - 16);
        waitFor("the landing", () -> h.flags[1] && h.y() == y);
        // Keys 56 and -2 each change the row away from idle; stand between them lets the first
        // crouch end.
        hold(56, () -> h.animRow != idle);
        stand();
        hold(-2, () -> h.animRow != idle);
        stand();
    }

    @Test
    public void hudShowsBarsAndSoftKeysAndMessagesShowAndClear() throws Exception {
        inScene(101, 1);
        // Half the experience needed for the next level, so the experience bar has a filled part
        // to find.
        GameData.experience = GameData.getExpForNextLevel() / 2;
        int[] shot = shot();
        // Each bar and label is found by its colour within a fixed rectangle of the 240 x 320
        // frame.
        assertTrue("health bar", anyPixel(shot, 44, 14, 20, 4, 16364836));
        assertTrue("mana bar", anyPixel(shot, 47, 24, 20, 4, 5022438));
        assertTrue("experience bar", anyPixel(shot, 55, 34, 10, 4, 11927296));
        assertTrue("left soft key label", anyPixel(shot, 0, 290, 80, 30, 0xEDFFA4));
        assertTrue("right soft key label", anyPixel(shot, 160, 290, 80, 30, 0xEDFFA4));

        // a message stops the world until the confirm key closes it
        final Hero h = GameBase.actors[0];
        // Added between frames on the painting thread, so the message is set before any frame
        // reads it.
        onFrame(() -> GameScreen.addMessage("message of the test"));
        assertTrue(GameScreen.dirty);
        int x = h.x();
        // Five frames of the right key leave x unchanged while the message is up.
        holdFrames(54, 5);
        assertEquals(x, h.x());
        // Confirm is pressed until dirty clears, bounded at 20 presses.
        for (int i = 0; i < 20 && GameScreen.dirty; i++) {
            Game.press(-5);
        }
        assertFalse(GameScreen.dirty);
        // Closing the message also empties its text slot.
        assertNull(((String[]) screenStatic("cheatNames"))[0]);

        // a float text rises and goes
        onFrame(() -> GameScreen.showFloatText("float text of the test"));
        final int[][] floats = (int[][]) screenStatic("floatTexts");
        // cheatCount, read after the call, names the slot the float text went into.
        final int slot = ((Integer) screenStatic("cheatCount")).intValue();
        assertEquals("float text of the test", ((String[]) screenStatic("cheatsList"))[slot]);
        assertEquals(1, floats[slot][0]);
        // The float's first value starts at 1 and falls to 0 when the text is gone.
        waitFor("the float text to rise and go", () -> floats[slot][0] == 0);
    }

    // ------------------------------------------------------------------ exits and the world map

    @Test
    public void walkingOutOfASceneByItsExitLoadsTheNextOne() throws Exception {
        // Scene 302 at entry 1; walking left leads out through its exit.
        inScene(302, 1);
        final Hero h = GameBase.actors[0];
        final int[] left = {0, 0};
        // Captures the state and scene of the first frame outside play, so a loader that finishes
        // between polls is still seen.
        watch = (img) -> {
            if (left[0] == 0 && GameBase.gameState != 7) {
                left[0] = GameBase.gameState;
                left[1] = GameBase.sceneId;
            }
        };
        try {
            hold(52, () -> left[0] != 0);
        } finally {
            watch = null;
        }
        assertEquals("the scene loader", 2, left[0]);
        assertEquals(301, left[1]);
        Game.waitState(7);
        assertEquals(301, GameBase.sceneId);
        // The hero arrives near x 952, facing left, with cheatMode 1, the index that 301 has on
        // the world map below.
        assertTrue("at 301's entry 2, the end that leads to 302", Math.abs(h.x() - 952) < 16);
        assertTrue(h.flags[0]);
        assertEquals(1, GameScreen.cheatMode);
    }

    @Test
    public void worldMapRefusesALockedSceneAndTravelsToAnUnlockedOne() throws Exception {
        inScene(301, 1);
        // Flags2 holds one map marker per scene: 10 means never visited and 0 means settled and
        // choosable.
        assertTrue("a visit unlocks the scene", GameScreen.flags2[1] < 10);
        inScene(101, 1);
        // Walking left out of 101 opens the world map (state 22) with the cursor on 101's index 0.
        hold(52, () -> GameBase.gameState != 7);
        Game.waitState(22);
        assertEquals(0, GameScreen.cheatMode);
        waitFor("301's marker to settle", () -> GameScreen.flags2[1] == 0);
        Game.press(-1);
        assertEquals(1, GameScreen.cheatMode);
        // Up from 1 goes to 6, which is still at 10, so confirm on it leaves the map in place.
        Game.press(-1);
        assertEquals(6, GameScreen.cheatMode);
        assertEquals("401 was never visited", 10, GameScreen.flags2[6]);
        Game.press(-5);
        waitFrames(3);
        assertEquals(22, GameBase.gameState);
        assertEquals(101, GameBase.sceneId);
        // Down returns to 301; states are marked before confirm because the load through state 2
        // may end before waitSeen polls.
        Game.press(-2);
        assertEquals(1, GameScreen.cheatMode);
        markStates();
        Game.press(-5);
        waitSeen(2);
        Game.waitState(7);
        assertEquals(301, GameBase.sceneId);
    }

    // ------------------------------------------------------------------ rules

    /** An exit that waits for the boss bars the way while the boss lives; with its quest done the boss is gone and the exit opens onto the world map. */
    @Test
    public void bossExitIsBarredWhileTheBossLivesAndOpensOnceItsQuestIsDone() throws Exception {
        inGame();
        // Quest 22 at status 1 keeps the boss of 306 alive, so bossIndex is set on load.
        GameData.setQuestStatus(22, 1);
        inScene(306, 2);
        final Hero h = GameBase.actors[0];
        assertTrue(ImageReleaser.bossIndex >= 0);
        // Walks right until a message shows or play ends; play must still be running, held back by
        // the message.
        hold(54, () -> GameScreen.dirty || GameBase.gameState != 7);
        assertEquals(7, GameBase.gameState);
        assertTrue(MessageBox.text(1, 1).length() > 0);
        assertEquals(MessageBox.text(1, 1), ((String[]) screenStatic("cheatNames"))[0]);
        // The hero's right edge stops at 634, allowing 4 px of slack.
        assertTrue(h.right() <= 634 + 4);
        Game.settle();

        // Status 3 removes the boss, and the same walk now leads out to the map at 306's index 13.
        GameData.setQuestStatus(22, 3);
        inScene(306, 2);
        assertEquals(-1, ImageReleaser.bossIndex);
        hold(54, () -> GameBase.gameState != 7);
        Game.waitState(22);
        assertEquals(306, GameBase.sceneId);
        assertEquals(13, GameScreen.cheatMode);
        waitFor("306's marker to settle", () -> GameScreen.flags2[13] == 0);
        markStates();
        Game.press(-5);
        waitSeen(2);
        Game.waitState(7);
    }

    /** A scene opens on the map at its first visit (10 -> 9), its marker counts down to 0 on the map, and only 0 can be chosen. */
    @Test
    public void worldMapLockRule() throws Exception {
        inGame();
        // Index 3 is 201's marker on the map.
        assertEquals("201 not yet visited", 10, GameScreen.flags2[3]);
        inScene(201, 1);
        assertEquals(9, GameScreen.flags2[3]);
        // Opens the map between frames, so the cursor starts on the current scene, 201.
        onFrame(() -> Game.screen.loadMapScreen());
        assertEquals(22, GameBase.gameState);
        assertEquals(3, GameScreen.cheatMode);
        // The marker is set in the same task as the key press, so the frame reading confirm sees 9
        // and refuses.
        pressAfter(-5, () -> GameScreen.flags2[3] = 9);
        waitFrames(2);
        assertEquals("refused while its marker still plays", 22, GameBase.gameState);
        waitFor("the marker to settle", () -> GameScreen.flags2[3] == 0);
        // After settling, the marker is forced back to 10 to check the locked case on its own.
        pressAfter(-5, () -> GameScreen.flags2[3] = 10);
        waitFrames(2);
        assertEquals("refused while locked", 22, GameBase.gameState);
        markStates();
        // Only marker 0 lets confirm start the load.
        pressAfter(-5, () -> GameScreen.flags2[3] = 0);
        waitSeen(2);
        Game.waitState(7);
        assertEquals(201, GameBase.sceneId);
    }

    // ------------------------------------------------------------------ helpers: frames

    interface Watch {
        /**
         * Called on the painting thread with the frame just painted.
         */
        void frame(MutableImage image);
    }

    /**
     * Filled by onFrame on the test thread and drained by the painting thread, hence a concurrent
     * queue.
     */
    private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
    /**
     * Volatile because the test thread sets it while the painting thread reads it.
     */
    private static volatile Watch watch;
    /**
     * Only the listener thread increments it; volatile lets waiting test threads see new counts.
     */
    private static volatile int frameCount;
    /** The screen states that frames have ended in since markStates. */
    private static final boolean[] seen = new boolean[128];
    private static boolean hooked;

    /** Hooks the display: after every frame the game paints, run the queued tasks and the watcher. */
    static void hook() throws Exception {
        // Only the first call starts the game and adds the listener; later calls return at once.
        if (hooked) {
            return;
        }
        hooked = true;
        Game.start();
        // The emulator keeps its context in a private field of Common; the no-UI display component
        // found there takes repaint listeners.
        Field f = Common.class.getDeclaredField("emulatorContext");
        f.setAccessible(true);
        EmulatorContext context = (EmulatorContext) f.get(MIDletBridge.getMicroEmulator());
        ((NoUiDisplayComponent) context.getDisplayComponent()).addDisplayRepaintListener(new DisplayRepaintListener() {
            public void repaintInvoked(MutableImage image) {
                // The watcher sees each frame before queued tasks run, so it sees the state that
                // frame painted.
                frameCount++;
                // The mask keeps any state value inside the 128-entry array.
                seen[GameBase.gameState & 127] = true;
                Watch w = watch;
                if (w != null) {
                    w.frame(image);
                }
                Runnable r;
                while ((r = tasks.poll()) != null) {
                    r.run();
                }
            }
        });
    }

    /**
     * Copies the frame into a 240 x 320 ARGB array with a row stride of 240; a smaller image
     * leaves the rest zero.
     */
    private static int[] pixels(MutableImage image) {
        int[] px = new int[240 * 320];
        image.getRGB(px, 0, 240, 0, 0, Math.min(240, image.getWidth()), Math.min(320, image.getHeight()));
        return px;
    }

    static void markStates() {
        // Clears all states so waitSeen counts only frames after this call.
        java.util.Arrays.fill(seen, false);
    }

    /** Waits until a frame since markStates has ended in the state (a scene load may be over before a poll sees it). */
    static void waitSeen(final int state) throws Exception {
        // Relies on the listener's flag rather than the live state, which may have moved on before
        // the poll.
        waitFor("a frame in state " + state, () -> seen[state]);
    }

    static void waitFrames(int n) throws Exception {
        // Counts from now, e.g. frameCount 100 and n 3 waits until 103.
        final int end = frameCount + n;
        waitFor(n + " frames", () -> frameCount >= end);
    }

    interface Action {
        /**
         * Unlike Runnable, may throw checked exceptions.
         */
        void run() throws Exception;
    }

    /** Runs an action between two frames, on the thread that paints them. */
    static void onFrame(final Action action) throws Exception {
        // Hooks first, since only the listener drains the queue.
        hook();
        final Throwable[] error = {null};
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Any failure is caught on the painting thread and handed back, so the painting thread
        // keeps running its listener.
        tasks.add(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                error[0] = t;
            }
            done.countDown();
        });
        // Gives up after 20 seconds without a frame.
        assertTrue("a frame to run the action", done.await(20, java.util.concurrent.TimeUnit.SECONDS));
        // Exceptions are rethrown as they are; errors such as a failed assertion come back wrapped
        // in an AssertionError.
        if (error[0] instanceof Exception) {
            throw (Exception) error[0];
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    static int[] shot() throws Exception {
        final int[][] px = {null};
        // The watcher copies one frame's pixels; the first copy ends the wait.
        watch = (img) -> px[0] = pixels(img);
        try {
            waitFor("a frame", () -> px[0] != null);
        } finally {
            watch = null;
        }
        return px[0];
    }

    static int pixel(int[] px, int x, int y) {
        // Drops the alpha byte; rows are 240 pixels wide, and x and y are not checked against
        // that.
        return px[y * 240 + x] & 0xFFFFFF;
    }

    static boolean anyPixel(int[] px, int x, int y, int w, int h, int rgb) {
        // Returns at the first pixel in the w by h rectangle with exactly that colour.
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) {
                if (pixel(px, i, j) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitFor(String what, Game.Check check) throws Exception {
        Game.waitFor(what, check);
    }

    // ------------------------------------------------------------------ helpers: keys

    /** Holds a key down until the check holds, then lets it go. */
    static void hold(int keyCode, Game.Check until) throws Exception {
        // The key is always released, even when the wait fails, so no key stays down into the next
        // test.
        Game.key(true, keyCode);
        try {
            waitFor("the held key's effect", until);
        } finally {
            Game.key(false, keyCode);
            // Waits for the game to see no key down, then one more frame so the release has been
            // read.
            waitFor("the key to be released", () -> GameBase.keysPressed == 0);
        }
        waitFrames(1);
    }

    /** Holds a key down for n frames. */
    static void holdFrames(int keyCode, int n) throws Exception {
        // Presses straight on the screen and releases after n counted frames.
        Game.screen.keyPressed(keyCode);
        try {
            waitFrames(n);
        } finally {
            Game.screen.keyReleased(keyCode);
            waitFor("the key to be released", () -> GameBase.keysPressed == 0);
        }
        waitFrames(1);
    }

    /** Runs an action between two frames and presses a key that the next frame reads. */
    static void pressAfter(final int keyCode, final Action action) throws Exception {
        // The action and the press share one task, so no frame falls between them.
        onFrame(() -> {
            action.run();
            Game.screen.keyPressed(keyCode);
        });
        Game.screen.keyReleased(keyCode);
        waitFor("the key to be released", () -> GameBase.keysPressed == 0);
        waitFrames(1);
    }

    /** Waits until the hero has stood idle and still on the ground for three frames that read no key. */
    static void stand() throws Exception {
        final Hero h = GameBase.actors[0];
        // This local array shadows the static seen; it holds the sampled x and whether the hero
        // was idle.
        final int[] seen = new int[2];
        int still = 0;
        int last = Integer.MIN_VALUE;
        // Samples one frame per pass; any move or non-idle frame resets the count, and the search
        // stops after 400 frames.
        for (int i = 0; i < 400 && still < 3; i++) {
            onFrame(() -> {
                seen[0] = h.x();
                seen[1] = h.flags[1] && h.vx == 0 && GameBase.keysPrevious == 0 && Game.heroIdle() ? 1 : 0;
            });
            still = seen[1] == 1 && seen[0] == last ? still + 1 : 0;
            last = seen[0];
        }
        assertEquals("the hero stands", 3, still);
    }

    // ------------------------------------------------------------------ helpers: the game's way around

    /** To the title: from the start, or from play through the system menu's back-to-title entry. */
    static void title() throws Exception {
        hook();
        // Already on the title.
        if (GameBase.gameState == 5) {
            return;
        }
        if (GameBase.gameState == 1 || GameBase.gameState == 8) {
            // From state 1 or 8, waits for 8 and backs out through 4 to the title.
            Game.waitState(8);
            Game.pressTo(-7, 4);
            Game.pressTo(-7, 5);
            return;
        }
        if (GameBase.gameState == 4) {
            // A cut-scene is closed first, since the system menu opens from play.
            closeCutscene();
        }
        Game.waitState(7);
        Game.settle();
        // Key -6 opens the system menu (state 9); down moves to its entry 2 within five presses
        // and confirm returns to the title.
        Game.pressTo(-6, 9);
        for (int i = 0; i < 5 && GameBase.menuIndex != 2; i++) {
            Game.press(-2);
        }
        Game.pressTo(-5, 5);
    }

    /** A new game from an empty save slot, through the prologue's first cut-scene into play. */
    static void newGame() throws Exception {
        title();
        // Opens the save slots, picks an empty one and confirms, which starts the prologue and its
        // cut-scene.
        Game.pressTo(-5, 18);
        toSlot(emptySlot());
        Game.press(-5);
        Game.waitState(4);
        closeCutscene();
    }

    /** A game in play (a new one if none is running). */
    static void inGame() throws Exception {
        hook();
        // A new game is started when no quest data exists or the state is none of play, cut-scene
        // or loader.
        if (GameData.quest == null || (GameBase.gameState != 7 && GameBase.gameState != 4 && GameBase.gameState != 2)) {
            newGame();
        }
        if (GameBase.gameState == 4) {
            closeCutscene();
        }
        Game.waitState(7);
        Game.settle();
    }

    /** Loads a scene through the scene loader (state 2) at an entry, as an exit does, into play. */
    static void inScene(final int scene, final int entry) throws Exception {
        inGame();
        // Full health, so each scene starts from the same condition.
        GameData.health = GameData.getMaxHealth();
        // All three fields change in one task, so the game loop reads the scene, its entry and the
        // loader state together.
        onFrame(() -> {
            GameBase.sceneId = scene;
            GameBase.loadPhase = entry;
            GameBase.gameState = 2;
        });
        Game.waitState(7);
        assertEquals(scene, GameBase.sceneId);
        Game.settle();
        stand();
    }

    /** The cut-scene on screen closes with the confirm key once its line is out. */
    static void closeCutscene() throws Exception {
        // Presses confirm until the cut-scene ends, at most 200 times.
        for (int i = 0; i < 200 && GameBase.gameState == 4; i++) {
            Game.press(-5);
        }
        Game.waitState(7);
    }

    static int archiveSlot() throws Exception {
        // The slot cursor of the save-slot screen.
        return ((Integer) screenStatic("archiveSlot")).intValue();
    }

    static boolean exists(int slot) throws Exception {
        // An instance field, so it is read from Game.screen.
        Field f = GameScreen.class.getDeclaredField("archiveExists");
        f.setAccessible(true);
        return ((boolean[]) f.get(Game.screen))[slot];
    }

    /** Moves the save-slot cursor with the down key. */
    static void toSlot(int slot) throws Exception {
        // Three downs go round all three slots, so a reachable slot is found or the assertion
        // fails.
        for (int i = 0; i < 3 && archiveSlot() != slot; i++) {
            Game.press(-2);
        }
        assertEquals(slot, archiveSlot());
    }

    static boolean hasSave(int slot) throws Exception {
        // Calls the screen's private check for a save in that slot.
        Method m = GameScreen.class.getDeclaredMethod("hasSave", int.class);
        m.setAccessible(true);
        return ((Boolean) m.invoke(Game.screen, slot)).booleanValue();
    }

    /** The first empty slot; when all three hold saves, the last one is emptied. */
    static int emptySlot() throws Exception {
        // Returns the lowest slot without a save.
        for (int i = 0; i < 3; i++) {
            if (!hasSave(i)) {
                return i;
            }
        }
        // All three are full: slot 2's record store is deleted, and on the slot screen (state 18)
        // its archiveExists entry is cleared so the screen agrees.
        RecordStore.deleteRecordStore("shaolin3" + 2);
        if (GameBase.gameState == 18) {
            Field f = GameScreen.class.getDeclaredField("archiveExists");
            f.setAccessible(true);
            ((boolean[]) f.get(Game.screen))[2] = false;
        }
        return 2;
    }

    /** Saves the game in play with saveSlot into an empty slot, between two frames. */
    static int saveInEmptySlot() throws Exception {
        inGame();
        final int slot = emptySlot();
        // Saves on the painting thread, between two frames.
        onFrame(() -> saveSlot(slot));
        assertTrue(hasSave(slot));
        return slot;
    }

    static void saveSlot(int slot) throws Exception {
        // Calls the screen's private saver for that slot.
        Method m = GameScreen.class.getDeclaredMethod("saveSlot", int.class);
        m.setAccessible(true);
        m.invoke(Game.screen, slot);
    }

    static boolean loadSlot(int slot) throws Exception {
        // Calls the screen's private loader and returns its boolean answer.
        Method m = GameScreen.class.getDeclaredMethod("loadSlot", int.class);
        m.setAccessible(true);
        return ((Boolean) m.invoke(Game.screen, slot)).booleanValue();
    }

    static void loadGameData(boolean start) throws Exception {
        // Calls the screen's private loadGameData with the given flag.
        Method m = GameScreen.class.getDeclaredMethod("loadGameData", boolean.class);
        m.setAccessible(true);
        m.invoke(Game.screen, start);
    }

    static Object screenStatic(String name) throws Exception {
        // Works for static and instance fields alike, since a static field ignores the object
        // passed to get.
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Game.screen);
    }

    static int screenInt(String name) throws Exception {
        return ((Integer) screenStatic(name)).intValue();
    }

    private static int screenIntQuiet(String name) {
        try {
            return screenInt(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Player player() throws Exception {
        Field f = engine.ScreenManager.class.getDeclaredField("player");
        f.setAccessible(true);
        return (Player) f.get(null);
    }

    private static int distinct(List<Integer> values) {
        // Keeps the first of each value; the result is how many differ.
        List<Integer> d = new ArrayList<Integer>();
        for (Integer v : values) {
            if (!d.contains(v)) {
                d.add(v);
            }
        }
        return d.size();
    }

    /** The frames of state 2 pass through the given loader steps in order. */
    private static boolean inOrder(List<int[]> seen, int... steps) {
        // Matches the steps as a subsequence of state-2 frames, e.g. steps 1, 1, 6, 7, 7 against
        // 1, 6, 7 gives k 3; frames of other states are skipped.
        int k = 0;
        for (int[] f : seen) {
            if (k < steps.length && f[0] == 2 && f[1] == steps[k]) {
                k++;
            }
        }
        return k == steps.length;
    }
}
