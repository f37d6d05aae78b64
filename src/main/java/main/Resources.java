package main;

/**
 * The shared sprite images: a full release drops every animation's image, keeping the
 * animations themselves for the next loadImages.
 */
public class Resources {
    static void release() {
        for (int i = 0; i < GameBase.animations.length; i++) {
            // Every slot must hold an animation, because a null entry throws here.
            GameBase.animations[i].image = null;
        }
    }
}
