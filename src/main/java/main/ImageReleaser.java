package main;

/**
 * The actor manager: builds the loaded scene's actors, runs them each frame and draws them.
 */
public class ImageReleaser {
    static void reset(int count) {
    }

    static void draw() {
    }

    void init() {
    }

    void update(boolean logic) {
    }
}
