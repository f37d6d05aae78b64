package engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Static drawing helpers for the 240x320 screen. Image draws do
 * nothing for a null image (some art is never loaded). Every draw leaves the clip at the full
 * screen; only setClip leaves another clip behind.
 */
public final class GraphicsUtil {

	private static final int SCREEN_W = 240;
	private static final int SCREEN_H = 320;
	private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

	/** A fade runs through this many alpha levels, each held for `speed` frames. */
	private static final int FADE_LEVELS = 10;
	private static int fadeTick;

	/** One 240x16 strip of translucent colour, tiled down the screen by overlay(). */
	private static final int STRIP_H = 16;
	private static final int[] strip = new int[SCREEN_W * STRIP_H];
	private static int stripArgb;

	private GraphicsUtil() {
	}

	/** Copies the w x h block at (sx, sy) of img to (dx, dy). The block may run off the image. */
	public static void drawRegion(Graphics g, Image img, int dx, int dy, int w, int h, int sx, int sy) {
		if (img == null || w <= 0 || h <= 0) {
			return;
		}
		// The whole image is placed so that (sx, sy) lands on (dx, dy), and the clip lets only the
		// w x h block through. The clip is then reset so the next draw is not cut.
		g.setClip(dx, dy, w, h);
		g.drawImage(img, dx - sx, dy - sy, TOP_LEFT);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/** Same block as drawRegion, mirrored left to right; the part past the image edge is dropped. */
	public static void drawRegionMirrored(Graphics g, Image img, int dx, int dy, int w, int h, int sx, int sy) {
		if (img == null) {
			return;
		}
		// Graphics.drawRegion throws IllegalArgumentException when the source region leaves the
		// image, hence the clamp. With w = 32, an image 100 wide and sx = 80, cw = 20 and the
		// block is drawn 12 px right of dx.
		int cw = Math.min(w, img.getWidth() - sx);
		int ch = Math.min(h, img.getHeight() - sy);
		if (cw <= 0 || ch <= 0) {
			return;
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		// Source column sx lands on the right edge of the full block, so a clamped block shifts right.
		g.drawRegion(img, sx, sy, cw, ch, Sprite.TRANS_MIRROR, dx + (w - cw), dy, TOP_LEFT);
	}

	/** Draws the whole image with its top-left corner at (x, y). */
	public static void drawImage(Graphics g, Image img, int x, int y) {
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		if (img != null) {
			g.drawImage(img, x, y, TOP_LEFT);
		}
	}

	/**
	 * Box with a 1-px outline in c1 filled with c2. x == -1 centres it on the screen. Nothing is
	 * drawn for a zero width (empty HP bars).
	 */
	public static void drawFrame(Graphics g, int x, int y, int w, int h, int c1, int c2) {
		if (w <= 0 || h <= 0) {
			return;
		}
		if (x == -1) {
			// -1 is the centring value, so a box cannot be placed at x = -1 itself.
			x = (SCREEN_W - w) >> 1;
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(c2);
		g.fillRect(x, y, w, h);
		g.setColor(c1);
		// drawRect covers width + 1 pixels, so w - 1 by h - 1 outlines exactly the filled w x h
		// area.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Resets the clip to the full screen. */
	public static void drawFrame(Graphics g) {
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/** Fills the whole screen with rgb. */
	public static void fillScreen(Graphics g, int rgb) {
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(rgb);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
	}

	/** Sets (does not intersect) the clip. */
	public static void setClip(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}


	/**
	 * Draws value with digit glyphs: digit d is the cw x ch block at (d * cw, 0) of the strip.
	 * align 0 = x is the left edge, 1 = x is the right edge, 2 = centred on x.
	 */
	public static void drawNumber(Graphics g, Image digits, int value, int x, int y, int cw, int ch, int align) {
		if (digits == null) {
			return;
		}
		if (value < 0) {
			// A minus sign would give a negative glyph column, so negative values show as 0.
			value = 0;
		}
		String s = String.valueOf(value);
		int width = s.length() * cw;
		if (align == 1) {
			x -= width;
		} else if (align == 2) {
			x -= width >> 1;
		}
		for (int i = 0; i < s.length(); i++) {
			drawRegion(g, digits, x + i * cw, y, cw, ch, (s.charAt(i) - '0') * cw, 0);
		}
	}

	/**
	 * One step of a full-screen fade, drawn over whatever is on screen. out == false fades in
	 * (cover to clear), true fades out (clear to cover). colour 2 is white, otherwise black. Each
	 * level lasts speed frames. Returns true on the call that finishes, and then starts over.
	 */
	public static boolean drawFade(Graphics g, boolean out, int colour, int speed) {
		if (speed < 1) {
			speed = 1;
		}
		// fadeTick is shared by every fade, so only one fade may run at a time, and one left
		// half-way carries its count into the next. With speed = 3, level climbs 0 to 10 over 30
		// calls, and call 30 returns true.
		int level = ++fadeTick / speed;
		if (level > FADE_LEVELS) {
			level = FADE_LEVELS;
		}
		// Integer arithmetic: fading out at level 5 gives alpha 127.
		int alpha = 255 * (out ? level : FADE_LEVELS - level) / FADE_LEVELS;
		overlay(g, colour == 2 ? 0xFFFFFF : 0x000000, alpha);
		if (fadeTick >= FADE_LEVELS * speed) {
			fadeTick = 0;
			return true;
		}
		return false;
	}

	/** Covers the screen with rgb at the given alpha (0 = nothing, 255 = solid). */
	static void overlay(Graphics g, int rgb, int alpha) {
		if (alpha <= 0) {
			return;
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		if (alpha >= 255) {
			g.setColor(rgb);
			g.fillRect(0, 0, SCREEN_W, SCREEN_H);
			return;
		}
		// alpha goes in the top byte. drawRGB with processAlpha true blends the strip over the
		// screen.
		int argb = (alpha << 24) | (rgb & 0xFFFFFF);
		// The 3840-int strip is refilled only when colour or alpha changes. stripArgb starts with
		// alpha 0, which never gets this far, so the first call always fills it.
		if (argb != stripArgb) {
			for (int i = 0; i < strip.length; i++) {
				strip[i] = argb;
			}
			stripArgb = argb;
		}
		// Twenty 16-px strips cover the 320 rows.
		for (int y = 0; y < SCREEN_H; y += STRIP_H) {
			g.drawRGB(strip, 0, SCREEN_W, 0, y, SCREEN_W, STRIP_H, true);
		}
	}

	// ---------------------------------------------------------------- other names the screens use

	public static void fillFrame(Graphics g, int x, int y, int w, int h, int c1, int c2) { drawFrame(g, x, y, w, h, c1, c2); }
	public static void drawGradientBar(Graphics g, int x, int y, int w, int h, int c1, int c2) { drawFrame(g, x, y, w, h, c1, c2); }
	public static void drawBox(Graphics g, int x, int y, int w, int h, int c1, int c2) { drawFrame(g, x, y, w, h, c1, c2); }
	public static void drawPanel(Graphics g, int x, int y, int w, int h, int c1, int c2) { drawFrame(g, x, y, w, h, c1, c2); }
	public static void clear(Graphics g, int rgb) { fillScreen(g, rgb); }
	public static void clearScreen(Graphics g) { drawFrame(g); }
	public static void drawIconNumber(Graphics g, Image digits, int value, int x, int y, int cw, int ch, int align) { drawNumber(g, digits, value, x, y, cw, ch, align); }
	public static boolean fade(Graphics g, boolean out, int colour, int speed) { return drawFade(g, out, colour, speed); }
}
