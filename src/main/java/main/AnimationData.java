package main;

import engine.GraphicsUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One animation of /a.bin (see GameScreen.loadAnimations) and the image it draws with.
 *
 * The fields as loadAnimations fills them:
 *   version     the image the animation draws from (see load()).
 *   partData    4 bytes per part: source x, y, width, height in the image (unsigned).
 *   frameParts  per frame, 4 bytes per part drawn: part index, dx, dy (signed, from the actor's
 *               anchor, the middle of its feet), flags (bit 0: mirror this part).
 *   frameRefs   8 bytes per frame: the attack box of the frame, x, y, w, h (signed, from the
 *               anchor, facing right; w 0 = the frame does not strike), then 4 spare bytes.
 *   partSizes, partBytes, partFlags, partValues
 *               the sequences ("acts"); act 0 is the one played: partBytes[0] holds
 *               (frame, duration in game frames) pairs, partSizes[0] the pair count, partFlags[0]
 *               bit 0 = loop, and partValues[0..3] the actor box x, y, w, h for Hero.bounds.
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

    /**
     * Picks up the image named by version. All of them are images GameScreen.loadImages keeps in
     * its public static fields, so loadImages and releaseImages stay in charge of them and no
     * sheet is held twice:
     *   1 /zhujiao1.png (heroParts[0]), 2..4 the weapon sheet zhujiao2..4 (heroParts[1], the
     *   equipped weapon's group), 5, 7, 8 the weapon skill sheet zhujiao5/7/8 (heroParts[4]),
     *   6 /zhujiao6.png (heroParts[3]);
     *   10..14 enemyImages[0..4] (enemy1..5.png); 20 bossImage (boss1..3.png, the scene's);
     *   30..36 levelIcons[0..6] (npc1..7.png);
     *   40 door, 41 dici, 42 feibiao, 43 qiangci, 44 jiguanqiang, 45 futai, 46 duanqiao,
     *   47 contrlLR, 48 ball, 49 shibei, 50 Bullet, 51 attackpro, 52 eat, 53 numflash.
     * An image the scene did not load stays null and the animation draws nothing.
     */
    void load() {
        image = sceneImage(version);
    }

    /**
     * Ids 10..14 and 30..36 index their arrays by offset, so id 12 gives enemyImages[2] and id 33
     * gives levelIcons[3]. Any id not listed returns null.
     */
    private static Image sceneImage(int id) {
        switch (id) {
            case 1:
                return GameScreen.heroParts[0];
            case 2:
            case 3:
            case 4:
                return GameScreen.heroParts[1];
            case 5:
            case 7:
            case 8:
                return GameScreen.heroParts[4];
            case 6:
                return GameScreen.heroParts[3];
            default:
                break;
        }
        if (id >= 10 && id < 15) {
            return GameScreen.enemyImages[id - 10];
        }
        if (id >= 30 && id < 37) {
            return GameScreen.levelIcons[id - 30];
        }
        switch (id) {
            case 20:
                return GameScreen.bossImage;
            case 40:
                return GameScreen.doorImage;
            case 41:
                return GameScreen.diciImage;
            case 42:
                return GameScreen.feibiaoImage;
            case 43:
                return GameScreen.fistIcon;
            case 44:
                return GameScreen.bowIcon;
            case 45:
                return GameScreen.futaiImage;
            case 46:
                return GameScreen.duanqiaoImage;
            case 47:
                return GameScreen.controlLRImage;
            case 48:
                return GameScreen.ballImage;
            case 49:
                return GameScreen.gemIcon;
            case 50:
                return GameScreen.bulletImage;
            case 51:
                return GameScreen.attackProImage;
            case 52:
                return GameScreen.backgroundImage;
            case 53:
                return GameScreen.frameImage;
            default:
                return null;
        }
    }

    /** Number of steps of the played sequence. */
    int steps() {
        // An animation with no sequences has 0 steps. frameAt and durationAt then fall back to
        // frame 0 and a duration of 1.
        return partSizes.length > 0 ? partSizes[0] : 0;
    }

    /** The frame shown at a step of the played sequence. */
    int frameAt(int step) {
        if (steps() == 0) {
            return 0;
        }
        // Each step is a (frame, duration) byte pair, so step s reads byte 2s. The step wraps at
        // the count: step 7 of 5 reads pair 2, at byte 4. The mask makes frames 0..255.
        return partBytes[0][(step % steps()) << 1] & 0xFF;
    }

    /** How many game frames a step lasts (at least 1). */
    int durationAt(int step) {
        if (steps() == 0) {
            return 1;
        }
        int d = partBytes[0][((step % steps()) << 1) + 1] & 0xFF;
        // A stored duration of 0 is raised to 1, so Hero.animate still moves on after one game
        // frame.
        return d < 1 ? 1 : d;
    }

    boolean loops() {
        return partFlags.length > 0 && (partFlags[0] & 1) != 0;
    }

    /** Value k (0..3) of the played sequence: the actor box x, y, w, h. */
    int actorBox(int k) {
        // A value the sequence does not hold reads as 0. A width of 0 makes Hero.setFrame keep the
        // actor's previous box.
        return partValues.length > k ? partValues[k] : 0;
    }

    /** Attack box value k (0..3: x, y, w, h) of a frame, facing right. */
    int attackBox(int frame, int k) {
        // Eight bytes per frame: frame 3, value 2 (w) is byte 26. A frame past the table reads 0,
        // which callers take as "does not strike".
        if (frame < 0 || (frame << 3) + k >= frameRefs.length) {
            return 0;
        }
        // Read signed, so a box can start up to 128 pixels left of or above the anchor.
        return frameRefs[(frame << 3) + k];
    }

    /**
     * Draws a frame with its anchor at screen position (x, y). When mirrored the whole frame is
     * flipped about the anchor (the actor faces left).
     */
    void drawFrame(Graphics g, int frame, int x, int y, boolean mirrored) {
        // Taken afresh each time, so a reloaded sheet is used and a released one is not kept.
        load();
        if (image == null) {
            return;
        }
        if (frame < 0 || frame >= frameParts.length) {
            return;
        }
        byte[] parts = frameParts[frame];
        // A trailing group of fewer than 4 bytes is not drawn.
        for (int i = 0; i + 3 < parts.length; i += 4) {
            int p = (parts[i] & 0xFF) << 2;
            // A part index past partData is skipped rather than read out of bounds.
            if (p + 3 >= partData.length) {
                continue;
            }
            int sx = partData[p] & 0xFF;
            int sy = partData[p + 1] & 0xFF;
            int w = partData[p + 2] & 0xFF;
            int h = partData[p + 3] & 0xFF;
            int dx = parts[i + 1];
            int dy = parts[i + 2];
            // The part's own mirror bit and the frame's mirroring cancel out: a part stored
            // mirrored is drawn unmirrored when the actor faces left.
            boolean flip = ((parts[i + 3] & 1) != 0) != mirrored;
            // When mirrored, the offset is reflected about the anchor and the width is subtracted
            // so the part keeps its span. With x 100, dx 10 and w 20, the part covers 70..90
            // instead of 110..130.
            int px = mirrored ? x - dx - w : x + dx;
            int py = y + dy;
            // Parts wholly outside the 240 x 320 screen are not drawn.
            if (px >= 240 || py >= 320 || px + w <= 0 || py + h <= 0) {
                continue;
            }
            if (flip) {
                GraphicsUtil.drawRegionMirrored(g, image, px, py, w, h, sx, sy);
            } else {
                GraphicsUtil.drawRegion(g, image, px, py, w, h, sx, sy);
            }
        }
    }
}
