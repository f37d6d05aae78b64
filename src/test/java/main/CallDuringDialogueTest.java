package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import javax.microedition.lcdui.Display;
import org.junit.Test;

/**
 * Story dialogue: a call (the MIDlet hidden and shown again) in the middle of a story
 * page. On return the system menu shows; back in the game the page goes on. Its own JVM: a page
 * that cannot go on stops every frame.
 */
public class CallDuringDialogueTest {
    @Test
    public void aStoryPageGoesOnAfterACall() throws Exception {
        Game.toTitle(false);
        // Fire is pressed until the game reaches state 18.
        Game.pressTo(-5, 18);
        // the data a loaded save starts from; Shaolin's first page opens on arrival
        Method m = GameScreen.class.getDeclaredMethod("loadGameData", boolean.class);
        m.setAccessible(true);
        // true gives the data a loaded save starts from.
        m.invoke(Game.screen, true);
        GameBase.sceneId = 101;
        GameBase.gameState = 2;
        Game.waitFor("the first page's portrait", new Game.Check() {
            public boolean ok() { return GameBase.gameState == 7 && GameBase.messageShown && hasHead(); }
        });
        // The hide and the show run on the UI thread, as a real interruption would.
        Display.getDisplay(cMIDlet.midlet).callSerially(new Runnable() {
            public void run() {
                Game.screen.hideNotify();
                Game.screen.showNotify();
            }
        });
        // State 9 is the system menu shown on return.
        Game.waitState(9);
        Game.pressTo(-5, 7);
        for (int i = 0; i < 10 && GameScreen.lineIndex == 0; i++) {
            Game.press(-5);
        }
        assertEquals(1, GameScreen.lineIndex);
        // The portrait must still be there after the call.
        assertTrue(hasHead());
    }

    private static boolean hasHead() {
        try {
            Field f = GameScreen.class.getDeclaredField("hasHead");
            f.setAccessible(true);
            return f.getBoolean(Game.screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
