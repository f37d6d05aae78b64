package main;

import engine.Fonts;
import engine.FrameTimer;
import engine.GraphicsUtil;
import engine.TextRenderer;
import javax.microedition.lcdui.Image;

public final class GameScreen extends GameBase implements Fonts {
   private static Image[] backgrounds = new Image[10];
   private static Image goldIcon;
   private Image buttonSheet;
   private Image attributeIcon;
   private Image actionIcon;
   private int state;
   private static String messageText;
   private int cursor2;
   private int buyMode;
   private int categoryIndex;
   private int subState;
   private int[] equipBonus;
   private int gridCursor;
   private int cursorFrame;
   private String[] categoryNames;
   private String[] equipNames;

   // Runs the pause menu and the sub-screen selected by the current state.
   private void updateState2() {
      switch (this.state) {
         case 0:
            drawMenu(this.categoryNames, this.buyMode, true, true, -1);
            if (hasKey(65536)) {
               this.cursor2 = 0;
               this.categoryIndex = 0;
               TextRenderer.resetSelection();
               TextRenderer.setScrolling(false);
               this.releaseImages(false);
               this.loadImages(stageId);

               for (int index = 0; index < entities.length; ++index) {
                  entities[index].refresh();
               }

               arrangeParty();
               gameState = 7;
               return;
            }

            if (hasKey(49184)) {
               if (this.buyMode < 6) {
                  this.state = this.buyMode + 1;
               }

               switch (this.buyMode) {
                  case 1:
                     GameData.refreshLearnedSkills();
                     break;
                  case 4:
                     GameData.refreshQuestMenu();
                     break;
                  case 6:
                     ResourceCache.show(1);
               }
            } else if (hasKey(1028)) {
               --this.buyMode;
               if (this.buyMode < 0) {
                  this.buyMode = this.categoryNames.length - 2;
               }
            } else if (hasKey(2304)) {
               ++this.buyMode;
               if (this.buyMode > this.categoryNames.length - 2) {
                  this.buyMode = 0;
               }
            }
            break;
         case 1:
            GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
            GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
            TextRenderer.drawOutlinedText(graphics, "人物信息", -1, (30 - fontHeight >> 1), 15597476, 6764371, 20);

            int row;
            for (row = 0; row < 2; ++row) {
               GraphicsUtil.drawFrame(graphics, 71, 83 + row * 25, 92, 18, 0, 1595488);
               GraphicsUtil.drawFrame(graphics, 73, 85 + row * 25, 88, 14, 16777215, 1595488);
            }

            GraphicsUtil.drawFrame(graphics, 71, 212, 92, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 214, 88, 14, 16777215, 1595488);
            GraphicsUtil.drawFrame(graphics, 71, 58, 55, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 60, 51, 14, 16777215, 1595488);
            GraphicsUtil.drawFrame(graphics, 71, 133, 55, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 135, 51, 14, 16777215, 1595488);
            GraphicsUtil.drawFrame(graphics, 71, 160, 55, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 162, 51, 14, 16777215, 1595488);
            GraphicsUtil.drawFrame(graphics, 71, 187, 55, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 189, 51, 14, 16777215, 1595488);
            GraphicsUtil.drawRegion(graphics, this.attributeIcon, 29, 240, 37, 13, 0, 0);
            GraphicsUtil.drawFrame(graphics, 71, 237, 55, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 239, 51, 14, 16777215, 1595488);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.bonusPoints, 99, 243, 7, 7, 2);

            for (row = 0; row < 4; ++row) {
               GraphicsUtil.drawRegion(graphics, this.attributeIcon, 171, 87 + row * 25, 11, 11, 0, 13);
               GraphicsUtil.drawRegion(graphics, this.attributeIcon, 187, 87 + row * 25, 11, 11, 11, 13);
            }

            for (row = 0; row < 4; ++row) {
               if (GameData.bonusPoints > 0) {
                  GraphicsUtil.drawRegion(graphics, this.attributeIcon, 171, 87 + row * 25, 11, 11, 0, 24);
               }

               if (this.equipBonus[row] > 0) {
                  GraphicsUtil.drawRegion(graphics, this.attributeIcon, 187, 87 + row * 25, 11, 11, 11, 24);
               }
            }

            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 265, 25, 13, 0, 117);
            GraphicsUtil.drawFrame(graphics, 71, 262, 92, 18, 0, 1595488);
            GraphicsUtil.drawFrame(graphics, 73, 264, 88, 14, 16777215, 1595488);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 116, 267, 7, 7, 2);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 86, 25, 13, 0, 0);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.health, 114, 89, 7, 7, 1);
            GraphicsUtil.drawRegion(graphics, goldIcon, 114, 89, 7, 7, 70, 0);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.getMaxHealth(), 121, 89, 7, 7, 0);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 111, 25, 13, 0, 13);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.mana, 114, 114, 7, 7, 1);
            GraphicsUtil.drawRegion(graphics, goldIcon, 114, 114, 7, 7, 70, 0);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.getMaxMana(), 121, 114, 7, 7, 0);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 215, 25, 13, 0, 104);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.experience, 114, 218, 7, 7, 1);
            GraphicsUtil.drawRegion(graphics, goldIcon, 114, 218, 7, 7, 70, 0);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.getExpForNextLevel(), 121, 218, 7, 7, 0);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 60, 25, 13, 0, 26);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.level, 92, 63, 7, 7, 0);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 134, 25, 13, 0, 52);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.getAttackPower(), 99, 138, 7, 7, 2);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 161, 25, 13, 0, 65);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.getDefensePower(), 99, 165, 7, 7, 2);
            GraphicsUtil.drawRegion(graphics, this.buttonSheet, 29, 188, 25, 13, 0, 78);
            GraphicsUtil.drawNumber(graphics, goldIcon, GameData.getCritChance(), 99, 192, 7, 7, 2);
            TextRenderer.drawSoftKeys(graphics, null, " tr\u1edf l\u1ea1i l\u1ea7n");
            if (this.equipBonus[0] > 0 || this.equipBonus[1] > 0 || this.equipBonus[2] > 0 || this.equipBonus[3] > 0) {
               TextRenderer.drawSoftKeys(graphics, "X\u00e1c \u0111\u1ecbnh", null);
            }

            if (GameData.bonusPoints > 0 || this.equipBonus[0] > 0 || this.equipBonus[1] > 0 || this.equipBonus[2] > 0 || this.equipBonus[3] > 0) {
               // Two columns (add / remove) by four attribute rows
               GraphicsUtil.drawRegion(graphics, this.attributeIcon, 169 + (this.gridCursor % 2 << 4), 85 + this.gridCursor / 2 * 25, 15, 15, 22 + this.cursorFrame * 15, 13);
               if (FrameTimer.everyFrames(3)) {
                  ++this.cursorFrame;
                  this.cursorFrame %= 3;
               }

               if (hasKey(1028)) {
                  if (this.gridCursor >= 2) {
                     this.gridCursor -= 2;
                  }
               } else if (hasKey(2304)) {
                  if (this.gridCursor < 6) {
                     this.gridCursor += 2;
                  }
               } else if (hasKey(4112)) {
                  if (this.gridCursor % 2 == 1) {
                     --this.gridCursor;
                  }
               } else if (hasKey(8256)) {
                  if (this.gridCursor % 2 == 0) {
                     ++this.gridCursor;
                  }
               } else if (hasKey(16416)) {
                  if (this.gridCursor % 2 == 0) {
                     if (GameData.bonusPoints > 0) {
                        ++this.equipBonus[this.gridCursor / 2];
                        --GameData.bonusPoints;
                     }
                  } else if (this.equipBonus[this.gridCursor / 2] > 0) {
                     --this.equipBonus[this.gridCursor / 2];
                     ++GameData.bonusPoints;
                  }
               }
            }

            if (hasKey(65536)) {
               this.state = 0;

               for (row = 0; row < this.equipBonus.length; ++row) {
                  GameData.bonusPoints += this.equipBonus[row];
                  this.equipBonus[row] = 0;
               }
            } else if (hasKey(32768)) {
               for (row = 0; row < this.equipBonus.length; ++row) {
                  GameData.attributeBonus[row] += this.equipBonus[row];
                  this.equipBonus[row] = 0;
               }
            }
            break;
         default:
            break;
         case 2:
            GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
            GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
            TextRenderer.drawOutlinedText(graphics, "技能信息", -1, (30 - fontHeight >> 1), 15597476, 6764371, 20);
            TextRenderer.drawList(graphics, GameData.menuLabels, null, GameData.menuSubLabels, 12, 56, 210, 4);
            GraphicsUtil.drawFrame(graphics, 12, 198, 210, 68, 6907220, 14593146);
            GraphicsUtil.drawFrame(graphics, 14, 200, 206, 64, 9600109, 8020827);
            TextRenderer.drawSoftKeys(graphics, null, " tr\u1edf l\u1ea1i l\u1ea7n");
            if (GameData.menuIndices[TextRenderer.getSelectedIndex()] < 0) {
               TextRenderer.drawWrappedText(graphics, "无可用技能。 ", 15597476, 16, 201, 206, 62);
            } else {
               TextRenderer.drawWrappedText(graphics, GameData.quoteTexts[GameData.menuIndices[TextRenderer.getSelectedIndex()]] + GameData.describeSkillEffect(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 201, 206, 62);
            }

            if (TextRenderer.isScrolling() && FrameTimer.afterFrames(20)) {
               TextRenderer.scrollStep();
            }

            if (hasKey(65536)) {
               TextRenderer.setScrolling(false);
               TextRenderer.resetSelection();
               this.state = 0;
            } else if (hasKey(1028)) {
               TextRenderer.setScrolling(false);
               TextRenderer.selectPrevious();
            } else if (hasKey(2304)) {
               TextRenderer.setScrolling(false);
               TextRenderer.selectNext();
            }
            break;
         case 3:
            this.drawArchiveMenu();
            break;
         case 4:
            drawMenu(new String[]{"Props", "Thi\u1ebft b\u1ecb", "Vi\u1ec7n tr\u1ee3", "材料"}, this.categoryIndex, true, true, -1);
            if (hasKey(65536)) {
               this.state = 0;
               this.categoryIndex = 0;
            } else if (hasKey(49184)) {
               this.state = 12;
               GameData.buildItemMenu(this.categoryIndex + 9);
            }

            if (hasKey(5140)) {
               --this.categoryIndex;
               if (this.categoryIndex < 0) {
                  this.categoryIndex = 2;
               }
            } else if (hasKey(10560)) {
               ++this.categoryIndex;
               if (this.categoryIndex > 2) {
                  this.categoryIndex = 0;
               }
            }
            break;
         case 5:
            GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
            GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
            TextRenderer.drawOutlinedText(graphics, "任务信息", -1, (30 - fontHeight >> 1), 15597476, 6764371, 20);
            GraphicsUtil.drawFrame(graphics, 12, 46, 214, 24, 7299920, 14658680);
            graphics.setColor(16708041);
            graphics.fillRect(15, 48, 208, 20);
            TextRenderer.drawOutlinedText(graphics, "Nh\u1eadn \u0111\u01b0\u1ee3c nv", -1, 46 + (24 - fontHeight >> 1), 15597476, 7085131, 20);
            TextRenderer.drawList(graphics, GameData.menuLabels, null, null, 12, 71, 214, 7);
            TextRenderer.drawSoftKeys(graphics, "查看", " tr\u1edf l\u1ea1i l\u1ea7n");
            if (GameBase.messagePending) {
               this.drawDialog(176, 10);
            } else {
               if (hasKey(65536)) {
                  TextRenderer.setScrolling(false);
                  TextRenderer.resetSelection();
                  this.state = 0;
                  return;
               }

               if (hasKey(49184) && GameData.menuIndices[TextRenderer.getSelectedIndex()] >= 0) {
                  messageText = GameData.getQuestSummary(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
                  GameBase.messagePending = true;
                  TextRenderer.setScrolling(false);
                  return;
               }

               if (hasKey(1028)) {
                  TextRenderer.setScrolling(false);
                  TextRenderer.selectPrevious();
               } else if (hasKey(2304)) {
                  TextRenderer.setScrolling(false);
                  TextRenderer.selectNext();
               }
            }
            break;
         case 6:
            this.updateLottery();
            break;
         case 11:
            GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
            GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
            TextRenderer.drawSoftKeys(graphics, "X\u00e1c \u0111\u1ecbnh", " tr\u1edf l\u1ea1i l\u1ea7n");
            TextRenderer.drawOutlinedText(graphics, "Thi\u1ebft b\u1ecb", -1, (30 - fontHeight >> 1), 15597476, 6764371, 20);
            GraphicsUtil.drawFrame(graphics, 12, 46, 214, 24, 7299920, 14658680);
            graphics.setColor(16708041);
            graphics.fillRect(15, 48, 82, 20);
            graphics.fillRect(99, 48, 124, 20);
            TextRenderer.drawOutlinedText(graphics, this.equipNames[this.categoryIndex], 58, 46 + (24 - fontHeight >> 1), 15597476, 6764371, 17);
            TextRenderer.drawOutlinedText(graphics, GameData.equippedIds[this.categoryIndex + 1] < 0 ? "未装备" : GameData.itemNames[GameData.equippedIds[this.categoryIndex + 1]], 161, 46 + (24 - fontHeight >> 1), 15597476, 7085131, 17);
            TextRenderer.drawList(graphics, GameData.menuLabels, null, null, 12, 71, 214, 5);
            GraphicsUtil.drawFrame(graphics, 12, 222, 214, 68, 6907220, 14593146);
            GraphicsUtil.drawFrame(graphics, 14, 224, 210, 64, 9600109, 8020827);
            if (GameBase.messagePending) {
               this.drawDialog(200, 2);
            } else {
               TextRenderer.drawWrappedText(graphics, GameData.getItemDescription(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 225, 208, 62);
               if (TextRenderer.isScrolling() && FrameTimer.afterFrames(20)) {
                  TextRenderer.scrollStep();
               }

               if (hasKey(65536)) {
                  TextRenderer.setScrolling(false);
                  TextRenderer.resetSelection();
                  GameData.clearMenu();
                  this.state = 3;
                  return;
               }

               if (hasKey(49184) && GameData.menuIndices[TextRenderer.getSelectedIndex()] > -2) {
                  if (GameData.menuIndices[TextRenderer.getSelectedIndex()] < 0 && this.categoryIndex == 0) {
                     messageText = "无法卸下，武器只能更换。";
                  } else if (characters[0].animRow == 0 && characters[0].animCol == 0 || characters[0].animRow == 19 && characters[0].animCol == 0 || characters[0].animRow == 36 && characters[0].animCol == 0) {
                     GameData.equippedIds[this.categoryIndex + 1] = GameData.menuIndices[TextRenderer.getSelectedIndex()];
                     if (GameData.equippedIds[this.categoryIndex + 1] < 0) {
                        messageText = "Thi\u1ebft b\u1ecb \u0111\u00e3 \u0111\u01b0\u1ee3c d\u1ee1 xu\u1ed1ng";
                     } else {
                        messageText = GameData.itemNames[GameData.equippedIds[this.categoryIndex + 1]] + "\u0110\u00e3 \u0111\u01b0\u1ee3c trang b\u1ecb";
                     }
                  } else {
                     messageText = "人物在特殊状态，暂时无法切换武器。";
                  }

                  GameBase.messagePending = true;
                  TextRenderer.setScrolling(false);
                  return;
               }

               if (hasKey(1028)) {
                  TextRenderer.setScrolling(false);
                  TextRenderer.selectPrevious();
               } else if (hasKey(2304)) {
                  TextRenderer.setScrolling(false);
                  TextRenderer.selectNext();
               }
            }
            break;
         case 12:
            this.drawItemMenu();
      }

   }

   // Crafting screen: pick a method (materials or gold), confirm, then show the result.
   private void updateCrafting() {
      TextRenderer.drawSoftKeys(graphics, "X\u00e1c \u0111\u1ecbnh", " tr\u1edf l\u1ea1i l\u1ea7n");
      TextRenderer.drawOutlinedText(graphics, GameData.menuLabels[TextRenderer.getSelectedIndex()], -1, 5 + (20 - fontHeight >> 1), 15597476, 6362880, 20);
      GraphicsUtil.drawFrame(graphics, 12, 76, 214, 144, 6907220, 14593146);
      GraphicsUtil.drawFrame(graphics, 14, 78, 210, 140, 9600109, 8020827);
      GraphicsUtil.drawFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
      GraphicsUtil.drawFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
      GraphicsUtil.drawImage(graphics, this.actionIcon, 82, 292);
      GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
      if (GameBase.messagePending) {
         this.drawDialog(200, 2);
      } else {
         int choice = 0;
         if (this.subState == 1) {
            TextRenderer.drawWrappedText(graphics, GameData.describeItemGroup(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 7, false)) + "V\u00e0ng:" + GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false), 15597476, 16, 79, 206, 138);
            if (hasKey(65536)) {
               TextRenderer.setScrolling(false);
               this.state = 4;
               this.subState = 0;
               return;
            }

            if (hasKey(49184)) {
               if (!TextRenderer.isScrolling()) {
                  TextRenderer.startScrolling();
                  return;
               }

               if (!TextRenderer.scrollStep()) {
                  TextRenderer.setScrolling(false);
                  this.subState = 3;
               }
            }
         } else if (this.subState == 2) {
            TextRenderer.drawWrappedText(graphics, "合成需要" + GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) + "V\u00e0ng.", 15597476, 16, 79, 206, 138);
            if (hasKey(65536)) {
               TextRenderer.setScrolling(false);
               this.state = 4;
               this.subState = 0;
               return;
            }

            if (hasKey(49184)) {
               if (!TextRenderer.isScrolling()) {
                  TextRenderer.startScrolling();
                  return;
               }

               if (!TextRenderer.scrollStep()) {
                  TextRenderer.setScrolling(false);
                  this.subState = 4;
               }
            }
         } else if (this.subState == 3) {
            choice = drawChoice("合成" + GameData.menuLabels[TextRenderer.getSelectedIndex()] + "？", "X\u00e1c \u0111\u1ecbnh", "取消");
            if (choice == 1) {
               if (GameData.hasAllRequirements(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 7, false)) && GameData.hasEnoughGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false))) {
                  messageText = GameData.menuLabels[TextRenderer.getSelectedIndex()] + "合成成功。";
                  GameData.addItemCount(GameData.menuIndices[TextRenderer.getSelectedIndex()], 1);
                  GameData.consumeGroupItems(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 7, false));
                  GameData.gold -= GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false);

                  for (int slot = 1; slot < GameData.equippedIds.length; ++slot) {
                     if (!GameData.isItemOwned(GameData.equippedIds[slot])) {
                        GameData.equippedIds[slot] -= 3;
                     }
                  }
               } else {
                  messageText = "合成失败，材料不足。";
               }

               TextRenderer.setScrolling(false);
               GameBase.messagePending = true;
               this.subState = 6;
               return;
            }

            if (choice == 2) {
               this.subState = 0;
               TextRenderer.setScrolling(false);
               this.state = 4;
               return;
            }
         } else if (this.subState == 4) {
            choice = drawChoice("合成" + GameData.menuLabels[TextRenderer.getSelectedIndex()] + "？", "X\u00e1c \u0111\u1ecbnh", "取消");
            if (choice == 1) {
               if (GameData.hasEnoughGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false))) {
                  GameData.gold -= GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false);
                  messageText = GameData.menuLabels[TextRenderer.getSelectedIndex()] + "合成成功。";
                  GameData.addItemCount(GameData.menuIndices[TextRenderer.getSelectedIndex()], 1);

                  for (int slot = 1; slot < GameData.equippedIds.length; ++slot) {
                     if (!GameData.isItemOwned(GameData.equippedIds[slot])) {
                        GameData.equippedIds[slot] = -1;
                     }
                  }

                  this.subState = 6;
               } else {
                  messageText = "合成失败，金币不足。";
                  this.subState = 5;
               }

               TextRenderer.setScrolling(false);
               GameBase.messagePending = true;
               return;
            }

            if (choice == 2) {
               this.subState = 0;
               TextRenderer.setScrolling(false);
               this.state = 4;
               return;
            }
         } else {
            if (this.subState == 5) {
               this.subState = 6;
               TextRenderer.setScrolling(false);
               return;
            }

            if (this.subState == 6) {
               this.subState = 0;
               TextRenderer.setScrolling(false);
               this.state = 4;
               return;
            }

            if ((choice = drawChoice("H\u00e3y l\u1ef1a ch\u1ecdn ph\u01b0\u01a1ng ph\u00e1p", "材料", "V\u00e0ng")) == 1) {
               this.subState = 1;
               TextRenderer.setScrolling(false);
               return;
            }

            if (choice == 2) {
               this.subState = 2;
               TextRenderer.setScrolling(false);
            }
         }
      }

   }

   // Sets the party's idle frames for the equipped weapon type, only while the leader is idle.
   private static void arrangeParty() {
      switch (GameData.equippedIds[1]) {
         case 0:
         case 3:
         case 6:
            if (characters[0].animRow == 0 && characters[0].animCol == 0 || characters[0].animRow == 19 && characters[0].animCol == 0 || characters[0].animRow == 36 && characters[0].animCol == 0) {
               characters[0].setFrame(0, 0);
               characters[1].setFrame(1, 0);
            }
            break;
         case 1:
         case 4:
         case 7:
            if (characters[0].animRow == 0 && characters[0].animCol == 0 || characters[0].animRow == 19 && characters[0].animCol == 0 || characters[0].animRow == 36 && characters[0].animCol == 0) {
               characters[0].setFrame(36, 0);
               characters[1].setFrame(37, 0);
            }
            break;
         case 2:
         case 5:
         case 8:
            if (characters[0].animRow == 0 && characters[0].animCol == 0 || characters[0].animRow == 19 && characters[0].animCol == 0 || characters[0].animRow == 36 && characters[0].animCol == 0) {
               characters[0].setFrame(19, 0);
               characters[1].setFrame(20, 0);
            }
      }

   }

   public static void arrangeCharacter(int charIndex) {
      switch (GameData.equippedIds[1]) {
         case 0:
         case 3:
         case 6:
            characters[charIndex].setFrame(charIndex, 0);
            break;
         case 1:
         case 4:
         case 7:
            characters[charIndex].setFrame(charIndex + 0, 0);
            break;
         case 2:
         case 5:
         case 8:
            characters[charIndex].setFrame(charIndex + 19, 0);
      }

   }
}
