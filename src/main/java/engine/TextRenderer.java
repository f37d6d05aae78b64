package engine;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static text drawing: outlined single lines, the wrapped and paged
 * text box with a typewriter reveal, soft-key labels, the list with a selection cursor, the
 * scrolling help/about page and the state-16 transition. The state is global: callers show at
 * most one text box, one list and one text page at a time.
 */
public final class TextRenderer {

	private static final int SCREEN_W = 240;
	private static final int SCREEN_H = 320;
	private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
	private static final int TOP_RIGHT = Graphics.TOP | Graphics.RIGHT;

	/** The usual label colours: light fill, dark outline. */
	private static final int TEXT = 0xEDFFA4;
	private static final int OUTLINE = 0x673753;

	/** Characters revealed per call of drawWrapped. */
	private static final int REVEAL_STEP = 2;

	// The text box: current string, its wrapped lines, page, revealed characters.
	private static String text;
	private static int wrapWidth;
	private static String[] lines;
	/**
	 * linesPerPage and pageRows start at 1, so the page arithmetic never divides by zero before
	 * the first draw.
	 */
	private static int linesPerPage = 1;
	private static int page;
	private static int shown;
	private static int pageLength;
	private static boolean complete;

	// The list cursor, kept across screens.
	private static final int ROW_H = 26;
	private static final int BAR_H = 24;
	private static int selected;
	private static int firstRow;
	private static int itemCount;

	// The help/about page.
	private static final int PAGE_W = 208;
	private static String pageText;
	private static String[] pageLines;
	private static int pageTop;
	private static int pageRows = 1;

	// The state-16 transition: story text scrolling up the screen.
	private static String[] transitionLines;
	private static int transitionFrame;

	private TextRenderer() {
	}

	// ---------------------------------------------------------------- single lines

	/**
	 * One line in color with a 1-px outline in outlineColor. anchor is a Graphics anchor;
	 * x == -1 centres the text on the screen.
	 */
	public static void drawText(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) {
		if (s == null) {
			return;
		}
		g.setFont(Fonts.font);
		if (x == -1) {
			x = (SCREEN_W - Fonts.font.stringWidth(s)) >> 1;
		}
		g.setColor(outlineColor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/** Confirm label at bottom-left, back label at bottom-right; a null side is not drawn. */
	public static void drawSoftKeys(Graphics g, String left, String right) {
		int y = SCREEN_H - Fonts.fontHeight - 3;
		if (left != null) {
			drawText(g, left, 3, y, TEXT, OUTLINE, TOP_LEFT);
		}
		if (right != null) {
			drawText(g, right, SCREEN_W - 3, y, TEXT, OUTLINE, TOP_RIGHT);
		}
	}

	// ---------------------------------------------------------------- the text box

	/**
	 * Draws s wrapped to width w, one page of h / fontHeight lines at (x, y), and reveals a few
	 * more characters of the page on each call. A different string starts again at page one.
	 */
	public static void drawWrapped(Graphics g, String s, int color, int x, int y, int w, int h) {
		if (s == null) {
			s = "";
		}
		// The text is wrapped again only for a new string or width. Drawing the same text every
		// frame keeps its page and reveal progress. The test is equals, so an equal string from
		// elsewhere continues where the last one was.
		if (!s.equals(text) || w != wrapWidth) {
			text = s;
			wrapWidth = w;
			lines = wrap(s, w);
			page = 0;
			shown = 0;
			complete = false;
		}
		// This is recomputed on every call: h = 48 with a 16-px font gives 3 lines per page.
		linesPerPage = Math.max(1, h / Fonts.fontHeight);
		int first = page * linesPerPage;
		int end = Math.min(lines.length, first + linesPerPage);
		pageLength = 0;
		for (int i = first; i < end; i++) {
			pageLength += lines[i].length();
		}
		// The reveal grows 2 characters per call, so a 30-character page is complete on call 15.
		// An empty page completes on the first call.
		if (!complete) {
			shown += REVEAL_STEP;
			if (shown >= pageLength) {
				shown = pageLength;
				complete = true;
			}
		}
		g.setFont(Fonts.font);
		g.setColor(color);
		int left = shown;
		// left counts the revealed characters down across the page's lines. The line where it runs
		// out is cut, and later lines are not drawn.
		for (int i = first; i < end && left > 0; i++) {
			String line = lines[i];
			if (line.length() > left) {
				line = line.substring(0, left);
			}
			g.drawString(line, x, y + (i - first) * Fonts.fontHeight, TOP_LEFT);
			// The full line length is subtracted, so a cut line uses up the rest of left.
			left -= lines[i].length();
		}
	}

	/** True when the current page is fully shown. */
	public static boolean isFinished() {
		return complete;
	}

	/** Shows the rest of the current page at once. */
	public static void showPrompt() {
		shown = pageLength;
		complete = true;
	}

	/**
	 * Goes to the next page and restarts the reveal there; returns true. With no page left it
	 * returns false, and a text of several pages starts over at page one.
	 */
	public static boolean nextPage() {
		if (lines == null) {
			return false;
		}
		// This is a ceiling division using linesPerPage from the last drawWrapped. 7 lines at 3
		// per page make 3 pages.
		int pages = (lines.length + linesPerPage - 1) / linesPerPage;
		if (page + 1 < pages) {
			page++;
			shown = 0;
			complete = false;
			return true;
		}
		// The wrap back to page one makes the next draw reveal it again. A one-page text keeps its
		// page and its complete state, so advance keeps returning true.
		if (pages > 1) {
			page = 0;
			shown = 0;
			complete = false;
		}
		return false;
	}

	/**
	 * One confirm press: completes an unfinished page, else turns the page; returns true only
	 * when the text has no page left.
	 */
	public static boolean advance() {
		// The first press finishes the reveal, and only a later press turns the page.
		if (!complete) {
			showPrompt();
			return false;
		}
		return !nextPage();
	}

	/** setActive(false) clears the text box, so the next text starts from its beginning. */
	public static void setActive(boolean active) {
		if (!active) {
			text = null;
			lines = null;
			page = 0;
			shown = 0;
			pageLength = 0;
			complete = false;
		}
	}

	// ---------------------------------------------------------------- the list

	/**
	 * Rows of labels, 26 px apart, `rows` at a time from (x, y), w wide; the selected row is
	 * highlighted and kept in view. rightLabels (may be null) are right-aligned in each row. The
	 * third argument is null at every call site and is not used.
	 */
	public static void drawList(Graphics g, String[] labels, Object unused, String[] rightLabels, int x, int y, int w, int rows) {
		itemCount = labels == null ? 0 : labels.length;
		// The cursor is clamped to the list. An empty list leaves it at 0.
		if (selected >= itemCount) {
			selected = itemCount - 1;
		}
		if (selected < 0) {
			selected = 0;
		}
		// The window follows the cursor. With rows = 4 and selected = 6, firstRow becomes 3.
		if (selected < firstRow) {
			firstRow = selected;
		} else if (selected >= firstRow + rows) {
			firstRow = selected - rows + 1;
		}
		// When the list has shrunk, the window moves up so it stays full.
		if (firstRow > itemCount - rows) {
			firstRow = Math.max(0, itemCount - rows);
		}
		// This centres the text in the 24-px bar: a 16-px font starts 4 px down.
		int textY = (BAR_H - Fonts.fontHeight) >> 1;
		for (int r = 0; r < rows && firstRow + r < itemCount; r++) {
			int i = firstRow + r;
			int rowY = y + r * ROW_H;
			int color;
			if (i == selected) {
				GraphicsUtil.drawFrame(g, x, rowY, w, BAR_H, 7299920, 14658680);
				GraphicsUtil.drawFrame(g, x + 2, rowY + 2, w - 4, BAR_H - 4, 14658680, 16708041);
				color = TEXT;
			} else {
				GraphicsUtil.drawFrame(g, x, rowY, w, BAR_H, 6907220, 8020827);
				color = 12305244;
			}
			drawText(g, labels[i], x + 6, rowY + textY, color, 4259840, TOP_LEFT);
			if (rightLabels != null && i < rightLabels.length) {
				drawText(g, rightLabels[i], x + w - 6, rowY + textY, color, 4259840, TOP_RIGHT);
			}
		}
	}

	/** Index of the selected row in the labels (and parallel arrays) of the list. */
	public static int getSelectedIndex() {
		return selected;
	}

	/** Cursor down one row, wrapping to the top. */
	public static void selectNext() {
		if (itemCount > 0) {
			// itemCount comes from the last drawList, so moving the cursor before any list is
			// drawn does nothing.
			selected = (selected + 1) % itemCount;
		}
	}

	/** Cursor up one row, wrapping to the bottom. */
	public static void selectPrevious() {
		if (itemCount > 0) {
			selected = (selected + itemCount - 1) % itemCount;
		}
	}

	/** Cursor back to the first row. */
	public static void resetSelection() {
		selected = 0;
		firstRow = 0;
	}

	// ---------------------------------------------------------------- the help/about page

	/**
	 * Draws background and frame, then text wrapped to a 208-px column centred on centerX, from
	 * the scroll position down from top.
	 */
	public static void drawTextPage(Graphics g, String s, int centerX, int top, Image background, Image frame) {
		GraphicsUtil.drawImage(g, background, 0, 0);
		GraphicsUtil.drawImage(g, frame, 0, 0);
		if (s == null) {
			return;
		}
		// A new text is wrapped again and scrolled back to its top.
		if (!s.equals(pageText)) {
			pageText = s;
			pageLines = wrap(s, PAGE_W);
			pageTop = 0;
		}
		// These are the rows that fit between top and 20 px above the bottom. top = 40 with a
		// 16-px font gives 16 rows.
		pageRows = Math.max(1, (SCREEN_H - 20 - top) / Fonts.fontHeight);
		int x = centerX - (PAGE_W >> 1);
		g.setFont(Fonts.font);
		g.setColor(TEXT);
		for (int r = 0; r < pageRows && pageTop + r < pageLines.length; r++) {
			g.drawString(pageLines[pageTop + r], x, top + r * Fonts.fontHeight, TOP_LEFT);
		}
	}

	/** Scrolls the text page back one page. */
	public static void pageUp() {
		pageTop = Math.max(0, pageTop - pageRows);
	}

	/** Scrolls the text page on one page, stopping at the last one. */
	public static void pageDown() {
		if (pageLines != null) {
			// The last page shows the final pageRows lines, so it is full. A text shorter than one
			// page stays at 0.
			pageTop = Math.max(0, Math.min(pageTop + pageRows, pageLines.length - pageRows));
		}
	}

	/** Text page back to the top. */
	public static void resetPage() {
		pageTop = 0;
	}

	// ---------------------------------------------------------------- the state-16 transition

	/** The text of the state-16 transition: the story between two parts of the game. */
	public static void setTransitionText(String s) {
		transitionLines = wrap(s == null ? "" : s, PAGE_W);
		transitionFrame = 0;
	}

	/**
	 * Scrolls the transition text up over the screen, 2 px a frame, from below the bottom until
	 * its last line has left the top; returns true (once) when it is over.
	 */
	public static boolean drawTransition(Graphics g) {
		// The text starts just below the screen at y = 320. Ten 16-px lines have left the top
		// after 241 frames.
		int y = SCREEN_H - transitionFrame * 2;
		// Null lines also end it, so after reset, or before any setTransitionText, the call
		// returns true at once.
		if (transitionLines == null || y + transitionLines.length * Fonts.fontHeight < 0) {
			transitionFrame = 0;
			transitionLines = null;
			return true;
		}
		for (int i = 0; i < transitionLines.length; i++) {
			drawText(g, transitionLines[i], -1, y + i * Fonts.fontHeight, 0xFFFFFF, 0, TOP_LEFT);
		}
		transitionFrame++;
		return false;
	}

	/**
	 * Ends the running transition (the next drawTransition returns true: the back key skips it),
	 * clears the text box and puts the list cursor back on the first row.
	 */
	public static void reset() {
		// Dropping the lines is what makes the next drawTransition report the end.
		transitionLines = null;
		setActive(false);
		resetSelection();
	}

	// ---------------------------------------------------------------- other names the screens use

	public static void reset(boolean active) { setActive(active); }
	public static void setOpen(boolean active) { setActive(active); }
	public static void setPaging(boolean active) { setActive(active); }
	public static void setScrolling(boolean active) { setActive(active); }
	public static void setWaiting(boolean active) { setActive(active); }
	public static void drawTitle(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) { drawText(g, s, x, y, color, outlineColor, anchor); }
	public static void drawOutlinedText(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) { drawText(g, s, x, y, color, outlineColor, anchor); }
	public static void drawCentered(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) { drawText(g, s, x, y, color, outlineColor, anchor); }
	public static void drawButtonText(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) { drawText(g, s, x, y, color, outlineColor, anchor); }
	public static void drawTextOutlined(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) { drawText(g, s, x, y, color, outlineColor, anchor); }
	public static void drawWrappedText(Graphics g, String s, int color, int x, int y, int w, int h) { drawWrapped(g, s, color, x, y, w, h); }
	public static void drawTextBox(Graphics g, String s, int color, int x, int y, int w, int h) { drawWrapped(g, s, color, x, y, w, h); }
	public static void drawDescription(Graphics g, String s, int color, int x, int y, int w, int h) { drawWrapped(g, s, color, x, y, w, h); }
	public static boolean isScrolling() { return isFinished(); }
	public static boolean isPaging() { return isFinished(); }
	public static boolean isDone() { return isFinished(); }
	public static boolean isPageComplete() { return isFinished(); }
	public static void startScrolling() { showPrompt(); }
	public static void completePage() { showPrompt(); }
	public static void skip() { showPrompt(); }
	public static boolean scrollStep() { return nextPage(); }
	public static int getSelectedRow() { return getSelectedIndex(); }
	public static int getSelectedSkillSlot() { return getSelectedIndex(); }
	public static void moveUp() { selectPrevious(); }
	public static void moveDown() { selectNext(); }
	public static void goNext() { selectNext(); }
	public static void drawHint(Graphics g, String left, String right) { drawSoftKeys(g, left, right); }
	public static void drawPair(Graphics g, String left, String right) { drawSoftKeys(g, left, right); }
	public static void drawCaption(Graphics g, String left, String right) { drawSoftKeys(g, left, right); }

	// ---------------------------------------------------------------- wrapping

	/**
	 * Splits s into lines no wider than w. '\n' ends a line. CJK text breaks between any two
	 * characters; a Latin/Vietnamese word that would cross the edge moves to the next line
	 * whole when a space precedes it on the line.
	 */
	private static String[] wrap(String s, int w) {
		Vector out = new Vector();
		int n = s.length();
		int start = 0;
		int i = 0;
		int lineW = 0;
		int lastSpace = -1;
		while (i < n) {
			char c = s.charAt(i);
			if (c == '\n') {
				// The '\n' itself is not part of either line, and two in a row give an empty line.
				out.addElement(s.substring(start, i));
				start = ++i;
				lineW = 0;
				lastSpace = -1;
				continue;
			}
			int cw = Fonts.font.charWidth(c);
			// i > start keeps at least one character per line, so a glyph wider than w cannot
			// stall the loop.
			if (lineW + cw > w && i > start) {
				int end = i;
				// A word is moved whole only for non-CJK characters (below U+2E80), and only when
				// a space lies after the line start. Otherwise the line breaks at i, mid-word.
				if (c != ' ' && c < 0x2E80 && lastSpace > start) {
					end = lastSpace;
				}
				out.addElement(s.substring(start, end));
				start = end;
				// Spaces at the break are dropped so the next line does not start with them.
				while (start < n && s.charAt(start) == ' ') {
					start++;
				}
				// The scan rewinds to the new start, because the moved word has to be measured
				// again on the new line.
				i = start;
				lineW = 0;
				lastSpace = -1;
				continue;
			}
			if (c == ' ') {
				lastSpace = i;
			}
			lineW += cw;
			i++;
		}
		// A string ending in '\n' adds no empty last line, and "" gives no lines.
		if (start < n) {
			out.addElement(s.substring(start));
		}
		String[] result = new String[out.size()];
		out.copyInto(result);
		return result;
	}
}
