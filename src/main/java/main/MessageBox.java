package main;

/**
 * Per-scene messages and events: the scene's dialogue, arrival notices and story events.
 */
public class MessageBox {
    static void loadDialog(int sceneId) {
    }

    static void loadMessages(int sceneId) {
    }

    static void changeScene(int event) {
    }

    static void hide() {
    }

    static void update() {
    }

    static void show(String text) {
    }

    static void reset() {
    }
}
