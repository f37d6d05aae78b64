package main;

import engine.DataReader;
import engine.ScreenManager;
import engine.TextRenderer;

/**
 * Per-scene messages and events: the scene's texts (/scenetext.bin), arrival notices and boss
 * talks, the prologue cut-scenes, the answer to an NPC's task list and the ending.
 *
 * /scenetext.bin is read with DataReader.readDialogs (rows of strings). Row 0: one idle line per
 * NPC kind (index = kind, "" for none). Row 1: general notices ([0] "new scene opened" prefix,
 * [1] "the way is barred" while a boss lives). Every scene then has two rows, from the text row
 * its /scene.bin block names: the first holds its name (and spare notices), the second the lines
 * of its arrival event (a boss speaking), each line "Speaker：text".
 */
public class MessageBox {
    private static String[][] texts;
    /** The loaded scene's notice row and dialogue row. */
    private static String[] notices = new String[0];
    private static String[] dialog = new String[0];
    /** An event asked for by the world during the frame, started by the next update. */
    private static int pendingEvent;
    /** The event the scene starts on its first play frame (scene 2: cut-scene 2). */
    private static int arrivalEvent;
    /** The last prologue cut-scene started (1..4). */
    private static int prologue;
    /** Status of the last quest seen in the previous frame (the ending follows its hand-in). */
    private static int lastFinalStatus = -1;

    private static boolean loadTexts() {
        // The file is read again while an earlier read gave nothing, so an unreadable file is
        // retried on every call.
        if (texts == null || texts.length == 0) {
            texts = DataReader.readDialogs("/scenetext.bin");
        }
        // False when the file held no rows; every row then reads as empty.
        return texts.length > 0;
    }

    private static String[] row(int r) {
        // A missing, negative or null row gives a fresh empty array, so callers never see null.
        if (!loadTexts() || r < 0 || r >= texts.length || texts[r] == null) {
            return new String[0];
        }
        return texts[r];
    }

    /** Line i of row r, or "" when there is none. */
    static String text(int r, int i) {
        String[] s = row(r);
        return i >= 0 && i < s.length && s[i] != null ? s[i] : "";
    }

    /** The loaded scene's name, or null. */
    static String sceneName() {
        // An empty first notice counts as no name.
        return notices.length > 0 && notices[0].length() > 0 ? notices[0] : null;
    }

    /**
     * Loads the scene's dialogue: the lines its arrival event speaks. Scene 1 starts the prologue
     * over, so its cut-scenes play again on a new game.
     */
    static void loadDialog(int sceneId) {
        // Column 4 of the scene block is its text row (-1 for none); the dialogue is the row after
        // it.
        int r = ImageReleaser.sceneValue(sceneId, 4, -1);
        dialog = r < 0 ? new String[0] : row(r + 1);
        // Resetting the count lets every prologue cut-scene pass the checks below again.
        if (sceneId == 1) {
            prologue = 0;
        }
        arrivalEvent = ImageReleaser.sceneValue(sceneId, 5, 0);
        // A prologue cut-scene that already ran is dropped, so re-entering the scene does not
        // replay it: with prologue 2, an arrival event 2 becomes 0.
        if (arrivalEvent > 0 && arrivalEvent <= 4 && prologue >= arrivalEvent) {
            arrivalEvent = 0;
        }
        // An event queued in the previous scene must not fire in this one.
        pendingEvent = 0;
    }

    /** Loads the scene's notices (its name first). */
    static void loadMessages(int sceneId) {
        int r = ImageReleaser.sceneValue(sceneId, 4, -1);
        notices = r < 0 ? new String[0] : row(r);
    }

    /**
     * Starts event k: 1..4 are the prologue cut-scenes (state 4 with menuLevel k), 5..7 the
     * arrival of a boss scene (306 石兽天, 1101 七星道人, 1104 慕容通天), whose lines are shown
     * as messages before the fight.
     */
    static void changeScene(int event) {
        if (event >= 1 && event <= 4) {
            // Before the MIDlet builds its screen nothing starts, and prologue stays unmarked so
            // the cut-scene can still play later.
            if (cMIDlet.display == null) {
                return;
            }
            // This is recorded before the state changes, so queue and update never start the same
            // cut-scene twice.
            prologue = event;
            // The key prompt and the bar are cleared so that neither draws over the story image.
            GameScreen.setMarkerValue(-1, -1);
            GameScreen.setBar(0, 0);
            cMIDlet.display.loadStoryImage(event);
            GameScreen.menuLevel = event;
            GameScreen.menuSubLevel = 0;
            GameBase.gameState = 4;
            return;
        }
        // Any event outside 1..4 shows the same dialogue row; empty lines are skipped.
        for (int i = 0; i < dialog.length; i++) {
            if (dialog[i] != null && dialog[i].length() > 0) {
                GameScreen.addMessage(dialog[i]);
            }
        }
    }

    /** Asks for event k at the end of this frame (once for each prologue cut-scene). */
    static void queue(int event) {
        // Event 0 and below are dropped as well, since prologue is never negative.
        if (event <= 4 && prologue >= event) {
            return;
        }
        // Only the last event queued in a frame is kept.
        pendingEvent = event;
    }

    /** The last prologue cut-scene that ran. */
    static int prologueStep() {
        return prologue;
    }

    /** The scene's boss is down. */
    static void bossBeaten() {
    }

    /** Start of a play frame: the key prompt over the hero goes until the world shows it again. */
    static void hide() {
        GameScreen.setMarkerValue(-1, -1);
    }

    /**
     * After the world's frame: the quest picked in an NPC's task list is accepted (status 1) or
     * handed in (status 3); a queued event starts; once the last quest is handed in the game
     * goes back to the title with the ending text (GameScreen.updateFrame calls show).
     */
    static void update() {
        // Nothing here runs outside play (state 7).
        if (GameBase.gameState != 7) {
            return;
        }
        // Cut-scene 2 may hand straight on to cut-scene 3.
        if (prologue == 2 && GameScreen.menuLevel == 3) {
            prologue = 3;
        }
        if (GameScreen.confirmed) {
            // The pick is consumed and currentScreen goes to -1 so the same choice is handled
            // once; events wait for the next frame.
            GameScreen.confirmed = false;
            int q = GameScreen.currentScreen;
            GameScreen.currentScreen = -1;
            // A screen index outside the quest table is ignored.
            if (q >= 0 && q < ImageReleaser.questCount()) {
                int status = GameData.getQuestStatus(q);
                if (status == 1) {
                    // Taken from its giver, the quest goes on to its next target (int 2's next
                    // group of three digits), whom its hand-in dialogue speaks with.
                    GameData.reduceQuestTarget(q);
                    GameScreen.setPage(q, 1);
                } else if (status == 3) {
                    GameData.consumeQuestItems(q);
                    GameScreen.setPage(q, 2);
                }
            }
            return;
        }
        // At most one event starts per frame, and the scene's arrival event comes before a queued
        // one.
        if (arrivalEvent != 0) {
            int k = arrivalEvent;
            arrivalEvent = 0;
            changeScene(k);
            return;
        }
        if (pendingEvent != 0) {
            int k = pendingEvent;
            pendingEvent = 0;
            // This is checked again because a cut-scene may have run between the queue and this
            // frame.
            if (k > 4 || prologue < k) {
                changeScene(k);
            }
            return;
        }
        int last = ImageReleaser.questCount() - 1;
        if (last >= 0) {
            int s = GameData.getQuestStatus(last);
            // The ending needs the step from 3 to 4 to be seen across two frames. A quest already
            // at 4 when play starts never triggers it, since the stored status begins at -1.
            if (lastFinalStatus == 3 && s == 4) {
                GameBase.returnToTitle = true;
            }
            lastFinalStatus = s;
        }
    }

    /**
     * The way back to the title after the ending: the ending text scrolls in the text transition
     * (state 16), which goes on to the nextState the caller sets; the request is done.
     */
    static void show(String text) {
        // The request is cleared first so the ending is started once.
        GameBase.returnToTitle = false;
        TextRenderer.setTransitionText(text);
        GameBase.gameState = 16;
    }

    /** The game is hidden: the music stops (onShow starts it again). */
    static void reset() {
        new ScreenManager().stop();
    }
}
