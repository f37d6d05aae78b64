package main;
import engine.Fonts;
import engine.FrameTimer;
import engine.GameState;
import engine.GraphicsUtil;
import engine.TextRenderer;
import javax.microedition.lcdui.Image;

public final class GameScreen extends GameBase implements Fonts {
    private Image actionIcon;
    private Image goodLuckBack;
    private Image goodLuckKey;
    private Image goodLuckIcon;
    private static Image goldIcon;
    private static Image storyImage;
    private static Image[] backgrounds = new Image[10];
    private static boolean saveDialogOpen = false;
    private Image[] sprites;
    private int listOffset;
    private int[] levelRequirements;
    private int[] reelOffsets;
    private String[] headerNames;
    private String[] hintTexts;
    private String[] skillMenuItems;
    private int armor;
    private int[][] inventoryGrid;
    private int counter;
    private String[] equipMenuItems;
    private int state;
    private int cursor2;
    private boolean choiceOpen;
    private static String messageText;
    static int fps;

    private void updateLottery() {
        switch (listOffset) {
            case 0:
                String introText =
                        "ứng đầu cho giải thưởng cao nhất 50."
                                + "000 đồng xu. Ba người kia cùng một hình ảnh nổi lên cho giải thưởng đặc biệt, 5.000 đồng vàng. Mỗi khi bạn bắt đầu máy xổ số yêu cầu 200 vàng";
                // Stage 0 only queues the intro dialog and moves on. Stage 1 keeps drawing it
                // until the dialog clears the pending flag.
                GameBase.dialogPending = true;
                messageText = introText;
                listOffset = 1;
                break;
            case 1:
                drawDialog(176, 10);
                if (!GameBase.dialogPending) {
                    listOffset = 2;
                    TextRenderer.setOpen(false);
                    messageText = "启动机器，下一个幸运的人可能就是你！";
                }
                break;
            case 2:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 97, 16, 17, 0, 0);
                drawReels(0, 0);
                if (GameBase.dialogPending) {
                    drawDialog(176, 2);
                    if (!GameBase.dialogPending) {
                        TextRenderer.setOpen(false);
                        messageText = "启动机器，下一个幸运的人可能就是你！";
                    }
                } else {
                    GraphicsUtil.clearScreen(GameBase.graphics);
                    TextRenderer.drawText(GameBase.graphics, messageText, 15597476, 16,
                            215, 206, 62);
                    TextRenderer.drawPair(GameBase.graphics,
                            "X"
                                    + "ổ số",
                            " tr"
                                    + "ở lại lần");
                    if (hasKey(49184)) {
                        short price = 200;
                        // The price is taken only when the gold check passes. Without enough gold
                        // the key press is ignored and the idle stage stays as it is.
                        if (GameData.hasEnoughGold(price)) {
                            GameData.gold -= price;
                            ResourceCache.clearCache();
                            TextRenderer.setOpen(false);
                            listOffset = 3;
                        }
                    } else if (hasKey(65536)) {
                        TextRenderer.setOpen(false);
                        // Cancelling resets both the stage and the message, so the next entry
                        // starts again with the intro text at stage 0.
                        this.state = 0;
                        listOffset = 0;
                        messageText = null;
                    }
                }
                break;
            case 3:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 114, 21, 16, 0, 17);
                drawReels(0, 0);
                // Stages 3 and 4 only swap the highlighted lever frame drawn from the key image,
                // each held for a FrameTimer interval of 2, before the spin begins.
                if (FrameTimer.isDue(2)) {
                    ++listOffset;
                }
                break;
            case 4:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 130, 21, 17, 0, 33);
                drawReels(0, 0);
                if (FrameTimer.isDue(2)) {
                    ++listOffset;
                    // These presets seed the speeds of reels 0, 1 and 2 just before spinning. Only
                    // reel 0 has a positive speed, so it starts moving at once, while the other
                    // two must first count up through the increment in stage 5 before they move.
                    // This staggers the start of the reels.
                    reelOffsets[3] = 2;
                    reelOffsets[4] = -2;
                    reelOffsets[5] = -4;
                }
                break;
            case 5:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 97, 16, 17, 0, 0);
                TextRenderer.drawText(GameBase.graphics, "开奖中……", 15597476, 16, 215, 206, 62);
                drawReels(0, 0);

                // Spin the reels, speeding up to a maximum speed
                int reel;
                // Each reel's column offset lives in reelOffsets[reel] and its speed in
                // reelOffsets[reel + 3], so the loop covers the reels 0..2 only while the array
                // holds exactly six entries.
                for (reel = 0; reel < this.reelOffsets.length / 2; ++reel) {
                    if (reelOffsets[reel + 3] > 0) {
                        reelOffsets[reel] += reelOffsets[reel + 3];
                        // 42 is the pixel pitch of one digit row, which matches the -84/-42/0/+42
                        // row offsets in drawReels. Once a reel has scrolled a full row, every
                        // digit in its column steps down by one, wrapping from 0 to 9, and the
                        // offset drops back by 42.
                        if (reelOffsets[reel] >= 42) {
                            // The digit grid is stored row-major with three columns, so stepping
                            // by 3 from the reel index visits that reel's digit in each of the
                            // four rows.
                            for (int row = reel; row < levelRequirements.length; row += 3) {
                                --levelRequirements[row];
                                if (levelRequirements[row] < 0) {
                                    levelRequirements[row] = 9;
                                }
                            }

                            reelOffsets[reel] -= 42;
                        }
                    }

                    // Speed climbs by one per frame and stops at 10, so a reel never advances more
                    // than 10 pixels per frame, well under one 42-pixel row.
                    if (reelOffsets[reel + 3] < 10) {
                        ++reelOffsets[reel + 3];
                    }
                }

                // Pick the final digits; the middle row (6..8) decides the prize
                if (FrameTimer.isDue(60)) {
                    for (reel = 0; reel < 3; ++reel) {
                        levelRequirements[reel + 6] = FrameTimer.random(10);
                        // The neighbouring rows are derived from the chosen digit rather than
                        // drawn at random, so the column stays a consistent descending strip and
                        // the picture matches when the reels come to rest.
                        levelRequirements[reel + 3] = levelRequirements[reel + 6] - 1;
                        if (levelRequirements[reel + 3] < 0) {
                            levelRequirements[reel + 3] = 9;
                        }

                        levelRequirements[reel] = levelRequirements[reel + 3] - 1;
                        if (levelRequirements[reel] < 0) {
                            levelRequirements[reel] = 9;
                        }

                        levelRequirements[reel + 9] = levelRequirements[reel + 6] + 1;
                        if (levelRequirements[reel + 9] > 9) {
                            levelRequirements[reel + 9] = 0;
                        }
                    }

                    // Moving to the slow-down stage is the only way the chosen digits stay
                    // meaningful. Each further full-row step shifts all four rows together, so the
                    // whole strip shifts but keeps its order.
                    ++this.listOffset;
                }
                break;
            case 6:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 97, 16, 17, 0, 0);
                TextRenderer.drawText(GameBase.graphics, "开奖中……", 15597476, 16, 215, 206, 62);
                drawReels(0, 0);
                // Slow the reels down until all of them stand still
                int moving = 0;

                int wheel;
                for (wheel = 0; wheel < reelOffsets.length / 2; ++wheel) {
                    if (reelOffsets[wheel + 3] > 0) {
                        reelOffsets[wheel] += reelOffsets[wheel + 3];
                        if (reelOffsets[wheel] >= 42) {
                            for (int row = wheel; row < levelRequirements.length; row += 3) {
                                --levelRequirements[row];
                                if (levelRequirements[row] < 0) {
                                    levelRequirements[row] = 9;
                                }
                            }

                            reelOffsets[wheel] -= 42;
                        }
                    }

                    // Speed drops by one per frame until it reaches 1. The reel then keeps
                    // creeping at 1 pixel per frame until its offset wraps back to exactly 0, and
                    // only then is its speed cleared. This makes every reel stop aligned on a row
                    // boundary.
                    if (reelOffsets[wheel + 3] > 1) {
                        --reelOffsets[wheel + 3];
                    } else if (reelOffsets[wheel] == 0) {
                        reelOffsets[wheel + 3] = 0;
                    }

                    // Offset and speed are never negative at this point, so their sum is zero only
                    // when every reel is both aligned and stopped. That is the condition for
                    // reading the result.
                    moving += reelOffsets[wheel] + reelOffsets[wheel + 3];
                }

                if (moving == 0) {
                    listOffset = 7;
                }
                break;
            case 7:
                String resultText;
                // The result check reads the middle row that is visible once the reels stop. Three
                // matching 0s pay the top prize, and any other triple pays the smaller one.
                if (this.getLotteryResult() == 1) {
                    GameData.gold += 50000;
                    resultText = "50"
                            + ".000"
                            + " đ"
                            + "ồng ti"
                            + "ền vàng";
                } else if (this.getLotteryResult() == 2) {
                    GameData.gold += 5000;
                    resultText = "5"
                            + ".000"
                            + " đ"
                            + "ồng ti"
                            + "ền vàng";
                } else {
                    resultText = "差一点就中了，再接再厉吧。";
                }

                // Clearing all six entries resets both the offsets and the speeds for the next
                // round. The digit grid is kept, so the next spin starts from the digits the last
                // one showed.
                for (int i = 0; i < reelOffsets.length; ++i) {
                    reelOffsets[i] = 0;
                }

                TextRenderer.setOpen(false);
                // Returning to stage 2 shows the outcome text in the idle screen, where the player
                // can pay for another spin or leave.
                listOffset = 2;
                messageText = resultText;
        }
    }

    /**
     * Returns 1 for three 0s, 2 for any other three matching digits, and 0 otherwise. Only the
     * middle row, indices 6..8, is checked.
     */
    private int getLotteryResult() {
        if (levelRequirements[6] == levelRequirements[7]
                && levelRequirements[7] == levelRequirements[8]) {
            return levelRequirements[6] == 0 ? 1 : 2;
        }
        return 0;
    }

    // Draws the three reels, four digit rows each, clipped to the reel windows
    private void drawReels(int x, int y) {
        for (int reel = 0; reel < 3; ++reel) {
            GraphicsUtil.clipRect(GameBase.graphics,
                    55 + reel * 41, 88, 30, 58);
            GameBase.graphics.drawImage(goodLuckIcon,
                    55 + reel * 41 - levelRequirements[reel] * 30, 0
                            + reelOffsets[reel]
                            - 84
                            + 88
                            + 8, 20);
            GameBase.graphics.drawImage(goodLuckIcon,
                    55 + reel * 41 - levelRequirements[reel + 3] * 30, 0
                            + reelOffsets[reel]
                            - 42
                            + 88
                            + 8, 20);
            GameBase.graphics.drawImage(goodLuckIcon,
                    55 + reel * 41 - levelRequirements[reel + 6] * 30, 0
                            + reelOffsets[reel]
                            + 88
                            + 8, 20);
            GameBase.graphics.drawImage(goodLuckIcon,
                    55 + reel * 41 - levelRequirements[reel + 9] * 30, 0
                            + reelOffsets[reel]
                            + 42
                            + 88
                            + 8, 20);
        }
    }

    private void drawLotteryBackground(int x, int y) {
        GraphicsUtil.drawImage(GameBase.graphics, backgrounds[2], 0, 0);
        GraphicsUtil.drawImage(GameBase.graphics, backgrounds[9], 0, 0);
        TextRenderer.drawTitle(GameBase.graphics, "天降财神", -1,
                30 - Fonts.FONT_HEIGHT >> 1, 15597476, 6764371, 20);
        GraphicsUtil.drawImage(GameBase.graphics, goodLuckBack, 39, 68);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 80, 290, 78, 21, 7299920,
                14658680);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 82, 291, 74, 19,
                14658680,
                16708041);
        GraphicsUtil.drawImage(GameBase.graphics, actionIcon, 82, 292);
        GraphicsUtil.drawNumber(GameBase.graphics, goldIcon, GameData.gold,
                102, 297, 7, 7, 0);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 12, 212, 214, 68,
                6907220, 14593146);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 14, 214, 210, 64,
                9600109, 8020827);
    }

    /**
     * The header array holds a title followed by the selectable entries. Passing true adds a task
     * entry at index 1, which the update code treats as cursor position 0.
     */
    public final void openMainMenu(boolean withTask) {
        if (withTask) {
            headerNames = new String[3];
            headerNames[0] =
                    "木人巷管事";
            headerNames[1] =
                    "   任务   ";
            headerNames[2] = "những người đàn ông bằng gỗ";
        } else {
            headerNames = new String[2];
            headerNames[0] =
                    "木人巷管事";
            headerNames[1] = "những người đàn ông bằng gỗ";
        }

        TextRenderer.setOpen(false);
        this.loadImages();
        this.state = 0;
        GameState.inMenu = true;
        GameBase.screen = 27;
    }

    private void updateMainMenu() {
        drawMenu(headerNames, cursor2, true, true, -1);
        if (hasKey(49184)) {
            // Cursor 0 means the task entry only when that entry exists, meaning the array has
            // three entries. Otherwise the single entry is the regular service.
            if (headerNames.length == 3 && cursor2 == 0) {
                TextRenderer.setOpen(false);
                this.startEvent(14);
            } else {
                Menus.showMessage(701);
            }
        } else if (hasKey(65536)) {
            headerNames = null;
            cursor2 = 0;
            TextRenderer.setOpen(false);
            this.releaseImages(false);
            this.loadStage(GameBase.currentStage);

            int i;
            for (i = 0; i < GameBase.gameObjects.length; ++i) {
                GameBase.gameObjects[i].reset();
            }

            arrangeParty();
            GameState.inMenu = false;
            GameBase.screen = 7;
        } else if (hasKey(5140)) {
            // The cursor wraps within length - 2 because the first array entry is the title and is
            // never selectable. With three entries it moves between 0 and 1, and with two it stays
            // at 0.
            --cursor2;
            if (cursor2 < 0) {
                cursor2 = headerNames.length - 2;
            }
        } else if (hasKey(10560)) {
            ++cursor2;
            if (cursor2 > headerNames.length - 2) {
                cursor2 = 0;
            }
        }
    }

    public final void openSaveMenu(boolean withTask) {
        if (withTask) {
            hintTexts = new String[3];
            hintTexts[0] =
                    "Trò chơi lưu trữ NPC";
            hintTexts[1] = "   任务   ";
            hintTexts[2] = "存储游戏";
        } else {
            hintTexts = new String[2];
            hintTexts[0] =
                    "Trò chơi lưu trữ NPC";
            hintTexts[1] = "存储游戏";
        }

        TextRenderer.setOpen(false);
        this.loadImages();
        this.state = 0;
        GameState.inMenu = true;
        GameBase.screen = 26;
    }

    private void updateSaveMenu() {
        drawMenu(hintTexts, cursor2, true, true, -1);
        if (hasKey(49184)) {
            if (hintTexts.length == 3 && cursor2 == 0) {
                TextRenderer.setOpen(false);
                this.startEvent(16);
            } else {
                // Choosing save only raises the static flag and goes back to the field screen,
                // restoring the stage just like cancelling does.
                saveDialogOpen = true;
                hintTexts = null;
                cursor2 = 0;
                TextRenderer.setOpen(false);
                this.releaseImages(false);
                this.loadStage(GameBase.currentStage);

                int i;
                for (i = 0; i < GameBase.gameObjects.length; ++i) {
                    GameBase.gameObjects[i].reset();
                }

                arrangeParty();
                GameState.inMenu = false;
                GameBase.screen = 7;
            }
        } else if (hasKey(65536)) {
            hintTexts = null;
            cursor2 = 0;
            TextRenderer.setOpen(false);
            this.releaseImages(false);
            this.loadStage(GameBase.currentStage);

            int i;
            for (i = 0; i < GameBase.gameObjects.length; ++i) {
                GameBase.gameObjects[i].reset();
            }

            arrangeParty();
            GameState.inMenu = false;
            GameBase.screen = 7;
        } else if (hasKey(5140)) {
            --cursor2;
            if (cursor2 < 0) {
                cursor2 = hintTexts.length - 2;
            }
        } else if (hasKey(10560)) {
            ++cursor2;
            if (cursor2 > hintTexts.length - 2) {
                cursor2 = 0;
            }
        }
    }

    public final void openSkillMenu(boolean withTask) {
        if (withTask) {
            skillMenuItems = new String[3];
            skillMenuItems[0] =
                    "技能NPC";
            skillMenuItems[1] =
                    "   任务   ";
            skillMenuItems[2] = "Kỹ năng";
        } else {
            skillMenuItems = new String[2];
            skillMenuItems[0] =
                    "技能NPC";
            skillMenuItems[1] = "Kỹ năng";
        }

        TextRenderer.setOpen(false);
        this.loadImages();
        this.state = 0;
        GameState.inMenu = true;
        GameBase.screen = 25;
    }

    private void updateSkillLearn() {
        GraphicsUtil.drawImage(GameBase.graphics, backgrounds[2], 0, 0);
        GraphicsUtil.drawImage(GameBase.graphics, backgrounds[9], 0, 0);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 80, 290, 78, 21,
                7299920, 14658680);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 82, 291, 74, 19,
                14658680, 16708041);
        GraphicsUtil.drawImage(GameBase.graphics, actionIcon, 82, 292);
        GraphicsUtil.drawNumber(GameBase.graphics, goldIcon, GameData.gold,
                102, 297, 7, 7, 0);
        TextRenderer.drawTitle(GameBase.graphics, "技能信息", -1,
                30 - Fonts.FONT_HEIGHT >> 1, 15597476, 6764371, 20);
        TextRenderer.drawList(GameBase.graphics, GameData.menuLabels,
                null, GameData.menuSubLabels, 12, 56, 210, 4);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 12, 198, 210, 68,
                6907220, 14593146);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 14, 200, 206, 64,
                9600109, 8020827);
        int answer;
        if (GameBase.dialogPending) {
            drawDialog(200, 4);
        } else if ((answer = drawChoice(
                "Tìm hiểu kỹ năng này?", "是",
                "否")) == 1) {
            // Learning requires both enough gold for the cost and a level at or above the skill's
            // required level. Gold is taken only after both checks pass.
            if (GameData.hasEnoughGold(GameData
                    .getSkillCost(GameData
                            .menuIndices[TextRenderer.getSelectedSkillSlot()]))
                    && GameData.level
                    >= GameData
                    .getSkillRange(GameData
                            .menuIndices[TextRenderer.getSelectedSkillSlot()])) {
                choiceOpen = true;
                messageText = "学习成功";
                GameData.gold -= GameData
                        .getSkillCost(GameData
                                .menuIndices[TextRenderer.getSelectedSkillSlot()]);
                GameData.levelUpSkill(GameData
                        .menuIndices[TextRenderer.getSelectedSkillSlot()]);
                // Learning a skill advances quest 14 from status 2 to 3, and resets the static
                // counter for the change.
                if (GameData.getQuestStatus(14) == 2) {
                    GameData.setQuestStatus(14, 3);
                    fps = 0;
                }

                // The learnable list is rebuilt after a successful purchase, so the slot indices
                // used above are not reused afterward.
                GameData.refreshLearnableSkills();
            } else {
                choiceOpen = true;
                messageText = "学习失败，不符合技能学习条件。";
            }

            state = 1;
            TextRenderer.setOpen(false);
        } else if (answer == 2) {
            TextRenderer.setOpen(false);
            state = 1;
        }
    }

    private void updateSkillDetail() {
        GraphicsUtil.drawImage(GameBase.graphics, backgrounds[2], 0, 0);
        GraphicsUtil.drawImage(GameBase.graphics, backgrounds[9], 0, 0);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 80, 290, 78, 21,
                7299920, 14658680);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 82, 291, 74, 19,
                14658680, 16708041);
        GraphicsUtil.drawImage(GameBase.graphics, actionIcon, 82, 292);
        GraphicsUtil.drawNumber(GameBase.graphics, goldIcon, GameData.gold,
                102, 297, 7, 7, 0);
        TextRenderer.drawTitle(GameBase.graphics, "技能信息", -1,
                30 - Fonts.FONT_HEIGHT >> 1, 15597476, 6764371, 20);
        TextRenderer.drawList(GameBase.graphics, GameData.menuLabels,
                null, GameData.menuSubLabels, 12, 56, 210, 4);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 12, 198, 210, 68,
                6907220, 14593146);
        GraphicsUtil.drawGradientBar(GameBase.graphics, 14, 200, 206, 64,
                9600109, 8020827);
        TextRenderer.drawPair(GameBase.graphics,
                "学习", " tr"
                        + "ở lại lần");
        if (choiceOpen) {
            drawDialog(200, 2);
        } else {
            // A negative menu index marks an empty slot. Its text is skipped, but the confirm key
            // below still uses the index to look up levels.
            if (GameData.menuIndices[TextRenderer.getSelectedSkillSlot()] >= 0) {
                TextRenderer.drawText(
                        GameBase.graphics,
                        GameData.quoteTexts[GameData.menuIndices[TextRenderer
                                .getSelectedSkillSlot()]]
                                + GameData.describeSkillEffect(
                                GameData.menuIndices[TextRenderer
                                        .getSelectedSkillSlot()],
                                true), 15597476, 16, 201, 206, 62);
                if (TextRenderer.isSelectPressed() && FrameTimer.isTriggered(40)) {
                    TextRenderer.confirmSelection();
                }
            }

            if (hasKey(65536)) {
                TextRenderer.setOpen(false);
                TextRenderer.closeMenu();
                GameData.clearMenu();
                state = 0;
            } else if (hasKey(49184)) {
                // A skill already at its maximum level shows a message instead of moving to the
                // confirm-purchase stage.
                if (GameData.skillLevels[GameData.menuIndices[TextRenderer
                        .getSelectedSkillSlot()]] < GameData.skillMaxLevels[GameData.menuIndices[TextRenderer
                        .getSelectedSkillSlot()]]) {
                    messageText = "学习此技能需:"
                            + GameData.getSkillCost(GameData
                            .menuIndices[TextRenderer.getSelectedSkillSlot()])
                            + "Vàng, và mọi người"
                            + GameData.getSkillRange(GameData
                            .menuIndices[TextRenderer.getSelectedSkillSlot()]) + "级。";
                    state = 2;
                    dialogPending = true;
                } else {
                    messageText = "此技能已升至满级。";
                    choiceOpen = true;
                }

                TextRenderer.setOpen(false);
            } else if (hasKey(1028)) {
                TextRenderer.setOpen(false);
                TextRenderer.goBack();
            } else if (hasKey(2304)) {
                TextRenderer.setOpen(false);
                TextRenderer.goNext();
            }
        }
    }

    private void updateSkillMenu() {
        drawMenu(skillMenuItems, cursor2, true, true, -1);
        if (hasKey(49184)) {
            state = 1;
            // Setting the state to 1 first is overwritten when the task entry is chosen, which
            // keeps the state at 0 for the event screen.
            if (skillMenuItems.length == 3 && cursor2 == 0) {
                this.equipMenuItems = null;
                cursor2 = 0;
                state = 0;
                TextRenderer.setOpen(false);
                this.startEvent(13);
            } else {
                state = 1;
                GameData.refreshLearnableSkills();
            }
        } else if (hasKey(65536)) {
            skillMenuItems = null;
            cursor2 = 0;
            TextRenderer.setOpen(false);
            this.releaseImages(false);
            this.loadStage(GameBase.currentStage);

            int i;
            for (i = 0; i < GameBase.gameObjects.length; ++i) {
                GameBase.gameObjects[i].reset();
            }

            arrangeParty();
            GameState.inMenu = false;
            GameBase.screen = 7;
        } else if (hasKey(5140)) {
            --cursor2;
            if (cursor2 < 0) {
                cursor2 = skillMenuItems.length - 2;
            }
        } else if (hasKey(10560)) {
            ++cursor2;
            if (cursor2 > skillMenuItems.length - 2) {
                cursor2 = 0;
            }
        }
    }

    /**
     * Images are released first. The story image is loaded once for stories 1 through 4 and cached
     * in a static field. Load failures are swallowed, which leaves the field null.
     */
    public final void loadStoryImage(int story) {
        releaseImages(false);
        try {
            switch (story) {
                case 1:
                case 2:
                case 3:
                case 4:
                    if (storyImage == null) {
                        storyImage = Image.createImage("/story1.png");
                    }
                    break;
            }
        } catch (Exception exception) {
        }
    }

    private void drawScene() {
        // The counter alternates the body frames on even and odd values and cycles the lower
        // frames through four states. The armor field acts as a tick divider, so the counter
        // advances once every 4 calls.
        if (counter % 2 == 0) {
            GraphicsUtil.drawImage(GameBase.graphics, sprites[2], 0, 51);
            GraphicsUtil.drawRegion(GameBase.graphics, sprites[4], 129, 110,
                    118, 69, 0, 0);
        } else {
            GraphicsUtil.drawImage(GameBase.graphics, sprites[3], 0, 51);
            GraphicsUtil.drawRegion(GameBase.graphics, sprites[4], 129, 110,
                    120, 69, 118, 0);
        }

        switch (counter % 4) {
            case 0:
                GraphicsUtil.drawRegion(GameBase.graphics, sprites[4], 129, 176,
                        118, 95, 0, 69);
                break;
            case 1:
                GraphicsUtil.drawRegion(GameBase.graphics, sprites[4], 129, 176,
                        120, 95, 0, 69);
                break;
            case 2:
                GraphicsUtil.drawRegion(GameBase.graphics, sprites[4], 129, 176,
                        118, 95, 0, 164);
                break;
            case 3:
                GraphicsUtil.drawRegion(GameBase.graphics, sprites[4], 129, 176,
                        120, 95, 0, 164);
        }

        if (armor++ >= 3) {
            ++counter;
            armor = 0;
        }
    }

    /**
     * Each particle row holds: [0] type with 0 meaning free, [1] x, [2] animation frame, [3] frame
     * tick, [4] x speed, [5] y speed, [6] y. Only the first free slot is used, and when none is
     * free the spawn is silently dropped.
     */
    private void spawnParticle(int type, int startY) {
        for (int slot = 0; slot < inventoryGrid.length; ++slot) {
            if (inventoryGrid[slot][0] == 0) {
                inventoryGrid[slot][0] = type;
                inventoryGrid[slot][1] = startY;
                inventoryGrid[slot][2] = 0;
                inventoryGrid[slot][3] = 0;
                if (type == 1) {
                    // Type 1 starts 120 pixels to the left of its lane, so it drifts into view.
                    inventoryGrid[slot][1] -= 120;
                    inventoryGrid[slot][4] = 3;
                    inventoryGrid[slot][5] = 2;
                } else {
                    inventoryGrid[slot][4] = 2;
                    inventoryGrid[slot][5] = 4;
                }

                inventoryGrid[slot][6] = 0;
                break;
            }
        }

    }

    private void updateParticles() {
        if (FrameTimer.isTriggered(30)) {
            this.spawnParticle(1,
                    FrameTimer.random(5) * 48);
            this.spawnParticle(2,
                    FrameTimer.random(5) * 48);
        }

        if (FrameTimer.isDue(40)) {
            this.spawnParticle(1,
                    FrameTimer.random(5) * 48);
            this.spawnParticle(2,
                    FrameTimer.random(5) * 48);
        }

        GameScreen self = this;

        int slot;
        for (slot = 0; slot < self.inventoryGrid.length; ++slot) {
            if (self.inventoryGrid[slot][0] > 0) {
                // A particle is freed once x passes 240. Slot [2] holds the frame index rather
                // than y, and since it stays at or below 5 this check never frees a particle, so
                // particles that move down out of view stay alive until x runs out.
                if (self.inventoryGrid[slot][1] <= 240
                        && self.inventoryGrid[slot][2] <= 320) {
                    self.inventoryGrid[slot][1] += self.inventoryGrid[slot][4];
                    self.inventoryGrid[slot][6] += self.inventoryGrid[slot][5];
                } else {
                    self.inventoryGrid[slot][0] = 0;
                }
            }
        }

        for (slot = 0; slot < inventoryGrid.length; ++slot) {
            if (inventoryGrid[slot][0] != 0) {
                if (inventoryGrid[slot][0] == 2) {
                    switch (inventoryGrid[slot][2]) {
                        case 0:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    10, 6, 0, 22);
                            break;
                        case 1:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    14, 6, 10, 22);
                            break;
                        case 2:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    10, 5, 24, 22);
                            break;
                        case 3:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    5, 2, 36, 22);
                    }

                    // Each frame is held for about 7 ticks, because the post-increment test passes
                    // when the old value is 6. Type 2 cycles through 4 frames and the other type
                    // through 6.
                    if (inventoryGrid[slot][3]++ > 5) {
                        ++inventoryGrid[slot][2];
                        inventoryGrid[slot][3] = 0;
                        if (inventoryGrid[slot][2] > 3) {
                            inventoryGrid[slot][2] = 0;
                        }
                    }
                } else {
                    switch (inventoryGrid[slot][2]) {
                        case 0:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    30, 9, 0, 0);
                            break;
                        case 1:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    26, 19, 30, 0);
                            break;
                        case 2:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1] + 10,
                                    inventoryGrid[slot][6] - 10, 12, 28, 56, 0);
                            break;
                        case 3:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    31, 15, 68, 0);
                            break;
                        case 4:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    29, 7, 99, 0);
                            break;
                        case 5:
                            GraphicsUtil.drawRegion(GameBase.graphics, sprites[0],
                                    inventoryGrid[slot][1], inventoryGrid[slot][6],
                                    24, 23, 128, 0);
                    }

                    if (inventoryGrid[slot][3]++ > 5) {
                        ++inventoryGrid[slot][2];
                        inventoryGrid[slot][3] = 0;
                        if (inventoryGrid[slot][2] > 5) {
                            inventoryGrid[slot][2] = 0;
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the task menu for the event id and switches to screen 24 with the menu images loaded.
     */
    public final void startEvent(int id) {
        GameData.refreshTaskMenu(id);
        this.loadImages();
        GameState.inMenu = true;
        GameBase.screen = 24;
    }
}
