package main;

import engine.DataReader;
import engine.FrameTimer;
import engine.GameState;
import javax.microedition.lcdui.Graphics;

/**
 * The actor manager: builds the loaded scene's map and actors from /scene.bin, runs them each
 * frame (hero input and physics, enemy AI and combat, traps, platforms, NPC talk, exits, camera)
 * and draws them camera-relative.
 *
 * Slots: actors[0] the hero, actors[1] the hero's weapon layer (animation = the hero's + 1),
 * actors[2] the level-up effect (GameData.checkLevelUp starts it), then the scene's actors, then
 * free slots used for projectiles, hit sparks and dropped items. Every slot holds a Hero, so the
 * reset loops of GameScreen need no null check; a free slot has flags[3] (active) false.
 *
 * /scene.bin is read with DataReader.readInts (u16 n, n x i32). Layout, all ints:
 *   [0] S = scene count, then S pairs (scene id, offset of its block), then the offset of the kind
 *   table. Kind table: count, then per kind 8 ints: first animation (-1 none), behaviour (T_*),
 *   dropped item (-1 none), drop chance %, speed (24.8 px per frame), extra (ranged: 1), box width,
 *   box height. Scene block: map index in GameScreen's map list (-1 none), columns, rows, fill
 *   colour, text row (in /scenetext.bin), arrival event (0 none), flags (F_*); then
 *   R, R x (x, y, w, h, back tile, overlay tile, collision) in cells;
 *   E, E x (entry id, x, y, faces left) in pixels, the position of the hero's feet;
 *   A, A x (kind, x, y, level, p1, p2, animation or -1 for the kind's) in pixels;
 *   X, X x (x, y, w, h, target scene (-1 world map), target entry, condition (1 boss beaten),
 *           door (1 draws a door)) in pixels: 8 ints each.
 */
public class ImageReleaser {

    // Behaviours.
    static final int T_HERO = 0;
    static final int T_WEAPON = 1;
    static final int T_EFFECT = 2;
    static final int T_NPC = 3;
    static final int T_ENEMY = 4;
    static final int T_BOSS = 5;
    static final int T_SPIKES = 6;
    static final int T_LAUNCHER = 7;
    static final int T_WALLSPIKE = 8;
    static final int T_GUN = 9;
    static final int T_LIFT = 10;
    static final int T_BRIDGE = 11;
    static final int T_MOVER = 12;
    static final int T_BALL = 13;
    static final int T_TABLET = 14;
    static final int T_DOOR = 15;
    static final int T_SHOT = 16;
    static final int T_BEAD = 17;
    static final int T_PICKUP = 18;
    static final int T_SPARK = 19;

    // Kinds outside jobNames.
    static final int K_HERO = 0;
    static final int K_WEAPON = 1;
    static final int K_LEVELUP = 2;
    static final int K_DOOR = 50;
    static final int K_DART = 60;
    static final int K_GUNSHOT = 61;
    static final int K_BEAD = 62;
    static final int K_PICKUP = 63;
    static final int K_SPARK = 64;

    // Scene flags.
    static final int F_PROLOGUE = 1;
    static final int F_SCALE = 2;
    /** One of the five element arrays of quest 23; bits 8..10 hold which (GameScreen.flags[k]). */
    static final int F_ELEMENT = 4;

    // Animations the code names directly.
    static final int A_LEVELUP = 2;
    static final int A_SKILL3 = 3;
    static final int A_BEAD = 35;
    static final int A_SPARK = 54;
    static final int A_PICKUP = 55;

    // Hero actions, the columns of HERO_ANIM.
    static final int H_IDLE = 0;
    static final int H_WALK = 1;
    static final int H_ATTACK = 2;
    static final int H_ATTACK2 = 3;
    static final int H_JUMP = 4;
    static final int H_HURT = 5;
    static final int H_DEAD = 6;
    static final int H_CROUCH = 7;
    static final int H_SKILL = 8;
    static final int H_SKILL3 = 9;
    /** Body animation per weapon group (equippedIds[1] % 3) and action; the weapon layer is +1. */
    private static final int[][] HERO_ANIM = {
        {0, 5, 7, 17, 9, 11, 13, 15, 4},
        {36, 40, 42, 52, 44, 46, 48, 50, 38},
        {19, 21, 23, 33, 25, 27, 29, 31, 39}};

    // Enemy steps (3 is left out: GameData treats state 3 of kinds 9..21 as a quest marker).
    static final int S_PATROL = 0;
    static final int S_CHASE = 1;
    static final int S_ATTACK = 2;
    static final int S_HURT = 4;
    static final int S_WAIT = 5;
    static final int S_DORMANT = 6;

    // Enemy animation rows.
    static final int R_IDLE = 0;
    static final int R_WALK = 1;
    static final int R_ATTACK = 2;
    static final int R_HURT = 3;
    static final int R_DEAD = 4;
    static final int R_SHOT = 5;

    // Physics, 24.8 fixed point per game frame (a frame is 75 ms).
    static final int GRAVITY = 320;
    static final int MAX_FALL = 3072;
    static final int JUMP = -3072;
    static final int WALK = 1280;

    /**
     * Slots 0..2 are fixed, so at most 45 scene actors, projectiles, sparks and pick-ups exist at
     * once.
     */
    static final int MAX_ACTORS = 48;
    /** First slot of the scene's actors. */
    static final int FIRST = 3;

    /** /scene.bin, read once. */
    private static int[] sceneData;
    /** Offset of the loaded scene's block, or -1. */
    private static int sceneOffset = -1;
    /**
     * -1 when the scene has no map; init then skips the world-map unlock.
     */
    static int mapIndex = -1;
    static int sceneFlags;
    static int textRow;
    /**
     * After init this refers to sceneData itself, and exitBase is the offset of the first exit in
     * it.
     */
    private static int[] exits = new int[0];
    private static int exitCount;
    private static int exitBase;

    /** Slot of the boss while it lives, -1 otherwise. */
    static int bossIndex = -1;
    /** The NPC or tablet the hero can talk to, -1 if none. */
    static int talkIndex = -1;
    private static int heroAction;
    private static int heroGroup;
    private static int invulnerable;
    private static int deathTimer;
    private static boolean dropping;
    private static int dropTimer;
    private static int standingOn = -1;
    private static int safeX;
    private static int safeY;
    private static int skill3Frames;
    /** The weapon skill being cast (0..2). */
    private static int skillCast;
    private static int frameCount;
    /**
     * The previous frame's state of keys 7, 9, 1 and 3, used to find the frame a key went down.
     */
    private static boolean prev7;
    private static boolean prev9;
    private static boolean prev1;
    private static boolean prev3;
    private static boolean leaving;
    private static boolean blockedShown;

    /**
     * Clears the manager at the start of a scene load: every slot freed, the scene forgotten.
     * The slots themselves stay, so draw and the reset loops keep working during the load.
     */
    static void reset(int count) {
        // Slots are allocated once and then only cleared, so references to actors[i] stay valid
        // across scene loads.
        if (GameBase.actors == null || GameBase.actors.length != MAX_ACTORS) {
            GameBase.actors = new Hero[MAX_ACTORS];
            for (int i = 0; i < MAX_ACTORS; i++) {
                GameBase.actors[i] = new Hero();
            }
        }
        for (int i = 0; i < MAX_ACTORS; i++) {
            GameBase.actors[i].clear();
        }
        GameBase.actorCount = count;
        sceneOffset = -1;
        exitCount = 0;
        bossIndex = -1;
        talkIndex = -1;
        standingOn = -1;
        leaving = false;
    }

    /** Draws every visible actor camera-relative: scenery first, then enemies, the hero, effects. */
    static void draw() {
        Hero[] actors = GameBase.actors;
        Graphics g = GameBase.graphics;
        if (actors == null || g == null) {
            return;
        }
        int cx = GameBase.cameraX;
        int cy = GameBase.cameraY;
        for (int pass = 0; pass < 4; pass++) {
            for (int i = 0; i < GameBase.actorCount; i++) {
                Hero a = actors[i];
                // An actor is drawn only if it is both visible (flags[2]) and active (flags[3]). A
                // dormant enemy is active but hidden.
                if (!a.flags[2] || !a.flags[3] || layer(a.type) != pass) {
                    continue;
                }
                // Boxes more than 32 pixels outside the 240 x 320 view are skipped.
                if (a.right() < cx - 32 || a.left() > cx + 272 || a.bottom() < cy - 32 || a.top() > cy + 352) {
                    continue;
                }
                // A hit or dying actor blinks.
                if ((a.flags[7] || (a.type == T_ENEMY && a.state == S_HURT)) && (frameCount & 1) != 0) {
                    continue;
                }
                // Slots 0 and 1, the hero and the weapon layer, blink together while invulnerable,
                // but not during the death animation.
                if (i <= 1 && invulnerable > 0 && heroAction != H_DEAD && (frameCount & 1) != 0) {
                    continue;
                }
                a.draw(g, cx, cy);
                if (a.type == T_NPC && a.state != 0) {
                    drawMarker(g, a, cx, cy);
                }
            }
        }
        // Leaves a full-screen clip for whatever paints after the actors.
        g.setClip(0, 0, 240, 320);
    }

    private static int layer(int type) {
        switch (type) {
            case T_ENEMY:
            case T_BOSS:
            case T_BALL:
                return 1;
            case T_HERO:
            case T_WEAPON:
                return 2;
            case T_EFFECT:
            case T_SHOT:
            case T_BEAD:
            case T_SPARK:
                return 3;
            default:
                return 0;
        }
    }

    /** "!" (a quest to give) or "?" (a quest to hand in) over an NPC: glyph 1 or 2 of keyhelp.png. */
    private static void drawMarker(Graphics g, Hero npc, int cx, int cy) {
        // Bit 2 of frameCount hides the marker for 4 frames out of every 8. No image means no
        // marker.
        if ((frameCount & 4) != 0 || GameScreen.keyHelpImage == null) {
            return;
        }
        int x = npc.x() - cx - 6;
        int y = npc.top() - cy - 14;
        // The image is shifted left by the glyph's 12-pixel cell, so the 12 x 12 clip shows only
        // that cell.
        int glyph = npc.state == 3 ? 1 : 0;
        g.setClip(x, y, 12, 12);
        g.drawImage(GameScreen.keyHelpImage, x - glyph * 12, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 320);
    }

    // ------------------------------------------------------------------ scene data

    private static boolean loadWorld() {
        // The file is read only while no data is held, so an empty read is tried again on the next
        // call.
        if (sceneData == null || sceneData.length == 0) {
            sceneData = DataReader.readInts("/scene.bin");
        }
        return sceneData.length > 0;
    }

    /** Offset of a scene's block in /scene.bin, or -1. */
    static int findScene(int id) {
        if (!loadWorld()) {
            return -1;
        }
        // Scene i's id is at 1 + 2i and its offset at 2 + 2i; scene 2 uses [5] and [6]. An unknown
        // id gives -1.
        int n = sceneData[0];
        for (int i = 0; i < n; i++) {
            if (sceneData[1 + (i << 1)] == id) {
                return sceneData[2 + (i << 1)];
            }
        }
        return -1;
    }

    /** A header value of a scene (0 map index .. 6 flags), or def when the scene is unknown. */
    static int sceneValue(int id, int field, int def) {
        int o = findScene(id);
        // field is counted from the start of the scene block.
        return o < 0 ? def : sceneData[o + field];
    }

    /** Kind table value (0 animation .. 7 box height), or def. */
    private static int kindValue(int kind, int field, int def) {
        if (!loadWorld()) {
            return def;
        }
        // The kind table offset sits right after the S pairs, at 1 + 2S; with S 3 it is [7]. Each
        // kind then takes 8 ints, so kind k field f is at t + 1 + 8k + f.
        int t = sceneData[1 + (sceneData[0] << 1)];
        if (kind < 0 || kind >= sceneData[t]) {
            return def;
        }
        return sceneData[t + 1 + (kind << 3) + field];
    }

    /**
     * Builds the scene GameBase.sceneId: the map, the hero at the entry chosen by loadPhase
     * (1 = the scene's start; the scene loader puts 1 there unless an exit chose another), the
     * scene's actors and its exits.
     */
    void init() {
        // reset(FIRST) makes actorCount cover the hero, weapon and effect slots before anything
        // spawns.
        reset(FIRST);
        GameBase.locked = false;
        GameBase.menuBlocked = false;
        GameBase.inputEnabled = true;
        GameState.hudHidden = false;
        GameState.inMenu = false;
        deathTimer = 0;
        invulnerable = 0;
        skill3Frames = 0;
        GameData.altStatMode = false;
        blockedShown = false;
        // Set as if held, so a key already down when the scene loads does not count as a new
        // press.
        prev7 = prev9 = prev1 = prev3 = true;

        sceneOffset = findScene(GameBase.sceneId);
        if (sceneOffset < 0) {
            // Unknown scene: an empty floor, so the game goes on.
            GameState.setMap(30, 20, 0x203040);
            GameState.fill(0, 16, 30, 4, 1, -1, GameState.SOLID);
            mapIndex = -1;
            sceneFlags = 0;
            textRow = -1;
            spawnHero(64, 256, false);
            camera();
            return;
        }
        int[] w = sceneData;
        int p = sceneOffset;
        mapIndex = w[p];
        GameState.setMap(w[p + 1], w[p + 2], w[p + 3]);
        textRow = w[p + 4];
        sceneFlags = w[p + 6];
        // Skips the 7 header ints. Header value 5 (the arrival event) is not read here.
        p += 7;
        int n = w[p++];
        for (int i = 0; i < n; i++, p += 7) {
            GameState.fill(w[p], w[p + 1], w[p + 2], w[p + 3], w[p + 4], w[p + 5], w[p + 6]);
        }
        // Entries: the one chosen by loadPhase, else the first.
        n = w[p++];
        int ex = 48;
        int ey = 256;
        boolean left = false;
        for (int i = 0; i < n; i++, p += 4) {
            // The first entry is the default and a matching id overrides it. If several entries
            // match, the last one wins.
            if (i == 0 || w[p] == GameBase.loadPhase) {
                ex = w[p + 1];
                ey = w[p + 2];
                left = w[p + 3] != 0;
            }
        }
        spawnHero(ex, ey, left);
        n = w[p++];
        for (int i = 0; i < n; i++, p += 7) {
            spawnSceneActor(w[p], w[p + 1], w[p + 2], w[p + 3], w[p + 4], w[p + 5], w[p + 6]);
        }
        exitCount = w[p++];
        exitBase = p;
        exits = w;
        for (int i = 0; i < exitCount; i++) {
            int e = exitBase + i * 8;
            if (w[e + 7] != 0) {
                // A door stands at the bottom middle of its exit rectangle. Exit (100, 200, 32,
                // 48) puts the door's anchor at (116, 248).
                Hero d = spawn(K_DOOR, w[e] + (w[e + 2] >> 1), w[e + 1] + w[e + 3], -1);
                if (d != null) {
                    // Doors are scenery: they never hurt the hero or take hits.
                    d.flags[5] = false;
                }
            }
        }
        // A scene's first visit unlocks it on the world map, and its name is shown on arrival.
        if (mapIndex >= 0 && mapIndex < GameScreen.flags2.length) {
            GameScreen.cheatMode = mapIndex;
            // A value of 10 or more marks a scene not yet reached. Setting it to 9 makes the
            // unlock and the name message happen only once.
            if (GameScreen.flags2[mapIndex] >= 10) {
                GameScreen.flags2[mapIndex] = 9;
                String name = MessageBox.sceneName();
                if (name != null) {
                    GameScreen.addMessage(MessageBox.text(1, 0) + name);
                }
            }
            if (cMIDlet.display != null) {
                cMIDlet.display.textSpeed = 30;
            }
        }
        camera();
    }

    private static void spawnHero(int x, int y, boolean left) {
        Hero[] a = GameBase.actors;
        Hero h = a[0];
        h.clear();
        h.type = T_HERO;
        h.kind = K_HERO;
        h.fixedX = x << 8;
        h.fixedY = y << 8;
        h.flags[0] = left;
        h.flags[2] = h.flags[3] = true;
        // heroGroup must be set before setHeroAction, because heroAnim reads it.
        heroGroup = group();
        // -1 differs from every action, so setHeroAction cannot return early and always sets the
        // frame.
        heroAction = -1;
        setHeroAction(H_IDLE);
        Hero wpn = a[1];
        wpn.clear();
        wpn.type = T_WEAPON;
        wpn.kind = K_WEAPON;
        wpn.flags[2] = wpn.flags[3] = true;
        syncWeapon();
        Hero fx = a[2];
        fx.clear();
        fx.type = T_EFFECT;
        fx.kind = K_LEVELUP;
        // The effect's visible and active flags stay false, so it neither runs nor draws until
        // started.
        fx.setFrame(A_LEVELUP, 0);
        // The entry point is the first place a pit fall returns the hero to.
        safeX = x;
        safeY = y;
    }

    /** A scene actor from the data; quest-gated bosses stay away once their quest is done. */
    private static void spawnSceneActor(int kind, int x, int y, int level, int p1, int p2, int anim) {
        int type = kindValue(kind, 1, -1);
        if (type < 0) {
            return;
        }
        // A boss whose p2 quest has reached status 3 or more is not spawned at all.
        if (type == T_BOSS && p2 >= 0 && questStatus(p2) >= 3) {
            return;
        }
        Hero a = spawn(kind, x, y, anim);
        if (a == null) {
            return;
        }
        if ((sceneFlags & F_SCALE) != 0 && (type == T_ENEMY || type == T_BOSS)) {
            // With F_SCALE the data's level is an offset from the hero's level, never below 1.
            // Hero level 10 and offset -2 give level 8.
            level = Math.max(1, GameData.level + level);
        }
        a.level = level;
        a.p1 = p1;
        a.p2 = p2;
        a.homeX = x;
        a.homeY = y;
        switch (type) {
            case T_ENEMY:
            case T_BOSS:
                // A boss has the health the boss bar measures against; others half of it.
                a.maxHp = a.hp = GameData.getEnemyHealth(level) >> (type == T_BOSS ? 0 : 1);
                a.attack = GameData.getHealthGrowth(level) >> 1;
                a.defense = GameData.getStatCap(level);
                a.flags[5] = true;
                a.state = S_PATROL;
                if (type == T_BOSS) {
                    bossIndex = indexOf(a);
                    // the prologue's boss waits for its cut-scene
                    a.state = (sceneFlags & F_PROLOGUE) != 0 ? S_WAIT : S_CHASE;
                }
                break;
            case T_NPC:
                a.flags[5] = false;
                break;
            case T_SPIKES:
            case T_WALLSPIKE:
            case T_BALL:
                a.attack = GameData.getHealthGrowth(level) >> 1;
                a.flags[0] = p2 != 0;
                a.timer = 0;
                break;
            case T_LAUNCHER:
            case T_GUN:
                a.attack = GameData.getHealthGrowth(level) >> 1;
                a.flags[0] = p2 != 0;
                // A shooter starts at half its p1 timer, so its first shot comes sooner than the
                // later ones.
                a.timer = p1 >> 1;
                break;
            default:
                break;
        }
    }

    private static int indexOf(Hero a) {
        for (int i = 0; i < MAX_ACTORS; i++) {
            if (GameBase.actors[i] == a) {
                return i;
            }
        }
        return -1;
    }

    /** Takes a free slot for an actor of a kind at (x, y); anim -1 uses the kind's animation. */
    private static Hero spawn(int kind, int x, int y, int anim) {
        Hero[] actors = GameBase.actors;
        // Slots from FIRST are searched for the first inactive one. Null when all are in use, and
        // every caller checks for it.
        for (int i = FIRST; i < MAX_ACTORS; i++) {
            Hero a = actors[i];
            if (a.flags[3]) {
                continue;
            }
            a.clear();
            a.kind = kind;
            // A kind missing from the table behaves as T_SPARK: it plays its animation once and
            // frees itself.
            a.type = kindValue(kind, 1, T_SPARK);
            a.animBase = anim >= 0 ? anim : kindValue(kind, 0, 0);
            a.fixedX = x << 8;
            a.fixedY = y << 8;
            a.flags[2] = a.flags[3] = true;
            // setFrame may take the box from the animation. If it gives none, the kind's box is
            // used, centred on the feet and above them, 16 x 16 by default. A 20 x 30 box becomes
            // (-10, -30, 20, 30).
            a.setFrame(0, 0);
            if (a.bounds[2] == 0) {
                int bw = kindValue(kind, 6, 16);
                int bh = kindValue(kind, 7, 16);
                a.bounds[0] = -(bw >> 1);
                a.bounds[1] = -bh;
                a.bounds[2] = bw;
                a.bounds[3] = bh;
            }
            // actorCount only grows here; reset is the only place it comes down.
            if (i >= GameBase.actorCount) {
                GameBase.actorCount = i + 1;
            }
            return a;
        }
        return null;
    }

    private static void free(Hero a) {
        // Other fields are left as they are; spawn clears the slot when it is reused.
        a.flags[2] = a.flags[3] = false;
    }

    // ------------------------------------------------------------------ per frame

    /**
     * One frame of the world. With logic false (under the closing wipe) only the camera follows;
     * otherwise the hero, every actor, the exits and the camera run. May leave play: an exit
     * starts the scene loader (state 2) or the world map (22), talking opens a menu, death ends
     * in the game-over screen.
     */
    void update(boolean logic) {
        Hero[] actors = GameBase.actors;
        if (actors == null) {
            return;
        }
        // Only state 7 runs the world. Once an exit is taken, nothing but the camera moves until
        // the next init.
        if (!logic || GameBase.gameState != 7 || leaving) {
            camera();
            return;
        }
        frameCount++;
        // While pauseTicks is above 0 nothing moves; frameCount still advances, so blinking goes
        // on. It is not counted down here.
        if (GameBase.pauseTicks > 0) {
            camera();
            return;
        }
        updateHero();
        // updateHero can leave play (game over, a menu, a cut-scene). The other actors are then
        // not run this frame.
        if (GameBase.gameState != 7) {
            return;
        }
        // Starts at 1: the weapon slot returns at once and the hero has already run.
        for (int i = 1; i < GameBase.actorCount; i++) {
            Hero a = actors[i];
            if (a.flags[3]) {
                updateActor(a, i);
            }
        }
        // Quest markers are recomputed every 8 frames, not every frame.
        if ((frameCount & 7) == 0) {
            refreshMarkers();
        }
        // Ends skill 3's stat mode when its frame count runs out.
        if (skill3Frames > 0 && --skill3Frames == 0) {
            GameData.altStatMode = false;
        }
        if (bossIndex >= 0) {
            Hero b = actors[bossIndex];
            if (b.flags[3] && !b.flags[7]) {
                GameScreen.setBar(b.hp, b.level);
            }
        }
        checkExits();
        // after the platforms have carried the hero
        syncWeapon();
        camera();
    }

    private static int group() {
        int w = GameData.equippedIds[1];
        // With no weapon equipped (negative id), group 0 is used.
        return w < 0 ? 0 : w % 3;
    }

    private static int heroAnim(int action) {
        if (action == H_SKILL3) {
            return A_SKILL3;
        }
        return HERO_ANIM[heroGroup][action];
    }

    private static void setHeroAction(int action) {
        // Asking again for the running action does not restart it. That is why updateHero can call
        // this every frame.
        if (action == heroAction) {
            return;
        }
        heroAction = action;
        Hero h = GameBase.actors[0];
        h.setFrame(heroAnim(action), 0);
        // Every new action re-arms the one-strike-per-swing flag.
        h.flags[4] = false;
        syncWeapon();
    }

    /** The weapon layer shows the hero's animation + 1 in step, except during skills. */
    private static void syncWeapon() {
        Hero h = GameBase.actors[0];
        Hero w = GameBase.actors[1];
        w.fixedX = h.fixedX;
        w.fixedY = h.fixedY;
        w.flags[0] = h.flags[0];
        // The layer is hidden during both skill actions, before the first action (-1), and when
        // the hero is hidden.
        boolean show = heroAction >= 0 && heroAction < H_SKILL && h.flags[2];
        w.flags[2] = show;
        if (show) {
            int row = h.animRow + 1;
            // setFrame only runs when the row changes, since it resets tick and the box. Step and
            // tick are then copied every frame so both layers stay in step.
            if (w.animRow != row) {
                w.setFrame(row, h.animCol);
            }
            w.animCol = h.animCol;
            w.tick = h.tick;
        }
    }

    private static boolean busy() {
        return heroAction == H_ATTACK || heroAction == H_ATTACK2 || heroAction == H_SKILL
                || heroAction == H_SKILL3 || heroAction == H_HURT || heroAction == H_DEAD;
    }

    private static void updateHero() {
        Hero h = GameBase.actors[0];
        // The weapon or the party arrangement may have changed in a menu.
        int g = group();
        // Also resyncs when something else changed the hero's row, so the row always matches
        // heroAction and heroGroup.
        if (g != heroGroup || h.animRow != heroAnim(heroAction < 0 ? H_IDLE : heroAction)) {
            heroGroup = g;
            int a = heroAction;
            heroAction = -1;
            setHeroAction(a < 0 ? H_IDLE : a);
        }
        if (invulnerable > 0) {
            invulnerable--;
        }
        if (heroAction == H_DEAD) {
            h.animate();
            syncWeapon();
            // The 12 frames (0.9 s at 75 ms) are counted only after the death animation has ended.
            if (h.ended && ++deathTimer == 12) {
                if ((sceneFlags & F_PROLOGUE) != 0 && bossIndex >= 0) {
                    // the master does not fall in the prologue's last fight: it ends in cut-scene 4
                    MessageBox.queue(4);
                } else {
                    GameScreen.showGameOver();
                }
            }
            return;
        }
        // Health can fall to 0 outside hurtHero, and that death starts here.
        if (GameData.health <= 0) {
            die();
            return;
        }
        boolean control = GameBase.inputEnabled && !GameBase.locked && !GameScreen.busy;
        boolean left = control && GameScreen.isKeyGroupD(false);
        boolean right = control && GameScreen.isKeyGroupE(false);
        boolean jump = control && GameScreen.isKeyGroupC(true);
        boolean down = control && GameScreen.isKeyGroupB(false);
        boolean downEdge = control && GameScreen.isKeyGroupB(true);
        boolean fire = control && GameScreen.isKeyGroupA(false);
        boolean fireEdge = control && GameScreen.isKeyGroupA(true);
        boolean k7 = control && GameScreen.isKey7Held(false);
        boolean k9 = control && GameScreen.isKey9Held(false);
        boolean k1 = control && GameScreen.isKey1Held(false);
        boolean k3 = control && GameScreen.isKey3Held(false);
        // Edges are taken against the previous frame's state kept in prev7..prev3.
        boolean k7Edge = k7 && !prev7;
        boolean k9Edge = k9 && !prev9;
        boolean k1Edge = k1 && !prev1;
        boolean k3Edge = k3 && !prev3;
        prev7 = k7;
        prev9 = k9;
        prev1 = k1;
        prev3 = k3;

        // Quick items on 1 and 3, as the help tip says (* and # are handled by the HUD).
        if (k1Edge && GameData.lastTargetIndex >= 0) {
            GameData.useItem(GameData.lastTargetIndex);
        } else if (k3Edge && GameData.lastSelectedIndex >= 0) {
            GameData.useItem(GameData.lastSelectedIndex);
        }

        findTalkTarget(h);
        if (talkIndex >= 0 && !busy()) {
            GameScreen.setMarkerValue(5, 0);
        }

        boolean onGround = h.flags[1];
        if (!busy()) {
            // Fire with someone in reach talks instead of attacking, and only on the ground. The
            // rest of the frame is skipped.
            if (fireEdge && talkIndex >= 0 && onGround) {
                h.vx = 0;
                setHeroAction(H_IDLE);
                talk(talkIndex);
                return;
            }
            if (k7Edge) {
                castSkill(GameData.skillKeys[0]);
            } else if (k9Edge) {
                castSkill(GameData.skillKeys[1]);
            } else if (fire && talkIndex < 0) {
                setHeroAction(H_ATTACK);
                h.vx = onGround ? 0 : h.vx;
            }
        }
        if (!busy()) {
            h.vx = 0;
            if (left) {
                h.vx = -WALK;
                h.flags[0] = true;
            } else if (right) {
                h.vx = WALK;
                h.flags[0] = false;
            }
            if (onGround && jump) {
                h.vy = JUMP;
                h.flags[1] = onGround = false;
                standingOn = -1;
            } else if (onGround && downEdge && onPlatform(h)) {
                dropping = true;
                dropTimer = 4;
                h.flags[1] = onGround = false;
                standingOn = -1;
            }
            if (!onGround) {
                setHeroAction(H_JUMP);
            } else if (h.vx != 0) {
                setHeroAction(H_WALK);
            } else if (down) {
                setHeroAction(H_CROUCH);
            } else {
                setHeroAction(H_IDLE);
            }
        } else if (heroAction == H_HURT) {
            // knock-back slows down
            h.vx = h.vx * 3 / 4;
        } else if (onGround) {
            // Busy on the ground (attack, skill) stands still. In the air the speed carries on.
            h.vx = 0;
        }

        h.animate();
        if (heroAction == H_ATTACK || heroAction == H_ATTACK2) {
            heroStrike(h);
            if (h.ended) {
                // With fire still held when a swing ends, the two attacks alternate.
                if (fire && onGround) {
                    int next = heroAction == H_ATTACK ? H_ATTACK2 : H_ATTACK;
                    heroAction = -1;
                    setHeroAction(next);
                } else {
                    setHeroAction(onGround ? H_IDLE : H_JUMP);
                }
            }
        } else if (heroAction == H_SKILL || heroAction == H_SKILL3) {
            // Skill 3 has no strike; its effect is the stat mode set in castSkill.
            if (heroAction == H_SKILL) {
                skillStrike(h);
            }
            if (h.ended) {
                setHeroAction(H_IDLE);
            }
        } else if (heroAction == H_HURT) {
            if (h.ended) {
                setHeroAction(H_IDLE);
            }
        }

        if (dropTimer > 0 && --dropTimer == 0) {
            dropping = false;
        }
        move(h, true);
        syncWeapon();

        // Hazard cells hurt.
        if (touchesHazard(h)) {
            // fromX is one pixel behind the hero, so the knock-back in hurtHero pushes it the way
            // it faces. Hazard damage is 1/12 of max health.
            hurtHero(GameData.getMaxHealth() / 12, h.x() - (h.flags[0] ? -1 : 1));
        }
        // Safe ground for a fall into a pit.
        if (h.flags[1] && standingOn < 0) {
            safeX = h.x();
            safeY = h.y();
        }
        // Falling 16 pixels below the map costs 1/10 of max health (at least 1). The hero goes
        // back to the last safe spot with 20 frames of invulnerability.
        if (h.top() > GameState.height() + 16) {
            GameData.takeDamage(Math.max(1, GameData.getMaxHealth() / 10));
            h.fixedX = safeX << 8;
            h.fixedY = safeY << 8;
            h.vx = h.vy = 0;
            invulnerable = 20;
            if (GameData.health <= 0) {
                die();
            }
        }
        // Pick-ups.
        Hero[] actors = GameBase.actors;
        for (int i = FIRST; i < GameBase.actorCount; i++) {
            Hero p = actors[i];
            // A pick-up's p1 is the item id from the kind table; kill sets it.
            if (p.flags[3] && p.type == T_PICKUP && p.overlaps(h)) {
                free(p);
                GameData.addItemCount(p.p1, 1);
            }
        }
    }

    private static void die() {
        Hero h = GameBase.actors[0];
        h.vx = 0;
        heroAction = -1;
        setHeroAction(H_DEAD);
        deathTimer = 0;
        // Input and menus stay locked until the game over or the cut-scene.
        GameBase.locked = true;
        GameBase.menuBlocked = true;
        GameState.hudHidden = true;
        GameData.altStatMode = false;
        skill3Frames = 0;
    }

    /** Damage to the hero from an enemy, trap or projectile at map x fromX. */
    static void hurtHero(int damage, int fromX) {
        Hero h = GameBase.actors[0];
        // Damage is ignored while invulnerable, so one touch costs health once per 16 frames.
        if (invulnerable > 0 || heroAction == H_DEAD || GameData.health <= 0) {
            return;
        }
        GameData.takeDamage(Math.max(1, damage));
        invulnerable = 16;
        if (GameData.health <= 0) {
            die();
            return;
        }
        // Skills are not interrupted.
        if (heroAction != H_SKILL && heroAction != H_SKILL3) {
            heroAction = -1;
            setHeroAction(H_HURT);
            // The hero is knocked 3 px per frame away from fromX and, on the ground, hopped up at
            // 4 px per frame.
            h.vx = fromX < h.x() ? 768 : -768;
            if (h.flags[1]) {
                h.vy = -1024;
                h.flags[1] = false;
            }
        }
    }

    /** The NPC or save tablet within talking distance, or -1. */
    private static void findTalkTarget(Hero h) {
        talkIndex = -1;
        // Reach is under 40 pixels across and 24 up or down. The nearest wins; at equal distance
        // the lower slot stays.
        int best = 40;
        Hero[] actors = GameBase.actors;
        for (int i = FIRST; i < GameBase.actorCount; i++) {
            Hero a = actors[i];
            if (!a.flags[3] || (a.type != T_NPC && a.type != T_TABLET)) {
                continue;
            }
            int dx = Math.abs(a.x() - h.x());
            if (dx < best && Math.abs(a.y() - h.y()) < 24) {
                best = dx;
                talkIndex = i;
            }
        }
    }

    /**
     * Talking: the NPC's menu, with its task entry when it has a quest for the hero; 方丈 and the
     * others without a menu open the task list when they have a quest and otherwise say their
     * line; a save tablet opens the save menu (saving costs gold outside Shaolin).
     */
    private static void talk(int index) {
        Hero npc = GameBase.actors[index];
        Hero h = GameBase.actors[0];
        // The hero and the NPC turn to face each other.
        h.flags[0] = npc.x() < h.x();
        npc.flags[0] = !h.flags[0];
        GameScreen.setMarkerValue(-1, -1);
        if (cMIDlet.display == null) {
            return;
        }
        GameScreen screen = cMIDlet.display;
        if (npc.type == T_TABLET) {
            screen.openSaveMenu(false);
            return;
        }
        int kind = npc.kind;
        boolean task = hasTask(kind);
        // Kinds 12..17 always open their own menu, passing whether they have a task. Every other
        // kind either starts its event or says line kind of text row 0.
        switch (kind) {
            case 12:
                screen.openEquipMenu(task);
                break;
            case 13:
                screen.openSkillMenu(task);
                break;
            case 14:
                screen.openMainMenu(task);
                break;
            case 15:
            case 17:
                screen.openNpcMenu(task);
                break;
            case 16:
                screen.openSaveMenu(task);
                break;
            default:
                if (task) {
                    screen.startEvent(kind);
                } else {
                    String line = MessageBox.text(0, kind);
                    if (line != null && line.length() > 0) {
                        GameScreen.addMessage(line);
                    }
                }
        }
    }

    static int questCount() {
        // cachedStats holds 8 values per quest.
        return GameData.cachedStats == null ? 0 : GameData.cachedStats.length >> 3;
    }

    private static int questStatus(int q) {
        return q >= 0 && q < questCount() ? GameData.getQuestStatus(q) : 0;
    }

    /** A quest in progress (status 1..3) has this NPC as its current target. */
    static boolean hasTask(int kind) {
        int n = questCount();
        for (int q = 0; q < n; q++) {
            int s = GameData.getQuestStatus(q);
            if (s >= 1 && s <= 3 && GameData.getQuestTarget(q) == kind) {
                return true;
            }
        }
        return false;
    }

    /** NPC markers: 3 when a quest is ready to hand in to it, 1 when it has one to give. */
    private static void refreshMarkers() {
        Hero[] actors = GameBase.actors;
        int n = questCount();
        for (int i = FIRST; i < GameBase.actorCount; i++) {
            Hero a = actors[i];
            if (!a.flags[3] || a.type != T_NPC) {
                continue;
            }
            int mark = 0;
            for (int q = 0; q < n; q++) {
                // A quest ready to hand in outranks one to give, so the search stops on the first
                // such quest.
                if (GameData.isQuestTargetReached(q, a.kind)) {
                    mark = 3;
                    break;
                }
                if (GameData.getQuestStatus(q) == 1 && GameData.getQuestTarget(q) == a.kind) {
                    mark = 1;
                }
            }
            a.state = mark;
        }
    }

    // ------------------------------------------------------------------ combat

    /** The melee swing strikes once, on the step whose frame has an attack box. */
    private static void heroStrike(Hero h) {
        // One strike per swing: flags[4] is cleared only when a new action starts.
        if (h.flags[4]) {
            return;
        }
        AnimationData a = h.anim();
        if (a == null) {
            return;
        }
        int f = h.frame();
        int bw = a.attackBox(f, 2);
        if (bw <= 0) {
            return;
        }
        h.flags[4] = true;
        if (heroGroup == 2) {
            // Beads are thrown rather than swung.
            throwBead(h, 0, -1);
            return;
        }
        int bx = a.attackBox(f, 0);
        int by = a.attackBox(f, 1);
        int bh = a.attackBox(f, 3);
        // Facing left, the box is reflected about the anchor. With x 100, bx 10 and bw 20 it
        // covers 70..90 instead of 110..130.
        int x = h.flags[0] ? h.x() - bx - bw : h.x() + bx;
        strikeBox(x, h.y() + by, bw, bh, -1);
    }

    /** Every hostile actor in the box takes a hit; skill -1 is a plain attack. */
    private static int strikeBox(int x, int y, int w, int hgt, int skill) {
        Hero[] actors = GameBase.actors;
        int hits = 0;
        for (int i = FIRST; i < GameBase.actorCount; i++) {
            Hero e = actors[i];
            if (e.flags[3] && e.flags[5] && !e.flags[7] && (e.type == T_ENEMY || e.type == T_BOSS)
                    && e.overlaps(x, y, w, hgt)) {
                hitEnemy(e, skill);
                hits++;
            }
        }
        return hits;
    }

    /**
     * One hit on an enemy: a plain attack is GameData.getRandomAttack (a crit doubles it), or
     * skill 3's roll while skill 3 is active; a skill uses calcSkillValue(skill, 0). The enemy's
     * defence comes off, the hit counter and the number go up on the HUD.
     */
    private static void hitEnemy(Hero e, int skill) {
        int damage;
        boolean crit = false;
        if (skill >= 0) {
            damage = GameData.calcSkillValue(skill, 0);
        } else if (GameData.altStatMode) {
            damage = GameData.calcSkillValue(3, 0);
        } else {
            int base = GameData.getAttackPower();
            damage = GameData.getRandomAttack();
            // A roll of at least twice the attack power counts as a crit.
            crit = base > 0 && damage >= base << 1;
        }
        // Defence is taken off last, and every hit does at least 1.
        damage -= e.defense;
        if (damage < 1) {
            damage = 1;
        }
        e.hp -= damage;
        GameScreen.startStage(0);
        GameScreen.showFloatText((crit ? "Crit -" : "-") + damage);
        if (crit) {
            // A crit freezes the world for 2 frames.
            GameBase.pauseTicks = 2;
        }
        // bounds[1] is negative (the box top), so the spark appears halfway up the enemy.
        spawn(K_SPARK, e.x(), e.y() + (e.bounds[1] >> 1), A_SPARK);
        if (e.hp <= 0) {
            kill(e);
        } else if (e.type == T_ENEMY) {
            // A plain enemy is stunned for 5 frames and pushed 2 px per frame away from the hero.
            e.state = S_HURT;
            e.timer = 5;
            e.setFrame(R_HURT, 0);
            e.vx = GameBase.actors[0].x() < e.x() ? 512 : -512;
        } else {
            // A boss is not stunned; its next attack is only held off for at least 2 frames.
            e.cooldown = Math.max(e.cooldown, 2);
        }
    }

    /** An enemy dies: experience and gold for its level, kill quests, a drop. */
    private static void kill(Hero e) {
        e.hp = 0;
        e.flags[7] = true;
        e.flags[5] = false;
        e.vx = 0;
        e.timer = 0;
        e.setFrame(R_DEAD, 0);
        GameData.gainExpForLevel(e.level);
        GameData.onTaskItemDelivered(e.kind);
        int item = kindValue(e.kind, 2, -1);
        // kindValue field 3 is the drop chance in percent.
        if (item >= 0 && FrameTimer.random(100) < kindValue(e.kind, 3, 0)) {
            Hero p = spawn(K_PICKUP, e.x(), e.y() - 8, A_PICKUP);
            if (p != null) {
                p.p1 = item;
                // A dropped item lies for 300 frames (22.5 s) before it goes.
                p.timer = 300;
            }
        }
        // Killing the boss clears bossIndex, which opens exits with condition 1.
        if (indexOf(e) == bossIndex) {
            bossIndex = -1;
            GameScreen.setBar(0, 0);
            MessageBox.bossBeaten();
        }
    }

    /** A bead flies from the hero's hand; it carries the skill it was thrown with (-1 none). */
    private static void throwBead(Hero h, int vy, int skill) {
        Hero b = spawn(K_BEAD, h.x() + (h.flags[0] ? -12 : 12), h.y() - 24, A_BEAD);
        if (b == null) {
            return;
        }
        b.flags[0] = h.flags[0];
        // Nine pixels per frame for 24 frames: about 216 pixels of flight.
        b.vx = h.flags[0] ? -2304 : 2304;
        b.vy = vy;
        b.timer = 24;
        b.p1 = skill;
    }

    /**
     * Keys 7 and 9 cast the skills bound to them (GameData.skillKeys), if its level is above 0
     * and GameData.spendMana takes its cost; with too little mana nothing happens. A weapon skill
     * plays the weapon's skill action and strikes with its own calcSkillValue.
     */
    private static void castSkill(int skill) {
        // The level is checked before spendMana, so an unlearned skill costs nothing. A negative
        // key means no skill is bound.
        if (skill < 0 || GameData.skillLevels[skill] <= 0 || !GameData.spendMana(GameData.calcSkillValue(skill, 1))) {
            return;
        }
        skillCast = skill;
        Hero h = GameBase.actors[0];
        h.vx = 0;
        if (skill == 3) {
            heroAction = -1;
            setHeroAction(H_SKILL3);
            GameData.altStatMode = true;
            // calcSkillValue(3, 2) is taken as seconds and turned into 75 ms frames: 6 s gives 80
            // frames.
            skill3Frames = GameData.calcSkillValue(3, 2) * 1000 / 75;
            GameScreen.startSkillFlash(1);
        } else {
            heroAction = -1;
            setHeroAction(H_SKILL);
            GameScreen.startSkillFlash(10);
        }
    }

    /** A weapon skill strikes on the steps whose frame has an attack box, all in the box. */
    private static void skillStrike(Hero h) {
        AnimationData a = h.anim();
        if (a == null) {
            return;
        }
        int f = h.frame();
        int bw = a.attackBox(f, 2);
        if (bw <= 0) {
            // Frames without a box re-arm the strike, so a skill hits once for every separate run
            // of frames that have a box.
            h.flags[4] = false;
            return;
        }
        if (h.flags[4]) {
            return;
        }
        h.flags[4] = true;
        if (heroGroup == 2) {
            // Five beads fan out with vertical speeds from -384 to 384 (24.8).
            for (int i = -2; i <= 2; i++) {
                throwBead(h, i * 192, skillCast);
            }
            return;
        }
        int bx = a.attackBox(f, 0);
        int x = h.flags[0] ? h.x() - bx - bw : h.x() + bx;
        strikeBox(x, h.y() + a.attackBox(f, 1), bw, a.attackBox(f, 3), skillCast);
    }

    // ------------------------------------------------------------------ other actors

    private static void updateActor(Hero a, int index) {
        switch (a.type) {
            case T_WEAPON:
                return;
            case T_EFFECT:
                // The level-up effect follows the hero and ends with its animation.
                if (a.flags[2]) {
                    Hero h = GameBase.actors[0];
                    a.fixedX = h.fixedX;
                    a.fixedY = h.fixedY;
                    a.animate();
                    if (a.ended) {
                        a.flags[2] = false;
                        a.flags[3] = false;
                    }
                }
                return;
            case T_NPC:
            case T_TABLET:
            case T_DOOR:
                a.animate();
                if (a.type == T_NPC) {
                    Hero h = GameBase.actors[0];
                    // NPCs turn toward the hero only within 80 pixels.
                    if (Math.abs(h.x() - a.x()) < 80) {
                        a.flags[0] = h.x() < a.x();
                    }
                }
                return;
            case T_ENEMY:
            case T_BOSS:
                updateEnemy(a);
                return;
            case T_SPIKES:
            case T_WALLSPIKE:
                updateSpikes(a);
                return;
            case T_LAUNCHER:
            case T_GUN:
                updateShooter(a);
                return;
            case T_LIFT:
            case T_MOVER:
                updatePlatform(a, index);
                return;
            case T_BRIDGE:
                updateBridge(a, index);
                return;
            case T_BALL:
                updateBall(a);
                return;
            case T_SHOT:
            case T_BEAD:
                updateShot(a);
                return;
            case T_PICKUP:
                a.animate();
                move(a, false);
                if (--a.timer <= 0) {
                    free(a);
                }
                return;
            default:
                a.animate();
                if (a.ended) {
                    free(a);
                }
        }
    }

    private static void updateEnemy(Hero e) {
        Hero h = GameBase.actors[0];
        if (e.flags[7]) {
            // dying
            e.animate();
            // The body stays for 12 frames. A plain enemy with p2 above 0 then goes hidden and
            // dormant for p2 frames instead of being freed.
            if (++e.timer > 12) {
                if (e.type == T_ENEMY && e.p2 > 0) {
                    e.flags[7] = false;
                    e.flags[2] = false;
                    e.state = S_DORMANT;
                    e.timer = e.p2;
                } else {
                    free(e);
                }
            }
            return;
        }
        if (e.state == S_DORMANT) {
            // It comes back only when its home is over 150 pixels from the middle of the view,
            // which is off the 240-wide screen.
            if (--e.timer <= 0 && Math.abs(e.homeX - (GameBase.cameraX + 120)) > 150) {
                e.fixedX = e.homeX << 8;
                e.fixedY = e.homeY << 8;
                e.hp = e.maxHp;
                e.flags[2] = true;
                e.flags[5] = true;
                e.state = S_PATROL;
                e.setFrame(R_WALK, 0);
            }
            return;
        }
        if (e.cooldown > 0) {
            e.cooldown--;
        }
        int dx = h.x() - e.x();
        int adx = Math.abs(dx);
        int ady = Math.abs(h.y() - e.y());
        boolean heroAlive = heroAction != H_DEAD;
        int speed = kindValue(e.kind, 4, 512);
        boolean ranged = kindValue(e.kind, 5, 0) != 0;
        // Melee reach is half the box width plus 18 pixels: a 24-wide enemy reaches 30.
        int reach = (e.bounds[2] >> 1) + 18;
        switch (e.state) {
            case S_WAIT:
                // The prologue boss waits for its scene.
                e.vx = 0;
                if (row(e) != R_IDLE) {
                    e.setFrame(R_IDLE, 0);
                }
                e.flags[0] = dx < 0;
                // The prologue boss waits within 150 pixels until MessageBox.prologueStep reaches
                // 3, asking for cut-scene 3 meanwhile.
                if (adx < 150 && MessageBox.prologueStep() >= 3) {
                    e.state = S_CHASE;
                } else if (adx < 150) {
                    MessageBox.queue(3);
                }
                break;
            case S_PATROL:
                if (row(e) != R_WALK) {
                    e.setFrame(R_WALK, 0);
                }
                // Patrol is at half the chase speed.
                e.vx = e.flags[0] ? -(speed >> 1) : speed >> 1;
                // It turns at p1 pixels from home, at the edge of its ground, or at a wall.
                if ((e.flags[0] && e.x() < e.homeX - e.p1) || (!e.flags[0] && e.x() > e.homeX + e.p1)
                        || !groundAhead(e) || wallAhead(e)) {
                    e.flags[0] = !e.flags[0];
                    e.vx = -e.vx;
                }
                // It notices the hero within 140 pixels across and 60 up or down.
                if (heroAlive && adx < 140 && ady < 60) {
                    e.state = S_CHASE;
                }
                break;
            case S_CHASE:
                e.flags[0] = dx < 0;
                // A plain enemy gives up beyond 220 across or 96 up or down. A boss only stops
                // while the hero is dead.
                if (!heroAlive || (e.type != T_BOSS && (adx > 220 || ady > 96))) {
                    // an enemy loses the hero; a boss keeps after him in its arena
                    e.state = e.type == T_BOSS ? S_CHASE : S_PATROL;
                    e.vx = 0;
                    if (row(e) != R_IDLE) {
                        e.setFrame(R_IDLE, 0);
                    }
                    break;
                }
                // A shot needs the hero beyond melee reach + 24 and within 170 across and 28 up or
                // down. A boss also has only a 5% chance per frame.
                boolean shoot = (ranged || e.type == T_BOSS) && adx > reach + 24 && adx < 170 && ady < 28
                        && e.cooldown == 0 && (e.type != T_BOSS || FrameTimer.random(100) < 5);
                if ((adx <= reach && ady < 40 && e.cooldown == 0) || shoot) {
                    e.state = S_ATTACK;
                    e.vx = 0;
                    e.flags[4] = false;
                    e.flags[6] = shoot;
                    e.setFrame(R_ATTACK, 0);
                } else if (adx > reach - 4) {
                    e.vx = dx < 0 ? -speed : speed;
                    if (wallAhead(e) && e.flags[1] && h.y() <= e.y()) {
                        // hop onto a step or over a low wall
                        e.vy = JUMP;
                        e.flags[1] = false;
                    } else if (e.flags[1] && !groundAhead(e)) {
                        e.vx = 0;
                    }
                    if (row(e) != R_WALK) {
                        e.setFrame(R_WALK, 0);
                    }
                } else {
                    e.vx = 0;
                    if (row(e) != R_IDLE) {
                        e.setFrame(R_IDLE, 0);
                    }
                }
                break;
            case S_ATTACK:
                e.vx = 0;
                enemyStrike(e, e.flags[6]);
                if (e.ended) {
                    e.state = S_CHASE;
                    // After an attack a boss waits 10 frames and a plain enemy 16 to 23.
                    e.cooldown = e.type == T_BOSS ? 10 : 16 + FrameTimer.random(8);
                    e.setFrame(R_IDLE, 0);
                }
                break;
            case S_HURT:
                e.vx = e.vx * 3 / 4;
                if (--e.timer <= 0) {
                    e.state = S_CHASE;
                    e.setFrame(R_IDLE, 0);
                }
                break;
            default:
                break;
        }
        e.animate();
        move(e, false);
        // An enemy falling out of the map dies without reward. The boss instead goes back home
        // alive.
        if (e.top() > GameState.height() + 16) {
            // fell into a pit: gone without a reward
            e.hp = 0;
            e.flags[7] = true;
            e.flags[5] = false;
            e.timer = 12;
            if (indexOf(e) == bossIndex) {
                e.fixedX = e.homeX << 8;
                e.fixedY = e.homeY << 8;
                e.flags[7] = false;
                e.flags[5] = true;
                e.hp = Math.max(1, e.hp);
            }
        }
        // The prologue fight ends in the cut-scene once the boss is half beaten.
        if (e.type == T_BOSS && (sceneFlags & F_PROLOGUE) != 0 && e.hp < e.maxHp >> 1) {
            MessageBox.queue(4);
        }
    }

    private static int row(Hero a) {
        return a.animRow;
    }

    /** The attack step of an enemy strikes once: a melee box, or a shot for a ranged attack. */
    private static void enemyStrike(Hero e, boolean shoot) {
        if (e.flags[4]) {
            return;
        }
        AnimationData a = e.anim();
        if (a == null) {
            return;
        }
        int f = e.frame();
        int bw = a.attackBox(f, 2);
        if (bw <= 0) {
            return;
        }
        e.flags[4] = true;
        Hero h = GameBase.actors[0];
        // This can be 0 or negative; hurtHero still does at least 1.
        int damage = e.attack - GameData.getDefensePower();
        if (shoot) {
            // The dart plays the enemy's own R_SHOT row, not the K_DART kind's animation.
            Hero s = spawn(K_DART, e.x() + (e.flags[0] ? -10 : 10), e.y() + (e.bounds[1] >> 1), e.animBase + R_SHOT);
            if (s != null) {
                s.flags[0] = e.flags[0];
                s.vx = e.flags[0] ? -1536 : 1536;
                s.attack = damage;
                s.timer = 40;
            }
            return;
        }
        int bx = a.attackBox(f, 0);
        int x = e.flags[0] ? e.x() - bx - bw : e.x() + bx;
        if (h.overlaps(x, e.y() + a.attackBox(f, 1), bw, a.attackBox(f, 3))) {
            hurtHero(damage, e.x());
        }
    }

    private static void updateSpikes(Hero a) {
        // Out for the second half of each period.
        int period = Math.max(8, a.p1);
        a.timer = (a.timer + 1) % period;
        boolean out = a.timer >= period >> 1;
        int r = out ? 1 : 0;
        if (a.animRow != r) {
            a.setFrame(r, 0);
        }
        a.animate();
        Hero h = GameBase.actors[0];
        if (out && a.overlaps(h)) {
            hurtHero(a.attack - GameData.getDefensePower(), a.x());
        }
    }

    private static void updateShooter(Hero a) {
        a.animate();
        Hero h = GameBase.actors[0];
        // The period is at least 12 frames. The timer restarts even when the hero is out of range,
        // and then no shot is fired.
        int period = Math.max(12, a.p1);
        if (++a.timer < period) {
            return;
        }
        a.timer = 0;
        if (Math.abs(h.x() - a.x()) > 200 || Math.abs(h.y() - a.y()) > 120) {
            return;
        }
        // A gun aims at the hero; a launcher always fires the way it was placed.
        boolean left = a.type == T_GUN ? h.x() < a.x() : a.flags[0];
        a.flags[0] = left;
        int kind = a.type == T_GUN ? K_GUNSHOT : K_DART;
        Hero s = spawn(kind, a.x() + (left ? -8 : 8), a.y() + (a.bounds[1] >> 1), -1);
        if (s != null) {
            s.flags[0] = left;
            // Seven pixels per frame for 48 frames, about 336 pixels.
            s.vx = left ? -1792 : 1792;
            s.attack = a.attack - GameData.getDefensePower();
            s.timer = 48;
        }
    }

    private static void updateShot(Hero s) {
        s.animate();
        s.fixedX += s.vx;
        s.fixedY += s.vy;
        // Shots and beads fly straight, without gravity. They end on a timeout or a solid cell.
        if (--s.timer <= 0 || GameState.collisionAt(s.x(), s.y()) == GameState.SOLID) {
            free(s);
            return;
        }
        if (s.type == T_SHOT) {
            Hero h = GameBase.actors[0];
            if (s.overlaps(h)) {
                hurtHero(s.attack, s.x());
                free(s);
            }
            return;
        }
        // A bead hits the first enemy it meets; p1 is the skill it carries (-1 a plain throw).
        Hero[] actors = GameBase.actors;
        for (int i = FIRST; i < GameBase.actorCount; i++) {
            Hero e = actors[i];
            if (e.flags[3] && e.flags[5] && !e.flags[7] && (e.type == T_ENEMY || e.type == T_BOSS) && s.overlaps(e)) {
                hitEnemy(e, s.p1);
                free(s);
                return;
            }
        }
    }

    /** Lifts move up and down p1 pixels, movers right and back p1 pixels, carrying the hero. */
    private static void updatePlatform(Hero a, int index) {
        a.animate();
        // Platforms move at least 1 pixel per frame.
        int speed = Math.max(256, kindValue(a.kind, 4, 512));
        int oldX = a.fixedX;
        int oldY = a.fixedY;
        if (a.type == T_LIFT) {
            a.fixedY += a.state == 0 ? -speed : speed;
            // A lift rises (state 0) to p1 pixels above home, then sinks back to home.
            if (a.y() <= a.homeY - a.p1) {
                a.state = 1;
            } else if (a.y() >= a.homeY) {
                a.state = 0;
            }
        } else {
            a.fixedX += a.state == 0 ? speed : -speed;
            if (a.x() >= a.homeX + a.p1) {
                a.state = 1;
            } else if (a.x() <= a.homeX) {
                a.state = 0;
            }
        }
        if (standingOn == index) {
            Hero h = GameBase.actors[0];
            // The hero moves by the platform's own step. A sideways step into a wall is undone, a
            // vertical one is not.
            h.fixedX += a.fixedX - oldX;
            h.fixedY += a.fixedY - oldY;
            if (!fits(h, h.fixedX)) {
                h.fixedX -= a.fixedX - oldX;
            }
        }
    }

    /** A broken bridge gives way a moment after the hero steps on it and comes back later. */
    private static void updateBridge(Hero a, int index) {
        a.animate();
        if (a.state == 0) {
            // After 8 frames underfoot the bridge falls 3 px per frame for 40 frames. It stays
            // gone for 80 frames, then comes back at home.
            if (standingOn == index && ++a.timer > 8) {
                a.state = 1;
                a.timer = 0;
                a.setFrame(1, 0);
            }
        } else if (a.state == 1) {
            a.fixedY += 768;
            if (++a.timer > 40) {
                a.state = 2;
                a.flags[2] = false;
                a.timer = 0;
            }
        } else if (++a.timer > 80) {
            a.state = 0;
            a.timer = 0;
            a.fixedY = a.homeY << 8;
            a.flags[2] = true;
            a.setFrame(0, 0);
        }
    }

    /** A rolling ball crosses p1 pixels and starts again; it hurts on touch. */
    private static void updateBall(Hero a) {
        a.animate();
        int speed = Math.max(256, kindValue(a.kind, 4, 768));
        if (a.state == 0) {
            a.vx = a.flags[0] ? -speed : speed;
            move(a, false);
            // The ball ends a run after p1 pixels or when a wall stops it (move zeroes vx). It
            // then hides for 30 frames and restarts at home.
            if (Math.abs(a.x() - a.homeX) > a.p1 || a.vx == 0) {
                a.state = 1;
                a.flags[2] = false;
                a.timer = 30;
            }
            if (a.overlaps(GameBase.actors[0])) {
                hurtHero(a.attack - GameData.getDefensePower(), a.x());
            }
        } else if (--a.timer <= 0) {
            a.state = 0;
            a.fixedX = a.homeX << 8;
            a.fixedY = a.homeY << 8;
            a.flags[2] = true;
        }
    }

    // ------------------------------------------------------------------ movement

    private static boolean solidAt(int x, int y) {
        int c = GameState.collisionAt(x, y);
        // Hazard cells block movement as well as hurting.
        return c == GameState.SOLID || c == GameState.HAZARD;
    }

    /** The box at fixed x fits without entering a wall. */
    private static boolean fits(Hero a, int fx) {
        int l = (fx >> 8) + a.bounds[0];
        // The box's left and right columns are tested every 8 pixels down, plus its bottom row.
        int r = l + a.bounds[2] - 1;
        int t = a.top();
        int b = a.bottom() - 1;
        for (int y = t; y <= b; y += 8) {
            if (solidAt(l, y) || solidAt(r, y)) {
                return false;
            }
        }
        return !solidAt(l, b) && !solidAt(r, b);
    }

    /**
     * Moves an actor by its speed against the map: walls stop it, it lands on solid cells, on
     * platforms from above (unless the hero is dropping through) and, for the hero, on moving
     * platforms.
     */
    private static void move(Hero a, boolean hero) {
        // horizontal
        if (a.vx != 0) {
            int nx = a.fixedX + a.vx;
            if (fits(a, nx)) {
                a.fixedX = nx;
            } else {
                // slide up to the wall
                int step = a.vx > 0 ? 256 : -256;
                // Creeps one pixel at a time to stand flush against the wall.
                while (fits(a, a.fixedX + step)) {
                    a.fixedX += step;
                }
                a.vx = 0;
            }
            int mapW = GameState.width();
            // The map's side edges hold the box in, like walls.
            if (a.left() < 0) {
                a.fixedX = (-a.bounds[0]) << 8;
            } else if (a.right() > mapW) {
                a.fixedX = (mapW - a.bounds[0] - a.bounds[2]) << 8;
            }
        }
        // vertical
        a.vy += GRAVITY;
        if (a.vy > MAX_FALL) {
            a.vy = MAX_FALL;
        }
        // y() is the feet, so this is the feet's row before the move.
        int oldBottom = a.y();
        int ny = a.fixedY + a.vy;
        int newBottom = ny >> 8;
        int l = a.left();
        int r = a.right() - 1;
        boolean landed = false;
        // Moving up always leaves the platform.
        if (hero && a.vy < 0) {
            standingOn = -1;
        }
        if (a.vy >= 0) {
            // cells crossed by the feet
            for (int y = (oldBottom / GameState.TILE) * GameState.TILE; y <= newBottom && !landed; y += GameState.TILE) {
                if (y < oldBottom) {
                    continue;
                }
                // Samples every cell across the box; the last sample is pinned to the right edge.
                for (int x = l; x <= r + GameState.TILE - 1 && !landed; x += GameState.TILE) {
                    int c = GameState.collisionAt(Math.min(x, r), y);
                    if (c == GameState.SOLID || c == GameState.HAZARD
                            || (c == GameState.PLATFORM && !(hero && dropping) && oldBottom <= y)) {
                        ny = y << 8;
                        landed = true;
                    }
                }
            }
            if (hero) {
                // standingOn is found again on every falling frame, and stays -1 when no platform
                // is under the hero.
                standingOn = -1;
                if (!dropping) {
                    Hero[] actors = GameBase.actors;
                    for (int i = FIRST; i < GameBase.actorCount; i++) {
                        Hero p = actors[i];
                        if (!p.flags[3] || !p.flags[2] || (p.type != T_LIFT && p.type != T_MOVER && p.type != T_BRIDGE)
                                || (p.type == T_BRIDGE && p.state == 2)) {
                            continue;
                        }
                        int top = p.top();
                        // Feet up to 4 pixels below the top still land on it, which covers a
                        // lift's own step. The highest top found wins.
                        if (oldBottom <= top + 4 && (ny >> 8) >= top && a.right() > p.left() && a.left() < p.right()) {
                            if (!landed || (top << 8) < ny) {
                                ny = top << 8;
                            }
                            landed = true;
                            standingOn = i;
                        }
                    }
                }
            }
        } else {
            int t = ((ny >> 8) + a.bounds[1]);
            for (int x = l; x <= r + GameState.TILE - 1; x += GameState.TILE) {
                if (GameState.collisionAt(Math.min(x, r), t) == GameState.SOLID) {
                    // A head bump puts the top of the box just under the cell. With TILE 16 and
                    // the head in row 40, the top goes to 48.
                    ny = ((t / GameState.TILE + 1) * GameState.TILE - a.bounds[1]) << 8;
                    a.vy = 0;
                    break;
                }
            }
        }
        a.fixedY = ny;
        if (landed) {
            a.vy = 0;
        }
        a.flags[1] = landed;
    }

    private static boolean onPlatform(Hero h) {
        if (standingOn >= 0) {
            return true;
        }
        int y = h.y();
        // A platform cell at the feet with no solid cell one row below is one the hero can drop
        // through.
        return GameState.collisionAt(h.x(), y) == GameState.PLATFORM
                && GameState.collisionAt(h.x(), y + GameState.TILE) != GameState.SOLID;
    }

    private static boolean groundAhead(Hero e) {
        // Probes 2 pixels past the front edge (right() is exclusive), at 2 pixels below the feet.
        int x = e.flags[0] ? e.left() - 2 : e.right() + 1;
        int c = GameState.collisionAt(x, e.y() + 2);
        return c == GameState.SOLID || c == GameState.PLATFORM;
    }

    private static boolean wallAhead(Hero e) {
        int x = e.flags[0] ? e.left() - 2 : e.right() + 1;
        // A hazard at foot level counts as a wall, so enemies turn back rather than walk into it.
        return solidAt(x, e.y() - 8) || GameState.collisionAt(x, e.y() + 2) == GameState.HAZARD;
    }

    private static boolean touchesHazard(Hero h) {
        int y = h.y();
        // Tested at the feet and 8 pixels above, near both sides of the box.
        return GameState.collisionAt(h.left() + 1, y) == GameState.HAZARD
                || GameState.collisionAt(h.right() - 2, y) == GameState.HAZARD
                || GameState.collisionAt(h.left() - 1, y - 8) == GameState.HAZARD
                || GameState.collisionAt(h.right(), y - 8) == GameState.HAZARD;
    }

    // ------------------------------------------------------------------ exits and camera

    /**
     * Walking into an exit leaves the scene: to another scene through the scene loader (state 2,
     * with the target entry in loadPhase) or to the world map. An exit that waits for the boss
     * stops the hero and says so once.
     */
    private static void checkExits() {
        Hero h = GameBase.actors[0];
        // A knock-back does not carry the hero out of the scene.
        if (heroAction == H_DEAD || heroAction == H_HURT) {
            return;
        }
        for (int i = 0; i < exitCount; i++) {
            int e = exitBase + i * 8;
            if (!h.overlaps(exits[e], exits[e + 1], exits[e + 2], exits[e + 3])) {
                continue;
            }
            // Condition 1 holds the exit shut while a boss lives. The message is shown once per
            // scene load.
            if (exits[e + 6] == 1 && bossIndex >= 0) {
                if (!blockedShown) {
                    blockedShown = true;
                    GameScreen.addMessage(MessageBox.text(1, 1));
                }
                // back out of the exit
                int mid = exits[e] + (exits[e + 2] >> 1);
                // The hero is pushed 4 pixels back toward the side it came from.
                h.fixedX += (h.x() < mid ? -4 : 4) << 8;
                return;
            }
            // Only exits in the right half of the map count as going on out of an element array.
            if (exits[e] > GameState.width() >> 1) {
                passElement();
            }
            leave(exits[e + 4], exits[e + 5]);
            return;
        }
    }

    /**
     * Going on out of one of the five element arrays while a stage-0 quest is under way (quest 23,
     * "pass the five elements") marks that element in GameScreen.flags and shows its page
     * (13..17); the page after the fifth completes the quest (GameScreen.updateFrame).
     */
    private static void passElement() {
        if ((sceneFlags & F_ELEMENT) == 0) {
            return;
        }
        // Bits 8..10 pick the element, 0..7; values past GameScreen.flags are ignored.
        int k = (sceneFlags >> 8) & 7;
        int q = GameData.currentPlayer;
        if (k < GameScreen.flags.length && !GameScreen.flags[k] && q < questCount()
                && GameData.getQuestStatus(q) == 2 && GameData.getQuestStage(q) == 0) {
            GameScreen.flags[k] = true;
            GameScreen.setPage(13 + k, 0);
        }
    }

    private static void leave(int target, int entry) {
        // leaving stops update until the next init clears it in reset.
        leaving = true;
        GameScreen.setMarkerValue(-1, -1);
        GameScreen.setBar(0, 0);
        if (target < 0) {
            if (cMIDlet.display != null) {
                cMIDlet.display.loadMapScreen();
            }
            return;
        }
        GameBase.sceneId = target;
        GameBase.loadPhase = entry;
        GameBase.gameState = 2;
    }

    /** Keeps the hero in view: centred across, low on the screen, inside the map. */
    private static void camera() {
        Hero h = GameBase.actors[0];
        int mapW = GameState.width();
        int mapH = GameState.height();
        int cx = h.x() - 120;
        int cy = h.y() - 216;
        // A map narrower than the screen is centred: 200 wide gives -20. Otherwise the view stays
        // inside the map.
        cx = mapW <= 240 ? (mapW - 240) / 2 : Math.max(0, Math.min(cx, mapW - 240));
        // The hero is kept 216 pixels from the top. A map shorter than the screen is
        // bottom-aligned: 240 high gives -80.
        cy = mapH <= 320 ? mapH - 320 : Math.max(0, Math.min(cy, mapH - 320));
        GameBase.cameraX = cx;
        GameBase.cameraY = cy;
    }
}
