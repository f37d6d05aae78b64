package main;

import engine.Fonts;
import engine.FrameTimer;
import engine.GameState;
import engine.GraphicsUtil;
import engine.TextRenderer;
import javax.microedition.lcdui.Image;

public final class GameScreen extends GameBase implements Fonts {
    private static Image[] backgrounds = new Image[10];
    private Image actionIcon;
    private int state;
    private int cursor2;
    private byte genderCode;
    private int categoryIndex;
    private int subState;
    static int fps;
    private String[] equipMenuItems;
    private static Image goldIcon;
    private static String messageText;

    // Draws and updates the equipment shop, upgrade and crafting screens for the current state.
    private void updateScreen() {

        // Background 2 is drawn first every frame, so everything below paints over it. Nothing
        // here clears the screen otherwise.
        GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);

        // State scheme: 0 is the top menu and 1–4 are item lists. A list state plus 10 (11–13) is
        // its confirm step, and subtracting 10 returns to the list. 101–103 last one frame: they
        // build the list and then subtract 100. 14 is crafting.
        switch (state) {
            case 13:
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                // The title uses cursor2 + 1 because entry 0 of equipMenuItems is never a
                // selectable row. The cursor runs from 0 to length - 2.
                TextRenderer.drawTitle(graphics, equipMenuItems[cursor2 + 1], -1, 30 - fontWidth >> 1, 15597476, 6764371, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                // drawDialog can clear messageShown when the player dismisses it. The second check
                // lets the screen drop back to the list on the same frame.
                if (messageShown) {
                    drawDialog(164, 2);
                    if (!messageShown) {
                        TextRenderer.setPaging(false);
                        state -= 10;
                    }
                } else {
                    int choice;
                    // The sell price is half of stat 8, using integer division. A stat of 15 shows
                    // and pays 7 gold.
                    if ((choice = drawChoice((GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) / 2)
                            + "Bán tiền vàng" + GameData.itemNames[GameData.menuIndices[TextRenderer.getSelectedIndex()]] + "?", "Xác định", "取消")) == 1) {
                        // The item in equippedIds[1] is refused before any gold moves. The early
                        // return keeps the confirm state so the message dialog shows next frame.
                        if (GameData.menuIndices[TextRenderer.getSelectedIndex()] == GameData.equippedIds[1]) {
                            messageText = "正在使用物品不可出售。";
                            TextRenderer.setPaging(false);
                            messageShown = true;
                            return;
                        }
                        // A stat 8 of zero marks an item that cannot be sold. This check comes
                        // before addGold, so no gold is ever paid for it.
                        if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) == 0) {
                            messageText = "此物品不可出售。";
                            TextRenderer.setPaging(false);
                            messageShown = true;
                            return;
                        }
                        // Gold is added before the count is cleared, because both read the same
                        // selected index. The menu is rebuilt afterward so the sold row disappears
                        // from list 9.
                        GameData.addGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) / 2);
                        GameData.clearItemCount(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
                        TextRenderer.setPaging(false);
                        state -= 10;
                        GameData.clearMenu();
                        GameData.buildItemMenu(9);
                    } else if (choice == 2) {
                        TextRenderer.setPaging(false);
                        state -= 10;
                    }
                }
                return;
            case 0:
                drawMenu(equipMenuItems, cursor2, true, true, -1);
                if (hasKey(49184)) {
                    if (equipMenuItems.length == 5) {
                        // With a five-entry menu, cursor2 0..3 maps to states 101..104. 104 is not
                        // a transient state, so it is turned straight into the crafting list
                        // (state 4).
                        state = cursor2 + 1 + 100;
                        if (state == 104) {
                            GameData.buildItemMenu(15);
                            state = 4;
                            return;
                        }
                    } else if (cursor2 == 0) {
                        equipMenuItems = null;
                        cursor2 = 0;
                        state = 0;
                        TextRenderer.setPaging(false);
                        startEvent(12);
                    } else if (cursor2 == 1) {
                        state = 101;
                    } else if (cursor2 == 2) {
                        state = 102;
                    } else if (cursor2 == 3) {
                        state = 103;
                    } else if (cursor2 == 4) {
                        GameData.buildItemMenu(15);
                        state = 4;
                        return;
                    }
                } else if (hasKey(65536)) {
                    equipMenuItems = null;
                    cursor2 = 0;
                    TextRenderer.setPaging(false);
                    releaseImages(false);
                    loadImages(stageId);
                    for (int idx = 0; idx < handlers.length; idx++) {
                        handlers[idx].reset();
                    }
                    arrangeParty();
                    GameState.isActive = false;
                    screenCode = 7;
                } else if (hasKey(5140)) {
                    // The cursor wraps at length - 2 because entry 0 is excluded from the
                    // selectable range. An array of 5 gives cursor values 0..3.
                    cursor2--;
                    if (cursor2 < 0) {
                        cursor2 = equipMenuItems.length - 2;
                    }
                } else if (hasKey(10560)) {
                    cursor2++;
                    if (cursor2 > equipMenuItems.length - 2) {
                        cursor2 = 0;
                    }
                }
                return;
            case 1:
            case 2:
            case 3:
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                TextRenderer.drawTitle(graphics, equipMenuItems[cursor2 + 1], -1, 30 - fontWidth >> 1, 15597476, 6764371, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                TextRenderer.drawList(graphics, GameData.menuLabels, null, GameData.menuSubLabels, 12, 56, 214, 6);
                GraphicsUtil.fillFrame(graphics, 12, 212, 214, 68, 6907220, 14593146);
                GraphicsUtil.fillFrame(graphics, 14, 214, 210, 64, 9600109, 8020827);
                TextRenderer.drawTextBox(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 215, 206, 62);

                // While paging is on, the description advances one page every 20 frames. Any
                // navigation key turns paging off so the new item starts at page one.
                if (TextRenderer.isPaging() && FrameTimer.everyFrames(20)) {
                    TextRenderer.nextPage();
                }
                // Backing out resets categoryIndex, the list selection and the menu data.
                // Reentering then starts clean from the top menu.
                if (hasKey(65536)) {
                    state = 0;
                    categoryIndex = 0;
                    TextRenderer.resetSelection();
                    GameData.clearMenu();
                    TextRenderer.setPaging(false);
                } else if (hasKey(49184)) {
                    // A negative menu index is not selectable, so confirm does nothing on that
                    // row.
                    if (GameData.menuIndices[TextRenderer.getSelectedIndex()] >= 0) {
                        state += 10;
                        TextRenderer.setPaging(false);
                    }
                } else if (hasKey(1028)) {
                    TextRenderer.setPaging(false);
                    TextRenderer.selectPrevious();
                } else if (hasKey(2304)) {
                    TextRenderer.setPaging(false);
                    TextRenderer.selectNext();
                }
                return;
            case 4:
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                TextRenderer.drawTitle(graphics, "合成", -1, 5 + (20 - fontWidth >> 1), 15597476, 6362880, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                TextRenderer.drawList(graphics, GameData.menuLabels, null, null, 12, 46, 214, 6);
                GraphicsUtil.fillFrame(graphics, 12, 222, 214, 68, 6907220, 14593146);
                GraphicsUtil.fillFrame(graphics, 14, 224, 210, 64, 9600109, 8020827);
                // While a dialog is open, the description and all key handling are skipped. Input
                // only goes to the dialog.
                if (messageShown) {
                    drawDialog(200, 2);
                    return;
                }
                TextRenderer.drawTextBox(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 225, 206, 62);

                if (TextRenderer.isPaging() && FrameTimer.everyFrames(20)) {
                    TextRenderer.nextPage();
                }
                if (hasKey(65536)) {
                    GameData.clearMenu();
                    TextRenderer.setPaging(false);
                    TextRenderer.resetSelection();
                    state = 0;
                } else if (hasKey(49184)) {
                    // Confirm hands off to state 14 with subState 1, and updateCrafting takes over
                    // from there.
                    state = 14;
                    subState = 1;
                    TextRenderer.setPaging(false);
                } else if (hasKey(1028)) {
                    TextRenderer.setPaging(false);
                    TextRenderer.selectPrevious();
                } else if (hasKey(2304)) {
                    TextRenderer.setPaging(false);
                    TextRenderer.selectNext();
                }
                break;
            case 11: {
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                TextRenderer.drawTitle(graphics, GameData.menuLabels[TextRenderer.getSelectedIndex()], -1, 5 + (20 - fontWidth >> 1), 15597476, 6362880, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                if (messageShown) {
                    drawDialog(200, 2);
                    return;
                }
                // subState 0 shows the item details. 1 asks for upgrade confirmation. 2 is set
                // after a failed affordability check and lasts one frame before returning to
                // details.
                if (subState == 1) {
                    int choice = drawChoice(("OK nâng cấp" + GameData.menuLabels[TextRenderer.getSelectedIndex()]) + "吗？", "Xác định", "取消");
                    if (choice == 1) {
                        // Stat 6 is the upgrade level and 10 is the cap. At the cap the attempt is
                        // refused without spending anything.
                        if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 6, true) >= 10) {
                            messageText = "此物品已是满级无法提升。";
                            subState = 0;
                        } else if (GameData.hasEnoughGold(GameData.getItemPrice(GameData.menuIndices[TextRenderer.getSelectedIndex()]))
                                && GameData.isItemOwned(33)
                                && GameData.isItemOwned(34)) {
                            // Gold and both materials are spent before the roll, so they are lost
                            // whether the upgrade succeeds or fails.
                            GameData.gold = GameData.gold - GameData.getItemPrice(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
                            GameData.removeItem(33, 1);
                            GameData.removeItem(34, 1);
                            // On success the item gains a bundle. On failure one bundle is
                            // removed, which the message describes as the item dropping a grade.
                            if (GameData.rollDrop(GameData.menuIndices[TextRenderer.getSelectedIndex()])) {
                                messageText = GameData.menuLabels[TextRenderer.getSelectedIndex()] + "升级成功。";
                                GameData.addItemBundle(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
                                // Quest 9 moves from status 2 to 3 on the first successful upgrade
                                // while it is at 2, and fps is reset to 0 at the same time.
                                if (GameData.getQuestStatus(9) == 2) {
                                    GameData.setQuestStatus(9, 3);
                                    fps = 0;
                                }
                            } else {
                                messageText = "升级失败,运气不佳，物品品质下降1级。";
                                GameData.removeItemBundle(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
                            }
                            subState = 0;
                        } else {
                            messageText = "升级失败，金钱或材料不足。";
                            subState = 2;
                        }
                        TextRenderer.setPaging(false);
                        messageShown = true;
                        return;
                    } else if (choice == 2) {
                        subState = 0;
                    }
                } else if (subState == 2) {
                    subState = 0;
                } else {
                    // At the cap only the plain description is shown. Below it, the requirements
                    // are appended: material counts against 1 each, and the gold price.
                    if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 6, true) >= 10) {
                        GraphicsUtil.fillFrame(graphics, 12, 46, 214, 214, 6907220, 14593146);
                        GraphicsUtil.fillFrame(graphics, 14, 48, 210, 210, 9600109, 8020827);
                        TextRenderer.drawTextBox(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 49, 206, 208);
                    } else {
                        GraphicsUtil.fillFrame(graphics, 12, 46, 214, 214, 6907220, 14593146);
                        GraphicsUtil.fillFrame(graphics, 14, 48, 210, 210, 9600109, 8020827);
                        TextRenderer.drawTextBox(graphics,
                                GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], true)
                                + "\n装备升级条件\n" + GameData.itemNames[33] + "："
                                + GameData.getItemStat(33, 6, false) + "/1\n"
                                + GameData.itemNames[34] + "："
                                + GameData.getItemStat(34, 6, false)
                                + "/1\n" + "Vàng:" + GameData.getItemPrice(GameData.menuIndices[TextRenderer.getSelectedIndex()])
                                + "\n注意：装备升级非百分之百成功，如果升级失败，装备等级会下降一级。",
                                15597476, 16, 49, 206, 208);
                    }
                    if (hasKey(65536)) {
                        TextRenderer.setPaging(false);
                        if (GameBase.screenCode == 20) {
                            state -= 10;
                        } else {
                            genderCode -= 10;
                        }
                    } else if (hasKey(49184)) {
                        // The first confirm press starts paging. Later presses turn pages. Only
                        // once nextPage reports no further page, and the item is still below the
                        // cap, does it move to the confirm prompt.
                        if (TextRenderer.isPaging()) {
                            if (!TextRenderer.nextPage() && GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 6, true) < 10) {
                                TextRenderer.setPaging(false);
                                subState = 1;
                            }
                        } else {
                            TextRenderer.beginPaging();
                        }
                    }
                }
            }
            return;
            case 12: {
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                TextRenderer.drawTitle(graphics, equipMenuItems[cursor2 + 1], -1, 30 - fontWidth >> 1, 15597476, 6764371, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                if (messageShown) {
                    drawDialog(200, 2);
                    if (!messageShown) {
                        TextRenderer.setPaging(false);
                        state -= 10;
                    }
                } else {
                    int choice;
                    // The buy price is the full stat 8 value, double the sell price. One unit is
                    // added per purchase.
                    if ((choice = drawChoice(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false)
                            + "Mua vàng" + GameData.itemNames[GameData.menuIndices[TextRenderer.getSelectedIndex()]] + "?", "Xác định", "取消")) == 1) {
                        // Gold is checked before it is deducted, so the balance never goes
                        // negative here.
                        if (GameData.hasEnoughGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false))) {
                            GameData.gold -= GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false);
                            GameData.addItemCount(GameData.menuIndices[TextRenderer.getSelectedIndex()], 1);
                            messageText = "Mua thành công";
                            messageShown = true;
                        }
                        TextRenderer.setPaging(false);
                    } else if (choice == 2) {
                        TextRenderer.setPaging(false);
                        state -= 10;
                    }
                }
                return;
            }
            case 14:
                updateCrafting();
                return;
            case 101:
            case 102:
            case 103:
                // With five entries, cursor 1 opens list 12 and cursors 0 or 2 open list 9. Longer
                // menus use the same lists one row lower because of their extra first row.
                if (equipMenuItems.length == 5) {
                    if (cursor2 == 1) {
                        GameData.buildItemMenu(12);
                        // Subtracting 100 turns 101–103 into list states 1–3. The new list is
                        // already built when that state first draws.
                        state -= 100;
                        TextRenderer.setPaging(false);
                        return;
                    } else if (cursor2 == 0 || cursor2 == 2) {
                        GameData.buildItemMenu(9);
                        state -= 100;
                        TextRenderer.setPaging(false);
                        return;
                    }
                } else {
                    if (cursor2 == 2) {
                        GameData.buildItemMenu(12);
                        state -= 100;
                        TextRenderer.setPaging(false);
                        return;
                    }
                    if (cursor2 == 1 || cursor2 == 3) {
                        GameData.buildItemMenu(9);
                        state -= 100;
                        TextRenderer.setPaging(false);
                        return;
                    }
                }
        }
    }

}
