package main;
import java.io.IOException;
import javax.microedition.lcdui.Image;
import engine.FrameTimer;
import engine.Fonts;
import engine.GameState;
import engine.GraphicsUtil;
import engine.ScreenManager;
import engine.TextRenderer;

public final class GameScreen extends GameBase implements Fonts
{
    static boolean dirty = false;
    private static String[] cheatNames = { null, null, null, null, null, null, null, null, null, null };
    static int currentScreen = -1;

    private ScreenManager audio = new ScreenManager();
    private Image bagIcon;
    private Image mapSprites;
    private Image actionIcon;
    private static Image goldIcon;
    private static Image menuIconSheet;
    private static Image arrowSprite;
    private static Image[] backgrounds = new Image[10];
    static int cheatMode;
    private int[] itemIds;
    static byte[] flags2 =
    {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    private int[] itemPrices;
    private int blinkTick;
    private String[] npcMenuItems;
    private String[] equipMenuItems;

    private int state;  // 1 = buying, 2 = selling
    private int cursor2;
    private int categoryIndex;
    private int subState;  // 0 = browsing, 1 = choosing quantity, 2 = confirming

    static boolean confirmed = false;
    private static String messageText;

    private void updateMainMenu2()
    {
        GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
        drawMenu(GameData.menuLabels, cursor2, true, true, -1);
        for (int idx = 1; idx < GameData.menuLabels.length; idx++)
        {
            // Icon x sits 28px left of the centred label. Rows are 26px apart and the block is
            // centred in a 320px height. With 5 labels, 4 rows take 104px, so the first row is at
            // (320-104)/2+4 = 112. Entry kind k picks the 12px-wide icon column 12*(k-1).
            GraphicsUtil.drawRegion(graphics, menuIconSheet,
                ((240 - Fonts.font.stringWidth(GameData.menuLabels[idx]) >> 1) - 28),
                ((idx - 1) * 26 + 4 + ((320 - ((GameData.menuLabels.length - 1) * 26)) >> 1)),
                12, 17,
                12 * (GameData.getEntryKind(GameData.menuIndices[idx]) - 1),
                0);
        }
        if (hasKey(49184)) // FIRE键
        {
            // Label 0 is the title, so the selected entry is cursor2+1. Only kinds 1 and 3 lead
            // anywhere; any other kind makes FIRE do nothing.
            if (GameData.getEntryKind(GameData.menuIndices[(cursor2 + 1)]) == 1)
            {
                currentScreen = GameData.menuIndices[(cursor2 + 1)];
            }
            else if (GameData.getEntryKind(GameData.menuIndices[(cursor2 + 1)]) == 3)
            {

                currentScreen = GameData.menuIndices[(cursor2 + 1)];

            }
            else
            {
                return;
            }
            confirmed = true;
            cursor2 = 0;
            TextRenderer.setActive(false);
            GameData.clearMenu();
            // The menu art is released and the stage images are reloaded before the components
            // reload and the scene is restored, so the scene resumes drawn with stage assets.
            releaseImages(false);
            loadImages(stageId);
            for (int j = 0; j < components.length; j++)
            {
                components[j].reload();
            }
            restoreScene();
            GameState.running = false;
            nextState = 7;
        }
        else if (hasKey(65536))
        {
            cursor2 = 0;
            TextRenderer.setActive(false);
            GameData.clearMenu();
            releaseImages(false);
            loadImages(stageId);
            for (int j = 0; j < components.length; j++)
            {
                components[j].reload();
            }
            restoreScene();
            GameState.running = false;
            nextState = 7;
        }
        else
        {
            if (hasKey(5140))  // UP键
            {
                cursor2--;
                // cursor2 counts entries and excludes the title. The range is 0..length-2, and it
                // wraps at both ends.
                if (cursor2 < 0) cursor2 = GameData.menuLabels.length - 2;
            }
            else if (hasKey(10560)) // DOWN键
            {
                cursor2++;
                if (cursor2 > GameData.menuLabels.length - 2) cursor2 = 0;
            }
        }
    }
    public final void loadMapScreen()
    {
        releaseImages(true);
        audio.reset();
        try
        {
            bagIcon = Image.createImage("/mapworld.png");
            mapSprites = Image.createImage("/selectmap.png");
        }
        catch (IOException exception2)
        {
            // a missing image stays unset
        }
        GameState.running = true;
        nextState = 22;
    }

    private void updateMapSelect()
    {
        GraphicsUtil.drawImage(graphics, bagIcon, 0, 0);
        // itemPrices holds an x,y pair for each marker, at indexes 2*i and 2*i+1. It must hold at
        // least 2*flags2.length entries, which is 62 here.
        TextRenderer.drawText(graphics, "\u5730\u56fe", -1, (30 - fontHeight) >> 1, 15597476, 6764371, 20);
        int idx;
        for (idx = 0; idx < flags2.length; idx++)
        {
            if (flags2[idx] == (byte)0)
            {
                // A value of 0 draws the plain marker from sheet column 64; positive values select
                // an animated frame instead.
                GraphicsUtil.drawRegion(graphics, mapSprites, itemPrices[(idx << 1)], itemPrices[(idx << 1) + 1], 10, 11, 64, 22);
            }
            if (flags2[idx] > (byte)0)
            {
                // Values 2 and 9 match no case, so those frames draw nothing for that marker.
                switch (flags2[idx])
                {
                    case 8:
                    case 3:
                        GraphicsUtil.drawRegion(graphics, mapSprites, itemPrices[(idx << 1)] - 5, itemPrices[(idx << 1) + 1] - 5, 21, 21, 0, 22);
                        break;
                    case 7:
                    case 4:
                        GraphicsUtil.drawRegion(graphics, mapSprites, itemPrices[(idx << 1)] - 5, itemPrices[(idx << 1) + 1] - 5, 21, 21, 21, 22);
                        break;
                    case 6:
                    case 5:
                        GraphicsUtil.drawRegion(graphics, mapSprites, itemPrices[(idx << 1)] - 5, itemPrices[(idx << 1) + 1] - 5, 21, 21, 42, 22);
                        break;
                }
                // Values 2..9 count down by one per frame, and reaching 1 snaps to 0. A marker set
                // to 9 plays 8,7,...,2 and then returns to the plain marker, so the frame pairs
                // 8/3, 7/4 and 6/5 make a forward-and-back animation.
                if ((flags2[idx] > (byte)1) && (flags2[idx] <= (byte)9))
                {
                    flags2[idx]--;
                    if (flags2[idx] == (byte)1)
                    {
                        flags2[idx] = 0;
                    }
                }
            }
        }
        // blinkTick advances every 5 ticks and is folded to 0 or 1 below, so the cursor switches
        // between the small and large frame.
        if (FrameTimer.isReady(5))
        {
            blinkTick++;
        }
        if (blinkTick == 0)
        {
            GraphicsUtil.drawRegion(graphics, mapSprites, itemPrices[(cheatMode << 1)] - 12, itemPrices[(cheatMode << 1) + 1] - 12, 34, 35, 103, 3);
        }
        else
        {
            GraphicsUtil.drawRegion(graphics, mapSprites, itemPrices[(cheatMode << 1)] - 15, itemPrices[(cheatMode << 1) + 1] - 15, 40, 41, 140, 0);
        }
        blinkTick %= 2;
        GraphicsUtil.drawRegion(graphics, mapSprites, 71, 282, 103, 22, 0, 0);
        TextRenderer.drawHint(graphics, "X\u00e1c \u0111\u1ecbnh", null);
        TextRenderer.drawText(graphics, chineseMenuNames[cheatMode], -1, 282 + ((22 - fontHeight) >> 1), 16777165, 4923904, 20);
        if (hasKey(49184))
        {
            // A stage can be chosen only while its marker is idle at 0. Any other value consumes
            // the key and leaves the selection unchanged.
            if ((flags2[cheatMode] == 0))
            {
                stageId = itemIds[cheatMode];
                flags2[cheatMode] = 0;
                mapChosen = true;
                nextState = 2;
            }
            return;
        }
        else if (hasKey(4112))
        {
            // Left moves only within a row of markers. The indices 0, 1, 6, 10, 14, 17 and 26 are
            // the first of each row, so the cursor stops there.
            if (cheatMode != 0 && cheatMode != 1 && cheatMode != 6 && cheatMode != 10 && cheatMode != 14 && cheatMode != 17 && cheatMode != 26)
            {
                cheatMode--;
            }
            return;
        }
        else if (hasKey(8256))
        {
            // Right stops at the last index of each row: 0, 5, 9, 13, 16, 25 and 30. Index 0 is a
            // row of its own.
            if (cheatMode != 0 && cheatMode != 5 && cheatMode != 9 && cheatMode != 13 && cheatMode != 16 && cheatMode != 25 && cheatMode != 30)
            {
                cheatMode++;
            }
            return;
        }
        else if (hasKey(1028))
        {
            if ((cheatMode == 0))
            {
                cheatMode = 1;
                return;
            }
            if (cheatMode >= 1 && cheatMode <= 5)
            {
                cheatMode = 6;
                return;
            }
            if (cheatMode >= 6 && cheatMode <= 9)
            {
                cheatMode = 10;
                return;
            }
            if (cheatMode >= 10 && cheatMode <= 13)
            {
                cheatMode = 14;
                return;
            }
            if (cheatMode >= 14 && cheatMode <= 16)
            {
                cheatMode = 17;
                return;
            }
            if (cheatMode >= 17 && cheatMode <= 25)
            {
                cheatMode = 26;
                return;
            }
            if (cheatMode >= 26 && cheatMode <= 30)
            {
                cheatMode = 0;
                return;
            }
            return;
        }
        else if (hasKey(2304))
        {
            if ((cheatMode == 0))
            {
                cheatMode = 26;
                return;
            }
            if (cheatMode >= 1 && cheatMode <= 5)
            {
                cheatMode = 0;
                return;
            }
            if (cheatMode >= 6 && cheatMode <= 9)
            {
                cheatMode = 1;
                return;
            }
            if (cheatMode >= 10 && cheatMode <= 13)
            {
                cheatMode = 6;
                return;
            }
            if (cheatMode >= 14 && cheatMode <= 16)
            {
                cheatMode = 10;
                return;
            }
            if (cheatMode >= 17 && cheatMode <= 25)
            {
                cheatMode = 14;
                return;
            }
            if (cheatMode < 26 || cheatMode > 30) return;
            cheatMode = 17;
        }
    }


    /**
     * Stores text in the first empty one of the 10 slots and raises dirty. When all slots are
     * full, the text is silently dropped.
     */
    public static void addMessage(String text)
    {
        for (int idx = 0; idx < cheatNames.length; idx++)
        {
            if (cheatNames[idx] == null)
            {
                cheatNames[idx] = text;
                dirty = true;
                return;
            }
        }
    }


    /**
     * Item 0 is the title, and the cursor maps to npcMenuItems[cursor2+1]. The full menu adds an
     * extra entry at index 1, which shifts the other entries down by one.
     */
    public final void openNpcMenu(boolean full)
    {
        if (full)
        {
            npcMenuItems = new String[4];
            npcMenuItems[0] = "Props NPC";
            npcMenuItems[2] = "Props";
            npcMenuItems[3] = "T\u00ecm \u0111\u01b0\u1ee3c b\u00e1n";
            npcMenuItems[1] = "   \u4efb\u52a1   ";
        }
        else
        {
            npcMenuItems = new String[3];
            npcMenuItems[0] = "Props NPC";
            npcMenuItems[1] = "Props";
            npcMenuItems[2] = "T\u00ecm \u0111\u01b0\u1ee3c b\u00e1n";
        }
        TextRenderer.setActive(false);
        loadImages();
        GameState.running = true;
        nextState = 19;
    }

    private void updateNpcMenu()
    {
        drawMenu(npcMenuItems, cursor2, true, true, -1);
        if (hasKey(49184)) // FIRE键
        {
            // In the 3-item layout, cursor 0 means buy and 2 means leave, and every other value
            // sells. In the 4-item layout, cursor 0 starts the event, 1 buys and every other value
            // sells.
            if ((npcMenuItems.length == 3))
            {
                switch (cursor2)
                {
                    case 0:
                        state = 1;
                        GameData.buildItemMenu(13);
                        break;
                    default:
                        state = 2;
                        GameData.buildItemMenu(14);
                        break;
                    case 2:
                        cursor2 = 0;
                        npcMenuItems = null;
                        state = 0;
                        TextRenderer.setActive(false);
                        // Stage 101 plays event 15, and every other stage plays event 17.
                        if (stageId == 101)
                        {
                            startEvent(15);
                        }
                        else
                        {
                            startEvent(17);
                        }
                        break;
                }
            }
            else
            {
                switch (cursor2)
                {
                    case 0:
                        cursor2 = 0;
                        npcMenuItems = null;
                        state = 0;
                        TextRenderer.setActive(false);
                        if (stageId == 101)
                        {
                            startEvent(15);
                        }
                        else
                        {
                            startEvent(17);
                        }
                        break;
                    case 1:
                        state = 1;
                        GameData.buildItemMenu(13);
                        break;
                    default:
                        state = 2;
                        GameData.buildItemMenu(14);
                        break;
                }
            }
            TextRenderer.setActive(false);
        }
        else if (hasKey(65536))
        {
            cursor2 = 0;
            npcMenuItems = null;
            TextRenderer.setActive(false);
            releaseImages(false);
            loadImages(stageId);
            for (int i = 0; i < components.length; i++)
            {
                components[i].reload();
            }
            restoreScene();
            GameState.running = false;
            nextState = 7;
        }
        else
        {
            if (hasKey(5140))  // UP键
            {
                cursor2--;
                if (cursor2 < 0)
                {
                    cursor2 = npcMenuItems.length - 2;
                }
            }
            else if (hasKey(10560)) // DOWN键
            {
                cursor2++;
                if (cursor2 > npcMenuItems.length - 2)
                {
                    cursor2 = 0;
                }
            }
        }
    }

    private void updateShop()
    {
        TextRenderer.drawHint(graphics, "X\u00e1c \u0111\u1ecbnh", " tr\u1edf l\u1ea1i l\u1ea7n");
        TextRenderer.drawText(graphics, npcMenuItems[cursor2 + 1], -1, (30 - fontHeight) >> 1, 15597476, 6764371, 20);
        GraphicsUtil.drawBox(graphics, 80, 290, 78, 21, 7299920, 14658680);
        GraphicsUtil.drawBox(graphics, 82, 291, 74, 19, 14658680, 16708041);
        GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
        GraphicsUtil.drawIconNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
        TextRenderer.drawList(graphics, GameData.menuLabels, null, GameData.menuSubLabels, 12, 56, 214, 6);
        // While refreshNeeded is set, only the result dialog is drawn, and input for the quantity
        // and confirm steps is skipped.
        if (refreshNeeded)
        {
            drawDialog(164, 3);
            return;
        }
        if (subState == 1)
        {
            GraphicsUtil.drawBox(graphics, 32, 130, 176, 60, 6907220, 15580812);
            GraphicsUtil.drawBox(graphics, 34, 132, 172, 56, 15580812, 16707534);
            graphics.setColor(13549230);
            graphics.fillRect(36, 138, 64, 20);
            graphics.fillRect(101, 138, 101, 20);
            GraphicsUtil.drawRegion(graphics, arrowSprite, 146, 129, 11, 11, 22, 0);
            GraphicsUtil.drawRegion(graphics, arrowSprite, 146, 155, 11, 11, 33, 0);
            TextRenderer.drawText(graphics, "S\u1ed1 l\u01b0\u1ee3ng", 36 + ((64 - Fonts.font.stringWidth("S\u1ed1 l\u01b0\u1ee3ng")) >> 1), 138 + ((20 - fontHeight) >> 1), 15597476, 7366729, 20);
            TextRenderer.drawText(graphics, String.valueOf(categoryIndex), 101 + ((101 - Fonts.font.stringWidth(String.valueOf(categoryIndex))) >> 1), 138 + ((20 - fontHeight) >> 1), 15597476, 6895186, 20);
            if (state == 1)
            {
                // Buying costs stat 8 times the quantity. Selling pays stat 8 divided by 4,
                // truncated before multiplying, so a stat of 10 sold 3 at a time gives 10/4*3 = 6.
                TextRenderer.drawText(graphics, new StringBuffer().append("T\u1ed5ng s\u1ed1").append((GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 8, false) * categoryIndex)).append("V\u00e0ng").toString(), -1, 168, 15597476, 6895186, 20);
            }
            else
            {
                TextRenderer.drawText(graphics, new StringBuffer().append("T\u1ed5ng s\u1ed1").append((GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 8, false) / 4 * categoryIndex)).append("V\u00e0ng").toString(), -1, 168, 15597476, 6895186, 20);
            }
            if (hasKey(65536))
            {
                TextRenderer.setActive(false);
                subState = 0;
            }
            else if (hasKey(49184))
            {
                TextRenderer.setActive(false);
                subState = 2;
            }
            else if (hasKey(6416))
            {
                // The quantity never drops below 1. When buying there is no upper cap. When
                // selling it is capped by stat 6 of the item, which the sell branch then reduces.
                if (categoryIndex > 1)
                {
                    categoryIndex--;
                }
            }
            else if (hasKey(9284))
            {
                if (state == 1)
                {
                    categoryIndex++;
                }
                else if (categoryIndex < GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 6, false))
                {
                    categoryIndex++;
                }
            }
        }
        else if (subState == 2)
        {
            int result;
            if (state == 1)
            {
                result = showConfirm(new StringBuffer().append("X\u00e1c \u0111\u1ecbnh").append(GameData.menuLabels[TextRenderer.getSelectedRow()]).append("\u5417\uff1f").toString(), "X\u00e1c \u0111\u1ecbnh", "\u53d6\u6d88");
            }
            else
            {
                result = showConfirm(new StringBuffer().append("OK b\u00e1n").append(GameData.menuLabels[TextRenderer.getSelectedRow()]).append("\u5417\uff1f").toString(), "X\u00e1c \u0111\u1ecbnh", "\u53d6\u6d88");
            }
            if (result == 1)
            {
                if (state == 1)
                {
                    // Gold is deducted only after hasEnoughGold passes. The item is added with the
                    // same quantity that was checked.
                    if (GameData.hasEnoughGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 8, false) * categoryIndex))
                    {
                        messageText = new StringBuffer().append(GameData.menuLabels[TextRenderer.getSelectedRow()]).append("Mua th\u00e0nh c\u00f4ng").toString();
                        GameData.addItemCount(GameData.menuIndices[TextRenderer.getSelectedRow()], categoryIndex);
                        GameData.gold -= GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 8, false) * categoryIndex;
                    }
                    else
                    {
                        messageText = "Mua th\u1ea5t b\u1ea1i, thi\u1ebfu ti\u1ec1n";
                    }
                }
                else
                {
                    messageText = new StringBuffer().append(GameData.menuLabels[TextRenderer.getSelectedRow()]).append("\u51fa\u552e\u6210\u529f\u3002").toString();
                    GameData.addItemCount(GameData.menuIndices[TextRenderer.getSelectedRow()], -categoryIndex);
                    // After the sale, if the stock of this item is 0 and it was the remembered
                    // target or selection, the reference is cleared to -1.
                    if (GameData.menuIndices[TextRenderer.getSelectedRow()] == GameData.lastTargetIndex && GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 6, false) == 0)
                    {
                        GameData.lastTargetIndex = -1;
                    }
                    if (GameData.menuIndices[TextRenderer.getSelectedRow()] == GameData.lastSelectedIndex && GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 6, false) == 0)
                    {
                        GameData.lastSelectedIndex = -1;
                    }
                    GameData.addGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 8, false) / 4 * categoryIndex);
                    // The sell list is rebuilt so that items whose count fell to zero drop out.
                    GameData.clearMenu();
                    GameData.buildItemMenu(14);
                }
                TextRenderer.setActive(false);
                // Setting refreshNeeded makes the next frame show messageText in the dialog
                // instead of the list controls.
                refreshNeeded = true;
                subState = 0;
            }
            else if (result == 2)
            {
                subState = 0;
            }
        }
        else
        {
            GraphicsUtil.drawBox(graphics, 12, 212, 214, 68, 6907220, 14593146);
            GraphicsUtil.drawBox(graphics, 14, 214, 210, 64, 9600109, 8020827);
            TextRenderer.drawDescription(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedRow()], false), 15597476, 16, 215, 206, 62);
            if (TextRenderer.hasPending())
            {
                // A pending row is confirmed only after a 20-tick delay, so holding a key does not
                // confirm right away.
                if (FrameTimer.isReady(20))
                {
                    TextRenderer.confirmSelection();
                }
            }
            if (hasKey(65536))
            {
                // Backing out clears state and the menu, which returns control to the NPC menu.
                categoryIndex = 0;
                state = 0;
                TextRenderer.reset();
                GameData.clearMenu();
            }
            else if (hasKey(49184))
            {
                // The quantity starts at 1. A sell entry with an index of 0 or below cannot open
                // the quantity step.
                categoryIndex = 1;
                if (state != 2 || GameData.menuIndices[TextRenderer.getSelectedRow()] > 0)
                {
                    subState = 1;
                }
            }
            else if (hasKey(1028))
            {
                TextRenderer.setActive(false);
                TextRenderer.moveUp();
            }
            else if (hasKey(2304))
            {
                TextRenderer.setActive(false);
                TextRenderer.moveDown();
            }
        }
    }

    /**
     * Item 0 is the title. The full variant adds the entry at index 1, which shifts the remaining
     * options down by one, the same as the NPC menu.
     */
    public final void openEquipMenu(boolean full)
    {
        if (full)
        {
            equipMenuItems = new String[6];
            equipMenuItems[0] = "\u88c5\u5907NPC";
            equipMenuItems[1] = "   \u4efb\u52a1   ";
            equipMenuItems[2] = "N\u00e2ng c\u1ea5p trang thi\u1ebft b\u1ecb";
            equipMenuItems[3] = "mua";
            equipMenuItems[4] = "\u0111\u01b0\u1ee3c b\u00e1n";
            equipMenuItems[5] = "Thi\u1ebft b\u1ecb t\u1ed5ng h\u1ee3p";
        }
        else
        {
            equipMenuItems = new String[5];
            equipMenuItems[0] = "\u88c5\u5907NPC";
            equipMenuItems[1] = "N\u00e2ng c\u1ea5p trang thi\u1ebft b\u1ecb";
            equipMenuItems[2] = "mua";
            equipMenuItems[3] = "\u0111\u01b0\u1ee3c b\u00e1n";
            equipMenuItems[4] = "Thi\u1ebft b\u1ecb t\u1ed5ng h\u1ee3p";
        }
        TextRenderer.setActive(false);
        loadImages();
        GameState.running = true;
        nextState = 20;
    }
}
