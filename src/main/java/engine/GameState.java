package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tile map of the loaded scene: a grid of 16-px cells, each with a background tile, an
 * overlay tile and a collision code. The two tile sheets (/levelN_tile.png and /levelN_0_tile.png,
 * 8 x 8 tiles of 16 px each) come from loadTiles; the grid is built by the actor manager from the
 * scene data (setMap and fill). unload frees the sheets only, so the grid survives a trip through
 * a menu, which reloads the sheets but does not rebuild the scene.
 */
public class GameState {
    /** A menu opened from the map (NPC, world map) is showing; cleared on the way back to play. */
    public static boolean inMenu;
    /** The grid was changed after the scene was built (a bridge fell, a gate opened). */
    public static boolean dirty;
    /** Hides the HUD and turns its keys off (set by the world while the hero dies). */
    public static boolean hudHidden;

    /** Cell size in pixels. */
    public static final int TILE = 16;

    /** Collision codes of a cell. */
    public static final int FREE = 0;
    public static final int SOLID = 1;
    /** Can be stood on from above and passed from below and the sides. */
    public static final int PLATFORM = 2;
    /** Solid and hurts whoever touches it. */
    public static final int HAZARD = 3;

    private static Image tiles;
    private static Image overlay;

    /** Grid size in cells. */
    public static int cols;
    public static int rows;
    /** Per cell, row-major: background tile, overlay tile (-1 = none) and collision code. */
    private static byte[] back;
    private static byte[] front;
    private static byte[] collision;
    /** Fill colour behind the tiles. */
    private static int sky;

    /**
     * Loads the background and overlay tile sheets of the scene. The third argument (map data) is
     * always null: the grid comes from the scene data. A missing sheet leaves that layer blank.
     */
    public static void loadTiles(String tileFile, String overlayFile, Image unused) {
        // load gives null for a missing sheet. drawRegion skips null images, so that layer draws
        // nothing.
        tiles = load(tileFile);
        overlay = load(overlayFile);
    }

    private static Image load(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** Frees the tile sheets; the grid stays. */
    public static void unload() {
        tiles = null;
        overlay = null;
    }

    /** Starts an empty grid of the given size (all cells empty and free). */
    public static void setMap(int columns, int rowCount, int skyColour) {
        cols = columns;
        rows = rowCount;
        sky = skyColour;
        back = new byte[columns * rowCount];
        front = new byte[columns * rowCount];
        collision = new byte[columns * rowCount];
        for (int i = 0; i < back.length; i++) {
            // -1 means no tile, and drawMap skips negative entries. Tile indices are bytes, so
            // only 0 to 63 (the 8 x 8 sheet) are drawable.
            back[i] = -1;
            front[i] = -1;
        }
        dirty = false;
    }

    /**
     * Sets the cells of a rectangle (in cells): background tile, overlay tile and collision code.
     * A value of -2 leaves that layer of the cells as it is; -1 empties a tile layer.
     */
    public static void fill(int x, int y, int w, int h, int bg, int fg, int coll) {
        // The rectangle is cut to the grid, so negative x or y, or a block running past the edge,
        // only sets the cells inside.
        for (int r = Math.max(0, y); r < Math.min(rows, y + h); r++) {
            for (int c = Math.max(0, x); c < Math.min(cols, x + w); c++) {
                int i = r * cols + c;
                // -2 is the keep value. Any other value is stored as a byte.
                if (bg != -2) {
                    back[i] = (byte) bg;
                }
                if (fg != -2) {
                    front[i] = (byte) fg;
                }
                if (coll != -2) {
                    collision[i] = (byte) coll;
                }
            }
        }
    }

    /** Map width and height in pixels. */
    public static int width() {
        return cols * TILE;
    }

    public static int height() {
        return rows * TILE;
    }

    /**
     * The collision code at a pixel. Left and right of the map count as solid walls; above and
     * below count as free, so an actor can jump past the top and fall into a pit.
     */
    public static int collisionAt(int px, int py) {
        // Before setMap builds a grid, every point is free.
        if (collision == null) {
            return FREE;
        }
        // These checks must come before the division. Java division truncates toward zero, so px =
        // -1 would otherwise land in column 0.
        if (px < 0 || px >= cols * TILE) {
            return SOLID;
        }
        if (py < 0 || py >= rows * TILE) {
            return FREE;
        }
        // With cols = 30, the pixel (40, 20) is in cell row 1, column 2, which is index 32.
        return collision[(py / TILE) * cols + px / TILE];
    }

    /** Draws the part of the map seen from the camera: the fill colour, then both tile layers. */
    public static void drawMap(int cameraX, int cameraY, Graphics g) {
        // This resets any clip left by earlier draws, then fills the 240x320 screen with the sky
        // colour.
        g.setClip(0, 0, 240, 320);
        g.setColor(sky);
        g.fillRect(0, 0, 240, 320);
        if (back == null) {
            return;
        }
        // Only the cells the camera sees are drawn. At cameraX = 100 these are columns 6 to 21.
        // The min and max keep a camera past the map edge inside the grid.
        int c0 = Math.max(0, cameraX / TILE);
        int r0 = Math.max(0, cameraY / TILE);
        int c1 = Math.min(cols - 1, (cameraX + 239) / TILE);
        int r1 = Math.min(rows - 1, (cameraY + 319) / TILE);
        for (int r = r0; r <= r1; r++) {
            int y = r * TILE - cameraY;
            for (int c = c0; c <= c1; c++) {
                int i = r * cols + c;
                int x = c * TILE - cameraX;
                int t = back[i];
                if (t >= 0) {
                    // Tile t sits at column t & 7 and row t >> 3 of the 8-wide sheet. For example,
                    // t = 19 is read from (48, 32).
                    GraphicsUtil.drawRegion(g, tiles, x, y, TILE, TILE, (t & 7) * TILE, (t >> 3) * TILE);
                }
                t = front[i];
                if (t >= 0) {
                    GraphicsUtil.drawRegion(g, overlay, x, y, TILE, TILE, (t & 7) * TILE, (t >> 3) * TILE);
                }
            }
        }
    }
}
