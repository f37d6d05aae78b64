package main;

import engine.GameState;

/**
 * The story flow around the cutscenes (state 4).
 */
public class Menus {
    /**
     * A cutscene has ended: the last one of the prologue goes on to load the real game's first
     * scene, the others back to play in the scene they interrupted.
     */
    static void closeMenu() {
        // Only menuLevel 4, the last prologue cut-scene, goes to state 2 to load a scene; every
        // other cut-scene resumes play in state 7 without a reload.
        GameBase.gameState = GameScreen.menuLevel == 4 ? 2 : 7;
    }

    /** Cutscene n has ended and the next one follows at once. */
    static void openMenuPage(int page) {
        // Events 1..4 are cut-scenes, so opening page 4 asks for event 5 and speaks the loaded
        // scene's dialogue lines instead.
        MessageBox.changeScene(page + 1);
    }

    /** Takes the hero into the given scene (the wooden men's trial, 701). */
    static void enterScene(int sceneId) {
        GameState.inMenu = false;
        // sceneId must be set before state 2, because the frame in state 2 loads whatever scene is
        // set.
        GameBase.sceneId = sceneId;
        GameBase.gameState = 2;
    }
}
