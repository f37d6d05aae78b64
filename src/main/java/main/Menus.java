package main;

/**
 * Story flow between cutscenes and play.
 */
public class Menus {
    static void reset() {
    }

    static void closeMenu() {
    }

    static void openMenuPage(int page) {
    }

    static void openMenu(String text) {
    }

    static void showMessage(int sceneId) {
    }
}
