package engine;

import javax.microedition.lcdui.Font;

/**
 * The game's one font and its metrics. GameScreen implements this interface, so the
 * unqualified names resolve here.
 */
public interface Fonts {

	/** The system font every text is drawn in (CJK and Vietnamese). */
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	/** Line pitch and the height used to centre text in bars; the callers expect about 16, at most 20. */
	int fontHeight = font.getHeight();

	/** Width of one full-width (CJK) glyph; the side margin of wrapped text boxes. */
	int CHAR_W = font.charWidth('\u5b57');

	/** Other names the screens use for the same font and metrics. */
	Font FONT = font;
	/**
	 * Every alias is the same value as font or fontHeight, so changing the font changes the
	 * metrics of every screen at once.
	 */
	int LINE_HEIGHT = fontHeight;
	int CHAR_H = fontHeight;
	int FONT_HEIGHT = fontHeight;
	int TEXT_INSET = CHAR_W;
}
