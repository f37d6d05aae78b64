package main;

import engine.ScreenManager;
import engine.GameState;
import engine.TextRenderer;

/**
 * The story flow around the cutscenes (state 4) and the text transition (state 16).
 */
public class Menus {
    /** The game is over: the music stops. */
    static void reset() {
        new ScreenManager().stop();
    }

    /**
     * A cutscene has ended: the last one of the prologue goes on to load the real game's first
     * scene, the others back to play in the scene they interrupted.
     */
    static void closeMenu() {
        GameBase.gameState = GameScreen.menuLevel == 4 ? 2 : 7;
    }

    /** Cutscene n has ended and the next one follows at once. */
    static void openMenuPage(int page) {
        MessageBox.changeScene(page + 1);
    }

    /** Shows a story text scrolling over the screen (state 16), then goes on to nextState. */
    static void openMenu(String text) {
        TextRenderer.setTransitionText(text);
        GameBase.gameState = 16;
    }

    /** Takes the hero into the given scene (the wooden men's trial, 701). */
    static void showMessage(int sceneId) {
        GameState.inMenu = false;
        GameBase.sceneId = sceneId;
        GameBase.gameState = 2;
    }
}
