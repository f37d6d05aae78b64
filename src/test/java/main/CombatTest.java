/*
 * Drives the running game through the Game helper's key presses and waits, and reads GameScreen's
 * private fields and methods by reflection. Each test begins with playIn, which returns to the
 * title, loads the data a save starts from, clears buffs, enters a scene and waits for play (state
 * 7). Helpers keep one enemy, place the hero in fixed point, and switch GameBase.fastMode off for
 * timing-sensitive waits, turning it back on in a finally. The game's static state and the record
 * store outlive each test, so tests that save delete the save afterwards.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;

/**
 * The fight: enemies that come and strike, the attack, the skills on 7 and 9, the quick
 * items, a kill's rewards, the boss bar and the hero's death; then the rules under them.
 */
public class CombatTest {
    // ------------------------------------------------------------------ the jobs

    @Test
    public void anEnemyComesAtTheHeroAndItsStrikeLowersHealth() throws Exception {
        playIn(301);
        // Keeps only the enemy whose home x in the scene data is 552; every other hostile actor is
        // switched off, so the strikes seen come from it alone.
        Hero e = onlyEnemy(552);
        Hero h = placeHero(400, false);
        // Full health first, so any strike shows as a drop below the maximum.
        GameData.health = GameData.getMaxHealth();
        // The gap is taken before the enemy moves; the assertion after the wait checks that it
        // shrank.
        int gap = e.x() - h.x();
        waitSlowly("the enemy to strike", new Game.Check() { public boolean ok() { return GameData.health < GameData.getMaxHealth(); } });
        assertTrue("the enemy came closer", e.x() - h.x() < gap);
        // One strike takes the enemy's attack less the hero's defence: with attack 30 and defence
        // 10, health ends at the maximum less 20.
        assertEquals(GameData.getMaxHealth() - (e.attack - GameData.getDefensePower()), GameData.health);
    }

    @Test
    public void fireStrikesTheEnemyInReachWithCounterAndNumbersUntilItDies() throws Exception {
        playIn(301);
        // Calmed so it never strikes back, leaving its health as the only thing that changes.
        final Hero e = calm(onlyEnemy(552));
        e.maxHp = e.hp = 100;
        // Twenty-four pixels to its left, facing right, is within the swing's reach.
        placeHero(e.x() - 24, false);
        int atk = GameData.getAttackPower();
        tap(-5);
        Game.waitFor("the hit", new Game.Check() { public boolean ok() { return e.hp < e.maxHp; } });
        // each hit counts and shows its number (a held key may have swung twice)
        int hits = 0;
        int shown = 0;
        // cheatsList holds the rising HUD texts; a hit number is the text after its '-'.
        String[] texts = (String[]) field("cheatsList");
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null && texts[i].indexOf('-') >= 0) {
                int n = Integer.parseInt(texts[i].substring(texts[i].indexOf('-') + 1));
                // With attack 20 and defence 5, a normal hit shows 15 and a crit 35.
                assertTrue("attack " + atk + " less defence " + e.defense + ", or a crit: " + n,
                        n == atk - e.defense || n == 2 * atk - e.defense);
                hits++;
                shown += n;
            }
        }
        assertTrue(hits > 0);
        // pendingNumber counts the hits made, one for each number shown.
        assertEquals(hits, intOf("pendingNumber"));
        // The numbers shown add up to exactly the health the enemy lost.
        assertEquals(shown, e.maxHp - e.hp);
        for (int i = 0; i < 12 && !dead(e); i++) {
            // The hero is placed again before each press, so the enemy stays within reach while
            // key 53 swings.
            placeHero(e.x() - 24, false);
            Game.press(53);
            Thread.sleep(20);
        }
        assertTrue("it died", dead(e));
    }

    @Test
    public void sevenAndNineCastTheSkillsBoundInThePauseMenu() throws Exception {
        playIn(301);
        final Hero e = calm(onlyEnemy(552));
        placeHero(e.x() - 30, false);
        // Opens the pause menu (state 17), where the skills are bound.
        Game.pressTo(-7, 17);
        // Steps down with -2 until buyMode reads 1, the page where skills are bound to keys.
        while (intOf("buyMode") != 1) {
            Game.press(-2);
        }
        Game.press(-5);
        // Binds the first skill to 7 (key 55); three steps down, 57 binds the fourth skill to 9,
        // giving skillKeys {0, 3}.
        Game.press(55);
        Game.press(-2);
        Game.press(-2);
        Game.press(-2);
        Game.press(57);
        assertArrayEquals(new int[] {0, 3}, GameData.skillKeys);
        Game.press(-7);
        // Leaves the menu until play (state 7) is back.
        Game.pressTo(-7, 7);

        GameData.mana = GameData.getMaxMana();
        // The cost of skill 0 at level 1, the amount the cast must take.
        int cost = GameData.calcSkillValue(0, 1);
        // No key held, so the hold below starts a fresh cast.
        Game.idle();
        // A cheatLevel of 10 or more marks the staff skill's flash.
        holdUntil(55, "the staff skill's flash", new Game.Check() { public boolean ok() { return intOf("cheatLevel") >= 10; } });
        assertEquals(GameData.getMaxMana() - cost, GameData.mana);
        Game.waitFor("the skill to strike", new Game.Check() { public boolean ok() { return e.hp < e.maxHp; } });

        // Mana refilled so the second cast is not cut short by the first one's cost.
        GameData.mana = GameData.getMaxMana();
        Game.waitFor("the flash to end", new Game.Check() { public boolean ok() { return intOf("cheatLevel") == 0; } });
        Game.idle();
        // Skill 3's flash runs cheatLevel through 1..6.
        holdUntil(57, "skill 3's flash", new Game.Check() { public boolean ok() { return intOf("cheatLevel") >= 1 && intOf("cheatLevel") <= 6; } });
        assertEquals(GameData.getMaxMana() - GameData.calcSkillValue(3, 1), GameData.mana);
        // Skill 3 also turns on altStatMode.
        assertTrue(GameData.altStatMode);
    }

    @Test
    public void starAndHashUseTheirItems() throws Exception {
        playIn(101);
        // Item 18 is the one '*' (42) uses and item 21 the one '#' (35) uses.
        GameData.lastTargetIndex = 18;
        GameData.lastSelectedIndex = 21;
        // Low health and no mana, so each item's gain is plain to see.
        GameData.health = 10;
        GameData.mana = 0;
        Game.press(42);
        assertEquals(10 + GameData.getItemStat(18, 0, false), GameData.health);
        // Field 6 of item 18 is expected to read 2 after its use.
        assertEquals(2, GameData.getItemStat(18, 6, false));
        Game.press(35);
        assertEquals(GameData.getItemStat(21, 1, false), GameData.mana);
        assertEquals(1, GameData.getItemStat(21, 6, false));
    }

    @Test
    public void aKillGivesExperienceAndGoldAndCountsForTheKillQuest() throws Exception {
        playIn(302);
        GameData.currentPlayer = 11;
        // Quest 11 is set to status 2, the kill quest in progress.
        GameData.setQuestStatus(11, 2);
        final Hero e = calm(onlyEnemy(520));
        killWithFire(e);
        // The experience a kill gives: a level-5 enemy gives 4*21 - 12 + 76 = 148.
        int exp = (e.level - 1) * 21 + (1 - 3) * 6 + 76;
        assertEquals(exp, GameData.experience);
        assertEquals(e.level, GameData.gold);
        // The low two digits of the quest's fourth int count down the kills left: 30 becomes 29
        // after one kill, shown as 1/30.
        assertEquals(29, GameData.quest[11 * 8 + 3] % 100);
        assertTrue(floatTexts().indexOf(GameData.jobNames[28] + ":1/30") >= 0);
        assertTrue(GameData.getQuestSummary(11).endsWith(GameData.jobNames[28] + ":1/30"));
    }

    @Test
    public void aBossShowsItsBarWhileItLivesAndDropsItsItem() throws Exception {
        playIn(306);
        // The boss is the actor at bossIndex in the scene's actor list.
        final Hero boss = GameBase.actors[ImageReleaser.bossIndex];
        // A huge health reserve keeps the hero alive through the fight.
        GameData.healthReserve = 1000000;
        Game.waitFor("the bar", new Game.Check() { public boolean ok() { return intOf("barValue") == boss.hp; } });
        // barMax holds the boss's level, while barValue follows its health.
        assertEquals(boss.level, intOf("barMax"));
        assertEquals(GameData.getEnemyHealth(boss.level), boss.hp);
        // The count of item 36 held before the kill, so the pick-up shows as one more.
        final int held = GameData.getItemStat(36, 6, false);
        killWithFire(boss);
        assertEquals(0, intOf("barValue"));
        final Hero drop = find(ImageReleaser.T_PICKUP);
        assertNotNull("the boss dropped its item", drop);
        assertEquals(36, drop.p1);
        Game.waitFor("the pick-up", new Game.Check() {
            public boolean ok() {
                // The hero is moved onto the drop at every look until the item is picked up.
                GameBase.actors[0].fixedX = drop.fixedX;
                return GameData.getItemStat(36, 6, false) == held + 1;
            }
        });
    }

    @Test
    public void deathOpensGameOverWhoseSoftKeysGoToTheTitleWithoutASave() throws Exception {
        playIn(301);
        // No save in the slot, so the soft key goes to the title with nothing to reload.
        deleteSave();
        onlyEnemy(552);
        placeHero(510, false);
        // One point of health, so the next strike kills and game over (state 9) opens.
        GameData.health = 1;
        Game.waitState(9);
        assertTrue(boolOf("cheatLabelShown"));
        assertEquals(0, GameData.health);
        // The soft key -7 goes on to the title (state 5).
        Game.pressTo(-7, 5);
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void defenceComesOffBothWaysAndACritDoublesTheAttackAndTheSkill() throws Exception {
        playIn(301);
        // Using items 39 and 41 raises the crit chance to 100, so every hit below is a crit.
        GameData.addItemCount(39, 1);
        GameData.useItem(39);
        GameData.addItemCount(41, 1);
        GameData.useItem(41);
        Game.settle();
        assertEquals(100, GameData.getCritChance());
        final Hero e = calm(onlyEnemy(552));
        e.maxHp = e.hp = 500;
        placeHero(e.x() - 24, false);
        // With a certain crit, each swing deals twice the attack power.
        int crit = 2 * GameData.getAttackPower();
        tap(-5);
        Game.waitFor("the hit", new Game.Check() { public boolean ok() { return e.hp < 500; } });
        // every swing (a held key may go on into a second one) takes the same
        assertEquals(0, (500 - e.hp) % (crit - e.defense));
        // the blade's skill, bound to 7, strikes by its own level with the staff in hand
        e.hp = 500;
        // Skill 1 at level 3 bound to 7, with attribute bonus 10: with a crit of 40 a step deals
        // 40 + 40*10*3/100 - defence = 52 - defence.
        GameData.skillLevels[1] = 3;
        GameData.skillKeys[0] = 1;
        GameData.attributeBonus[1] = 10;
        GameData.mana = GameData.getMaxMana();
        Game.idle();
        placeHero(e.x() - 30, false);
        holdUntil(55, "the skill's hit", new Game.Check() { public boolean ok() { return e.hp < 500; } });
        // the skill strikes on two steps, each the same
        assertEquals(0, (500 - e.hp) % (crit + crit * 10 * 3 / 100 - e.defense));
        // the defence buff is above the enemy's attack: a strike still takes 1
        GameData.health = GameData.getMaxHealth();
        // A cool-down of 0 lets the calmed enemy strike at once.
        e.cooldown = 0;
        waitSlowly("its strike", new Game.Check() { public boolean ok() { return GameData.health < GameData.getMaxHealth(); } });
        // Defence above the enemy's attack still loses one point per strike.
        assertEquals(GameData.getMaxHealth() - 1, GameData.health);
        // Buffs cleared so later tests do not inherit the crit and defence.
        clearBuffs();
    }

    @Test
    public void reservesRefillAtHalfAndShortManaCastsNothing() throws Exception {
        playIn(301);
        final Hero e = onlyEnemy(552);
        placeHero(e.x() - 30, false);
        final int max = GameData.getMaxHealth();
        int hit = e.attack - GameData.getDefensePower();
        // One strike leaves max/2 - 1, just under half: with a maximum of 200 and hits of 20, 119
        // falls to 99 and the reserve of 30 refills it to 129.
        GameData.health = max / 2 + hit - 1;
        GameData.healthReserve = 30;
        waitSlowly("a strike", new Game.Check() { public boolean ok() { return GameData.healthReserve < 30; } });
        // The enemy is taken away after its first strike, so health changes no more.
        e.flags[3] = false;
        assertEquals(max / 2 - 1 + 30, GameData.health);
        assertEquals(0, GameData.healthReserve);
        Game.idle();

        GameData.skillKeys[0] = 0;
        int cost = GameData.calcSkillValue(0, 1);
        // One point short of the cost: the press casts nothing and takes no mana.
        GameData.mana = cost - 1;
        Game.press(55);
        Thread.sleep(100);
        assertEquals(cost - 1, GameData.mana);
        assertEquals(0, intOf("cheatLevel"));
        // With 10 left after the cast, the reserve refills mana to the maximum, using max - 10: a
        // maximum of 80 leaves 30 of 100.
        GameData.manaReserve = 100;
        GameData.mana = cost + 10;
        int maxMana = GameData.getMaxMana();
        holdUntil(55, "the cast", new Game.Check() { public boolean ok() { return GameData.manaReserve < 100; } });
        assertEquals(maxMana, GameData.mana);
        assertEquals(100 - (maxMana - 10), GameData.manaReserve);
    }

    @Test
    public void experienceCarriesOverSeveralLevelsWithPointsRefillEffectAndHint() throws Exception {
        playIn(301);
        final Hero e = onlyEnemy(552);
        calm(e);
        int gain = (e.level - 1) * 21 + (1 - 3) * 6 + 76;
        // 440 takes level 1 to 2 and 700 takes level 2 to 3; the kill lands 5 points over.
        int toLevel3 = 440 + 700;
        GameData.experience = toLevel3 - gain + 5;
        GameData.bonusPoints = 0;
        GameData.health = 1;
        GameData.mana = 0;
        killWithFire(e);
        assertEquals(3, GameData.level);
        assertEquals(5, GameData.experience);
        // Two levels gained give 8 bonus points.
        assertEquals(8, GameData.bonusPoints);
        assertEquals(GameData.getMaxHealth(), GameData.health);
        assertEquals(GameData.getMaxMana(), GameData.mana);
        // Actor 2 plays the level-up animation over the hero.
        Hero fx = GameBase.actors[2];
        assertTrue(fx.flags[3]);
        assertEquals(ImageReleaser.A_LEVELUP, fx.animRow);
        // The queued notices carry the hint text that follows a level-up.
        assertTrue(messages().indexOf("提示") >= 0);
    }

    @Test
    public void onlyTheQuestsKindCountsAndTheLastKillCompletesIt() throws Exception {
        playIn(401);
        GameData.currentPlayer = 11;
        GameData.setQuestStatus(11, 2);
        // Kill kind 28 with one kill left.
        GameData.quest[11 * 8 + 3] = 2801;
        // The enemy at 552 is not of kind 28, so neither the count nor the status moves.
        killWithFire(calm(onlyEnemy(552)));
        assertEquals(2, GameData.getQuestStatus(11));
        assertEquals(1, GameData.quest[11 * 8 + 3] % 100);
        // The enemy at 456 counts: the last kill sets the quest to status 3.
        killWithFire(calm(onlyEnemy(456)));
        assertEquals(0, GameData.quest[11 * 8 + 3] % 100);
        assertEquals(3, GameData.getQuestStatus(11));
        assertTrue(GameData.isQuestTargetReached(11, 11));
    }

    @Test
    public void aReserveOutlivesALethalHitAndGameOverReloadsTheSaveOrLeaves() throws Exception {
        playIn(301);
        onlyEnemy(552);
        GameData.health = 100;
        // Saves into the slot in play with health 100, for the game-over screen to reload.
        Method save = GameScreen.class.getDeclaredMethod("saveSlot", int.class);
        save.setAccessible(true);
        save.invoke(Game.screen, intOf("archiveSlot"));
        placeHero(510, false);
        GameData.health = 1;
        // The reserve takes in the lethal strike: health is refilled to the maximum and play
        // (state 7) goes on.
        GameData.healthReserve = 1000;
        waitSlowly("a strike", new Game.Check() { public boolean ok() { return GameData.healthReserve < 1000; } });
        assertEquals(GameData.getMaxHealth(), GameData.health);
        assertEquals(7, GameBase.gameState);
        GameData.healthReserve = 0;
        GameData.health = 1;
        Game.waitState(9);
        // -7 reloads the save: scene 301 and health 100 come back.
        Game.press(-7);
        Game.waitState(7);
        assertEquals(301, GameBase.sceneId);
        assertEquals(100, GameData.health);
        // the other soft key leaves for the title, save or not
        Game.settle();
        onlyEnemy(552);
        placeHero(510, false);
        GameData.health = 1;
        Game.waitState(9);
        // -6 leads to the title (state 5), and the save is then removed for the tests that follow.
        Game.pressTo(-6, 5);
        deleteSave();
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Play in a scene with the data a loaded save starts from (loadGameData(true), which the
     * slot screen and the prologue's end run), the arrival messages read.
     */
    private static void playIn(int scene) throws Exception {
        Game.backToTitle();
        // Leaves the title with -5 for state 18 before the data is loaded.
        Game.pressTo(-5, 18);
        Method m = GameScreen.class.getDeclaredMethod("loadGameData", boolean.class);
        m.setAccessible(true);
        // loadGameData(true) is private, so it is called by reflection on the live screen.
        m.invoke(Game.screen, true);
        clearBuffs();
        GameBase.sceneId = scene;
        // State 2 loads the scene; state 7 means play has begun.
        GameBase.gameState = 2;
        Game.waitState(7);
        Game.settle();
        // the rising texts of an earlier test, stopped under the menus, go
        int[][] rising = (int[][]) field("floatTexts");
        // Rising texts left by an earlier test are emptied, so the hit numbers read later come
        // from this test only.
        String[] texts = (String[]) field("cheatsList");
        for (int i = 0; i < rising.length; i++) {
            rising[i][0] = 0;
            texts[i] = null;
        }
    }



    /** The enemy standing at x in the scene data; every other hostile actor is taken away. */
    private static Hero onlyEnemy(int x) {
        Hero found = null;
        for (int i = ImageReleaser.FIRST; i < GameBase.actorCount; i++) {
            Hero a = GameBase.actors[i];
            if ((a.type == ImageReleaser.T_ENEMY || a.type == ImageReleaser.T_BOSS) && a.homeX == x) {
                found = a;
                // flags[3] marks an actor as in play; the matching enemy is switched on even if it
                // was off.
                a.flags[3] = true;
            } else if (a.type != ImageReleaser.T_NPC && a.type != ImageReleaser.T_TABLET) {
                a.flags[3] = false;
            }
        }
        assertNotNull("an enemy at " + x, found);
        return found;
    }

    /** The enemy holds its strikes (its cool-down never runs out). */
    private static Hero calm(Hero e) {
        // The cool-down is set so high it never runs out during a test.
        e.cooldown = 1000000;
        return e;
    }


    private static Hero find(int type) {
        for (int i = ImageReleaser.FIRST; i < GameBase.actorCount; i++) {
            // Only actors in play count, so a spent pick-up is not returned.
            if (GameBase.actors[i].flags[3] && GameBase.actors[i].type == type) {
                return GameBase.actors[i];
            }
        }
        return null;
    }

    private static Hero placeHero(int x, boolean left) {
        Hero h = GameBase.actors[0];
        // Positions are fixed point with 8 fractional bits: x 400 is stored as 102400.
        h.fixedX = x << 8;
        // flags[0] is the facing; false faces right, towards an enemy placed to the right.
        h.flags[0] = left;
        return h;
    }

    /** Down to its last point, then fire beside it until it falls. */
    private static void killWithFire(final Hero e) throws Exception {
        // One point left, so a single hit of any size kills.
        e.hp = 1;
        for (int i = 0; i < 20 && !dead(e); i++) {
            placeHero(e.x() - 24, false);
            Game.press(-5);
            Thread.sleep(20);
        }
        assertTrue("it died", dead(e));
    }

    /** Dying, gone, or waiting to come back (an enemy with a respawn time). */
    private static boolean dead(Hero e) {
        // flags[7] is set while dying, flags[3] cleared once gone, and S_DORMANT waits out a
        // respawn.
        return e.flags[7] || !e.flags[3] || e.state == ImageReleaser.S_DORMANT;
    }

    /**
     * Waits at a phone's frame rate for something a strike does: in fast mode the next strike may
     * land between two looks.
     */
    private static void waitSlowly(String what, Game.Check check) throws Exception {
        GameBase.fastMode = false;
        try {
            Game.waitFor(what, check);
        } finally {
            GameBase.fastMode = true;
        }
    }

    /**
     * One press at a phone's frame rate: in fast mode a press outlasts a whole swing, and a held
     * fire key goes on into the next swing.
     */
    private static void tap(int key) throws Exception {
        GameBase.fastMode = false;
        try {
            Game.press(key);
        } finally {
            GameBase.fastMode = true;
        }
    }

    /** Holds a key down until the check holds (a cast happens on the key's first frame). */
    private static void holdUntil(int key, String what, Game.Check check) throws Exception {
        // at the frame rate of a phone, so that a flash of a few frames is seen
        GameBase.fastMode = false;
        Game.key(true, key);
        try {
            Game.waitFor(what, check);
        } finally {
            GameBase.fastMode = true;
            Game.key(false, key);
            // Waits for every key to be up, so the next step starts with none held.
            Game.waitFor("the key to be released", new Game.Check() { public boolean ok() { return GameBase.keysPressed == 0; } });
        }
    }

    /** Empties the slot in play (the MIDlet's record store lives as long as the JVM). */
    private static void deleteSave() throws Exception {
        try {
            // The store's name is the prefix followed by the slot number.
            javax.microedition.rms.RecordStore.deleteRecordStore((String) field("recordPrefix") + intOf("archiveSlot"));
        } catch (javax.microedition.rms.RecordStoreNotFoundException e) {
            // no save
        }
    }

    private static void clearBuffs() throws Exception {
        // The three buff timers are long fields on GameData, set to 0 to end each buff.
        String[] names = {"buffTimeA", "buffTimeB", "buffTimeC"};
        for (int i = 0; i < names.length; i++) {
            Field f = GameData.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
    }

    private static Object field(String name) {
        try {
            Field f = GameScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            // Static fields are read with a null target, instance fields from the live screen.
            return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : Game.screen);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    private static int intOf(String name) {
        // Number lets int, short and byte fields be read alike.
        return ((Number) field(name)).intValue();
    }

    private static boolean boolOf(String name) {
        return ((Boolean) field(name)).booleanValue();
    }

    /** The rising texts on the HUD (hit numbers, gold, kill counts). */
    private static String floatTexts() {
        return join((String[]) field("cheatsList"));
    }

    /** The queued notices. */
    private static String messages() {
        return join((String[]) field("cheatNames"));
    }

    private static String join(String[] a) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < a.length; i++) {
            // A null entry is appended as "null", which none of the searched texts contain.
            b.append(a[i]).append('|');
        }
        return b.toString();
    }
}
