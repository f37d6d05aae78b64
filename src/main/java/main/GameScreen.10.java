package main;
import javax.microedition.lcdui.Image;
import engine.Fonts;
import engine.GameState;
import engine.GraphicsUtil;
import engine.ScreenManager;
import engine.TextRenderer;

public final class GameScreen extends GameBase implements Fonts {
   private ScreenManager audio = new ScreenManager();
   private static ImageReleaser loader = new ImageReleaser();
   public static Image[] heroParts = new Image[5];
   private Image background;
   private Image cool3Icon;
   private Image cheatIcons;
   private Image buttonImage;
   private Image bannerImage;
   private Image logoImage;
   private Image[] effectFrames = new Image[3];
   private static Image[] arrowIcons = new Image[2];
   private static Image armorSmallIcon;
   private static Image[] backgrounds = new Image[10];
   private static Image dialogImage;
   public static Image keyHelpImage;
   private static Image[] cloudImages = new Image[3];
   public static byte menuState = 0;
   static boolean needsRedraw = false;
   private static int pendingNumber;
   private static int digitFrame = 0;
   private static int digitTimer = 0;
   private static int selectedIndex;
   private static boolean markerVisible = false;
   private static boolean saveDialogOpen = false;
   private int scrollOffset;
   private static int cheatLevel = 0;
   private int bobDirection;
   private int bobOffset;
   static int cheatMode;
   public static boolean[] flags = new boolean[]{false, false, false, false, false};
   static byte[] flags2 = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   static boolean dirty = false;
   private static String[] cheatNames = new String[]{null, null, null, null, null, null, null, null, null, null};
   private static int archiveSlot;
   private static boolean cheatLabelShown;
   private boolean fromTitle;
   public static boolean introPending;
   static int fps;
   int textSpeed;
   private int cursor;
   private static int[] markerCounts;
   private static int markerIndex;
   private static int[][] floatTexts;
   private static String[] cheatsList;
   private static int cheatCount;
   private static int barValue;
   private static int barMax;
   private static int pageId;
   private static int pageType;
   static int lineIndex;
   static String[] pageLines;
   private boolean hasHead;
   private boolean hasSpecialHead;

   /**
    * Runs one frame: each branch owns the screen and the first matching one wins, in the order
    * intro fade, return to title, save dialog, logo, pending messages, story text, normal play.
    */
   private void updateFrame() {
      int choice;
      // While the fade runs nothing else is drawn or updated.
      if (introPending) {
            if (GraphicsUtil.fade(GameBase.graphics, true, 2, 1)) {
                  introPending = false;
                  MessageBox.hide();
            }
            return;
      }
      if(GameBase.returnToTitle) {
         // Images are released before the splash images load so both sets never sit in memory at
         // once.
         releaseImages(true);
         loadSplashImage(1, "/splash1.png");
         loadSplashImage(4, "/splash4.png");
         loadSplashImage(2, "/splash2.png");
         loadSplashImage(6, "/splash6.png");
         loadSplashImage(9, "/splash9.png");
         if(GameBase.soundEnabled) {
            this.audio.play("menu", true, 1);
         }

         MessageBox.show(GameData.messageData[1]);
         GameBase.nextState = 5;
      } else if(saveDialogOpen) {
         GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         ImageReleaser.draw();
         this.drawHud();
         // Map 101 saves for free; on any other map a save costs 500 gold and is refused with
         // less.
         if(GameBase.mapId == 101) {
            choice = this.drawChoice("\u5b58\u50a8\u6e38\u620f\u8bb0\u5f55\uff1f", "\u662f", "\u5426");
         } else {
            choice = this.drawChoice("T\u1ea7m gi\u00e1 500 c\u1eeda h\u00e0ng b\u0103ng", "\u662f", "\u5426");
         }

         if(choice == 1) {
            if(GameBase.mapId != 101) {
               if(GameData.gold >= 500) {
                  GameData.gold -= 500;
                  this.saveSlot(archiveSlot);
                  addMessage("l\u01b0u tr\u1eef th\u00e0nh c\u00f4ng.");
               } else {
                  addMessage("Kh\u00f4ng l\u01b0u tr\u1eef \u00edt h\u01a1n v\u00e0ng");
               }
            } else {
               this.saveSlot(archiveSlot);
               addMessage("l\u01b0u tr\u1eef th\u00e0nh c\u00f4ng.");
               // Saving on map 101 while quest 15 is at status 2 moves it to 3 and resets fps to
               // 0, which replays the 30-frame logo branch.
               if(GameData.getQuestStatus(15) == 2) {
                  GameData.setQuestStatus(15, 3);
                  fps = 0;
               }
            }

            saveDialogOpen = false;
         } else if(choice == 2) {
            saveDialogOpen = false;
         }
      } else if(fps < 30) {
         this.setScreenState(3);
         GameBase.paused = false;
         loader.update(true);
         GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         ImageReleaser.draw();
         this.drawHud();
         GraphicsUtil.drawImage(GameBase.graphics, this.logoImage, 21, 108);
         ++fps;
         if(fps == 30) {
            if(menuState == 1) {
               menuState = 2;
            }
         }
      } else if(dirty) {
         GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         ImageReleaser.draw();
         this.drawHud();

         // only the first pending cheat message is shown each frame
         for(int i = 0; i < cheatNames.length; ++i) {
            if(cheatNames[i] != null) {
               GraphicsUtil.drawBox(GameBase.graphics, 0, 145, 240, 30, 16756737, 16354824);
               GraphicsUtil.drawBox(GameBase.graphics, 3, 148, 234, 24, 16354824, 9324073);
               // The text box is centred inside the 240 px wide box and holds as many whole lines
               // as fit in 24 px.
               TextRenderer.drawWrapped(GameBase.graphics, cheatNames[i], 16777215, 240 - (238 - Fonts.TEXT_INSET) + 4 >> 1, 150 + (20 - Fonts.LINE_HEIGHT >> 1), 240 - Fonts.TEXT_INSET, Fonts.LINE_HEIGHT * (24 / Fonts.LINE_HEIGHT));
               if(hasKey(49184)) {
                  if(TextRenderer.isDone()) {
                     if(!TextRenderer.nextPage()) {
                        TextRenderer.setActive(false);
                        cheatNames[i] = null;
                        return;
                     }
                  } else {
                     TextRenderer.skip();
                  }
               }
               return;
            }
         }

         dirty = false;
      } else if(GameBase.storyMode) {
         GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         ImageReleaser.draw();
         this.drawHud();
         int textColor = 16777215;
         // The portrait is released after each line and loaded again for the next one.
         if(!this.hasHead) {
            this.loadPortrait();
         }

         if(this.hasHead) {
            // the portrait stands either at the left or at the right edge
            if(this.hasSpecialHead) {
               GraphicsUtil.drawImage(GameBase.graphics, this.bannerImage, 0, 261 - this.bannerImage.getHeight());
            } else {
               GraphicsUtil.drawImage(GameBase.graphics, this.bannerImage, 240 - this.bannerImage.getWidth(), 261 - this.bannerImage.getHeight());
            }
         }

         GraphicsUtil.drawImage(GameBase.graphics, dialogImage, 0, 260);
         TextRenderer.drawWrapped(GameBase.graphics, pageLines[lineIndex], textColor, 10, (60 - (Fonts.LINE_HEIGHT << 1) >> 1) + 320 - 60, 220, Fonts.LINE_HEIGHT << 1);
         // Confirming a finished line moves on and frees the portrait before asking the collector
         // to reclaim it.
         if(hasKey(49184) && TextRenderer.advance()) {
            TextRenderer.setActive(false);
            ++lineIndex;
            this.bannerImage = null;
            this.hasHead = false;
            System.gc();
            // After the last line the story closes and its outcome depends on pageType: 0 scene
            // events, 1 quest accepted, 2 quest rewards.
            if(lineIndex >= pageLines.length) {
               lineIndex = 0;
               GameBase.storyMode = false;
               pageLines = null;
               int i;
               label209:
               switch(pageType) {
               case 0:
                  switch(pageId) {
                  case 11:
                     GameData.setQuestStatus(0, 1);
                     break;
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 17:
                     // Pages 13 to 17 finish the chain only once all five flags are set; any flag
                     // still false leaves the switch at once.
                     for(i = 0; i < 5; ++i) {
                        if(!flags[i]) {
                           break label209;
                        }
                     }

                     GameData.setQuestStatus(GameData.currentPlayer, 3);
                     fps = 0;
                     menuState = 1;
                     cheatMode = 0;
                  }
                  break;
               case 1:
                  // A quest already at stage 2 goes to status 3; otherwise it goes to 2 and
                  // completion is checked when it is at stage 1.
                  if(GameData.getQuestStage(pageId) == 2) {
                     GameData.setQuestStatus(pageId, 3);
                  } else {
                     GameData.setQuestStatus(pageId, 2);
                     if(GameData.getQuestStage(pageId) == 1) {
                        GameData.checkQuestComplete();
                     }
                  }

                  // Some quests open a new scene: its flags2 slot is set to 9 and a notice names
                  // it.
                  if(pageId == 1) {
                     flags2[1] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[1]).toString());
                  } else if(pageId == 13) {
                     flags2[6] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[6]).toString());
                  } else if(pageId == 20) {
                     flags2[10] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[10]).toString());
                  } else if(pageId == 23) {
                     flags2[26] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[26]).toString());
                  } else if(pageId == 24) {
                     flags2[17] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[17]).toString());
                  } else if(pageId == 25) {
                     flags2[25] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[25]).toString());
                  } else if(pageId == 26) {
                     flags2[14] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[14]).toString());
                  } else if(pageId == 27) {
                     flags2[15] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[15]).toString());
                  } else if(pageId == 28) {
                     flags2[16] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(chineseMenuNames[16]).toString());
                  }
                  break;
               case 2:
                  // Rewards are given in order: item, then gold and experience only when above
                  // zero, then the follow-up quest.
                  GameData.setQuestStatus(pageId, 4);
                  GameData.completeQuest(pageId);
                  GameData.addItemCount(GameData.getLinkedQuest(pageId), GameData.getLinkedQuestStage(pageId));
                  if(GameData.getQuestCounter(pageId) > 0) {
                     GameData.addGold(GameData.getQuestCounter(pageId));
                     addMessage(new StringBuffer().append("Nh\u1eadn").append(GameData.getQuestCounter(pageId)).append("V\u00e0ng").toString());
                  }

                  if(GameData.getQuestTimer(pageId) > 0) {
                     GameData.gainExperience(GameData.getQuestTimer(pageId));
                     addMessage(new StringBuffer().append("Nh\u1eadn").append(GameData.getQuestTimer(pageId)).append("Kinh nghi\u00ea\u0323m").toString());
                  }

                  // A main quest makes its flag the current player quest and opens its first page
                  // at once.
                  if(GameData.isMainQuest(pageId)) {
                     GameData.currentPlayer = GameData.getQuestFlag(pageId);
                     GameData.setQuestStatus(GameData.currentPlayer, 1);
                     GameData.reduceQuestTarget(GameData.currentPlayer);
                     this.setPage(GameData.currentPlayer, 1);
                     if(GameData.getQuestRewardCount(pageId) > 0) {
                        GameData.setQuestStatus(GameData.getQuestRewardCount(pageId), 1);
                     }
                  } else if(GameData.getQuestFlag(pageId) > 0) {
                     GameData.setQuestStatus(GameData.getQuestFlag(pageId), 1);
                  }
               }
            }
         }
      } else {
         MessageBox.hide();
         loader.update(true);
         MessageBox.update();
         // On frame 0 of actions 3, 4, 38 and 39 the screen is cleared and a strip of hero art
         // replaces the map for that frame.
         if(GameBase.actors[0].action == 4 && GameBase.actors[0].frame == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[4], 0, 80, 127, 26, 0, 198);
         } else if(GameBase.actors[0].action == 3 && GameBase.actors[0].frame == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[3], 0, 80, 100, 25, 0, 84);
         } else if(GameBase.actors[0].action == 38 && GameBase.actors[0].frame == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[4], 0, 80, 107, 26, 0, 145);
         } else if(GameBase.actors[0].action == 39 && GameBase.actors[0].frame == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[4], 0, 80, 109, 29, 0, 190);
         } else {
            GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         }

         if(GameBase.state == 7) {
            ImageReleaser.draw();
            if(barValue > 0) {
               GraphicsUtil.drawImage(GameBase.graphics, armorSmallIcon, 59, 289);
               GameBase.graphics.setColor(16711680);
               // Bar width is 100 px times barValue over the level cost for barMax.
               GameBase.graphics.fillRect(70, 293, 100 * barValue / GameData.getLevelExpCost(barMax), 3);
            }

            if(this.textSpeed > 0) {
               --this.textSpeed;
               if(GameBase.mapId != 1 && GameBase.mapId != 2) {
                        String text = new StringBuffer().append(chineseMenuNames[cheatMode]).append("").toString();
                        TextRenderer.drawCentered(GameBase.graphics, text, -1, 320 - Fonts.LINE_HEIGHT >> 1, 0, 0xFFFFFF, 20);
                  
               }
            }

            this.drawMarkers();
            if(GameBase.mapId == 1 || GameBase.mapId == 2) {
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[0], 0, 190 + this.bobOffset);
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[1], 0, 150 + this.bobOffset / 2);
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[1], 0, 180 - this.bobOffset / 2);
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[2], 0, 170 - this.bobOffset);
               // The cloud offset swings between 0 and 20 px one step per frame, layers moving in
               // opposite directions for depth.
               switch(this.bobDirection) {
               case 0:
                  ++this.bobOffset;
                  if(this.bobOffset >= 20) {
                     this.bobDirection = 1;
                  }
                  break;
               case 1:
                  --this.bobOffset;
                  if(this.bobOffset == 0) {
                     this.bobDirection = 0;
                  }
               }
            }

            this.drawHud();
            // full-screen effect, one frame group per counter range
            if(cheatLevel != 0) {
               if(cheatLevel <= 3) {
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[0], 0, 0);
                  ++cheatLevel;
               } else if(cheatLevel <= 6) {
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[1], 0, 0);
                  ++cheatLevel;
               } else if(cheatLevel >= 10 && cheatLevel <= 12) {
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 0, 118);
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 57, 208);
                  ++cheatLevel;
               } else if(cheatLevel >= 13 && cheatLevel <= 15) {
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 90, 118);
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 157, 208);
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], -100, 208);
                  ++cheatLevel;
               } else if(cheatLevel >= 16 && cheatLevel <= 18) {
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 57, 118);
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 0, 208);
                  ++cheatLevel;
               } else if(cheatLevel >= 19 && cheatLevel <= 21) {
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], -100, 118);
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 157, 118);
                  GraphicsUtil.drawImage(GameBase.graphics, this.effectFrames[2], 30, 208);
                  ++cheatLevel;
               } else {
                  cheatLevel = 0;
               }
            }
         }
      }
   }

   /**
    * Stores up to four counts for the marker drawn over an actor, or clears them when value is
    * negative.
    */
   public static void setMarkerValue(int value, int mode) {
      // A negative value writes itself into every slot; drawMarkers skips counts that are not
      // above zero, so nothing is drawn and the marker is hidden.
      if(value < 0) {
         markerCounts[0] = value;
         markerCounts[1] = value;
         markerCounts[2] = value;
         markerCounts[3] = value;
         markerVisible = false;
      } else {
         // A non-negative value always anchors the marker to actor 0.
         markerIndex = 0;
         // Splits the value into four decimal digits, lowest first; 1234 gives 4, 3, 2, 1. The
         // thousands slot is not reduced mod 10, so values of 10000 or more leave it above 9.
         markerCounts[0] = value % 10;
         markerCounts[1] = value / 10 % 10;
         markerCounts[2] = value / 100 % 10;
         markerCounts[3] = value / 1000;
         markerVisible = true;
      }

   }

   /**
    * Draws the counts set by setMarkerValue over the anchored actor, only in state 7 and never on
    * map 610.
    */
   private void drawMarkers() {
      if(markerVisible && GameBase.state == 7 && GameBase.mapId != 610) {
         // Actor positions are fixed point with 8 fractional bits, so shifting right by 8 gives
         // pixels before the camera offset is taken off.
         int baseX = (GameBase.actors[markerIndex].fixedX >> 8) - GameBase.cameraX - 9;
         int baseY = (GameBase.actors[markerIndex].fixedY >> 8) - GameBase.cameraY - 18;
         int x = 0;
         int y = 0;

         for(int i = 0; i < markerCounts.length; ++i) {
            if(markerCounts[i] > 0) {
               // Around actor 0 the slot is placed by its count: 1 above, 2 left, 4 right,
               // anything else on the actor; other actors always get the marker straight on them.
               if(markerIndex == 0) {
                  switch(markerCounts[i]) {
                  case 1:
                     x = baseX;
                     y = baseY - 18 + GameBase.actors[0].bounds[1];
                     break;
                  case 2:
                     x = baseX - 18;
                     y = baseY - 14;
                     break;
                  case 4:
                     x = baseX + 18;
                     y = baseY - 14;
                     break;
                  default:
                     x = baseX;
                     y = baseY + GameBase.actors[0].bounds[1];
                  }
               } else {
                  x = baseX;
                  y = baseY + GameBase.actors[markerIndex].bounds[1];
               }

               // Clipping to an 18 x 18 cell picks one frame out of the strip in keyHelpImage.
               GameBase.graphics.setClip(x, y, 18, 18);
               // the marker blinks between two frames every three ticks
               if(this.cursor % 6 < 3) {
                  GameBase.graphics.drawImage(keyHelpImage, x, y - 24, 20);
                  // Digit glyphs are 12 px wide and start at 1, so a count of n shifts the strip
                  // left by (n - 1) * 12.
                  int digit = markerCounts[i] - 1;
                  int digitY = y + 3;
                  int digitX = x + 3;
                  GameBase.graphics.setClip(digitX, digitY, 12, 12);
                  GameBase.graphics.drawImage(keyHelpImage, digitX - digit * 12, digitY, 20);
               } else {
                  GameBase.graphics.drawImage(keyHelpImage, x - 18, y - 24, 20);
                  int digit = markerCounts[i] - 1;
                  int digitY = y + 3;
                  int digitX = x + 3;
                  GameBase.graphics.setClip(digitX, digitY, 12, 12);
                  GameBase.graphics.drawImage(keyHelpImage, digitX - digit * 12, digitY - 12, 20);
               }
            }
         }

         ++this.cursor;
      }
   }

   /**
    * Draws the HUD and also handles the quick-use and menu keys, so input here depends on the HUD
    * being drawn each frame.
    */
   private void drawHud() {
      if(!GameState.hudHidden) {
         for(int i = 0; i < floatTexts.length; ++i) {
            if(floatTexts[i][0] == 1) {
               // Floating text is clipped to the top 60 px band of the 240 px wide screen and
               // right-aligned.
               GameBase.graphics.setClip(0, 0, 240, 60);
               GameBase.graphics.setColor(16777215);
               GameBase.graphics.setFont(Fonts.FONT);
               GameBase.graphics.drawString(cheatsList[i], 240 - Fonts.FONT.stringWidth(cheatsList[i]), floatTexts[i][1], 20);
               // Each frame a line rises 2 px and is freed once it passes 20 px above the top
               // edge.
               floatTexts[i][1] -= 2;
               if(floatTexts[i][1] < -20) {
                  floatTexts[i][0] = 0;
               }
            }
         }

         int digitY = 40;
         int digitX = 120;
         // A number of 1 or more is shown at the top; the tens digit is drawn only from 10 up.
         if(pendingNumber >= 1) {
            GraphicsUtil.drawRegion(GameBase.graphics, arrowIcons[1], 140, 33, 26, 29, 200, 0);
            if(pendingNumber / 10 > 0) {
               GraphicsUtil.drawNumber(GameBase.graphics, arrowIcons[0], pendingNumber / 10, 120, 40, 15, 14, 1);
            }

            // The units digit is drawn large for the first two frames and then at normal size,
            // giving a short pop.
            switch(digitFrame) {
            case 0:
            case 1:
               GraphicsUtil.drawNumber(GameBase.graphics, arrowIcons[1], pendingNumber % 10, 120, 36, 20, 19, 0);
               ++digitFrame;
               break;
            default:
               GraphicsUtil.drawNumber(GameBase.graphics, arrowIcons[0], pendingNumber % 10, 120, 40, 15, 14, 0);
            }

            // When the timer reaches zero the number is cleared; if the timer is already zero on
            // entry it goes negative and never clears here.
            if(--digitTimer == 0) {
               pendingNumber = 0;
               needsRedraw = false;
            }
         }

         GraphicsUtil.drawImage(GameBase.graphics, this.background, 0, 0);
         GraphicsUtil.drawRegion(GameBase.graphics, this.cool3Icon, 29, 32, 18, 16, GameData.equippedIds[1] % 3 * 18, 0);
         // Bar widths scale the current value into 67, 61 and 47 px; a maximum of zero would throw
         // on division.
         GraphicsUtil.drawBox(GameBase.graphics, 43, 13, 67 * GameData.health / GameData.getMaxHealth(), 6, 16375322, 16364836);
         GraphicsUtil.drawBox(GameBase.graphics, 46, 23, 61 * GameData.mana / GameData.getMaxMana(), 6, 33254, 5022438);
         GraphicsUtil.drawBox(GameBase.graphics, 54, 33, 47 * GameData.experience / GameData.getExpForNextLevel(), 6, 11927296, 11927296);
         // Quick-use slots, soft keys and menu keys are only live when no story text, message or
         // save dialog owns the screen.
         if(!GameBase.storyMode && !dirty && !saveDialogOpen) {
            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 120, 299, 20, 20, 0, 11);
            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 100, 299, 20, 20, 0, 11);
            if(GameData.lastTargetIndex >= 0) {
               // Icon ids from 37 and from 18 map onto the same icon strip, each offset by its
               // base, 12 px per icon.
               GraphicsUtil.drawRegion(GameBase.graphics, this.cheatIcons, 104, 302, 12, 12, (GameData.lastTargetIndex - (GameData.lastTargetIndex >= 37?37:18)) * 12, 0);
            }

            if(GameData.lastSelectedIndex >= 0) {
               GraphicsUtil.drawRegion(GameBase.graphics, this.cheatIcons, 124, 302, 12, 12, (GameData.lastSelectedIndex - (GameData.lastSelectedIndex >= 37?37:18)) * 12, 0);
            }

            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 108, 309, 11, 11, 0, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 128, 309, 11, 11, 11, 0);
            // Quick-use is blocked once health reaches zero.
            if(hasKey(262144) && GameData.health > 0) {
               GameData.useItem(GameData.lastTargetIndex);
            } else if(hasKey(524288) && GameData.health > 0) {
               GameData.useItem(GameData.lastSelectedIndex);
            }

            if(!cheatLabelShown) {
               TextRenderer.drawSoftKeys(GameBase.graphics, "Menu", "cheats");
            }

            if(!GameBase.menuBlocked && GameBase.state == 7) {
               if(hasKey(65536) && GameData.health > 0) {
                  TextRenderer.setActive(false);
                  // Menu images are loaded before the state switch so the menu never draws with
                  // them missing.
                  this.loadImages();
                  GameBase.state = 17;
               } else if(hasKey(32768)) {
                  this.initialize();
               }
            }
         }

      }
   }

   public static void showFloatText(String text) {
      // Only the first free slot is taken; when every slot is busy the text is dropped.
      for(int i = 0; i < floatTexts.length; ++i) {
         if(floatTexts[i][0] == 0) {
            cheatsList[i] = text;
            floatTexts[i][0] = 1;
            floatTexts[i][1] = 60;
            // keep a gap to the previous line that is still rising
            if(60 - floatTexts[cheatCount][1] <= 20) {
               floatTexts[i][1] = 80 - (60 - floatTexts[cheatCount][1]);
            }

            // Remember which slot was placed last so the next call can measure its gap against it.
            cheatCount = i;
            break;
         }
      }

   }

   static void setBar(int value, int max) {
      barValue = value;
      barMax = max;
   }

   /**
    * items[0] is the title; the rest are rows, so selected counts from the first row.
    */
   private static void drawMenu(String[] items, int selected, boolean showConfirm, boolean showBack, int top) {
      GraphicsUtil.drawImage(GameBase.graphics, backgrounds[2], 0, 0);
      GraphicsUtil.drawImage(GameBase.graphics, backgrounds[9], 0, 0);
      TextRenderer.drawCentered(GameBase.graphics, items[0], -1, 30 - Fonts.LINE_HEIGHT >> 1, 15597476, 6764371, 20);
      // A negative top centres the items vertically on the 320 px screen, 26 px per row.
      if(top < 0) {
         top = 320 - (items.length - 1) * 26 >> 1;
      }

      // The highlighted row uses the upper 24 px of the button strip, the others the lower half.
      for(int i = 0; i < items.length - 1; ++i) {
         if(selected == i) {
            GraphicsUtil.drawRegion(GameBase.graphics, backgrounds[6], 240 - backgrounds[6].getWidth() >> 1, top + i * 26, 141, 24, 0, 0);
            TextRenderer.drawCentered(GameBase.graphics, items[i + 1], -1, top + i * 26 + (24 - Fonts.LINE_HEIGHT >> 1), 15597476, 4259840, 20);
         } else {
            GraphicsUtil.drawRegion(GameBase.graphics, backgrounds[6], 240 - backgrounds[6].getWidth() >> 1, top + i * 26, 141, 24, 0, 24);
            TextRenderer.drawCentered(GameBase.graphics, items[i + 1], -1, top + i * 26 + (24 - Fonts.LINE_HEIGHT >> 1), 12305244, 4259840, 20);
         }
      }

      if(showConfirm) {
         TextRenderer.drawSoftKeys(GameBase.graphics, "Xác định", (String)null);
      }

      if(showBack) {
         TextRenderer.drawSoftKeys(GameBase.graphics, (String)null, " trở lại lần");
      }

   }

   /**
    * Drops cached game data and images, reloads the splash images and returns to the title menu
    * state.
    */
   public final void resetState() {
      GameData.itemNames = null;
      GameData.itemDescriptions = null;
      GameData.itemStats = null;
      GameData.mapNames = null;
      GameData.cachedStats = null;
      GameData.questData = null;
      GameData.storyDialogue = null;
      releaseImages(true);
      loadSplashImage(1, "/splash1.png");
      loadSplashImage(4, "/splash4.png");
      loadSplashImage(2, "/splash2.png");
      loadSplashImage(6, "/splash6.png");
      loadSplashImage(9, "/splash9.png");
      GameBase.menuIndex = 0;
      GameBase.menuLevel = 1;
      this.fromTitle = false;
      selectedIndex = -1;
      scrollOffset = 0;
      GameBase.state = 5;
   }
}
