/*
 * Checks the save path two ways: through the title's slot screen back into play, and by calling
 * saveSlot and loadSlot directly. Each test changes the data and saves inside one
 * WorldTest.onFrame block, uses a slot emptySlot reports unused, and deletes its record store,
 * named "shaolin3" plus the slot number, so the slot is empty again for the next run.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.Test;

/**
 * Saving and reading a slot and the saveSlot/loadSlot round trip, in a JVM of
 * their own so the saves and the odd values they write stay out of WorldTest's game.
 */
public class SaveTest {

    /** A slot saved by saveSlot is read back from the save-slot screen. */
    @Test
    public void aSavedSlotIsReadBackIntoTheSameSceneLevelGoldItemsAndQuests() throws Exception {
        WorldTest.inScene(302, 1);
        final int slot = WorldTest.emptySlot();
        WorldTest.onFrame(() -> {
            // One value of each kind differs from a new game before saving: gold, field 6 of item
            // 18's nine ints, and quest 2's status.
            GameData.gold = 4321;
            GameData.itemStats[18 * 9 + 6] += 3;
            GameData.setQuestStatus(2, 2);
            WorldTest.saveSlot(slot);
        });
        int level = GameData.level;
        int gold = GameData.gold;
        // Cloned so that loading, which may write into the same arrays, cannot change the expected
        // values.
        int[] items = GameData.itemStats.clone();
        int[] quests = GameData.quest.clone();

        WorldTest.title();
        // The title drops the quest array, so the quests checked below can only come from the
        // save.
        assertNull(GameData.quest);
        Game.pressTo(-5, 18);
        WorldTest.toSlot(slot);
        assertTrue(WorldTest.exists(slot));
        Game.press(-5);
        // The first confirm on an existing slot sets archiveMode 1; the second starts the load,
        // which passes state 2 on its way into play.
        assertEquals(1, WorldTest.screenInt("archiveMode"));
        WorldTest.markStates();
        Game.press(-5);
        WorldTest.waitSeen(2);
        Game.waitState(7);

        assertEquals(302, GameBase.sceneId);
        assertEquals(2, GameScreen.cheatMode);
        assertEquals(level, GameData.level);
        assertArrayEquals(items, GameData.itemStats);
        assertArrayEquals(quests, GameData.quest);
        assertEquals(2, GameData.getQuestStatus(2));
        assertEquals("gold", gold, GameData.gold);
        RecordStore.deleteRecordStore("shaolin3" + slot);
    }

    /** Every field saveSlot writes comes back from loadSlot over a new game's data; an empty slot reads as nothing. */
    @Test
    public void saveSlotAndLoadSlotRoundTrip() throws Exception {
        WorldTest.inScene(302, 1);
        final int slot = WorldTest.emptySlot();
        // Snapshots before saving, after loading the slot, and after loading it once deleted; read
        // holds the two loadSlot results.
        final Object[][] seen = new Object[3][];
        final boolean[] read = new boolean[2];
        WorldTest.onFrame(() -> {
            GameData.level = 12;
            GameData.health = 345;
            GameData.mana = 67;
            GameData.experience = 89;
            GameData.equippedIds[2] = 13;
            GameScreen.flags2[7] = 0;
            GameData.skillLevels[2] = 5;
            GameData.setQuestStatus(4, 3);
            GameData.quest[4 * 8 + 2] = 777;
            GameData.currentPlayer = 4;
            GameData.itemStats[19 * 9 + 6] = 7;
            GameData.reserveCounter = 2;
            GameData.lastTargetIndex = 19;
            GameData.lastSelectedIndex = 20;
            GameData.attributeBonus[1] = 6;
            GameScreen.flags[2] = true;
            GameData.healthReserve = 1111;
            GameData.manaReserve = 2222;
            GameData.bonusPoints = 3;
            GameData.gold = 5555;
            seen[0] = fields();
            WorldTest.saveSlot(slot);
            // the read path: a new game's data first, then the slot over it
            WorldTest.loadGameData(true);
            read[0] = WorldTest.loadSlot(slot);
            seen[1] = fields();
            RecordStore.deleteRecordStore("shaolin3" + slot);
            // With its record store deleted, loadSlot returns false and must leave the data
            // already loaded as it was.
            read[1] = WorldTest.loadSlot(slot);
            seen[2] = fields();
        });
        assertTrue(read[0]);
        assertFields(seen[0], seen[1]);
        assertFalse("an empty slot reads as no save", read[1]);
        assertFields(seen[1], seen[2]);
    }

    /**
     * Same order as the values in fields(); a field added to one must go in the other at the same
     * place, or failures name the wrong field.
     */
    private static final String[] NAMES = {"sceneId", "level", "health", "mana", "experience",
        "equippedIds", "flags2", "skillLevels", "quest", "currentPlayer", "itemStats", "reserveCounter",
        "lastTargetIndex", "lastSelectedIndex", "cheatMode", "attributeBonus", "flags", "healthReserve",
        "manaReserve", "bonusPoints", "gold"};

    private static Object[] fields() {
        return new Object[] {GameBase.sceneId, GameData.level, GameData.health, GameData.mana,
            GameData.experience, GameData.equippedIds.clone(), GameScreen.flags2.clone(),
            GameData.skillLevels.clone(), GameData.quest.clone(), GameData.currentPlayer,
            GameData.itemStats.clone(), GameData.reserveCounter, GameData.lastTargetIndex,
            GameData.lastSelectedIndex, GameScreen.cheatMode, GameData.attributeBonus.clone(),
            GameScreen.flags.clone(), GameData.healthReserve, GameData.manaReserve,
            GameData.bonusPoints, GameData.gold};
    }

    private static void assertFields(Object[] expected, Object[] actual) {
        for (int i = 0; i < NAMES.length; i++) {
            // Each value is wrapped in a one-element array so deepEquals and deepToString compare
            // and print int arrays, boolean arrays and boxed numbers alike.
            assertTrue(NAMES[i] + ": " + java.util.Arrays.deepToString(new Object[] {expected[i]}) + " read back as "
                    + java.util.Arrays.deepToString(new Object[] {actual[i]}),
                    java.util.Arrays.deepEquals(new Object[] {expected[i]}, new Object[] {actual[i]}));
        }
    }
}
