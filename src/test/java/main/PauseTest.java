/*
 * Drives the pause menu by real key presses in the headless game and checks the game data each
 * entry changes. Before each test inPlay reaches play, opens the menu (gameState 17) and zeroes
 * the screen's private buyMode, categoryIndex and gridCursor, so every test starts on the first
 * row of the top list. open counts -2 presses down from there, and closeMessage confirms until no
 * message or choice box is left.
 */
package main;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The pause menu (right soft key in play): character, skills, equipment, props, quests, lottery, gold. */
public class PauseTest {
    @Before
    public void inPlay() throws Exception {
        Game.toPlay();
        // If an earlier test left a menu open, its -7 back key leads to play; when play already
        // runs, no key is pressed.
        Game.pressTo(-7, 7);
        GameData.health = GameData.getMaxHealth();
        // A key sent while the hero is in another action is not read, so the -7 that opens the
        // menu waits for the idle stance.
        Game.idle();
        Game.pressTo(-7, 17);
        set("buyMode", 0);
        set("categoryIndex", 0);
        set("gridCursor", 0);
    }

    static int get(String name) throws Exception {
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(Game.screen);
    }

    static void set(String name, int value) throws Exception {
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(Game.screen, value);
    }

    /**
     * Entries count from 0 in the order of the class comment: open(3) moves down three rows to
     * props, then confirms with -5.
     */
    private static void open(int entry) throws Exception {
        for (int i = 0; i < entry; i++) {
            Game.press(-2);
        }
        Game.press(-5);
    }

    /**
     * choiceOpen is a private screen flag; if ten confirms leave a message or choice showing, the
     * test fails here.
     */
    private static void closeMessage() throws Exception {
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField("choiceOpen");
        f.setAccessible(true);
        for (int i = 0; i < 10 && (GameBase.messageShown || f.getBoolean(Game.screen)); i++) {
            Game.press(-5);
        }
        assertFalse(GameBase.messageShown || f.getBoolean(Game.screen));
    }

    @Test
    public void pointsAreKeptOnlyWhenConfirmed() throws Exception {
        GameData.bonusPoints = 2;
        int health = GameData.getMaxHealth();
        int attack = GameData.getAttackPower();
        open(0);
        Game.press(-5);
        Game.press(-5);
        // Each confirm spends one point on the highlighted row.
        assertEquals(0, GameData.bonusPoints);
        Game.press(-4);
        Game.press(-5);
        assertEquals(1, GameData.bonusPoints);
        Game.press(-7);
        // Leaving with -7 drops what was not confirmed: both points return and max health is
        // unchanged.
        assertEquals(2, GameData.bonusPoints);
        assertEquals(health, GameData.getMaxHealth());
        open(0);
        Game.press(-3);
        Game.press(-5);
        Game.press(-2);
        Game.press(-2);
        Game.press(-5);
        // -6 keeps the spending: one point on each of two rows shows as 20 more max health and 2
        // more attack.
        Game.press(-6);
        assertEquals(0, GameData.bonusPoints);
        assertEquals(health + 20, GameData.getMaxHealth());
        assertEquals(attack + 2, GameData.getAttackPower());
    }

    @Test
    public void aSkillBoundTo7IsWhatPlayCasts() throws Exception {
        open(1);
        // 55 and 57 are the character codes of the number keys 7 and 9; each binds the highlighted
        // skill, menuIndices[0], to skillKeys slot 0 or 1.
        Game.press(55);
        int skill = GameData.menuIndices[0];
        assertEquals(skill, GameData.skillKeys[0]);
        Game.press(57);
        // A skill holds one number key: binding it to 9 clears 7.
        assertEquals(-1, GameData.skillKeys[0]);
        assertEquals(skill, GameData.skillKeys[1]);
        assertTrue(GameData.menuSubLabels[0].endsWith("[9]"));
        Game.press(55);
        Game.pressTo(-7, 7);
        GameData.mana = GameData.getMaxMana();
        // A key sent during another action is not read, so 7 is pressed up to five times until
        // mana first drops, which must leave it exactly calcSkillValue(skill, 1) below full.
        for (int i = 0; i < 5 && GameData.mana == GameData.getMaxMana(); i++) {
            Game.press(55);
        }
        assertEquals(GameData.getMaxMana() - GameData.calcSkillValue(skill, 1), GameData.mana);
    }

    @Test
    public void equipmentComesOffAndGoesOnWithTheStats() throws Exception {
        int wrist = GameData.equippedIds[2];
        int stats = stats();
        open(2);
        Game.press(-2);
        // The second row opens screen state 11, whose first row has index -1 (no item); choosing
        // it takes off slot 2's item.
        Game.press(-5);
        assertEquals(11, get("state"));
        assertEquals(-1, GameData.menuIndices[0]);
        Game.press(-5);
        closeMessage();
        assertEquals(-1, GameData.equippedIds[2]);
        assertTrue(stats() < stats);
        Game.press(-2);
        Game.press(-5);
        closeMessage();
        assertEquals(wrist, GameData.equippedIds[2]);
        assertEquals(stats, stats());
    }

    private static int stats() {
        return GameData.getMaxHealth() + GameData.getMaxMana() + GameData.getAttackPower() + GameData.getDefensePower();
    }

    /**
     * Wraps get so a Game.Check can call it, since ok() declares no checked exception.
     */
    private static int listOffset() {
        try {
            return get("listOffset");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void lotteryTakes200GoldAndRefusesWithLess() throws Exception {
        open(5);
        closeMessage();
        GameData.gold = 150;
        Game.press(-5);
        assertEquals(150, GameData.gold);
        GameData.gold = 1000;
        Game.press(-5);
        assertTrue(GameData.gold <= 800);
        // The wait ends once a prize has moved the gold off 800, or when no message shows and
        // listOffset reads 2; the gold never ends below 800.
        Game.waitFor("the reels to stop", new Game.Check() { public boolean ok() { return GameData.gold != 800 || !GameBase.messageShown && listOffset() == 2; } });
        assertTrue(GameData.gold >= 800);
    }

    @Test
    public void goldPurchaseIsUnpaidAndTheMenuGoesOn() throws Exception {
        int gold = GameData.gold;
        open(6);
        assertEquals(gold, GameData.gold);
        assertEquals(17, GameBase.gameState);
        Game.press(-2);
        assertEquals(0, get("buyMode"));
    }

    @Test
    public void questLogShowsItsEmptyRow() throws Exception {
        open(4);
        // Screen state 5 with a single label row is the quest log's empty row; -7 returns to the
        // top list, state 0.
        assertEquals(5, get("state"));
        assertEquals(1, GameData.menuLabels.length);
        Game.press(-7);
        assertEquals(0, get("state"));
    }

    @Test
    public void anItemIsUsedBoundToOneShortcutAndDiscarded() throws Exception {
        open(3);
        Game.press(-2);
        Game.press(-5);
        int item = GameData.menuIndices[0];
        GameData.health = 1;
        Game.press(-5);
        Game.press(-5);
        assertTrue(GameData.health > 1);
        Game.press(-5);
        Game.press(-4);
        Game.press(-5);
        Game.press(-5);
        closeMessage();
        assertEquals(item, GameData.lastTargetIndex);
        Game.press(-5);
        Game.press(-4);
        Game.press(-5);
        Game.press(-4);
        Game.press(-5);
        closeMessage();
        // Binding to the other shortcut moves the item there: lastSelectedIndex takes it and
        // lastTargetIndex is cleared to -1.
        assertEquals(item, GameData.lastSelectedIndex);
        assertEquals(-1, GameData.lastTargetIndex);
        Game.press(-5);
        Game.press(-4);
        Game.press(-4);
        Game.press(-5);
        assertTrue(GameData.isItemOwned(item));
        Game.press(-5);
        assertFalse(GameData.isItemOwned(item));
    }
}
