/*
 * Mixes checks on static helpers (key masks, data file sizes) with checks that need the running
 * emulator, which Game.start brings up once per JVM and later tests reuse.
 */
package main;

import static org.junit.Assert.*;

import engine.DataReader;
import engine.TextRenderer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/** The rules the start and the title rest on: key masks and their one-press edge, text paging, the data files. */
public class RulesTest {
    @Test
    public void keysMapToTheMasksTheGroupsTest() {
        // -1 maps to 1028 = 1024 + 4, and bit 4 is shared with key 50, so one key may set two
        // group bits; the unmapped 99 gives 0.
        assertEquals(1028, GameScreen.keyToMask(-1));
        assertEquals(4, GameScreen.keyToMask(50) & GameScreen.keyToMask(-1));
        assertEquals(16416, GameScreen.keyToMask(-5));
        assertEquals(32768, GameScreen.keyToMask(-6));
        assertEquals(65536, GameScreen.keyToMask(-7));
        assertEquals(0, GameScreen.keyToMask(99));
    }

    @Test
    public void aHeldKeyCountsAsOnePress() throws Exception {
        Game.toTitle(false);
        GameBase.menuSelection = 1;
        // Down is held for 300 ms, several frames, yet the selection moves only from 1 to 2.
        Game.key(true, -2);
        Thread.sleep(300);
        Game.key(false, -2);
        Game.waitFor("the key to be released", new Game.Check() { public boolean ok() { return GameBase.keysPressed == 0; } });
        assertEquals(2, GameBase.menuSelection);
    }

    @Test
    public void aFrameThatPaintsInNoTimeStillWaitsItsSeventyFiveMilliseconds() throws Exception {
        Game.start();
        // while resources load, paint draws nothing, so a frame's paint ends within the clock's tick
        ResourceCache.loading = true;
        // With fastMode off, 20 frames must take at least 19 × 75 = 1425 ms, since one frame may
        // already be under way when counting starts; finally restores both flags for later tests.
        GameBase.fastMode = false;
        try {
            long start = System.currentTimeMillis();
            GameBase.pauseTicks = 20;
            Game.waitFor("20 frames", new Game.Check() { public boolean ok() { return GameBase.pauseTicks == 0; } });
            assertTrue(System.currentTimeMillis() - start >= 19 * 75);
        } finally {
            GameBase.fastMode = true;
            ResourceCache.loading = false;
        }
    }

    @Test
    public void wrappedTextRevealsAndPages() throws Exception {
        Game.start();
        Graphics g = Image.createImage(240, 320).getGraphics();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            text.append("word").append(i).append(' ');
        }
        TextRenderer.setActive(false);
        // Forty words in a 100x40 box need several pages; after the first draw the page is still
        // revealing, and one advance returns false and finishes it.
        TextRenderer.drawWrapped(g, text.toString(), 0xFFFFFF, 0, 0, 100, 40);
        assertFalse(TextRenderer.isFinished());
        assertFalse(TextRenderer.advance());
        assertTrue(TextRenderer.isFinished());
        int pages = 1;
        // Each further page is drawn again and starts unfinished; more than two pages must come
        // out.
        while (TextRenderer.nextPage()) {
            pages++;
            TextRenderer.drawWrapped(g, text.toString(), 0xFFFFFF, 0, 0, 100, 40);
            assertFalse(TextRenderer.isFinished());
            TextRenderer.showPrompt();
        }
        assertTrue(pages > 2);
    }

    @Test
    public void shippedDataFilesHaveTheSizesTheCodeIndexes() {
        // TaskDate holds 29 rows of 8 ints, as many as the dialogs and task texts; res1 and res2
        // hold 9 ints per resource, with one name and one description each.
        assertEquals(29 * 8, DataReader.readInts("/TaskDate.bin").length);
        int[] res1 = DataReader.readInts("/res1.bin");
        assertEquals(0, res1.length % 9);
        assertEquals(res1.length, DataReader.readInts("/res2.bin").length);
        assertEquals(res1.length / 9, DataReader.readStrings("/resName.bin").length);
        assertEquals(res1.length / 9, DataReader.readStrings("/resabout.bin").length);
        assertEquals(29, DataReader.readDialogs("/dalog.bin").length);
        assertEquals(29, DataReader.readTexts("/TaskText.bin").length);
        assertTrue(DataReader.readResource("/help.bin").length() > 0);
        assertTrue(DataReader.readResource("/about.bin").length() > 0);
        // A missing file reads as an empty array, not an exception.
        assertEquals(0, DataReader.readInts("/missing.bin").length);
    }
}
