/*
 * Drives the title menu through the real game and checks its cursor, the settings music switch,
 * the help page scroll, the about text and the way into the save-slot screen. The fixture reaches
 * the title only when no screen exists yet, so every test that leaves the title must end back in
 * state 5 for the next fixture's check to pass. Private engine state (the music player and the
 * help page's top) is read by reflection.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import javax.microedition.media.Player;
import org.junit.Before;
import org.junit.Test;

/** The title menu: cursor, settings, help and about pages, and the way to the save slots. */
public class TitleTest {
    @Before
    public void atTitle() throws Exception {
        // Enters the title only on the first run; later tests rely on the previous one having
        // pressed back to state 5.
        if (Game.screen == null) {
            Game.toTitle(false);
        }
        assertEquals(5, GameBase.gameState);
        // Each test starts from the first of the five entries.
        GameBase.menuSelection = 1;
    }

    @Test
    public void cursorMovesAndWraps() throws Exception {
        // Up from entry 1 wraps to 5 and down from 5 wraps to 1, so the menu has five entries.
        Game.press(-1);
        assertEquals(5, GameBase.menuSelection);
        Game.press(-2);
        assertEquals(1, GameBase.menuSelection);
        Game.press(56);
        assertEquals(2, GameBase.menuSelection);
    }

    @Test
    public void settingsTurnsTheMusicOnAndOff() throws Exception {
        Game.press(-2);
        // Down then confirm opens entry 2, the settings page.
        Game.pressTo(-5, 11);
        Game.press(-5);
        assertTrue(GameBase.musicOn);
        assertEquals(Player.STARTED, ((Player) player()).getState());
        Game.press(-5);
        assertFalse(GameBase.musicOn);
        // Turning music off leaves the static player field null, not just stopped.
        assertNull(player());
        Game.pressTo(-7, 5);
    }

    @Test
    public void helpPagesDownAndUpAndGoesBack() throws Exception {
        Game.press(-2);
        Game.press(-2);
        Game.pressTo(-5, 11);
        Game.press(-2);
        // Down scrolls the help text, so pageTop leaves 0; up brings it back to the first page.
        assertTrue(pageTop() > 0);
        Game.press(-1);
        assertEquals(0, pageTop());
        Game.pressTo(-7, 5);
    }

    @Test
    public void aboutShowsItsTextAndGoesBack() throws Exception {
        // Two ups from entry 1 go 1 to 5 to 4, the about entry.
        Game.press(-1);
        Game.press(-1);
        Game.pressTo(-5, 11);
        assertTrue(GameData.gameInfoText.length() > 0);
        Game.pressTo(-7, 5);
    }

    @Test
    public void firstEntryOpensTheSaveSlots() throws Exception {
        Game.pressTo(-5, 18);
        Game.pressTo(-7, 5);
    }

    /**
     * Reads engine.ScreenManager's private static music player; f.get(null) works because the
     * field is static.
     */
    private static Object player() throws Exception {
        Field f = engine.ScreenManager.class.getDeclaredField("player");
        f.setAccessible(true);
        return f.get(null);
    }

    private static int pageTop() throws Exception {
        Field f = engine.TextRenderer.class.getDeclaredField("pageTop");
        f.setAccessible(true);
        return f.getInt(null);
    }
}
