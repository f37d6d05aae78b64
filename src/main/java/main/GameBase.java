package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * GameBase is the Canvas under GameScreen: it holds the state the screens share (all static, so
 * GameData reaches it by the class name) and turns key events into the key masks of keyToMask.
 */
public abstract class GameBase extends Canvas {
    /** The Graphics of the paint call in progress; null outside paint. */
    static Graphics graphics;
    /** Keys held now, the previous frame's held keys, and the keys that went down this frame. */
    static int keysPressed;
    static int keysPrevious;
    static int keysDown;
    /** Set by a key release; paint clears the held keys at the end of the frame. */
    static int keyClearFlag;

    /** The screen number paint dispatches on; 0 ends the game loop. */
    static int gameState = 1;
    static int stateTimer;
    /** The screen that the text transition (state 16) goes on to. */
    static int nextState;
    /** The title menu's cursor, 1-based. */
    static int menuSelection = 1;
    /** The system menu's cursor. */
    static int menuIndex;
    static int screenState;
    static int screenTimer;
    static int scrollTop;
    static int cursor;
    static int redrawCount;
    static long lastFrameTime;

    static int sceneId;
    /**
     * Top-left of the view in map pixels; ImageReleaser.camera sets it each frame.
     */
    static int cameraX;
    static int cameraY;
    static Hero[] actors;
    /**
     * Actor loops run over slots 0..actorCount-1. ImageReleaser.spawn grows it and reset sets it.
     */
    static int actorCount;
    static AnimationData[] animations;

    static boolean musicOn;
    static boolean paused;
    static boolean suspended;
    static boolean resumed;
    static int pauseTicks;
    static boolean fastMode;
    /** A message box or story page is open; drawDialog and the story pages clear it. */
    static boolean messageShown;
    static boolean popupOpen;
    static boolean locked;
    static boolean inputEnabled;
    /**
     * Also the entry id ImageReleaser.init places the hero at; ImageReleaser.leave sets it from
     * the exit taken.
     */
    static int loadPhase;
    static boolean menuBlocked;
    static boolean returnToTitle;
    static boolean eventRunning;
    static boolean hudDirty;
    static boolean sceneDirty;
    static int sceneTimer;
    static int pendingAction;
    static String pendingMessage;
    static int pendingValue;
    static boolean pendingFlag;

    abstract void onShow();

    protected void keyPressed(int keyCode) {
        // Bits are only ORed in here, so several keys can be held at once. A release never removes
        // a single bit.
        keysPressed |= GameScreen.keyToMask(keyCode);
    }

    protected void keyReleased(int keyCode) {
        // Any release marks every held key for clearing, not just the released one.
        keyClearFlag = 1;
    }

    protected void showNotify() {
        // Each time the canvas is shown, the subclass's onShow runs.
        onShow();
    }

    protected void hideNotify() {
        // Hiding goes to GameScreen's static handler, not to an instance method.
        GameScreen.onHide();
    }
}
