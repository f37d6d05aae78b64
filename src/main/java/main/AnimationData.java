package main;

import javax.microedition.lcdui.Image;

/**
 * One animation of /a.bin (see GameScreen.loadAnimations) and the image it draws with.
 */
public class AnimationData {
    int version;
    byte[] partData;
    byte[] frameRefs;
    byte[][] frameParts;
    byte[] partSizes;
    byte[][] partBytes;
    byte[] partFlags;
    short[] partValues;
    Image image;

    void load() {
    }
}
