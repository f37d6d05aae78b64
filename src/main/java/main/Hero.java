package main;

import javax.microedition.lcdui.Graphics;

/**
 * An actor on the map: the hero (actors[0]), the hero's weapon layer (actors[1]), the level-up
 * effect (actors[2]), and the NPCs, enemies, traps, platforms, doors, projectiles and pick-ups of
 * the scene. ImageReleaser runs and draws them.
 *
 * The animation shown is GameBase.animations[animBase + animRow] at step animCol of its sequence.
 * The hero, its weapon layer and the level-up effect have animBase 0, so for them animRow is the
 * animation number itself (0/36/19 idle per weapon group, 4/38/39 weapon skill, 3 skill 3,
 * 2 level-up); an NPC or enemy has the first animation of its kind as base, and row 0 is its idle.
 */
public class Hero {
    /** Position of the anchor (middle of the feet) in 24.8 fixed point: pixel = value >> 8. */
    int fixedX;
    int fixedY;
    /** Type id: the jobNames index for NPCs and enemies, ImageReleaser.K_* for the rest. */
    int kind;
    /**
     * Per type: for an NPC its quest marker (0 none, 1 quest to give, 3 quest to hand in); for an
     * enemy its AI step; for a trap or platform its phase.
     */
    int state;
    /**
     * [0] faces left, [1] stands on ground, [2] visible, [3] active (runs and collides),
     * [4] the current swing has struck, [5] hostile (hurts the hero, can be hit), [6] the current
     * attack is a shot, [7] dying.
     */
    boolean[] flags = new boolean[8];
    /** Animation row (relative to animBase) and the step within its sequence. */
    int animRow;
    int animCol;
    /** Actor box relative to the anchor: x, y (negative: the top), width, height. */
    int[] bounds = new int[4];

    /** First animation of the actor's kind. */
    int animBase;
    /** Game frames spent on the current step. */
    int tick;
    /** The non-looping animation has played its last step. */
    boolean ended;
    /** Behaviour (ImageReleaser.T_*). */
    int type;
    /** Speed in 24.8 fixed point per game frame. */
    int vx;
    int vy;
    /** Combat values (enemies and bosses). */
    int hp;
    int maxHp;
    int level;
    int attack;
    int defense;
    /** General purpose counters and the spawn parameters of the scene data. */
    int timer;
    int cooldown;
    int p1;
    int p2;
    int homeX;
    int homeY;

    /**
     * Picks the images back up after a menu or cut-scene released them; position, state and
     * animation are kept.
     */
    void reset() {
        // Only the current animation's image is picked up. AnimationData.drawFrame takes its image
        // again on every draw as well.
        AnimationData a = anim();
        if (a != null) {
            a.load();
        }
    }

    /** Shows step col of animation row (relative to animBase) from its start. */
    void setFrame(int row, int col) {
        animRow = row;
        animCol = col;
        tick = 0;
        ended = false;
        AnimationData a = anim();
        if (a != null) {
            // A step past the end of the sequence starts it from step 0. With 0 steps, col is kept
            // as given.
            if (a.steps() > 0 && animCol >= a.steps()) {
                animCol = 0;
            }
            // The box is replaced only when the animation gives a width. Otherwise the previous
            // box stays, and for a cleared slot it stays all zero (ImageReleaser.spawn then fills
            // it from the kind table).
            if (a.actorBox(2) > 0) {
                bounds[0] = a.actorBox(0);
                bounds[1] = a.actorBox(1);
                bounds[2] = a.actorBox(2);
                bounds[3] = a.actorBox(3);
            }
        }
    }

    AnimationData anim() {
        int i = animBase + animRow;
        // Null when the animations are not loaded or the index is out of range; every caller then
        // skips drawing or animating.
        if (GameBase.animations == null || i < 0 || i >= GameBase.animations.length) {
            return null;
        }
        return GameBase.animations[i];
    }

    /** Advances the animation by one game frame. */
    void animate() {
        AnimationData a = anim();
        if (a == null || ended) {
            return;
        }
        // tick counts the game frames spent on this step. A step of duration 3 is shown for 3
        // calls, then the next step starts with tick 0.
        if (++tick >= a.durationAt(animCol)) {
            tick = 0;
            if (animCol + 1 < a.steps()) {
                animCol++;
            } else if (a.loops()) {
                animCol = 0;
            } else {
                // A non-looping animation stops on its last step. animate does nothing more until
                // setFrame clears ended.
                ended = true;
            }
        }
    }

    /** The frame now shown. */
    int frame() {
        AnimationData a = anim();
        return a == null ? 0 : a.frameAt(animCol);
    }

    int x() {
        // The arithmetic shift rounds toward minus infinity, so fixed -1 gives pixel -1, not 0.
        return fixedX >> 8;
    }

    int y() {
        return fixedY >> 8;
    }

    boolean facingLeft() {
        return flags[0];
    }

    /** Box edges in map pixels. */
    int left() {
        return x() + bounds[0];
    }

    int top() {
        return y() + bounds[1];
    }

    int right() {
        // right and bottom are exclusive: a box at left 10 with width 16 covers pixels 10..25.
        return x() + bounds[0] + bounds[2];
    }

    int bottom() {
        return y() + bounds[1] + bounds[3];
    }

    boolean overlaps(Hero o) {
        // The comparisons are strict, so boxes that only touch do not overlap and a zero-width box
        // never overlaps anything.
        return left() < o.right() && o.left() < right() && top() < o.bottom() && o.top() < bottom();
    }

    /** True when the map-pixel box (x, y, w, h) meets this actor's box. */
    boolean overlaps(int x, int y, int w, int h) {
        return left() < x + w && x < right() && top() < y + h && y < bottom();
    }

    /** Draws the current frame camera-relative. */
    void draw(Graphics g, int cameraX, int cameraY) {
        AnimationData a = anim();
        if (a != null) {
            a.drawFrame(g, a.frameAt(animCol), x() - cameraX, y() - cameraY, flags[0]);
        }
    }

    /** Clears everything: the slot is free. */
    void clear() {
        // The arrays are kept and zeroed, not reallocated, because the slot's Hero object is
        // reused.
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
        fixedX = fixedY = 0;
        kind = state = type = 0;
        animBase = animRow = animCol = tick = 0;
        ended = false;
        vx = vy = 0;
        hp = maxHp = level = attack = defense = 0;
        timer = cooldown = p1 = p2 = homeX = homeY = 0;
        bounds[0] = bounds[1] = bounds[2] = bounds[3] = 0;
    }
}
