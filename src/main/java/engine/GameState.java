package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tile map of the loaded scene.
 */
public class GameState {
    public static boolean inMenu;
    public static boolean dirty;
    public static boolean hudHidden;

    public static void loadTiles(String tiles, String overlay, Image unused) {
    }

    public static void unload() {
    }

    public static void drawMap(int cameraX, int cameraY, Graphics g) {
    }
}
