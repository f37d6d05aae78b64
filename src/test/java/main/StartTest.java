package main;

import static org.junit.Assert.*;

import org.junit.Test;

/** The start: splash, music prompt, loading, opening, title; the title menu's entries. */
public class StartTest {
    @Test
    public void startsThroughMusicPromptAndOpeningToTitle() throws Exception {
        Game.start();
        Game.waitState(8);
        // Declining the music prompt with the right soft key leaves music off and goes on to state
        // 5.
        Game.pressTo(-7, 4);
        assertFalse(GameBase.musicOn);
        assertEquals(5, GameScreen.menuLevel);
        Game.pressTo(-7, 5);
        assertNotNull(GameBase.animations);
    }
}
