package main;

import engine.Fonts;
import engine.GameState;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameScreen extends GameBase implements Fonts {
  public static Image[] heroParts = new Image[5];
  private Image bagIcon;
  private Image panelImage;
  private Image background;
  private Image buttonSheet;
  private Image cool3Icon;
  private Image cheatIcons;
  private Image buttonImage;
  private Image head1Icon;
  private Image actionIcon;
  private Image logoImage;
  private Image[] effectFrames = new Image[3];
  private Image goodLuckBack;
  private Image goodLuckKey;
  private Image goodLuckIcon;
  public static Image backgroundImage;
  public static Image attackProImage;
  public static Image bulletImage;
  private static Image goldIcon;
  public static Image[] numImages = new Image[2];
  private static Image[] arrowIcons = new Image[2];
  public static Image frameImage;
  private static Image boxImage;
  private static Image arrowSprite;
  public static Image controlLRImage;
  private static Image borderImage;
  private static Image armorSmallIcon;
  public static Image[] levelIcons = new Image[7];
  public static Image doorImage;
  public static Image ceoImage;
  private static Image overlayImage;
  public static Image[] enemyImages = new Image[10];
  private static Image[] backgrounds = new Image[10];
  private static Image bannerIcon;
  private static Image bgImageB;
  private static Image bgImageC;
  private static Image dialogImage;
  public static Image diciImage;
  public static Image duanqiaoImage;
  public static Image feibiaoImage;
  public static Image futaiImage;
  public static Image bowIcon;
  public static Image fistIcon;
  public static Image bossImage;
  public static Image gemIcon;
  public static Image keyHelpImage;
  private static Image[] cloudImages = new Image[3];
  public static Image ballImage;

  /**
   * Loads every image the given stage needs into the static and instance fields, skipping any slot
   * that is already non-null so repeated calls reuse what is in memory. Any exception thrown while
   * creating an image is swallowed by the outer catch, which also ends the method early, so every
   * image after the failing one stays null for this call.
   */
  private void loadImages(int stageId) {
    try {
      // Load common images
      if (dialogImage == null) {
        dialogImage = Image.createImage("/dalog.png");
      }

      if (ceoImage == null) {
        ceoImage = Image.createImage("/ceo.png");
      }

      if (cheatIcons == null) {
        cheatIcons = Image.createImage("/res.png");
      }

      if (backgroundImage == null) {
        backgroundImage = Image.createImage("/eat.png");
      }

      if (buttonImage == null) {
        buttonImage = Image.createImage("/key.png");
      }

      if (effectFrames[0] == null) {
        effectFrames[0] = Image.createImage("/line1.png");
      }

      if (effectFrames[1] == null) {
        effectFrames[1] = Image.createImage("/line2.png");
      }

      if (effectFrames[2] == null) {
        effectFrames[2] = Image.createImage("/line3.png");
      }

      // This branch tests the field stage, not the stageId parameter, so the choice between the
      // two background files follows whatever stage is set to at call time. Once background is
      // non-null, neither file is loaded again until releaseImages clears it.
      if (stage == 1 || stage == 2) {
        if (background == null) {
          background = Image.createImage("/cool0.png");
        }
      } else if (background == null) {
        background = Image.createImage("/cool.png");
      }

      if (cool3Icon == null) {
        cool3Icon = Image.createImage("/cool3.png");
      }

      if (logoImage == null) {
        logoImage = Image.createImage("/win.png");
      }

      // Load hero parts
      if (heroParts[0] == null) {
        heroParts[0] = Image.createImage("/zhujiao1.png");
      }

      // These slots depend on the equipped item and are cleared unconditionally before the switch,
      // so the null checks below always reload them. Without this, switching equipment would keep
      // showing the images of the previous choice.
      heroParts[1] = null;
      heroParts[4] = null;
      bulletImage = null;
      // Hints the VM to reclaim the images just dropped before the new set is allocated, lowering
      // peak memory during the swap.
      System.gc();

      // This inner try keeps a failure in the equipment images or animation loads from aborting
      // the rest of loadImages. Values of equippedIds[1] outside 0 to 8 load no equipment images
      // and leave heroParts[1], heroParts[4] and bulletImage null.
      try {
        // The nine values fall into three groups by value modulo 3: 0, 3 and 6 share one image
        // set, 1, 4 and 7 another, 2, 5 and 8 the third.
        switch (GameData.equippedIds[1]) {
          case 0:
          case 3:
          case 6:
            if (heroParts[1] == null) {
              heroParts[1] = Image.createImage("/zhujiao2.png");
            }

            if (heroParts[4] == null) {
              heroParts[4] = Image.createImage("/zhujiao5.png");
            }

            GameBase.animations[1].load();
            GameBase.animations[4].load();
            break;
          case 1:
          case 4:
          case 7:
            if (heroParts[1] == null) {
              heroParts[1] = Image.createImage("/zhujiao3.png");
            }

            if (heroParts[4] == null) {
              heroParts[4] = Image.createImage("/zhujiao7.png");
            }

            GameBase.animations[36].load();
            GameBase.animations[38].load();
            break;
          case 2:
          case 5:
          case 8:
            if (heroParts[1] == null) {
              heroParts[1] = Image.createImage("/zhujiao4.png");
            }

            if (heroParts[4] == null) {
              heroParts[4] = Image.createImage("/zhujiao8.png");
            }

            // bulletImage was cleared above, so only this group ends up with a bullet image; the
            // other groups leave it null.
            if (bulletImage == null) {
              bulletImage = Image.createImage("/Bullet.png");
            }

            GameBase.animations[20].load();
            GameBase.animations[39].load();
        }
      } catch (Exception e) {
      }

      if (heroParts[3] == null) {
        heroParts[3] = Image.createImage("/zhujiao6.png");
      }

      if (dialogImage == null) {
        dialogImage = Image.createImage("/dalog.png");
      }

      if (attackProImage == null) {
        attackProImage = Image.createImage("/attackpro.png");
      }

      if (numImages[0] == null) {
        numImages[0] = Image.createImage("/num2.png");
      }

      if (numImages[1] == null) {
        numImages[1] = Image.createImage("/num3.png");
      }

      if (arrowIcons[0] == null) {
        arrowIcons[0] = Image.createImage("/hitnum1.png");
      }

      if (arrowIcons[1] == null) {
        arrowIcons[1] = Image.createImage("/hitnum2.png");
      }

      if (frameImage == null) {
        frameImage = Image.createImage("/numflash.png");
      }

      if (keyHelpImage == null) {
        keyHelpImage = Image.createImage("/keyhelp.png");
      }

      // The tile set is chosen from the hundreds digit of stage plus one, for example stage 302
      // gives 302 / 100 + 1 = 4 and loads "/level4_tile.png" and "/level4_0_tile.png". Stages
      // below 100 all use level 1.
      GameState.loadTiles("/level" + (stage / 100 + 1) + "_tile.png",
          "/level" + (stage / 100 + 1) + "_0_tile.png", null);
      // Each case loads only that stage's extra images and returns. Cases 1001 and 1004 break out
      // instead, so they fall through to the shared block after the switch. Any stageId not listed
      // loads nothing further.
      switch (stageId) {
        case 1:
          if (controlLRImage == null) {
            controlLRImage = Image.createImage("/contrlLR.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (cloudImages[0] == null) {
            cloudImages[0] = Image.createImage("/suny1.png");
          }

          if (cloudImages[1] == null) {
            cloudImages[1] = Image.createImage("/suny2.png");
          }

          if (cloudImages[2] == null) {
            cloudImages[2] = Image.createImage("/suny3.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }
          return;
        case 2:
          if (bossImage == null) {
            bossImage = Image.createImage("/boss1.png");
          }

          if (armorSmallIcon == null) {
            armorSmallIcon = Image.createImage("/bossBlood.png");
          }

          if (cloudImages[0] == null) {
            cloudImages[0] = Image.createImage("/suny1.png");
          }

          if (cloudImages[1] == null) {
            cloudImages[1] = Image.createImage("/suny2.png");
          }

          if (cloudImages[2] == null) {
            cloudImages[2] = Image.createImage("/suny3.png");
          }
          return;
        case 3:
          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (enemyImages[2] == null) {
            enemyImages[2] = Image.createImage("/enemy3.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (controlLRImage == null) {
            controlLRImage = Image.createImage("/contrlLR.png");
          }

          if (gemIcon == null) {
            gemIcon = Image.createImage("/shibei.png");
          }
          return;
        case 101:
          // Stops one short of the array length, so only levelIcons[0] to [5] are filled here from
          // npc1 to npc6; levelIcons[6] is loaded separately by case 301.
          for (int i = 0; i < levelIcons.length - 1; i++) {
            if (levelIcons[i] == null) {
              levelIcons[i] = Image.createImage("/npc" + (i + 1) + ".png");
            }
          }

          return;
        case 201:
          if (enemyImages[0] == null) {
            enemyImages[0] = Image.createImage("/enemy1.png");
          }

          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (futaiImage == null) {
            futaiImage = Image.createImage("/futai.png");
          }

          return;
        case 202:
          if (enemyImages[0] == null) {
            enemyImages[0] = Image.createImage("/enemy1.png");
          }

          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (fistIcon == null) {
            fistIcon = Image.createImage("/qiangci.png");
          }

          return;
        case 203:
          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (fistIcon == null) {
            fistIcon = Image.createImage("/qiangci.png");
          }

          if (futaiImage == null) {
            futaiImage = Image.createImage("/futai.png");
          }

          return;
        case 301:
          if (enemyImages[0] == null) {
            enemyImages[0] = Image.createImage("/enemy1.png");
          }

          if (levelIcons[6] == null) {
            levelIcons[6] = Image.createImage("/npc7.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (fistIcon == null) {
            fistIcon = Image.createImage("/qiangci.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          return;
        case 302:
          if (enemyImages[0] == null) {
            enemyImages[0] = Image.createImage("/enemy1.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          return;
        case 303:
        case 305:
          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          return;
        case 304:
          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (controlLRImage == null) {
            controlLRImage = Image.createImage("/contrlLR.png");
          }

          return;
        case 306:
          if (bossImage == null) {
            bossImage = Image.createImage("/boss2.png");
          }

          if (armorSmallIcon == null) {
            armorSmallIcon = Image.createImage("/bossBlood.png");
          }

          return;
        case 401:
          if (enemyImages[0] == null) {
            enemyImages[0] = Image.createImage("/enemy1.png");
          }

          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          return;
        case 501:
        case 502:
          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          if (fistIcon == null) {
            fistIcon = Image.createImage("/qiangci.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          return;
        case 601:
          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (enemyImages[2] == null) {
            enemyImages[2] = Image.createImage("/enemy3.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          if (fistIcon == null) {
            fistIcon = Image.createImage("/qiangci.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          return;
        case 701:
          if (enemyImages[2] == null) {
            enemyImages[2] = Image.createImage("/enemy3.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (fistIcon == null) {
            fistIcon = Image.createImage("/qiangci.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          return;
        case 801:
          if (enemyImages[2] == null) {
            enemyImages[2] = Image.createImage("/enemy3.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          if (duanqiaoImage == null) {
            duanqiaoImage = Image.createImage("/duanqiao.png");
          }

          if (gemIcon == null) {
            gemIcon = Image.createImage("/shibei.png");
          }

          if (controlLRImage == null) {
            controlLRImage = Image.createImage("/contrlLR.png");
          }

          return;
        case 802:
          if (enemyImages[2] == null) {
            enemyImages[2] = Image.createImage("/enemy3.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (controlLRImage == null) {
            controlLRImage = Image.createImage("/contrlLR.png");
          }

          if (gemIcon == null) {
            gemIcon = Image.createImage("/shibei.png");
          }

          return;
        case 901:
          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (gemIcon == null) {
            gemIcon = Image.createImage("/shibei.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          return;
        case 902:
          if (ballImage == null) {
            ballImage = Image.createImage("/ball.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (enemyImages[2] == null) {
            enemyImages[2] = Image.createImage("/enemy3.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (enemyImages[4] == null) {
            enemyImages[4] = Image.createImage("/enemy5.png");
          }

          if (controlLRImage == null) {
            controlLRImage = Image.createImage("/contrlLR.png");
          }

          if (gemIcon == null) {
            gemIcon = Image.createImage("/shibei.png");
          }

          return;
        // Uses break rather than return so the shared block below also runs for this stage.
        case 1001:
          if (ballImage == null) {
            ballImage = Image.createImage("/ball.png");
          }
          break;
        case 1002:
        case 1003:
          if (enemyImages[3] == null) {
            enemyImages[3] = Image.createImage("/enemy4.png");
          }

          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (duanqiaoImage == null) {
            duanqiaoImage = Image.createImage("/duanqiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          return;
        // Loads nothing of its own and depends entirely on the shared block below.
        case 1004:
          break;
        case 1005:
        case 1006:
        case 1007:
          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (duanqiaoImage == null) {
            duanqiaoImage = Image.createImage("/duanqiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          return;
        case 1008:
          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (duanqiaoImage == null) {
            duanqiaoImage = Image.createImage("/duanqiao.png");
          }

          if (duanqiaoImage == null) {
            duanqiaoImage = Image.createImage("/duanqiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          return;
        case 1101:
          if (bossImage == null) {
            bossImage = Image.createImage("/boss1.png");
          }

          if (armorSmallIcon == null) {
            armorSmallIcon = Image.createImage("/bossBlood.png");
          }

          return;
        case 1102:
          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (duanqiaoImage == null) {
            duanqiaoImage = Image.createImage("/duanqiao.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          return;
        case 1103:
          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (doorImage == null) {
            doorImage = Image.createImage("/door.png");
          }

          if (diciImage == null) {
            diciImage = Image.createImage("/dici.png");
          }

          if (feibiaoImage == null) {
            feibiaoImage = Image.createImage("/feibiao.png");
          }

          if (bowIcon == null) {
            bowIcon = Image.createImage("/jiguanqiang.png");
          }

          return;
        case 1104:
          if (enemyImages[1] == null) {
            enemyImages[1] = Image.createImage("/enemy2.png");
          }

          if (bossImage == null) {
            bossImage = Image.createImage("/boss3.png");
          }

          if (armorSmallIcon == null) {
            armorSmallIcon = Image.createImage("/bossBlood.png");
          }
          return;
        default:
          return;
      }

      // Shared by stages 1001 and 1004
      if (enemyImages[4] == null) {
        enemyImages[4] = Image.createImage("/enemy5.png");
      }

      if (enemyImages[1] == null) {
        enemyImages[1] = Image.createImage("/enemy2.png");
      }

      if (duanqiaoImage == null) {
        duanqiaoImage = Image.createImage("/duanqiao.png");
      }

      if (doorImage == null) {
        doorImage = Image.createImage("/door.png");
      }

      if (diciImage == null) {
        diciImage = Image.createImage("/dici.png");
      }

      if (feibiaoImage == null) {
        feibiaoImage = Image.createImage("/feibiao.png");
      }

      if (bowIcon == null) {
        bowIcon = Image.createImage("/jiguanqiang.png");
      }
    } catch (Exception e) {
    }
  }

  /**
   * Drops the references to nearly all images so they can be garbage collected, then unloads the
   * tile state. A later loadImages call reloads anything it needs because the fields are null
   * again.
   */
  private void releaseImages(boolean fullRelease) {
    heroParts[0] = null;
    heroParts[1] = null;
    heroParts[2] = null;
    heroParts[3] = null;
    heroParts[4] = null;
    cloudImages[0] = null;
    cloudImages[1] = null;
    cloudImages[2] = null;
    effectFrames[0] = null;
    effectFrames[1] = null;
    effectFrames[2] = null;
    logoImage = null;
    doorImage = null;
    controlLRImage = null;
    futaiImage = null;
    diciImage = null;
    fistIcon = null;
    feibiaoImage = null;
    bowIcon = null;
    numImages[0] = null;
    numImages[1] = null;
    arrowIcons[0] = null;
    arrowIcons[1] = null;
    background = null;
    buttonSheet = null;
    background = null;
    cheatIcons = null;
    head1Icon = null;
    actionIcon = null;
    goodLuckBack = null;
    goodLuckKey = null;
    goodLuckIcon = null;
    ceoImage = null;
    arrowSprite = null;
    armorSmallIcon = null;

    for (int i = 0; i < levelIcons.length; i++) {
      levelIcons[i] = null;
    }

    for (int j = 0; j < enemyImages.length; j++) {
      enemyImages[j] = null;
    }

    bossImage = null;
    overlayImage = null;
    bagIcon = null;
    panelImage = null;
    goldIcon = null;

    for (int k = 0; k < backgrounds.length; k++) {
      backgrounds[k] = null;
    }

    dialogImage = null;
    keyHelpImage = null;
    boxImage = null;
    borderImage = null;
    cheatIcons = null;
    buttonImage = null;
    attackProImage = null;
    frameImage = null;
    // A full release hands off to Resources.release; otherwise only each animation's image is
    // dropped, so the animation objects themselves remain available for
    // GameBase.animations[i].load() in loadImages.
    if (fullRelease) {
      Resources.release();
    } else {
      for (int l = 0; l < GameBase.animations.length; l++) {
        GameBase.animations[l].image = null;
      }
    }

    GameState.unload();
    // Collection runs only after GameState.unload, so the tile images are freed in the same pass
    // as the images above.
    System.gc();
  }

  /**
   * Puts a splash image into the given backgrounds slot. A creation failure is reported as false
   * instead of thrown, and the slot keeps its previous value.
   */
  private static boolean loadSplashImage(int bank, String resource) {
    try {
      backgrounds[bank] = Image.createImage(resource);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Main loop of the game. It runs until GameBase.runState becomes 0, then resets the menus and
   * ends the MIDlet.
   */
  public final void gameLoop() {
    Thread.yield();
    // When runState is 1 these images are loaded once before the loop starts. A failure on any of
    // them skips the ones after it, and the loop still runs.
    if (GameBase.runState == 1) {
      try {
        bannerIcon = Image.createImage("/bbox.png");
        bgImageB = Image.createImage("/red.png");
        bgImageC = Image.createImage("/king86.png");
        if (backgrounds[1] == null) {
          loadSplashImage(1, "/splash1.png");
        }
      } catch (Exception e) {
      }
    }

    // Thread.yield() on every pass lets the event and paint threads run, including while the game
    // is paused and no frame is drawn.
    while (GameBase.runState != 0) {
      Thread.yield();
      if (!GameBase.paused) {
        // pauseTicks counts down once per frame, only while not paused, and stops at 0.
        if (GameBase.pauseTicks > 0) {
          GameBase.pauseTicks--;
        }

        // The frame start time is taken before repainting, so the 75 ms wait below includes the
        // time spent painting.
        lastFrameTime = System.currentTimeMillis();
        ((Canvas) cMIDlet.display).repaint();
        ((Canvas) cMIDlet.display).serviceRepaints();
        // fastMode skips the wait and draws frames as fast as repaints complete.
        if (!GameBase.fastMode) {
          // Wait until at least 75 ms have passed since the frame started
          long elapsed;
          // Caps the frame rate at about 13 per second, since 1000 / 75 ≈ 13. The wait also ends
          // when elapsed is 0 or negative, so a clock that has not advanced or has gone backwards
          // cannot hold the loop here.
          do {
            Thread.yield();
          } while ((elapsed = System.currentTimeMillis() - lastFrameTime) < 75L && elapsed > 0L);
        }
      }
    }

    Menus.reset();
    cMIDlet.midlet.destroyApp(true);
  }
}
