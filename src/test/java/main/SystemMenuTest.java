/*
 * Checks the system menu that the left soft key (-6) opens in play (state 9): its cursor, the
 * sound toggle, help, main menu and back to play, and that hiding the game while playing brings
 * the menu up again on showing. Each test starts in play with the menu open at entry 1.
 */
package main;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The system menu (left soft key in play), and hiding and showing the game. */
public class SystemMenuTest {
    @Before
    public void inPlay() throws Exception {
        Game.toPlay();
        assertEquals(7, GameBase.gameState);
        Game.pressTo(-6, 9);
        assertEquals(1, GameBase.menuIndex);
    }

    @Test
    public void backToTheGame() throws Exception {
        Game.pressTo(-5, 7);
    }

    @Test
    public void soundTurnsOnAndOffAndHelpGoesBackToTheMenu() throws Exception {
        // Down twice reaches the sound entry; confirm toggles the music, and a second confirm sets
        // it back.
        Game.press(-2);
        Game.press(-2);
        boolean music = GameBase.musicOn;
        Game.press(-5);
        assertEquals(!music, GameBase.musicOn);
        Game.press(-5);
        assertEquals(music, GameBase.musicOn);
        // One more step down is help (state 11); after it, up three times brings the cursor back
        // to entry 1, and entry 1 returns to play.
        Game.press(-2);
        Game.pressTo(-5, 11);
        Game.pressTo(-7, 9);
        Game.pressTo(-7, 9);
        Game.press(-1);
        Game.press(-1);
        Game.press(-1);
        Game.pressTo(-5, 7);
    }

    @Test
    public void theCursorWrapsAndSkipsDisabledEntries() throws Exception {
        // The entries run 1 to 5: up from 1 wraps to 5, and down from 5 wraps to 1.
        Game.press(-1);
        assertEquals(5, GameBase.menuIndex);
        Game.press(-2);
        assertEquals(1, GameBase.menuIndex);
        Game.pressTo(-5, 7);
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField("keyCodes");
        f.setAccessible(true);
        int[] entries = (int[]) f.get(null);
        // Bit 0x20000 on entry 2 makes the cursor skip it, so down from 1 lands on 3. keyCodes is
        // a static array that other tests also read, so the bit is cleared in finally.
        entries[2] |= 0x20000;
        try {
            Game.pressTo(-6, 9);
            Game.press(-2);
            assertEquals(3, GameBase.menuIndex);
        } finally {
            entries[2] &= ~0x20000;
        }
        Game.press(-1);
        Game.press(-1);
        Game.pressTo(-5, 7);
    }

    @Test
    public void hidingTheGameInPlayBringsUpTheSystemMenu() throws Exception {
        Game.pressTo(-5, 7);
        Game.screen.hideNotify();
        assertTrue(GameBase.suspended);
        // After showNotify the game opens the system menu (state 9) instead of going straight back
        // to play.
        Game.screen.showNotify();
        assertFalse(GameBase.suspended);
        Game.waitState(9);
        Game.pressTo(-5, 7);
    }

    @Test
    public void mainMenuReturnsToTheTitle() throws Exception {
        // Entry 2 is main menu; confirming it leads to the title (state 5).
        Game.press(-2);
        Game.pressTo(-5, 5);
    }
}
