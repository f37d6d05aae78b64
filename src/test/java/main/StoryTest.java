/*
 * Drives the running game through key presses and direct writes to its static state, to check the
 * NPC menus, a quest from giver to hand-in, the shops, saving, the trial, the prologue and the
 * boss scenes' arrival. Each test first goes through playIn: it returns to the title, loads the
 * starting save data by reflection, clears any sub-screen left behind and enters a scene through
 * the scene loader. Helpers read GameScreen's private fields by reflection, walk the hero by
 * setting its fixed-point x and holding a direction, and repeat confirms in bounded loops that end
 * in an assertion, so a stuck screen fails the test instead of hanging it. fastMode and System.err
 * are changed only inside try blocks whose finally puts them back.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import org.junit.Test;

/**
 * The NPCs and the story: each NPC's menu, a quest from its giver to its hand-in, the
 * props shop, the equipment NPC, the skill NPC, saving, the wooden men's trial, the prologue and
 * the boss scenes' arrival; then the rules under them.
 */
public class StoryTest {
    // ------------------------------------------------------------------ the jobs

    @Test
    public void talkingBesideEachNpcOpensItsMenuAndBackReturnsToPlay() throws Exception {
        // The four arrays run in parallel: NPC kind, the game state its menu opens in, the
        // GameScreen field holding that menu's entries, and the entry count with no quest pending.
        playIn(101);
        int[] kinds = {12, 13, 14, 15, 16};
        int[] states = {20, 25, 27, 19, 26};
        String[] menus = {"equipMenuItems", "skillMenuItems", "headerNames", "npcMenuItems", "hintTexts"};
        int[] sizes = {5, 2, 2, 3, 2};
        for (int i = 0; i < kinds.length; i++) {
            talkTo(kinds[i]);
            Game.waitState(states[i]);
            // The entry field is read only after the menu's state is reached, because talking to
            // an NPC rebuilds it.
            assertEquals("menu of NPC " + kinds[i], sizes[i], ((String[]) field(menus[i])).length);
            Game.pressTo(-7, 7);
            assertEquals(101, GameBase.sceneId);
        }
        // with a quest for it, its menu starts with the task entry
        GameData.setQuestStatus(3, 1);
        talkTo(12);
        Game.waitState(20);
        assertEquals(6, ((String[]) field("equipMenuItems")).length);
        Game.pressTo(-7, 7);
    }

    @Test
    public void aQuestIsTakenWithItsDialogueAndHandedInForItsRewards() throws Exception {
        playIn(101);
        // Quest status runs 1 (offered), 3 (ready to hand in), 4 (done), and 2 while items are
        // still being collected.
        assertEquals(1, GameData.getQuestStatus(0));
        final Hero abbot = npc(11);
        // The NPC's state is its marker: 1 when it offers a quest, 3 when a hand-in is due, 0 when
        // it has neither.
        Game.waitFor("the abbot's marker", new Game.Check() { public boolean ok() { return abbot.state == 1; } });
        talkTo(11);
        Game.waitState(24);
        assertEquals(0, GameData.menuIndices[1]);
        // The task entry is the first row (menuIndices[1] is 0), so confirm takes the quest at
        // once.
        Game.pressTo(-5, 7);
        Game.waitFor("the quest's dialogue", new Game.Check() { public boolean ok() { return GameBase.messageShown; } });
        // The open page is the quest's hint text, so it has the same number of lines.
        assertEquals(GameData.getQuestHints(0).length, GameScreen.pageLines.length);
        // The sleeps give the paint a frame to set the portrait flags before they are read.
        Thread.sleep(50);
        assertTrue("悟缘's portrait, on the left", boolOf("hasHead") && boolOf("hasSpecialHead"));
        readLine();
        Thread.sleep(50);
        assertTrue("the abbot's portrait, on the right", boolOf("hasHead") && !boolOf("hasSpecialHead"));
        readAll();
        assertEquals(3, GameData.getQuestStatus(0));
        final Hero monk = npc(16);
        Game.waitFor("the hand-in marker on 苦行僧", new Game.Check() { public boolean ok() { return monk.state == 3; } });
        assertEquals(0, abbot.state);

        talkTo(16);
        Game.waitState(26);
        Game.pressTo(-5, 24);
        Game.pressTo(-5, 7);
        Game.waitFor("the hand-in dialogue", new Game.Check() { public boolean ok() { return GameBase.messageShown; } });
        // assertSame compares by reference: the page on screen must be the quest's own steps
        // array.
        assertSame(GameData.getQuestSteps(0), GameScreen.pageLines);
        // Slot 6 of an item's stats is its held count, so this records how many of item 18 were
        // held before the rewards.
        int pills = GameData.getItemStat(18, 6, false);
        readAll();
        assertEquals(4, GameData.getQuestStatus(0));
        assertEquals(pills + 2, GameData.getItemStat(18, 6, false));
        assertEquals(50, GameData.gold);
        assertEquals(100, GameData.experience);
        assertEquals(1, GameData.currentPlayer);
        assertEquals(1, GameData.getQuestStatus(15));
        // quest 1 follows at once: its lines, then scene 301 opens on the world map with a notice
        readAll();
        // A second readAll reads quest 1's lines, which start as soon as quest 0 is handed in.
        assertEquals(9, GameScreen.flags2[1]);
        assertTrue(messages().indexOf("Mở một cảnh mới") >= 0);
        assertEquals(17, GameData.getQuestTarget(1));
    }

    @Test
    public void thePropsShopBuysAndSellsWithConfirmBothWays() throws Exception {
        playIn(101);
        GameData.gold = 100;
        talkTo(15);
        Game.waitState(19);
        Game.press(-5);
        // Confirming the first entry opens the buy list (sub-screen 1), whose first row is the
        // item menuIndices[0].
        assertEquals(1, intOf("state"));
        int item = GameData.menuIndices[0];
        int price = GameData.getItemStat(item, 8, false);
        int held = GameData.getItemStat(item, 6, false);
        // Choose the item, then at the question move to the second button and confirm, which buys
        // nothing.
        Game.press(-5);
        Game.press(-5);
        Game.press(-4);
        Game.press(-5);
        assertEquals("the second button cancels", 100, GameData.gold);
        // Three confirms buy one: choose, then the question, then its first button.
        Game.press(-5);
        Game.press(-5);
        Game.press(-5);
        assertEquals(100 - price, GameData.gold);
        assertEquals(held + 1, GameData.getItemStat(item, 6, false));
        closeDialog();
        Game.press(-7);
        assertEquals(0, intOf("state"));

        // The second entry is the sell list, sub-screen 2; the cursor is moved down to the row of
        // the item just bought.
        Game.press(-2);
        Game.press(-5);
        assertEquals(2, intOf("state"));
        int row = rowOf(item);
        for (int i = 0; i < row; i++) {
            Game.press(-2);
        }
        Game.press(-5);
        Game.press(-5);
        Game.press(-5);
        // Selling pays a quarter of the price, rounded down: at price 30 the gold goes 100, 70,
        // then 77.
        assertEquals(100 - price + price / 4, GameData.gold);
        assertEquals(held, GameData.getItemStat(item, 6, false));
        closeDialog();
        Game.press(-7);
        Game.pressTo(-7, 7);
    }

    @Test
    public void theEquipmentNpcUpgradesBuysAndCraftsForWhatTheyCost() throws Exception {
        playIn(101);
        // Items 33 and 34 are the materials the upgrade uses up, as the check after it shows.
        GameData.gold = 5000;
        GameData.addItemCount(33, 1);
        GameData.addItemCount(34, 1);
        // Nothing is pressed before the added items have gone through a frame.
        Game.settle();
        talkTo(12);
        Game.waitState(20);
        // upgrade the staff in hand (level 1: the roll cannot fail)
        Game.press(-5);
        assertEquals(0, GameData.menuIndices[0]);
        Game.press(-5);
        toUpgradeQuestion();
        Game.press(-5);
        // With true, getItemStat reads the held item's level: the staff goes from 1 to 2 for 400
        // gold.
        assertEquals(2, GameData.getItemStat(0, 6, true));
        assertEquals(5000 - 400, GameData.gold);
        assertFalse(GameData.isItemOwned(33) || GameData.isItemOwned(34));
        closeDialog();
        Game.press(-7);
        Game.press(-7);
        assertEquals(0, intOf("state"));
        // buy
        Game.press(-2);
        Game.press(-5);
        int item = GameData.menuIndices[0];
        int price = GameData.getItemStat(item, 8, false);
        int held = GameData.getItemStat(item, 6, false);
        Game.press(-5);
        Game.press(-5);
        assertEquals(5000 - 400 - price, GameData.gold);
        assertEquals(held + 1, GameData.getItemStat(item, 6, false));
        closeDialog();
        Game.press(-7);
        // craft from the listed materials
        Game.press(-2);
        Game.press(-2);
        Game.press(-5);
        assertEquals(4, intOf("state"));
        int made = GameData.menuIndices[0];
        // Slot 7 of the item to be made is its crafting group, the row of materials it needs.
        int group = GameData.getItemStat(made, 7, false);
        giveMaterials(group);
        int gold = GameData.gold;
        // the materials' text, its pages, the confirm (and the method choice, where it shows)
        for (int i = 0; i < 6 && !GameData.isItemOwned(made); i++) {
            Game.press(-5);
        }
        assertEquals(1, GameData.getItemStat(made, 6, false));
        assertEquals(gold - GameData.getItemStat(made, 8, false), GameData.gold);
        // The materials are used up, so the group's requirements are no longer met.
        assertFalse(GameData.hasAllRequirements(group));
        closeDialog();
        Game.press(-7);
        Game.pressTo(-7, 7);
    }

    @Test
    public void theSkillNpcTeachesTheNextLevelAtItsCost() throws Exception {
        playIn(101);
        // The skill cost is read after the level is raised to 4.
        GameData.level = 4;
        GameData.gold = 1000;
        talkTo(13);
        Game.waitState(25);
        Game.press(-5);
        assertEquals(0, GameData.menuIndices[0]);
        // One confirm chooses the skill, the dialog is closed, and a second confirm accepts; the
        // skill goes from level 1 to 2.
        int cost = GameData.getSkillCost(0);
        Game.press(-5);
        closeDialog();
        Game.press(-5);
        assertEquals(2, GameData.skillLevels[0]);
        assertEquals(1000 - cost, GameData.gold);
        closeDialog();
        Game.press(-7);
        Game.pressTo(-7, 7);

        // with every skill at its top level the list's one row is 空, and confirm on it is no fault
        for (int i = 0; i < GameData.skillLevels.length; i++) {
            GameData.skillLevels[i] = (byte) GameData.skillMaxLevels[i];
        }
        Game.settle();
        talkTo(13);
        Game.waitState(25);
        Game.press(-5);
        // With nothing left to learn, the list holds one empty row, and menuIndices[0] is -1 on
        // it.
        assertEquals(-1, GameData.menuIndices[0]);
        // Stack traces print to System.err, so it is captured around the confirm, and put back in
        // finally even if the press throws.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            Game.press(-5);
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
        Game.press(-7);
        Game.pressTo(-7, 7);
    }

    @Test
    public void theSaveNpcSavesForFreeInShaolinAndTheSlotReadsBack() throws Exception {
        playIn(101);
        GameData.gold = 321;
        talkTo(16);
        Game.waitState(26);
        Game.pressTo(-5, 7);
        // In scene 101 the save costs nothing, so the gold stays at 321.
        Game.press(-5);
        assertEquals(321, GameData.gold);
        assertTrue(messages().indexOf("th\u00e0nh c\u00f4ng") >= 0);
        Game.settle();
        // The gold is set to 0 so that reading 321 back proves the slot was loaded.
        GameData.gold = 0;
        // leave by the system menu's "main menu", then read the slot
        Game.pressTo(-6, 9);
        Game.press(-2);
        Game.pressTo(-5, 5);
        Game.pressTo(-5, 18);
        assertTrue(((boolean[]) field("archiveExists"))[intOf("archiveSlot")]);
        Game.press(-5);
        Game.press(-5);
        Game.waitState(7);
        assertEquals(101, GameBase.sceneId);
        assertEquals(321, GameData.gold);
    }

    @Test
    public void theWoodenMenManagerLeadsIntoTheTrialWithItsRewardsAndOut() throws Exception {
        playIn(101);
        talkTo(14);
        Game.waitState(27);
        Game.press(-5);
        Game.waitFor("the trial", new Game.Check() { public boolean ok() { return GameBase.gameState == 7 && GameBase.sceneId == 701; } });
        Game.settle();
        // The trial's enemy is the one whose homeX is 290; all other fighting actors are taken
        // out, so the rewards come from this kill only.
        final Hero man = onlyEnemy(290);
        calm(man);
        killWithFire(man);
        // One kill's experience: at level 5 it is 4*21 - 12 + 76 = 148. The trial pays three times
        // that (444), and twice the level in gold (10).
        int exp = (man.level - 1) * 21 + (1 - 3) * 6 + 76;
        assertEquals(3 * exp, GameData.experience);
        assertEquals(2 * man.level, GameData.gold);
        // Put at x 560 facing right, the hero walks right out of the trial and back to 101, and
        // still arrives at x 560.
        placeHero(560, false);
        walkTo(-4, 101);
        assertEquals(560, GameBase.actors[0].x());
    }

    @Test
    public void thePrologueLeadsToLevelOneInShaolinWithItsFirstPage() throws Exception {
        Game.backToTitle();
        Game.pressTo(-5, 18);
        // Down steps past the used slots, so the prologue starts in an empty slot.
        while (((boolean[]) field("archiveExists"))[intOf("archiveSlot")]) {
            Game.press(-2);
        }
        Game.press(-5);
        // scene 1 starts cut-scene 1, which plays to its end with the confirm key
        Game.waitState(4);
        assertEquals(1, GameScreen.menuLevel);
        // The prologue plays at level 30; back in Shaolin the level is 1.
        assertEquals(30, GameData.level);
        pressUntil(-5, 7);
        assertEquals(1, GameBase.sceneId);
        placeHero(860, false);
        walkTo(-4, 2);
        // scene 2: cut-scenes 2 and 3, then the fight with 七星道人
        Game.waitState(4);
        assertEquals(2, GameScreen.menuLevel);
        pressUntil(-5, 7);
        assertEquals(3, MessageBox.prologueStep());
        Hero boss = GameBase.actors[ImageReleaser.bossIndex];
        // Just over half its health (maxHp 1000 gives 501), so one hit leaves the boss half beaten
        // and ends the fight.
        boss.hp = boss.maxHp / 2 + 1;
        placeHero(boss.x() - 40, false);
        // half beaten, the fight ends in cut-scene 4 and the story text, which the soft key skips
        pressUntil(-5, 4);
        assertEquals(4, GameScreen.menuLevel);
        pressUntil(-5, 16);
        // fastMode is switched off for this one press and switched back on in finally, even when
        // the assertion fails.
        GameBase.fastMode = false;
        try {
            Game.press(-7);
            assertTrue("the text was skipped", GameBase.gameState != 16);
        } finally {
            GameBase.fastMode = true;
        }
        Game.waitFor("Shaolin", new Game.Check() { public boolean ok() { return GameBase.gameState == 7 && GameBase.sceneId == 101; } });
        assertEquals(1, GameData.level);
        assertTrue(GameBase.messageShown);
        // Arrival in Shaolin opens story page 11.
        assertEquals(11, intOf("pageId"));
    }

    @Test
    public void theBossScenesOpenWithTheirBossesWords() throws Exception {
        int[] scenes = {306, 1101, 1104};
        String[] bosses = {"石兽天", "七星道人", "慕容通天"};
        for (int i = 0; i < scenes.length; i++) {
            // With read false the arrival's notices are not settled away, so the boss's words can
            // be looked for in the queue.
            playIn(scenes[i], false);
            final String boss = bosses[i];
            Game.waitFor(boss + "'s words", new Game.Check() { public boolean ok() { return messages().indexOf(boss) >= 0; } });
            Game.settle();
        }
        // once 石兽天 is beaten (quest 22 done) his scene is quiet
        GameData.setQuestStatus(22, 4);
        // Quest 22 at status 4 counts as done; on a fresh load, 306 then queues no words and has
        // no boss (bossIndex -1).
        load(306);
        assertEquals(-1, messages().indexOf(bosses[0]));
        assertEquals(-1, ImageReleaser.bossIndex);
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void aQuestsItemsMustBeHeldToHandItIn() throws Exception {
        playIn(101);
        // as quest 1's hand-in gives it: current, taken, on to its second target (达摩院首座)
        GameData.currentPlayer = 2;
        GameData.setQuestStatus(2, 2);
        GameData.reduceQuestTarget(2);
        // The summary ends in item name:held/needed, so 0/1 before the item and 1/1 after it.
        assertTrue(GameData.getQuestSummary(2).endsWith(GameData.itemNames[45] + ":0/1"));
        GameData.addItemCount(45, 1);
        // Getting the item moves the quest to status 3 at once, and the NPC's marker follows on a
        // later frame.
        assertEquals(3, GameData.getQuestStatus(2));
        assertTrue(GameData.getQuestSummary(2).endsWith(GameData.itemNames[45] + ":1/1"));
        final Hero head = npc(12);
        Game.waitFor("the hand-in marker", new Game.Check() { public boolean ok() { return head.state == 3; } });
        // dropped (what the pause menu's discard runs), the quest is back to collecting
        GameData.discardItem(45);
        assertEquals(2, GameData.getQuestStatus(2));
        Game.waitFor("the marker to go", new Game.Check() { public boolean ok() { return head.state == 0; } });
        GameData.addItemCount(45, 1);
        Game.settle();
        talkTo(12);
        Game.waitState(20);
        Game.pressTo(-5, 24);
        Game.pressTo(-5, 7);
        readAll();
        assertEquals(4, GameData.getQuestStatus(2));
        // The hand-in takes the item.
        assertFalse(GameData.isItemOwned(45));
    }

    @Test
    public void shopsRefuseWhatTheGoldDoesNotCover() throws Exception {
        playIn(101);
        // With 1 gold, each of the three purchases below has to be refused, and nothing is taken.
        GameData.gold = 1;
        talkTo(15);
        Game.waitState(19);
        Game.press(-5);
        int item = GameData.menuIndices[0];
        int held = GameData.getItemStat(item, 6, false);
        Game.press(-5);
        Game.press(-5);
        Game.press(-5);
        assertEquals(held, GameData.getItemStat(item, 6, false));
        assertEquals(1, GameData.gold);
        // The refusal text is compared exactly with GameScreen's messageText.
        assertEquals("Mua th\u1ea5t b\u1ea1i, thi\u1ebfu ti\u1ec1n", field("messageText"));
        closeDialog();
        Game.press(-7);
        Game.pressTo(-7, 7);

        GameData.level = 4;
        talkTo(13);
        Game.waitState(25);
        Game.press(-5);
        Game.press(-5);
        closeDialog();
        // The skill stays at level 1 and the gold at 1.
        Game.press(-5);
        assertEquals(1, GameData.skillLevels[0]);
        assertEquals(1, GameData.gold);
        closeDialog();
        Game.press(-7);
        Game.pressTo(-7, 7);

        GameData.addItemCount(33, 1);
        GameData.addItemCount(34, 1);
        Game.settle();
        talkTo(12);
        Game.waitState(20);
        Game.press(-5);
        Game.press(-5);
        toUpgradeQuestion();
        Game.press(-5);
        assertEquals(1, GameData.getItemStat(0, 6, true));
        // A refused upgrade keeps both materials and the staff's level.
        assertTrue(GameData.isItemOwned(33) && GameData.isItemOwned(34));
        assertEquals(1, GameData.gold);
        closeDialog();
        Game.press(-7);
        Game.press(-7);
        Game.pressTo(-7, 7);
    }

    @Test
    public void anUpgradeAboveLevelThreeCanFailAndLoseALevel() throws Exception {
        playIn(101);
        // Item stats sit in rows of 9 ints, so this is item 0's slot 6. With 4001 there the staff
        // reads as level 4, which puts it above level 3, where a roll can fail.
        GameData.itemStats[0 * 9 + 6] = 4001;
        GameData.gold = 5000;
        GameData.addItemCount(33, 2);
        GameData.addItemCount(34, 2);
        Game.settle();
        talkTo(12);
        Game.waitState(20);
        Game.press(-5);
        Game.press(-5);
        toUpgradeQuestion();
        // The roll is seeded just before the confirm that makes it. A failed roll still charges
        // 1000 and drops the staff to 3.
        seedRoll(false);
        Game.press(-5);
        assertEquals(3, GameData.getItemStat(0, 6, true));
        assertEquals(5000 - 1000, GameData.gold);
        closeDialog();
        toUpgradeQuestion();
        // A passing roll at level 3 costs 800 and brings the staff to 4.
        seedRoll(true);
        Game.press(-5);
        assertEquals(4, GameData.getItemStat(0, 6, true));
        assertEquals(5000 - 1000 - 800, GameData.gold);
        closeDialog();
        Game.press(-7);
        Game.press(-7);
        Game.pressTo(-7, 7);
    }

    @Test
    public void savingOutsideShaolinCostsFiveHundredGold() throws Exception {
        playIn(902);
        // The record store lasts as long as the JVM, so a save made by an earlier test is deleted
        // first; otherwise hasSave could not show that the refusal saved nothing.
        deleteSave();
        // The tablet is found before onlyTablet runs, while its flags[3] still marks it present.
        Hero tablet = find(ImageReleaser.T_TABLET);
        onlyTablet();
        // 499 is one short of the 500 that a save costs outside Shaolin; the gold is kept and
        // nothing is saved.
        GameData.gold = 499;
        talkToActor(tablet);
        Game.waitState(26);
        Game.pressTo(-5, 7);
        Game.press(-5);
        assertEquals(499, GameData.gold);
        assertTrue(messages().indexOf("Kh\u00f4ng l\u01b0u tr\u1eef") >= 0);
        assertFalse(hasSave());
        Game.settle();
        GameData.gold = 500;
        talkToActor(tablet);
        Game.waitState(26);
        Game.pressTo(-5, 7);
        Game.press(-5);
        assertEquals(0, GameData.gold);
        assertTrue(hasSave());
        Game.settle();
    }

    // ------------------------------------------------------------------ helpers

    private static void playIn(int scene) throws Exception {
        playIn(scene, true);
    }

    /**
     * Play in a scene with the data a loaded save starts from (loadGameData(true), which the
     * slot screen and the prologue's end run); the arrival's messages and pages are read when
     * asked.
     */
    private static void playIn(int scene, boolean read) throws Exception {
        // Every test starts from the title, whatever screen the last test left open.
        Game.backToTitle();
        Game.pressTo(-5, 18);
        // loadGameData(true) is private, so it is called by reflection with the starting values of
        // a loaded save.
        Method m = GameScreen.class.getDeclaredMethod("loadGameData", boolean.class);
        m.setAccessible(true);
        m.invoke(Game.screen, true);
        // a failed test may have left a menu's sub-screen (GameScreen.state, which the shop and
        // equipment menus do not reset on opening) behind
        declared("state").setInt(Game.screen, 0);
        load(scene);
        if (read) {
            Game.settle();
        }
    }

    /** Through the scene loader into a scene. */
    private static void load(int scene) throws Exception {
        // The notice queue is emptied first, so only this scene's arrival notices can be found in
        // it.
        clearMessages();
        GameBase.sceneId = scene;
        // State 2 is the scene loader; it takes sceneId and, once the scene is up, the game
        // returns to play (7).
        GameBase.gameState = 2;
        Game.waitState(7);
    }



    /** Confirm until the story page open now has been read to its end. */
    private static void readAll() throws Exception {
        String[] page = GameScreen.pageLines;
        // Stops when the page closes or another one replaces it, which is a different array by
        // reference; at most 80 presses.
        for (int i = 0; i < 80 && GameBase.messageShown && GameScreen.pageLines == page; i++) {
            Game.press(-5);
        }
        assertTrue(!GameBase.messageShown || GameScreen.pageLines != page);
    }

    /** Confirm until the next line of the story page shows. */
    private static void readLine() throws Exception {
        int line = GameScreen.lineIndex;
        for (int i = 0; i < 10 && GameScreen.lineIndex == line; i++) {
            Game.press(-5);
        }
        // Exactly one line is read; a skipped line fails the test.
        assertEquals(line + 1, GameScreen.lineIndex);
    }

    /** Confirm until a menu's message dialog has closed. */
    private static void closeDialog() throws Exception {
        for (int i = 0; i < 10 && (GameBase.messageShown || boolOf("choiceOpen")); i++) {
            Game.press(-5);
        }
        assertFalse(GameBase.messageShown || boolOf("choiceOpen"));
    }

    private static void pressUntil(int key, int state) throws Exception {
        // At most 400 presses, then a wait for the state, which fails there if the state is never
        // reached.
        for (int i = 0; i < 400 && GameBase.gameState != state; i++) {
            Game.press(key);
        }
        Game.waitState(state);
    }

    private static Hero npc(int kind) {
        // Actors before ImageReleaser.FIRST are skipped; actor 0 is the hero.
        for (int i = ImageReleaser.FIRST; i < GameBase.actorCount; i++) {
            Hero a = GameBase.actors[i];
            // flags[3] must be set: onlyEnemy and onlyTablet take actors out by clearing it.
            if (a.flags[3] && a.type == ImageReleaser.T_NPC && a.kind == kind) {
                return a;
            }
        }
        throw new AssertionError("no NPC " + kind + " in scene " + GameBase.sceneId);
    }

    /** Walks up to the NPC of this kind from its left and presses fire beside it. */
    private static void talkTo(int kind) throws Exception {
        talkToActor(npc(kind));
    }

    /** From a step outside its reach, at a phone's frame rate (a fast frame walks past it). */
    private static void talkToActor(final Hero a) throws Exception {
        Game.idle();
        // 44 pixels to the left, outside the NPC's talking reach, facing right; holding -4 walks
        // the hero right into reach.
        placeHero(a.x() - 44, false);
        // the world finds whom the hero can talk to afresh each frame
        ImageReleaser.talkIndex = -1;
        // At normal frame rate the hero takes small steps, and the wait can see it beside the NPC
        // before it walks past.
        GameBase.fastMode = false;
        Game.key(true, -4);
        try {
            Game.waitFor("the hero beside it", new Game.Check() {
                public boolean ok() { return ImageReleaser.talkIndex >= 0 && GameBase.actors[ImageReleaser.talkIndex] == a; }
            });
        } catch (AssertionError e) {
            // The failure message gains the positions, the key state and the frame rate, to show
            // why the hero never came beside the NPC.
            Hero h = GameBase.actors[0];
            throw new AssertionError(e.getMessage() + ": hero at " + h.x() + "," + h.y() + " row " + h.animRow + ", it at " + a.x()
                    + ", talk " + ImageReleaser.talkIndex + ", keys " + GameBase.keysPressed + ", dirty " + GameScreen.dirty
                    + ", page " + GameBase.messageShown + ", fps " + GameScreen.fps);
        } finally {
            release(-4);
            GameBase.fastMode = true;
        }
        Game.idle();
        // The confirm is pressed only once the key is up and the world is idle; otherwise it could
        // be lost with the release.
        Game.press(-5);
    }

    /** Lets go of a held key; a key pressed before the release is done would be dropped with it. */
    private static void release(int key) throws Exception {
        Game.key(false, key);
        Game.waitFor("the key to be released", new Game.Check() { public boolean ok() { return GameBase.keysPressed == 0; } });
    }

    /** Holds a direction until the scene loader has brought the hero into the target scene. */
    private static void walkTo(int key, final int scene) throws Exception {
        Game.key(true, key);
        try {
            Game.waitFor("the way out", new Game.Check() { public boolean ok() { return GameBase.gameState != 7; } });
        } finally {
            release(key);
        }
        // State 4 ends the wait as well, since a scene may open on a cut-scene; the scene is then
        // checked on its own.
        Game.waitFor("scene " + scene, new Game.Check() { public boolean ok() { return GameBase.gameState == 7 && GameBase.sceneId == scene || GameBase.gameState == 4; } });
        assertEquals(scene, GameBase.sceneId);
    }

    private static Hero placeHero(int x, boolean left) {
        Hero h = GameBase.actors[0];
        // Positions are fixed point with 8 fraction bits: 560 becomes 143360.
        h.fixedX = x << 8;
        // flags[0] set means facing left; false faces right.
        h.flags[0] = left;
        return h;
    }


    private static Hero onlyEnemy(int x) {
        Hero found = null;
        for (int i = ImageReleaser.FIRST; i < GameBase.actorCount; i++) {
            Hero a = GameBase.actors[i];
            // All enemies and bosses with this home x stay; the last one found is returned.
            if ((a.type == ImageReleaser.T_ENEMY || a.type == ImageReleaser.T_BOSS) && a.homeX == x) {
                found = a;
                a.flags[3] = true;
            } else if (a.type != ImageReleaser.T_NPC && a.type != ImageReleaser.T_TABLET) {
                a.flags[3] = false;
            }
        }
        assertNotNull("an enemy at " + x, found);
        return found;
    }

    /** Takes every enemy, trap and shot away. */
    private static void onlyTablet() {
        for (int i = ImageReleaser.FIRST; i < GameBase.actorCount; i++) {
            if (GameBase.actors[i].type != ImageReleaser.T_TABLET) {
                GameBase.actors[i].flags[3] = false;
            }
        }
    }

    private static Hero calm(Hero e) {
        // The cooldown is pushed far out, so the enemy does not act during the kill.
        e.cooldown = 1000000;
        return e;
    }

    private static void killWithFire(Hero e) throws Exception {
        e.hp = 1;
        // One hit ends it at hp 1. At most 20 tries, each with the hero 24 pixels to its left
        // facing it; the loop stops once the enemy is flagged by flags[7], taken out or dormant.
        for (int i = 0; i < 20 && !(e.flags[7] || !e.flags[3] || e.state == ImageReleaser.S_DORMANT); i++) {
            placeHero(e.x() - 24, false);
            Game.press(-5);
            Thread.sleep(20);
        }
        assertEquals(0, e.hp);
    }

    private static Hero find(int type) {
        for (int i = ImageReleaser.FIRST; i < GameBase.actorCount; i++) {
            if (GameBase.actors[i].flags[3] && GameBase.actors[i].type == type) {
                return GameBase.actors[i];
            }
        }
        throw new AssertionError("no actor of type " + type);
    }

    /** Gives what crafting group g lists (GameData.itemSlotTable: item * 1000 + count). */
    private static void giveMaterials(int g) throws Exception {
        // The table is private, so it is read by reflection.
        Field f = GameData.class.getDeclaredField("itemSlotTable");
        f.setAccessible(true);
        int[] need = ((int[][]) f.get(null))[g];
        for (int i = 0; i < need.length; i++) {
            // Each entry is item * 1000 + count: 45002 adds 2 to the held count of item 45, slot 6
            // of its 9-int row.
            GameData.itemStats[(need[i] / 1000) * 9 + 6] += need[i] % 1000;
        }
    }

    /** The row of an item in the list on screen. */
    private static int rowOf(int item) {
        for (int i = 0; i < GameData.menuIndices.length; i++) {
            if (GameData.menuIndices[i] == item) {
                return i;
            }
        }
        throw new AssertionError("item " + item + " not listed");
    }

    /**
     * In an item's upgrade screen, confirm through its description's pages (which also turn on a
     * timer) until the upgrade question shows.
     */
    private static void toUpgradeQuestion() throws Exception {
        // At most 8 confirms, until subState is 1.
        for (int i = 0; i < 8 && intOf("subState") != 1; i++) {
            Game.press(-5);
        }
        assertEquals(1, intOf("subState"));
    }

    /** Seeds the game's random source so that its next roll of 100 passes or fails 60. */
    private static void seedRoll(boolean pass) throws Exception {
        Field f = engine.FrameTimer.class.getDeclaredField("random");
        f.setAccessible(true);
        long seed = 0;
        // java.util.Random gives the same sequence for the same seed, and setSeed starts the
        // game's random source over from it. So the smallest seed whose first nextInt(100) falls
        // on the wanted side of 60 decides the roll, as long as the game draws nothing else before
        // it.
        while ((new Random(seed).nextInt(100) < 60) != pass) {
            seed++;
        }
        ((Random) f.get(null)).setSeed(seed);
    }

    /** Empties the slot in play (the MIDlet's record store lives as long as the JVM). */
    private static void deleteSave() throws Exception {
        try {
            // The store's name is recordPrefix followed by the slot number.
            javax.microedition.rms.RecordStore.deleteRecordStore((String) field("recordPrefix") + intOf("archiveSlot"));
        } catch (javax.microedition.rms.RecordStoreNotFoundException e) {
            // no save
        }
    }

    /**
     * hasSave is private and an instance method, so it is called on Game.screen.
     */
    private boolean hasSave() throws Exception {
        Method m = GameScreen.class.getDeclaredMethod("hasSave", int.class);
        m.setAccessible(true);
        return ((Boolean) m.invoke(Game.screen, Integer.valueOf(intOf("archiveSlot")))).booleanValue();
    }

    private static Field declared(String name) throws Exception {
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object field(String name) {
        try {
            Field f = declared(name);
            // A static field is read with a null receiver, and an instance field from Game.screen.
            return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : Game.screen);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    private static int intOf(String name) {
        // Number covers int, byte and short fields alike.
        return ((Number) field(name)).intValue();
    }

    private static boolean boolOf(String name) {
        return ((Boolean) field(name)).booleanValue();
    }

    /** The queued notices. */
    private static String messages() {
        // Joined with '|'. An empty slot appends as "null", which a search for a name still passes
        // over.
        String[] a = (String[]) field("cheatNames");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < a.length; i++) {
            b.append(a[i]).append('|');
        }
        return b.toString();
    }

    private static void clearMessages() {
        String[] a = (String[]) field("cheatNames");
        for (int i = 0; i < a.length; i++) {
            a[i] = null;
        }
        // The dirty flag is cleared along with the queue.
        GameScreen.dirty = false;
    }
}
