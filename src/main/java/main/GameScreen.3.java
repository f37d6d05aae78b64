package main;

import engine.FrameTimer;
import engine.Fonts;
import engine.GraphicsUtil;
import engine.TextRenderer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen controller that runs one frame per paint call. The frame is chosen by gameState, and
 * within some states by menuLevel and menuSubLevel. Each scripted scene is a small state machine:
 * menuSubLevel is the step, and counter, currentLife, dodge and maxLife carry per-step timing or
 * position.
 */
public final class GameScreen extends GameBase implements Fonts {
    private static Image cutsceneImage;
    private static Image[] backgrounds = new Image[10];
    private static Image bannerIcon;
    private static Image bgImageB;
    private static Image bgImageC;
    private static int archiveMode;
    private static byte chapterIndex;
    private Image[] sprites;
    static int menuLevel = 0;
    static int menuSubLevel = 0;
    private int[] attackPower;
    private int maxLife;
    private int currentLife;
    private int dodge;
    private byte[] frameOffsets;
    private int counter;
    private int state;
    private static int archiveSlot;
    private boolean[] archiveExists;
    private String[] menuItems;
    private int menuFrame;

    public final void paint(Graphics g) {
        // Keys that are down now but were not down in the previous frame
        keysPressed = ~keysPrevious & keysCurrent;
        // keysPrevious must be saved before any return below, or the next frame would see an old
        // baseline and report false presses.
        keysPrevious = keysCurrent;
        graphics = g;
        GraphicsUtil.setClip(g, 0, 0, 240, 320);
        try {
            // While resources load, nothing is drawn. The key-clear request is still honoured, so
            // input given during loading does not carry over into the first real frame.
            if (ResourceCache.isLoading()) {
                if (keyClearFlag != 0) {
                    keysCurrent = 0;
                }
                keyClearFlag = 0;
                // The Graphics reference is only valid inside paint, so it is dropped on every
                // exit path that completes normally.
                graphics = null;
                return;
            }
            switch (gameState) {
                case 1: {
                    // Splash timing: frames 1 to 19 show the first image and frames 20 to 39 the
                    // second. On frame 40 the state moves to 8 with menuLevel 5, and stateTimer is
                    // reset so the next state counts from zero.
                    if (++stateTimer < 20) {
                        graphics.setColor(0xFFFFFF);
                        graphics.fillRect(0, 0, 240, 320);
                        if (bannerIcon != null) {
                            graphics.drawImage(bannerIcon, 120, 160, 3);
                        }
                        break;
                    }
                    if (stateTimer < 40) {
                        graphics.setColor(0xFFFFFF);
                        graphics.fillRect(0, 0, 240, 320);
                        if (bgImageB != null) {
                            graphics.drawImage(bgImageC, 120, 160, 3);
                        }
                        break;
                    }
                    gameState = 8;
                    menuLevel = 5;
                    menuSubLevel = 0;
                    stateTimer = 0;
                    archiveMode = 0;
                    break;
                }
                case 2: {
                    updateState();
                    break;
                }
                case 4: {
                    int n;
                    switch (menuLevel) {
                        case 1: {
                            GraphicsUtil.fillScreen(graphics, 0);
                            switch (menuSubLevel) {
                                case 0: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 16, 0);
                                    // Step 0 holds until the fade-in reports it has finished. Step
                                    // 1 then draws once more and moves on to the dialogue step.
                                    if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                        ++menuSubLevel;
                                        break;
                                    }
                                    break;
                                }
                                case 1: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 16, 0);
                                    ++menuSubLevel;
                                    break;
                                }
                                default: {
                                    // The default branch covers every step from 2 upward. Steps up
                                    // to 50 show the first line. Only this branch's own assignment
                                    // to 151 leaves it, so the steps in between are not stepped
                                    // through by the code here.
                                    if (menuSubLevel <= 50) {
                                        GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 16, this.counter);
                                        // counter is capped at 11, so the region offset passed to
                                        // drawRegion stays between 0 and 11.
                                        if (FrameTimer.isHeld(5) && this.counter < 11) {
                                            ++this.counter;
                                        }
                                        TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u8fd9\u2026\u2026\u8fd9\u7a76\u7adf\u53d1\u751f\u4e86\u4ec0\u4e48\uff1f\u4e3a\u4f55\u5982\u6b64\u4e4b\u591a\u7684\u5c38\u4f53\uff1f\u5230\u5e95\u662f\u8c01\u6b8b\u5bb3\u6211\u6b66\u6797\u540c\u9053\uff1f", 0xFFFFFF, 32, 184, 176, 80);
                                        // Advancing needs both a confirm key and finished text. A
                                        // key pressed while text is still printing does not skip
                                        // the line.
                                        if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                        // 151 is past the 150 threshold checked after the frame is
                                        // drawn. The teardown then runs in this same frame.
                                        menuSubLevel = 151;
                                        break;
                                    }
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 53 + this.counter, 100, 154, 73, 176, 90);
                                    // counter is capped at 23 here, so the scroll offset 53 +
                                    // counter stays between 53 and 76.
                                    if (FrameTimer.isHeld(5) && this.counter < 23) {
                                        ++this.counter;
                                    }
                                    TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u76ee\u524d\u770b\u6765\uff0c\u8fd9\u6279\u8fdb\u5165\u6f5c\u9f99\u8c37\u7684\u4eba\uff0c\u5e78\u5b58\u4e0b\u6765\u7684\u4e0d\u591a\u4e86\uff0c\u8fd9\u6f5c\u9f99\u8c37\u4f20\u8bf4\u786e\u5b9e\u662f\u4e00\u4e2a\u9634\u8c0b\uff0c\u6211\u4e00\u5b9a\u8981\u627e\u5230\u771f\u51f6\uff0c\u8fd8\u6b66\u6797\u4e00\u4e2a\u6e05\u767d\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 151;
                                }
                            }
                            // The border bars are painted after the scene so they mask anything
                            // drawn outside the 176x208 window that starts at (32,56).
                            GraphicsUtil.drawFrame(graphics);
                            // Black borders around the cutscene window
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 56);
                            graphics.fillRect(0, 264, 240, 56);
                            graphics.fillRect(0, 0, 32, 320);
                            graphics.fillRect(208, 0, 32, 320);
                            // Teardown happens only once the scene has ended. It resets counter
                            // and text state, closes the menu, swaps in the stage images and
                            // resets every character before the party is arranged.
                            if (menuSubLevel <= 150) break;
                            this.counter = 0;
                            TextRenderer.setWaiting(false);
                            menuSubLevel = 0;
                            Menus.closeMenu();
                            // Images are released before loading so the cutscene and the stage
                            // images are never both held in memory.
                            this.releaseImages(false);
                            this.loadImages(stageIndex);
                            for (int i = 0; i < characters.length; ++i) {
                                characters[i].reset();
                            }
                            this.arrangeParty();
                            break;
                        }
                        case 2: {
                            GraphicsUtil.fillScreen(graphics, 0);
                            if (menuSubLevel == 0) {
                                // menuSubLevel % 4 * 74 picks one of four strips at 157, 231, 305
                                // and 379. Because the strip follows menuSubLevel, the background
                                // animates as the step advances.
                                GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 0, 157 + menuSubLevel % 4 * 74);
                                if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                    ++menuSubLevel;
                                }
                                GraphicsUtil.drawFrame(graphics);
                                graphics.setColor(0);
                                graphics.fillRect(0, 0, 240, 56);
                                graphics.fillRect(0, 264, 240, 56);
                                graphics.fillRect(0, 0, 32, 320);
                                graphics.fillRect(208, 0, 32, 320);
                                break;
                            }
                            GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 0, 157 + menuSubLevel % 4 * 74);
                            // Steps 6 to 9 draw one figure frame each at shrinking x (193, 176,
                            // 163, 155). From step 10 on, the figure rests at x 148.
                            switch (menuSubLevel) {
                                case 6: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 193, 100, 61, 73, 330, 90);
                                    break;
                                }
                                case 7: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 176, 100, 61, 73, 330, 90);
                                    break;
                                }
                                case 8: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 163, 100, 61, 73, 330, 90);
                                    break;
                                }
                                case 9: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 155, 100, 61, 73, 330, 90);
                                }
                            }
                            if (menuSubLevel >= 10) {
                                // frameOffsets is indexed by counter, which the code below keeps
                                // within 0 to 3. frameOffsets therefore needs at least four
                                // entries.
                                GraphicsUtil.drawRegion(graphics, cutsceneImage, 148, 100, 61, 73, 330, 90 + this.frameOffsets[this.counter]);
                                TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u8fd9\u91cc\u5230\u5e95\u662f\u4ec0\u4e48\u9b3c\u5730\u65b9\uff01\u5feb\uff01\u6211\u8981\u5c3d\u5feb\u627e\u5230\u6b8b\u5bb3\u6211\u6b66\u6797\u540c\u9053\u7684\u771f\u51f6\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                if (hasKey(49184) && TextRenderer.isFinished()) {
                                    this.counter = 0;
                                    TextRenderer.setWaiting(false);
                                    menuSubLevel = 0;
                                    // Opening menu page 2 ends the scene. counter and menuSubLevel
                                    // are reset first so the next scene starts clean.
                                    Menus.openMenuPage(2);
                                }
                            }
                            GraphicsUtil.drawFrame(graphics);
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 56);
                            graphics.fillRect(0, 264, 240, 56);
                            graphics.fillRect(0, 0, 32, 320);
                            graphics.fillRect(208, 0, 32, 320);
                            // The step advances only on timer ticks, so the animation speed
                            // follows FrameTimer rather than the paint rate.
                            if (!FrameTimer.isHeld(3)) break;
                            if (menuSubLevel >= 10) {
                                // Example: counter 3 becomes 4, then 0. The figure bobs through
                                // offsets 0, 1, 2, 3 and repeats.
                                this.counter = ++this.counter % 4;
                            }
                            ++menuSubLevel;
                            break;
                        }
                        case 3: {
                            GraphicsUtil.fillScreen(graphics, 0);
                            switch (menuSubLevel) {
                                case 0: {
                                    // counter 0 to 17 moves the source y up while the props move
                                    // down in step. The black strip at y 83 hides the area
                                    // revealed above the window.
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 192, 17 - this.counter);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 64, 95 + this.counter, 30, 23, 328, 442);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 98, 83 + this.counter, 16, 19, 374, 362);
                                    graphics.setColor(0);
                                    graphics.fillRect(32, 83, 240, 17);
                                    if (!FrameTimer.isHeld(3)) break;
                                    // 18 ticks in all. The step changes when counter passes 17,
                                    // and counter is reset for the next use.
                                    if (++this.counter > 17) {
                                        menuSubLevel = 1;
                                        this.counter = 0;
                                    }
                                    break;
                                }
                                case 1: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 192, 0);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 64, 112, 30, 23, 328, 442);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 98, 100, 16, 19, 374, 362);
                                    TextRenderer.drawText(graphics, "\u4f24\u8005\uff1a\u5927\u5e08\u2026\u2026\u5c0f\u5fc3\uff01\u8fd9\u91cc\u5f88\u5371\u9669\uff0c\u90a3\u4e2a\u4eba\u7684\u6b66\u529f\u5f88\u2026\u2026\u5f88\u90aa\u95e8\uff01\u5f88\u5389\u5bb3\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 2;
                                    break;
                                }
                                case 2: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 192, 0);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 64, 111, 32, 22, 358, 441);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 98, 100, 16, 19, 374, 362);
                                    if (!FrameTimer.isHeld(3)) break;
                                    menuSubLevel = 3;
                                    break;
                                }
                                case 3: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 192, 0);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 64, 111, 32, 22, 358, 441);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 98, 100, 16, 19, 374, 362);
                                    TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u5c0f\u65bd\u4e3b\uff01\u5c0f\u65bd\u4e3b\uff01\u4f60\u632f\u4f5c\u4e00\u70b9\uff01\u5230\u5e95\u662f\u8c01\u5bf9\u4f60\u4e0b\u7684\u6bd2\u624b\uff1f", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 4;
                                    break;
                                }
                                case 4: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 192, 0);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 64, 111, 32, 22, 358, 441);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 97, 100, 19, 22, 307, 441);
                                    if (GraphicsUtil.drawFade(graphics, true, 2, 1)) {
                                        ++menuSubLevel;
                                        break;
                                    }
                                    break;
                                }
                                case 5: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 48, 100, 87, 73, 176, 236);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 76, 129, 53, 13, 0, 452);
                                    if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                        ++menuSubLevel;
                                        break;
                                    }
                                    break;
                                }
                                case 6: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    // Source x is 48 + counter. Step 7 slides this from 48 to 89
                                    // over 42 ticks, which matches the fixed x 89 used in steps 8
                                    // to 10.
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32 + this.counter + 16, 100, 87, 73, 176, 236);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32 + this.counter + 16 + 28, 129, 53, 13, 0, 452);
                                    TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u963f\u5f25\u9640\u4f5b\uff01\u771f\u662f\u7f6a\u5b7d\uff01\u8fd9\u6570\u5341\u4eba\u5c31\u8fd9\u6837\u547d\u4e27\u6f5c\u9f99\u8c37\u4e86\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 7;
                                    break;
                                }
                                case 7: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32 + this.counter + 16, 100, 87, 73, 176, 236);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32 + this.counter + 16 + 28, 129, 53, 13, 0, 452);
                                    if (!FrameTimer.isHeld(3)) break;
                                    // The step ends after counter passes 41, and counter is reset
                                    // to 0 for the slide in step 10.
                                    if (++this.counter > 41) {
                                        menuSubLevel = 8;
                                        this.counter = 0;
                                    }
                                    break;
                                }
                                case 8: {
                                    graphics.setColor(0xFFFFFF);
                                    graphics.drawLine(32, 136, 208, 136);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 165, 109, 23, 25, 368, 65);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 89, 100, 87, 73, 176, 236);
                                    // This pause uses a longer timer id than the neighbouring
                                    // steps, so the frame is held longer.
                                    if (!FrameTimer.isHeld(8)) break;
                                    menuSubLevel = 9;
                                    break;
                                }
                                case 9: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 79, 114, 81, 59, 307, 382);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 89, 100, 87, 73, 176, 236);
                                    if (!FrameTimer.isHeld(3)) break;
                                    menuSubLevel = 10;
                                    break;
                                }
                                case 10: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    // The two figures move apart as counter grows. counter is
                                    // reused from 0 because step 8 reset it.
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 79 - this.counter, 114, 81, 59, 307, 382);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 89 + this.counter, 100, 87, 73, 176, 236);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 117 + this.counter, 129, 53, 13, 54, 452);
                                    TextRenderer.drawText(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u88ab\u4eba\u8fd9\u4e48\u8f7b\u6613\u7684\u7ad9\u5728\u80cc\u540e\uff0c\u5c11\u6797\u9ad8\u50e7\u4e5f\u4e0d\u8fc7\u5982\u6b64\u3002", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 11;
                                    // Text state is cleared before the next line so the new string
                                    // starts printing from its beginning.
                                    TextRenderer.setWaiting(false);
                                    // The return value is not used. Only the call itself takes
                                    // place here.
                                    FrameTimer.isPressed(0);
                                    break;
                                }
                                case 11: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 66, 100, 118, 73, 263, 236);
                                    TextRenderer.drawText(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u54df\uff01\u770b\u6765\u548c\u5c1a\u4f60\u52a8\u4e86\u607b\u9690\u4e4b\u5fc3\u4e86\uff1f\u4e0d\u8fc7\u6211\u529d\u4f60\u8fd8\u662f\u60f3\u60f3\u4f60\u81ea\u5df1\u5427\uff01\u4eca\u5929\u6ca1\u6709\u4e00\u4e2a\u4eba\u80fd\u6d3b\u7740\u79bb\u5f00\u8fd9\u4e94\u884c\u9635\u3002", 0xFFFFFF, 32, 184, 176, 80);
                                    // Until a confirm key arrives, an overlay is drawn on even
                                    // counter values, so it blinks once per two timer ticks.
                                    if (!hasKey(49184)) {
                                        if (this.counter % 2 == 0) {
                                            GraphicsUtil.drawRegion(graphics, cutsceneImage, 127, 133, 21, 11, 108, 453);
                                        }
                                        if (!FrameTimer.isHeld(3)) break;
                                        ++this.counter;
                                        break;
                                    }
                                    // With a key down but text unfinished, the frame simply waits.
                                    // counter is not advanced in that case.
                                    if (!TextRenderer.isFinished()) break;
                                    menuSubLevel = 12;
                                    this.counter = 0;
                                    break;
                                }
                                case 12: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 58, 100, 153, 73, 176, 163);
                                    TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u662f\u4f60\u6740\u4e86\u4ed6\uff1f\uff01\u4f60\u5230\u5e95\u662f\u4f55\u4eba\uff1f\u4e3a\u4f55\u8981\u6b8b\u5bb3\u8fd9\u8bb8\u591a\u4eba\u547d\uff1f\u96be\u9053\u4f60\u4e0d\u6015\u56e0\u679c\u62a5\u5e94\u4e48\uff1f", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 13;
                                    break;
                                }
                                case 13: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 66, 100, 118, 73, 263, 236);
                                    TextRenderer.drawText(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u4f60\u4e00\u4e2a\u5c31\u8981\u6b7b\u7684\u4eba\uff0c\u95ee\u90a3\u4e48\u591a\u5e72\u4ec0\u4e48\uff1f\u5c31\u8ba9\u9053\u7237\u628a\u4f60\u8fd9\u6700\u540e\u4e00\u6761\u6f0f\u7f51\u4e4b\u9c7c\u4e5f\u6536\u4e86\uff0c\u5230\u4e5f\u5e72\u8106\u7684\u5f88\u3002", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184)) {
                                        if (this.counter % 2 == 0) {
                                            GraphicsUtil.drawRegion(graphics, cutsceneImage, 127, 133, 21, 11, 108, 453);
                                        }
                                        if (!FrameTimer.isHeld(3)) break;
                                        ++this.counter;
                                        break;
                                    }
                                    // Same teardown as the end of scene 1: release, reload the
                                    // stage images, reset the characters, arrange the party.
                                    if (!TextRenderer.isFinished()) break;
                                    Menus.closeMenu();
                                    this.counter = 0;
                                    this.releaseImages(false);
                                    this.loadImages(stageIndex);
                                    for (n = 0; n < characters.length; ++n) {
                                        characters[n].reset();
                                    }
                                    this.arrangeParty();
                                }
                            }
                            GraphicsUtil.drawFrame(graphics);
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 56);
                            graphics.fillRect(0, 264, 240, 56);
                            graphics.fillRect(0, 0, 32, 320);
                            graphics.fillRect(208, 0, 32, 320);
                            break;
                        }
                        case 4: {
                            GraphicsUtil.fillScreen(graphics, 0);
                            // Order of steps here is 0, 9, 1, 2, ..., 8. Step 0 fades in and jumps
                            // to 9, and 9 returns to 1.
                            switch (menuSubLevel) {
                                case 0: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 115 + this.counter, 100, 118, 73, 263, 236);
                                    if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                        menuSubLevel = 9;
                                        break;
                                    }
                                    break;
                                }
                                case 1: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegionMirrored(graphics, cutsceneImage, -65 + this.counter, 100, 152, 73, 63, 163);
                                    TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u5e9f\u8bdd\u5c11\u8bf4\uff0c\u6709\u672c\u4e8b\u5c31\u4f7f\u51fa\u6765\uff01\u6211\u4eca\u5929\u8981\u5c06\u4f60\u8fd9\u5996\u4eba\u94f2\u9664\uff0c\u8fd8\u6b66\u6797\u4e00\u4e2a\u5b89\u5b81\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                    // counter stops at 97, so the mirrored figure's x stays
                                    // between -65 and 32.
                                    if (this.counter < 97) {
                                        ++this.counter;
                                    }
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    this.counter = 0;
                                    menuSubLevel = 2;
                                    break;
                                }
                                case 2: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, -31 + this.counter, 100, 100, 73, 176, 309);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 174 - this.counter, 100, 97, 73, 276, 309);
                                    // counter rises by 2 per frame. Values 0 to 28 show the first
                                    // line. At 30 the text state is cleared once. Values 32 to 62
                                    // show the second line, and the step ends when counter reaches
                                    // 64.
                                    if (this.counter < 30) {
                                        TextRenderer.drawText(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u79c3\u9a74\u63a5\u62db\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                        TextRenderer.showPrompt();
                                    } else if (this.counter == 30) {
                                        TextRenderer.setWaiting(false);
                                    } else {
                                        TextRenderer.drawText(graphics, "\u667a\u7a7a\uff1a\u5996\u4eba\uff01\u62ff\u547d\u6765\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                        TextRenderer.showPrompt();
                                    }
                                    // Because counter steps by 2 from 0, it is always even, and
                                    // the check against 30 is met exactly once.
                                    this.counter += 2;
                                    if (this.counter <= 63) break;
                                    TextRenderer.setWaiting(false);
                                    menuSubLevel = 3;
                                    this.counter = 0;
                                    break;
                                }
                                case 3: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 100, 73, 176, 309);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 111, 100, 97, 73, 276, 309);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 86, 106, 55, 67, 328, 166);
                                    TextRenderer.drawText(graphics, "\u5494\u5494\u2026\u2026", 0xFFFFFF, 32, 184, 176, 80);
                                    TextRenderer.showPrompt();
                                    // Steps 3 and 4 each last until the timer fires. Step 4 clears
                                    // the text so step 8 prints on an empty box.
                                    if (!FrameTimer.isPressed(3)) break;
                                    menuSubLevel = 4;
                                    break;
                                }
                                case 4: {
                                    graphics.setColor(0xFFFFFF);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 100, 73, 176, 309);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 111, 100, 97, 73, 276, 309);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 131, 73, 176, 382);
                                    TextRenderer.drawText(graphics, "\u5494\u5494\u2026\u2026", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!FrameTimer.isPressed(3)) break;
                                    menuSubLevel = 5;
                                    TextRenderer.setWaiting(false);
                                    break;
                                }
                                case 5: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 100, 73, 176, 309);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 111, 100, 97, 73, 276, 309);
                                    if (GraphicsUtil.drawFade(graphics, true, 2, 1)) {
                                        menuSubLevel = 6;
                                        break;
                                    }
                                    break;
                                }
                                case 6: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 0, 84);
                                    if (GraphicsUtil.drawFade(graphics, true, 0, 1)) {
                                        menuSubLevel = 7;
                                        break;
                                    }
                                    break;
                                }
                                case 7: {
                                    // The menu is opened and the splash is loaded only if it is
                                    // not already held. nextState records where the game goes
                                    // after this scene.
                                    Menus.openMenu(ItemData.menuScripts[0]);
                                    if (backgrounds[2] == null) {
                                        this.loadSplashImage(2, "/splash2.png");
                                    }
                                    nextState = 4;
                                    menuSubLevel = 8;
                                    break;
                                }
                                case 8: {
                                    // Centering: x = 32 + (176 - width) / 2 and y = 100 + (73 -
                                    // fontHeight) / 2. Example: a width of 96 gives x = 32 + 40 =
                                    // 72.
                                    TextRenderer.drawText(graphics, "\u5341\u65e5\u540e\u2026\u2026", 0xFFFFFF, 32 + (176 - font.stringWidth("\u5341\u65e5\u540e\u2026\u2026") >> 1), 100 + (73 - fontHeight >> 1), 176, 80);
                                    if (!FrameTimer.isPressed(20)) break;
                                    menuSubLevel = 0;
                                    TextRenderer.setWaiting(false);
                                    Menus.closeMenu();
                                    // The item tables are dropped and garbage is collected before
                                    // loadGameData runs, so the old and new tables are not held at
                                    // once.
                                    ItemData.itemNames = null;
                                    ItemData.itemDescriptions = null;
                                    ItemData.itemPrices = null;
                                    ItemData.itemIcons = null;
                                    ItemData.itemStats = null;
                                    ItemData.itemEffects = null;
                                    ItemData.itemTypes = null;
                                    System.gc();
                                    this.loadGameData(true);
                                    // The game data is reloaded before the slot, so loadSlot works
                                    // on fresh tables.
                                    this.loadSlot(archiveSlot);
                                    break;
                                }
                                case 9: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 115 + this.counter, 100, 118, 73, 263, 236);
                                    TextRenderer.drawText(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u81ed\u79c3\u9a74\uff01\u7ed9\u4f60\u8138\u4e0d\u8981\uff0c\u90a3\u5c31\u8ba9\u4f60\u5c1d\u5c1d\u9053\u7237\u7684\u7edd\u6280\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                    // counter stops at 93, so the source x 115 + counter stays at
                                    // or below 208.
                                    if (this.counter < 93) {
                                        ++this.counter;
                                    }
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    this.counter = 0;
                                    menuSubLevel = 1;
                                }
                            }
                            GraphicsUtil.drawFrame(graphics);
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 56);
                            graphics.fillRect(0, 264, 240, 56);
                            graphics.fillRect(0, 0, 32, 320);
                            graphics.fillRect(208, 0, 32, 320);
                            break;
                        }
                        case 5: {
                            // Scene 5 starts from a black screen.
                            switch (menuSubLevel) {
                                case 0: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    for (n = 0; n < 6; ++n) {
                                        // Six columns 30 px apart, at x 41, 71, ..., 191. Each is
                                        // attackPower[n] pixels tall, so attackPower needs at
                                        // least six entries.
                                        GraphicsUtil.drawRegion(graphics, this.sprites[1], 41 + n * 30, 73, 20, this.attackPower[n], n * 20, 0);
                                    }
                                    // currentLife++ > 2 holds on every fourth frame. One column,
                                    // the one indexed by maxLife, then grows by 20 px.
                                    if (this.currentLife++ > 2) {
                                        this.attackPower[this.maxLife] += 20;
                                        this.currentLife = 0;
                                        // A column counts as full once it passes 140, which
                                        // happens at 160. Filling then moves to the next lower
                                        // index. maxLife must start within 0 to 5, or the array
                                        // access fails.
                                        if (this.attackPower[this.maxLife] > 140) {
                                            --this.maxLife;
                                            // Leaving when maxLife drops below 3 means only three
                                            // columns fill in step 0 before the scene fades in.
                                            if (this.maxLife < 3) {
                                                menuSubLevel = 1;
                                            }
                                        }
                                    }
                                    this.updateParticles();
                                    break;
                                }
                                case 1: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    this.drawScene();
                                    if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                        menuSubLevel = 2;
                                    }
                                    for (int n2 = 0; n2 < 6; ++n2) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[1], 41 + n2 * 30, 73, 20, this.attackPower[n2], n2 * 20, 0);
                                    }
                                    if (this.currentLife++ > 2) {
                                        this.attackPower[this.maxLife] += 20;
                                        this.currentLife = 0;
                                        if (this.attackPower[this.maxLife] > 140) {
                                            --this.maxLife;
                                            // After column 0 fills, the index wraps to 5 and every
                                            // column is emptied, so the bars rise again in a loop.
                                            if (this.maxLife < 0) {
                                                this.maxLife = 5;
                                                this.attackPower[0] = 0;
                                                this.attackPower[1] = 0;
                                                this.attackPower[2] = 0;
                                                this.attackPower[3] = 0;
                                                this.attackPower[4] = 0;
                                                this.attackPower[5] = 0;
                                            }
                                        }
                                    }
                                    this.updateParticles();
                                    break;
                                }
                                case 2: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    this.drawScene();
                                    for (n = 0; n < 6; ++n) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[1], 41 + n * 30, 73, 20, this.attackPower[n], n * 20, 0);
                                    }
                                    if (this.currentLife++ > 2) {
                                        this.attackPower[this.maxLife] += 20;
                                        this.currentLife = 0;
                                        if (this.attackPower[this.maxLife] > 140) {
                                            --this.maxLife;
                                            if (this.maxLife < 0) {
                                                this.maxLife = 5;
                                                this.attackPower[0] = 0;
                                                this.attackPower[1] = 0;
                                                this.attackPower[2] = 0;
                                                this.attackPower[3] = 0;
                                                this.attackPower[4] = 0;
                                                this.attackPower[5] = 0;
                                                // Step 2 ends on the first full wrap rather than
                                                // looping.
                                                menuSubLevel = 3;
                                            }
                                        }
                                    }
                                    this.updateParticles();
                                    break;
                                }
                                case 3: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    this.drawScene();
                                    for (n = 0; n < 6; ++n) {
                                        // All columns are drawn at full height 140 while the scene
                                        // holds.
                                        GraphicsUtil.drawRegion(graphics, this.sprites[1], 41 + n * 30, 73, 20, 140, n * 20, 0);
                                    }
                                    this.updateParticles();
                                    // dodge++ counts frames. The fade starts only after 21 frames
                                    // and resets dodge to 0 when done.
                                    if (this.dodge++ <= 20) break;
                                    if (GraphicsUtil.drawFade(graphics, true, 2, 1)) {
                                        menuSubLevel = 7;
                                        this.dodge = 0;
                                        // Both timers are called here and their results are not
                                        // used.
                                        FrameTimer.isHeld(0);
                                        FrameTimer.isPressed(0);
                                    }
                                    break;
                                }
                                case 4: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    graphics.setColor(9926);
                                    graphics.fillRect(0, 73, 240, 63);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[5], 153, 101, 70, 76, 0, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[5], 152, 177, 93, 76, 142, 29);
                                    if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                        menuSubLevel = 5;
                                        this.dodge = 0;
                                        this.counter = 0;
                                        break;
                                    }
                                    break;
                                }
                                case 5: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    graphics.setColor(9926);
                                    graphics.fillRect(0, 73, 240, 63);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[5], 153 - this.counter, 101, 70, 76, 0, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[5], 152 - this.counter, 177, 93, 76, 142, 29);
                                    // 100 frames of sliding: counter runs 0 to 99, and the scene
                                    // moves on when it reaches 100.
                                    if (99 < ++this.counter) {
                                        this.counter = 0;
                                        menuSubLevel = 6;
                                        break;
                                    }
                                    break;
                                }
                                case 6: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    graphics.setColor(9926);
                                    graphics.fillRect(0, 73, 240, 63);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[5], 53 - this.counter, 102, 70, 76, 71, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[5], 53 - this.counter, 177, 93, 76, 142, 29);
                                    // counter keeps rising until the fade completes, so the slide
                                    // length depends on the fade.
                                    ++this.counter;
                                    if (GraphicsUtil.drawFade(graphics, true, 2, 1)) {
                                        this.counter = 0;
                                        menuSubLevel = 7;
                                        break;
                                    }
                                    break;
                                }
                                case 7: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[6], 0, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawRegionMirrored(graphics, this.sprites[6], 121, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawImage(graphics, this.sprites[7], 31, 113);
                                    if (GraphicsUtil.drawFade(graphics, true, 2, 5)) {
                                        menuSubLevel = 8;
                                        break;
                                    }
                                    break;
                                }
                                case 8: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[6], 0, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawRegionMirrored(graphics, this.sprites[6], 121, 51, 121, 221, 0, 0);
                                    // Steps 8 to 10 use menuSubLevel as the sprite index, which
                                    // ties them to sprites[8] to sprites[10]. Step 11 also needs
                                    // sprites[11], so sprites must hold at least 12 entries.
                                    GraphicsUtil.drawImage(graphics, this.sprites[menuSubLevel], 43, 59);
                                    if (GraphicsUtil.drawFade(graphics, true, 0, 5)) {
                                        ++menuSubLevel;
                                        break;
                                    }
                                    break;
                                }
                                case 9: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[6], 0, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawRegionMirrored(graphics, this.sprites[6], 121, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawImage(graphics, this.sprites[menuSubLevel], 0, 65);
                                    if (GraphicsUtil.drawFade(graphics, true, 0, 5)) {
                                        ++menuSubLevel;
                                        break;
                                    }
                                    break;
                                }
                                case 10: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    GraphicsUtil.drawRegion(graphics, this.sprites[6], 0, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawRegionMirrored(graphics, this.sprites[6], 121, 51, 121, 221, 0, 0);
                                    GraphicsUtil.drawImage(graphics, this.sprites[menuSubLevel], 0, 54);
                                    if (GraphicsUtil.drawFade(graphics, true, 0, 5)) {
                                        ++menuSubLevel;
                                        // counter is reset for the eleven frames of step 11.
                                        this.counter = 0;
                                        break;
                                    }
                                    break;
                                }
                                case 11: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    // Frames 0 to 10 are chosen by counter. Any other value draws
                                    // only the black fill.
                                    if (this.counter == 0) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 150, 73, 13, 37, 0, 0);
                                    } else if (this.counter == 1) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 142, 63, 22, 91, 0, 37);
                                    } else if (this.counter == 2) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 137, 51, 35, 137, 22, 0);
                                    } else if (this.counter == 3) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 142, 63, 22, 91, 0, 37);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 164, 73, 13, 37, 0, 0);
                                    } else if (this.counter == 4) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 150, 73, 13, 37, 0, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 156, 63, 22, 91, 0, 37);
                                    } else if (this.counter == 5) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 151, 51, 35, 137, 22, 0);
                                    } else if (this.counter == 6) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 156, 63, 22, 91, 0, 37);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 178, 73, 13, 37, 0, 0);
                                    } else if (this.counter == 7) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 164, 73, 13, 37, 0, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 170, 63, 22, 91, 0, 37);
                                    } else if (this.counter == 8) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 165, 51, 35, 137, 22, 0);
                                    } else if (this.counter == 9) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 170, 63, 22, 91, 0, 37);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 173, 62, 16, 95, 57, 0);
                                    } else if (this.counter == 10) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 173, 62, 16, 95, 57, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 178, 73, 13, 37, 0, 0);
                                    }
                                    // counter advances only when the timer fires, and step 12
                                    // follows after the frame for 10.
                                    if (FrameTimer.isPressed(3) && 10 < ++this.counter) {
                                        this.counter = 0;
                                        menuSubLevel = 12;
                                    }
                                    break;
                                }
                                case 12: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    if (this.counter == 0) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 73, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 73, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 173, 62, 16, 95, 73, 0);
                                    } else if (this.counter == 1) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 89, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 89, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 173, 62, 16, 95, 89, 0);
                                    } else if (this.counter == 2) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 145, 62, 16, 95, 105, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 159, 62, 16, 95, 105, 0);
                                        GraphicsUtil.drawRegion(graphics, this.sprites[11], 173, 62, 16, 95, 105, 0);
                                    }
                                    // Step 12 shows three frames (counter 0 to 2). The step moves
                                    // on when counter reaches 4.
                                    if (FrameTimer.isPressed(3) && 3 < ++this.counter) {
                                        this.counter = 0;
                                        menuSubLevel = 13;
                                    }
                                    break;
                                }
                                case 13: {
                                    // A single white frame appears before the background fades in.
                                    GraphicsUtil.fillScreen(graphics, 0xFFFFFF);
                                    ++menuSubLevel;
                                    break;
                                }
                                case 14: {
                                    GraphicsUtil.drawImage(graphics, backgrounds[1], 0, 0);
                                    if (GraphicsUtil.drawFade(graphics, false, 0, 1)) {
                                        ++menuSubLevel;
                                        break;
                                    }
                                    break;
                                }
                                // This branch is reached after step 14's fade completes and also
                                // via the skip key, which sets -1. All scene sprites are cleared
                                // and garbage is collected before resetState.
                                default: {
                                    for (n = 0; n < this.sprites.length; ++n) {
                                        this.sprites[n] = null;
                                    }
                                    System.gc();
                                    this.resetState();
                                }
                            }
                            TextRenderer.drawCaption(graphics, null, "B\u1ecf qua");
                            // The skip key only marks the step. The jump to the default branch
                            // happens on the next frame, so this frame still finishes drawing.
                            if (!hasKey(65536)) break;
                            menuSubLevel = -1;
                        }
                    }
                    break;
                }
                case 27: {
                    this.updateSkillLearn();
                    break;
                }
                case 26: {
                    this.updateShop();
                    break;
                }
                case 24: {
                    this.updateMainMenu2();
                    break;
                }
                case 11: {
                    this.drawSubMenu();
                    break;
                }
                case 19: {
                    GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
                    switch (this.state) {
                        case 0: {
                            this.updateScreen();
                            break;
                        }
                        case 1:
                        case 2: {
                            this.updateMapSelect();
                        }
                    }
                    break;
                }
                case 25: {
                    GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
                    switch (this.state) {
                        case 0: {
                            this.updateSaveMenu();
                            break;
                        }
                        case 1: {
                            this.updateMainMenu();
                            break;
                        }
                        case 2: {
                            this.updateNpcMenu();
                        }
                    }
                    break;
                }
                case 17: {
                    this.updateState2();
                    break;
                }
                case 22: {
                    this.updateListScreen();
                    break;
                }
                case 16: {
                    GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
                    if (TextRenderer.drawTransition(graphics)) {
                        gameState = nextState;
                        break;
                    }
                    if (!hasKey(65536)) break;
                    TextRenderer.reset();
                    break;
                }
                case 18: {
                    this.drawArchiveMenu();
                    break;
                }
                case 7: {
                    this.updateFrame();
                    break;
                }
                case 6: {
                    this.drawLoadingScreen();
                    break;
                }
                case 9: {
                    this.updateSelection();
                    break;
                }
                case 5: {
                    GraphicsUtil.fillScreen(graphics, 16711680);
                    GraphicsUtil.setClip(graphics, 0, 0, 240, 320);
                    graphics.drawImage(backgrounds[1], 0, 0, 20);
                    // menuFrame cycles 0 to 11. menuFrame / 3 % 3 gives 0,0,0,1,1,1,2,2,2,0,0,0,
                    // so the two icons sway 0 to 2 px in opposite directions.
                    GraphicsUtil.drawImage(graphics, backgrounds[4], 180 - this.menuFrame / 3 % 3, 271);
                    GraphicsUtil.drawRegionMirrored(graphics, backgrounds[4], 48 + this.menuFrame / 3 % 3, 271, 12, 17, 0, 0);
                    ++this.menuFrame;
                    this.menuFrame %= 12;
                    // menuSelection is 1-based and must stay between 1 and menuItems.length. The
                    // wrapping below keeps it there.
                    TextRenderer.drawTextOutlined(graphics, this.menuItems[menuSelection - 1], -1, 267 + (26 - fontHeight >> 1), 15597476, 6764371, 20);
                    if (hasKey(49184)) {
                        switch (menuSelection) {
                            case 1: {
                                // Slot existence is checked fresh each time the archive screen
                                // opens.
                                for (int n = 0; n < this.archiveExists.length; ++n) {
                                    this.archiveExists[n] = this.hasSave(n);
                                }
                                gameState = 18;
                                break;
                            }
                            case 5: {
                                gameState = 0;
                                break;
                            }
                            case 2: 
                            case 3: 
                            case 4: {
                                // n3 - 1 equals menuSelection, so chapterIndex is 2, 3 or 4 for
                                // these entries.
                                int n3 = menuSelection + 1;
                                stateTimer = 0;
                                chapterIndex = (byte)(n3 - 1);
                                gameState = 11;
                            }
                        }
                        // This runs for every confirmed choice, including the exit entry.
                        stateTimer = 0;
                        archiveMode = 0;
                    }
                    if (hasKey(5140)) {
                        // Moving up past the first item wraps to the last.
                        if (--menuSelection >= 1) break;
                        menuSelection = this.menuItems.length;
                        break;
                    }
                    // Moving down past the last item wraps to the first. A frame with both
                    // directions applies only the upward move.
                    if (!hasKey(10560) || ++menuSelection <= this.menuItems.length) break;
                    menuSelection = 1;
                    break;
                }
                case 8: {
                    this.handleMusicPrompt();
                    break;
                }
                case 20: {
                    this.updateInfoScreen();
                    break;
                }
                case 86: {
                    this.drawDownloadPage();
                }
            }
            // End-of-frame key clearing is the same as on the loading path, so a request made
            // during this frame takes effect before the next one.
            if (keyClearFlag != 0) {
                keysCurrent = 0;
            }
            keyClearFlag = 0;
            graphics = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
