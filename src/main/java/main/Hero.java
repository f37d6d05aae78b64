package main;

/**
 * An actor on the map: the hero (actors[0]), the party, NPCs and enemies.
 */
public class Hero {
    /** Position in 8.8 fixed point. */
    int fixedX;
    int fixedY;
    int kind;
    int state;
    boolean[] flags = new boolean[8];
    int animRow;
    int animCol;
    int[] bounds = new int[4];

    void reset() {
    }

    void setFrame(int row, int col) {
        animRow = row;
        animCol = col;
    }
}
