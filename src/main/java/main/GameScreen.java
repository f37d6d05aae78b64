/*
 * Runs the whole game screen. A loop repaints in a paced cycle, and paint() hands each frame to a
 * handler chosen by GameBase.gameState: the splash, cutscenes and intro, the title and system
 * menus, the scene loader, play, the pause menu, the NPC shops, the world map, the lottery and the
 * save-slot list. The handlers share static state with GameBase and GameData, and they move
 * between screens by writing gameState, menuLevel, menuSubLevel and the state and subState fields,
 * mostly reading keysDown, the keys newly pressed this frame. Images are swapped per scene by
 * releaseImages and loadImages(int), and menus swap in a smaller set through loadImages().
 * Progress goes to one record per save slot in a RecordStore; loadGameData lays down tables and
 * defaults before loadSlot overwrites them with the saved values.
 */
package main;

import engine.DataReader;
import engine.ScreenManager;
import engine.Fonts;
import java.io.DataInputStream;
import javax.microedition.lcdui.Image;
import engine.GameState;
import engine.FrameTimer;
import engine.GraphicsUtil;
import engine.TextRenderer;
import javax.microedition.lcdui.Graphics;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import javax.microedition.rms.RecordStore;
import java.io.IOException;
import javax.microedition.rms.RecordStoreException;

/**
 * Extends GameBase and reads its static fields directly, among them gameState, keysDown,
 * keysPressed, actors, sceneId, cameraX, cameraY and graphics. Nearly every field here is static
 * as well, so any second instance would share the same menus, counters and image slots with the
 * first.
 */
public final class GameScreen extends GameBase implements Fonts
{

    private static ResourceCache resourceCache = new ResourceCache();
    /**
     * Plays the looping "menu" track on the title and on scene 101, the looping "gate" track on
     * other scenes, and the one-shot "cg" track when music is turned on at the prompt. Scene
     * loads, the map screen and the system menu call stop() before anything else plays.
     */
    private ScreenManager audio;
    /**
     * Prepared with init() by the scene loader once the scene's images and dialogs are in place,
     * then updated on every play frame; the static ImageReleaser.draw() is called right after
     * GameState.drawMap wherever the scene is painted.
     */
    private static ImageReleaser imageReleaser = new ImageReleaser();
    /**
     * Hero sheets by slot. Slots 0 and 3 are loaded for every scene, slots 1 and 4 are replaced on
     * each scene load to match the weapon group of GameData.equippedIds[1], and updateFrame draws
     * single poses from slots 3 and 4 on a black screen.
     */
    public static Image[] heroParts = new Image[5];
    private Image bagIcon;
    private Image panelImage;
    private Image background;
    private Image buttonSheet;
    private Image cool3Icon;
    private Image cheatIcons;
    private Image buttonImage;
    private Image bannerImage;
    private Image mapSprites;
    private Image actionIcon;
    private Image attributeIcon;
    private Image logoImage;
    /**
     * Three overlay images for the screen flash that startSkillFlash starts: frames 0 and 1 cover
     * the screen for three play frames each, and frame 2 is drawn at several offsets for the
     * longer sequence.
     */
    private Image[] effectFrames = new Image[3];
    private Image goodLuckBack;
    private Image goodLuckKey;
    private Image goodLuckIcon;
    public static Image backgroundImage;
    public static Image attackProImage;
    public static Image bulletImage;
    private static Image goldIcon;
    public static Image[] numImages = new Image[2];
    /**
     * Digit strips for the combo counter that drawHud shows while pendingNumber is at least 1:
     * slot 1 holds the large digits and the label, slot 0 the normal-size digits.
     */
    private static Image[] arrowIcons = new Image[2];
    public static Image frameImage;
    private static Image menuIconSheet;
    private static Image arrowSprite;
    public static Image controlLRImage;
    private static Image categoryIcons;
    private static Image armorSmallIcon;
    /**
     * Seven NPC images; scene 101 loads slots 0 to 5 from npc1.png to npc6.png, and scene 301
     * loads slot 6 from npc7.png.
     */
    public static Image[] levelIcons = new Image[7];
    public static Image doorImage;
    public static Image ceoImage;
    private static Image overlayImage;
    /**
     * Ten enemy sheet slots; loadImages(int) fills indexes 0 to 4 from enemy1.png to enemy5.png as
     * each scene needs them, and releaseImages clears all ten.
     */
    public static Image[] enemyImages = new Image[10];
    /**
     * Full-screen backdrops by slot. Slots 2 and 9 together form the background of most menus,
     * slot 6 holds the button strip that drawMenu cuts into 24-pixel rows, slot 1 is the title
     * picture and slot 4 the title arrow image. releaseImages clears every slot, so each screen
     * reloads the backdrops it draws.
     */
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
     * Step of the post-quest flow: loadGameData sets 0, finishing a dialogue page that completes
     * the current quest sets 1, and updateFrame turns 1 into 2 on the frame the 30-frame logo
     * overlay ends.
     */
    public static byte menuState = 0;
    /**
     * While true every isKeyGroup and isKey helper reports no key; updateState clears it at the
     * start of each scene load.
     */
    public static boolean busy = false;
    /**
     * Mode of the save-slot list, one of MODE_ARCHIVE, MODE_ARCHIVE_ACTION or MODE_ARCHIVE_DELETE;
     * the splash and every title confirm reset it to MODE_ARCHIVE before the list opens.
     */
    private static int archiveMode;
    /**
     * Values for the system menu, used as activeMenu by initialize. Index 0 is skipped and indexes
     * 1 to length - 3, here 1 to 5, are the rows; handleInput acts on each value's low 16 bits, so
     * rows 1 to 5 give actions 1 to 5. When fewer than two rows are enabled, the last entry, 36,
     * is taken, which handleInput treats like resume. Bit 0x20000 in a value disables that row.
     */
    private static int[] keyCodes = {39, 1, 2, 3, 4, 5, 35, 36};
    /**
     * Set with each combo hit by startStage and cleared by drawHud when the combo display times
     * out.
     */
    static boolean needsRedraw = false;
    /**
     * Combo count drawn by drawHud: the tens digit, pendingNumber / 10, and the units digit are
     * shown beside a label until digitTimer runs out, and then the count returns to 0. Example: 12
     * startStage calls, each within ten HUD frames of the last, leave 1 and 2 on screen.
     */
    private static int pendingNumber;
    /**
     * Frames of the current hit's enlarged units digit: 0 and 1 draw the large digit from
     * arrowIcons[1], any later value the normal one from arrowIcons[0]. startStage sets it back to
     * 0.
     */
    private static int digitFrame = 0;
    /**
     * Counts down once per drawHud call from the 10 that startStage sets; reaching 0 ends the
     * combo, so each new hit must arrive within ten HUD frames for the count to keep growing.
     */
    private static int digitTimer = 0;
    /**
     * Value list of the open system menu; initialize points it at keyCodes.
     */
    private static int[] activeMenu;
    /**
     * Value of the row chosen in the system menu, handed to handleInput; -1 means nothing has been
     * chosen.
     */
    private static int selectedIndex;
    /**
     * Number of enabled rows in activeMenu, counted by initialize over indexes 1 to length - 3.
     * With two or more the player moves and chooses; with one or none updateSelection picks the
     * last entry by itself.
     */
    private static int expValue;
    /**
     * Page that drawSubMenu shows in gameState 11: 2 settings, 3 help, 4 about. The title sets it
     * to menuSelection, so title row 2 opens settings, row 3 help and row 4 about, and the system
     * menu's help action sets 3.
     */
    private static byte chapterIndex;
    /**
     * Step of drawLoadingScreen, advanced once per frame from 0 up to 16; step 16 ends loading and
     * leaves the value at 16.
     */
    private static int loadProgress;
    /**
     * Whether drawMarkers draws the digit markers that setMarkerValue set up.
     */
    private static boolean markerVisible = false;
    /**
     * Set when the save row of the save NPC is chosen. While true, updateFrame draws the save
     * prompt over the scene and the HUD hides its shortcut keys; either answer clears it.
     */
    private static boolean saveDialogOpen = false;
    /**
     * Text after the last '|' in /yicha.txt, read by the constructor.
     */
    public static String yichaText = null;
    /**
     * Segment before the last '|' in /yicha.txt: each separator overwrites it, so with "a|b|c" it
     * ends as "b", and without any separator it stays null.
     */
    public static String yichaTitle = null;
    /**
     * Step of the scene loader that updateState runs in gameState 2: 0 resets play state, 1 shows
     * the loading text, 2 loads, 6 closes the wipe, 7 draws the new scene while the wipe opens, 8
     * starts play. Other screens set it back to 0 so the next load starts from the top.
     */
    private int scrollOffset;
    /**
     * Width in pixels of each wipe bar drawn by drawWipe, 0 to 16; a closing wipe ends when it
     * reaches 17 and an opening wipe when it reaches -1.
     */
    private int itemCount;
    private String[] descriptions;
    /**
     * Advanced by one, wrapping at descriptions.length, each time a scene finishes loading.
     */
    private int descriptionIndex;
    private static int helpPage = 0;
    /**
     * Twelve intro images loaded from /cg/cg1.png to /cg/cg12.png at loading step 15 and dropped
     * when the intro ends; a slot whose file fails to load stays null.
     */
    private Image[] sprites;
    private String recordPrefix;
    private static boolean recommendShown = false;
    /**
     * Frame counter of the screen flash: 0 means none, startSkillFlash sets the starting frame,
     * and updateFrame draws and advances it once per play frame until it leaves the drawn ranges.
     */
    private static int cheatLevel = 0;
    /**
     * Direction of the cloud bob on scenes 1 and 2: 0 counts bobOffset up, 1 counts it down.
     */
    private int bobDirection;
    /**
     * Cloud bob offset in pixels, 0 to 20, changed by one each play frame on scenes 1 and 2.
     */
    private int bobOffset;
    /**
     * Frame 0 to 2 of the attribute cursor animation, advanced when FrameTimer.everyFrames(3)
     * reports true.
     */
    private int cursorFrame;
    /**
     * Download page list in drawMenu layout: index 0 is the title and indexes 1 and 2 are the
     * rows.
     */
    private String[] options;
    /**
     * Row selected on the download page, 0 or 1; both directions wrap within options.length - 2.
     */
    private int selection;
    /**
     * Digits of the lottery reels, four rows of three: index row * 3 + reel, so indexes 6, 7 and 8
     * form the row that decides the prize. Each row holds the digit one above the row before it,
     * modulo 10, as the starting values 8, 9, 0 and 1 show.
     */
    private int[] levelRequirements;
    /**
     * Lottery reel motion: [0] to [2] are each reel's scroll offset within one 42-pixel digit
     * step, [3] to [5] the matching speeds in pixels per frame.
     */
    private int[] reelOffsets;
    /**
     * Rows for the menu that openMainMenu opens, in drawMenu layout with the title at [0]; the
     * optional task row sits at [1].
     */
    private String[] headerNames;
    /**
     * Rows for the menu that openSaveMenu opens, in the same layout.
     */
    private String[] hintTexts;
    /**
     * Rows for the menu that openSkillMenu opens, in the same layout.
     */
    private String[] skillMenuItems;
    /**
     * In gameState 4, which cutscene runs: 1 to 4 are story scenes drawn from cutsceneImage and 5
     * is the intro drawn from sprites; the splash sets 5 so the intro follows loading.
     */
    static int menuLevel = 0;
    /**
     * Step within the cutscene chosen by menuLevel; each cutscene moves it on by confirm, by
     * timers or by finished fades, and -1 makes the intro clean up.
     */
    static int menuSubLevel = 0;
    /**
     * In the intro, the height passed for each of six columns, growing in steps of 20 up to 160;
     * the columns fill from index 5 down to 0.
     */
    private int[] attackPower;
    /**
     * In the intro, the index of the column now growing, counting down from 5.
     */
    private int maxLife;
    /**
     * In the intro, a tick count that lets the current column grow once every four frames.
     */
    private int currentLife;
    /**
     * In the intro, the frames waited in step 3 before its fade out may start.
     */
    private int dodge;
    /**
     * Tick count in drawScene; the backdrop animation advances once every four calls.
     */
    private int armor;
    /**
     * Intro particles, 20 slots of seven ints: [0] type (0 free, 1 or 2), [1] x, [2] animation
     * frame, [3] ticks on that frame, [4] x speed, [5] y speed, [6] y.
     */
    private int[][] inventoryGrid;
    /**
     * Vertical offsets cycled by counter from step 10 of cutscene 2, so the figure there moves
     * through 1, 2, 3 and 2 pixels.
     */
    private byte[] frameOffsets;
    /**
     * Step counter shared by the cutscenes and the intro; each step that uses it sets it back to 0
     * before handing over, and drawScene uses it as its frame number.
     */
    private int counter;
    /**
     * Index of the selected world map node, 0 to 30, into mapNames, mapIds, mapPoints and flags2.
     * It is saved with the slot, set to 0 when a quest line completes, and names the scene shown
     * after arrival.
     */
    static int cheatMode;
    /**
     * Five progress flags saved with the slot; finishing any of dialogue pages 13 to 17 completes
     * the current quest only when all five are true.
     */
    public static boolean[] flags = {false, false, false, false, false};
    /**
     * Names of the 31 world map nodes, indexed like mapIds and flags2.
     */
    private static String[] mapNames = {"Thi\u1ebfu L\u00e2m", "Thanh Vi\u1ec5n Field 1", "\u6e05\u6e90\u91ce\u59162",
            "\u6e05\u6e90\u95473", "\u6e05\u6e90\u95474", "\u6e05\u6e90\u95475", "\u738b\u5e9c\u5916",
            "\u738b\u5e9c\u51851", "Palace trong 2", "Palace ph\u00f2ng b\u00ed m\u1eadt", "\u6f5c\u9f99\u8c371",
            "\u6f5c\u9f99\u8c372", "\u5185\u8c371", "\u5185\u8c372", "B\u00ean ngo\u00e0i Zongtan Evil",
            "\u9b54\u6559\u603b\u575b\u5185", "Christian Magic", "\u516b\u5366\u9635-\u4e7e",
            "\u516b\u5366\u9635-\u5151", "\u516b\u5366\u9635-\u79bb", "\u516b\u5366\u9635-\u9707",
            "\u516b\u5366\u9635-\u5dfd", "\u516b\u5366\u9635-\u574e", "\u516b\u5366\u9635-\u826e",
            "\u516b\u5366\u9635-\u5764", "\u4e7e\u5764", "\u4e94\u884c\u9635-\u91d1", "\u4e94\u884c\u9635-\u6728",
            "\u4e94\u884c\u9635-\u6c34", "\u4e94\u884c\u9635-\u706b", "\u4e94\u884c\u9635-\u571f"};
    /**
     * Scene id entered from each world map node; confirming node i loads scene mapIds[i].
     */
    private int[] mapIds;
    /**
     * State of each world map node: 0 open, 10 locked (the value loadGameData gives every node but
     * 0), and 9 just opened. updateMapSelect counts 9 down one step per frame, drawing flash
     * frames on the way, and 2 drops straight to 0, so only nodes at 0 can be entered. It is saved
     * and loaded as bytes.
     */
    static byte[] flags2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Pixel coordinates on the world map image, which updateMapSelect draws at the top-left corner
     * of the screen.
     */
    private int[] mapPoints;
    /**
     * Rises every five ticks and is folded back to 0 or 1, so the map cursor alternates between
     * two frames.
     */
    private int blinkTick;
    /**
     * Set when a map node is entered from the world map.
     */
    static boolean mapChosen = false;
    /**
     * Queue of up to ten pending notices. addMessage puts text in the first empty slot and sets
     * dirty, and updateFrame shows the first non-null entry and clears it once the player confirms
     * past its last page. Text added while all ten are in use is dropped.
     */
    private static String[] cheatNames = {null, null, null, null, null, null, null, null, null, null};
    private String[] npcMenuItems;
    private String[] equipMenuItems;
    /**
     * Set together with currentScreen when a task is chosen in the task menu; loadGameData clears
     * it.
     */
    static boolean confirmed = false;
    /**
     * Quest id picked in the task menu, or -1 after loadGameData.
     */
    static int currentScreen = -1;
    private int cheatSelect;
    private int cheatTop;
    /**
     * Pause menu rows in drawMenu layout: the title, then seven rows whose order fixes which pause
     * state each one opens.
     */
    private String[] categoryNames;
    /**
     * Cursor on the pause menu, 0 to 6; confirming rows 0 to 5 opens pause state row + 1, and row
     * 6 calls ResourceCache.show(1) without leaving the list.
     */
    private int buyMode;
    private byte genderCode;
    private int equipSelect;
    private int equipTop;
    /**
     * Attribute points assigned on the character page but not yet committed, one entry per
     * attribute row; the left soft key adds them to GameData.attributeBonus and back returns them
     * to bonusPoints.
     */
    private int[] equipBonus;
    private int itemSelect;
    private int itemTop;
    /**
     * Names of the four equipment slots; categoryIndex i pairs slot name i with
     * GameData.equippedIds[i + 1].
     */
    private String[] equipSlotNames;
    /**
     * Step of the item action popup for item category 1: 0 shows the three buttons, 1 the shortcut
     * key choice, 2 the discard confirmation.
     */
    private int actionMode;
    /**
     * While true a result dialog is up: the menus draw it through drawDialog and skip their own
     * input, and drawDialog clears the flag when the last page is confirmed.
     */
    private boolean choiceOpen;
    /**
     * Text drawn by drawDialog, and by the lottery panel when no dialog is up.
     */
    private static String messageText;
    /**
     * Save slot 0 to 2 in use: chosen in the slot list and used for saving, loading and the
     * game-over reload.
     */
    private static int archiveSlot;
    /**
     * Whether each of the three slots holds a save; the title refreshes it through hasSave before
     * opening the slot list, and deleting a slot clears its entry.
     */
    private boolean[] archiveExists;
    /**
     * 0 on the first frame of the music prompt and 1 while it waits for an answer; answering sets
     * it back to 0.
     */
    private int musicPromptState;
    /**
     * System menu labels: [0] is the title and [1] to [5] line up with actions 1 to 5 of
     * handleInput; updateSelection rewrites [3] with the sound state on every frame.
     */
    private static String[] menuLabels;
    /**
     * Game-over flag: showGameOver sets it, updateSelection then offers reload or quit instead of
     * the menu rows, and the HUD hides its soft keys.
     */
    private static boolean cheatLabelShown;
    /**
     * True once a scene has been loaded; drawSubMenu uses it to send back to the system menu
     * instead of the title.
     */
    private boolean inGame;
    /**
     * When true, updateFrame runs only a fade and then hides the message box.
     */
    public static boolean introPending;
    /**
     * Counts the 30 frames of the logo overlay in updateFrame. Setting it to 0, as quest
     * completions do, starts the overlay; at 30 none is showing.
     */
    static int fps;
    /**
     * Frames left to show the current map node name during play; decremented once per play frame
     * while above 0.
     */
    int textSpeed;
    /**
     * Frame count for the marker blink in drawMarkers.
     */
    private int cursor;
    /**
     * Marker values from setMarkerValue; each entry above 0 draws one marker, and negative entries
     * mean the markers are hidden.
     */
    private static int[] markerCounts;
    /**
     * Actor above whom the markers are drawn; setMarkerValue sets it to the leader, 0.
     */
    private static int markerIndex;
    /**
     * Ten floating text slots of [active flag, y]; drawHud moves each active one up by 2 pixels a
     * frame and frees it once it passes y -20.
     */
    private static int[][] floatTexts;
    /**
     * Text for each floatTexts slot, by the same index.
     */
    private static String[] cheatsList;
    /**
     * Slot used by the most recent showFloatText call, used to space the next one below it.
     */
    private static int cheatCount;
    /**
     * Boss health shown by the bar in play; 0 hides the bar.
     */
    private static int barValue;
    /**
     * Argument passed to GameData.getEnemyHealth to get the value that fills the whole bar.
     */
    private static int barMax;
    /**
     * Set to 3 when a system menu row is chosen; updateSelection then runs handleInput once and
     * clears it.
     */
    private static int selectStep;
    /**
     * Title rows; menuSelection 1 to 5 shows menuItems[menuSelection - 1].
     */
    private String[] menuItems;
    /**
     * Title arrow animation tick, 0 to 11.
     */
    private int menuFrame;
    /**
     * Id of the page opened by setPage; the scene loader sets -1 so the same page can open again
     * after a load.
     */
    private static int pageId;
    /**
     * Line of pageLines now shown in the dialogue box.
     */
    static int lineIndex;
    /**
     * Kind of page: 0 dialogue, 1 hints, 2 steps, each read from GameData and each with its own
     * effect when the page ends.
     */
    private static int pageType;
    /**
     * Lines of the current page; set to null when the page ends.
     */
    static String[] pageLines;
    /**
     * Whether the current line's speaker portrait is loaded in bannerImage; cleared after each
     * line so the next line loads its own.
     */
    private boolean hasHead;
    /**
     * Whether the portrait goes at the left edge; one speaker name sets it and all others go at
     * the right.
     */
    private boolean hasSpecialHead;
    /**
     * Highlighted button shared by drawChoice (0 yes, 1 no) and the item action popup (0 to 2);
     * each sets it back to 0 after a choice.
     */
    private int buttonIndex;

    static {
        String[] statLabels = {"Cu\u1ed9c s\u1ed1ng", "\u653b\u51fb", "ph\u00f2ng", "\u66b4\u51fb"};
        archiveSlot = 0;
        // Index 3 is the sound row; updateSelection replaces it with the on or off label on every
        // frame.
        menuLabels = new String[]{"H\u1ec7 th\u1ed1ng Menu", "\u8fd4\u56de\u6e38\u620f", "menu ch\u00ednh", "\u00e2m thanh",
                " gi\u00fap", "Quit Game"};
        introPending = false;
        // Starting at 30 means no logo overlay is running at startup.
        fps = 30;
        markerCounts = new int[]{0, 0, 0, 0};
        markerIndex = 0;
        floatTexts = new int[10][2];
        cheatsList = new String[]{null, null, null, null, null, null, null, null, null, null};
        barValue = 0;
        barMax = 0;
    }

    /**
     * Registers one combo hit: pendingNumber rises by one, the units digit redraws enlarged for
     * two frames, and the display gets a fresh ten HUD frames before drawHud clears the count.
     */
    public static void startStage(int level) {
        needsRedraw = true;
        pendingNumber++;
        digitFrame = 0;
        digitTimer = 10;
    }

    /**
     * Creates the audio player, fills the per-instance tables, starts the menu music when musicOn
     * is already set, and reads the about, help and yicha texts; image loading is left to the
     * screens that need it.
     */
    public GameScreen() {
        this.audio = new ScreenManager();
        String[] exitMenuItems = {"\u9000\u51fa\u6e38\u620f? ", "New game", "ti\u1ebfp t\u1ee5c ", "Challenge Mode", "Game cheats",
                "Settings", " gi\u00fap", "Tr\u00f2 ch\u01a1i", "Quit Game"};
        // Tip texts; descriptionIndex steps through them by one per scene load.
        descriptions = new String[]{"\u4eba\u7269\u5c5e\u6027\u83dc\u5355\u4e2d\uff0c\u6309\u786e\u5b9a\u952e\u53ef\u66f4\u6539\u4eba\u7269\u79f0\u53f7\uff0c\u4e0d\u540c\u79f0\u53f7\u53ef\u589e\u52a0\u4e0d\u540c\u5c5e\u6027\u3002",
                "trong kh\u00f4ng kh\u00ed c\u1ee7a n\u0103m cu\u1ed9c kh\u00f4ng k\u00edch ch\u00ednh",
                "NPC\u5934\u4e0a\u6709\u60ca\u53f9\u53f7\uff0c\u4ee3\u8868\u6709\u65b0\u7684\u5185\u5bb9\uff0c\u5343\u4e07\u522b\u9519\u8fc7\u3002",
                "\u4efb\u52a1\u4e2d\u83dc\u5355\uff0c\u53ef\u67e5\u770b\u5df2\u63a5\u4efb\u52a1\u4fe1\u606f\u53ca\u8fdb\u5ea6\u3002",
                "\u5211\u5929\u5904\u63d0\u4f9b\u88c5\u5907\u7684\u5347\u7ea7\u548c\u4e70\u5356\u3002",
                "m\u1ee5c menu ",
                "\u6280\u80fd\u83dc\u5355\u4e2d\uff0c\u53ef\u8bbe\u7f6e\u5df2\u5b66\u6280\u80fd\u4f7f\u7528\u5feb\u6377\u952e\uff087\u952e\u62169\u952e\uff09\u3002\u4e0d\u8bbe\u7f6e\u5219\u65e0\u6cd5\u4f7f\u7528\u6280\u80fd\u3002",
                "Gi\u1eef 5 ho\u1eb7c OK tr\u1ecdng \u0111i\u1ec3m, c\u00f3 th\u1ec3 li\u00ean t\u1ee5c t\u1ea5n c\u00f4ng \u0111\u1ed1i ph\u01b0\u01a1ng",
                "M\u1ed9t l\u1edbp h\u1ecdc ph\u1ee5 \u0111\u1ea1o c\u1ee5, thi\u1ebft l\u1eadp c\u00e1c ph\u00edm t\u1eaft (m\u1ed9t ph\u00edm ho\u1eb7c ph\u00edm 3) \u0111\u1ec3 s\u1eed d\u1ee5ng",
                "\u5173\u95ed\u58f0\u97f3\u6e38\u620f\u8fd0\u884c\u66f4\u52a0\u6d41\u7545\u3002",
                "hi\u1ebft b\u1ecb tr\u00ecnh \u0111\u01a1n, b\u1ea1n c\u00f3 th\u1ec3 thay th\u1ebf c\u00e1c k\u00fd t\u1ef1 v\u1edbi c\u00e1c lo\u1ea1i c\u01a1 th\u1ec3 kh\u00e1c nhau v\u00e0 thi\u1ebft b\u1ecb.",
                "V\u0103n ph\u00f2ng \u0111\u1ec3 cung c\u1ea5p \u0111\u1ea1o c\u1ee5 b\u00e1n h\u00e0ng",
                "\u4e0d\u8981\u653e\u8fc7\u5173\u5361\u4e2d\u6389\u843d\u7684\u4efb\u4f55\u7269\u54c1\u54e6\uff0c\u5728\u795e\u519c\u90a3\u91cc\u53ef\u4ee5\u4e70\u4e2a\u597d\u4ef7\u94b1\u3002"};
        descriptionIndex = 0;
        byte[] levelSteps = {1, 2, 3, 5, 5, 6, 7, 8};
        sprites = new Image[12];
        // recordPrefix + slot names the store of saved data; renaming it means earlier saves are no
        // longer found.
        recordPrefix = "shaolin3";
        cursorFrame = 0;
        options = new String[]{"\u7cbe\u54c1\u6e38\u620f\u63a8\u8350", "\u300a\u5c11\u6797II\u300b",
                "\u300a\u60c5\u5251\u5929\u6daf\u300b"};
        selection = 0;
        levelRequirements = new int[]{8, 8, 8, 9, 9, 9, 0, 0, 0, 1, 1, 1};
        reelOffsets = new int[]{0, 0, 0, 0, 0, 0};
        attackPower = new int[]{0, 0, 0, 0, 0, 0};
        maxLife = 5;
        currentLife = 0;
        dodge = 0;
        armor = 0;
        inventoryGrid = new int[20][7];
        frameOffsets = new byte[]{1, 2, 3, 2};
        counter = 0;
        // Thirty-one scene ids in world map node order, matching mapNames and flags2 by index.
        mapIds = new int[]{101, 301, 302, 201, 202, 203, 401, 501, 502, 601, 303, 304, 305, 306, 1102, 1103, 1104, 1001,
                1002, 1003, 1004, 1005, 1006, 1007, 1008, 1101, 801, 802, 901, 902, 3};
        // Sixty-two numbers, one x and y pair per map node.
        mapPoints = new int[]{66, 167, 58, 106, 93, 103, 42, 80, 93, 72, 66, 64, 192, 103, 157, 84, 178, 73, 178, 48, 146, 103,
                146, 134, 138, 164, 167, 161, 87, 269, 71, 253, 53, 236, 142, 206, 152, 215, 152, 234, 141, 247, 125,
                248, 109, 236, 107, 218, 125, 204, 126, 229, 165, 226, 164, 202, 188, 198, 201, 226, 179, 242};
        cheatSelect = 0;
        cheatTop = 0;
        // Title at [0] followed by the seven pause menu rows.
        categoryNames = new String[]{"cheats", "\u4eba\u7269\u4fe1\u606f", "\u7279\u6b8a\u6280\u80fd", "Thi\u1ebft b\u1ecb",
                "Props", "\u4efb\u52a1\u67e5\u8be2", "\u5929\u964d\u8d22\u795e",
                "V\u00e0ng tr\u00ean trao \u0111\u1ed5i"};
        buyMode = 0;
        genderCode = 0;
        equipSelect = 0;
        equipTop = 0;
        equipBonus = new int[]{0, 0, 0, 0};
        itemSelect = 0;
        itemTop = 0;
        equipSlotNames = new String[]{"\u6b66\u5668", "\u62a4\u8155", "Qu\u1ea7n \u00e1o", "Gi\u00e0y"};
        actionMode = 0;
        choiceOpen = false;
        String[] recordTitles = {"", "k\u1ef7 l\u1ee5c", "Magical k\u1ef7 l\u1ee5c", "\u5934\u76d4\u5f55", "Armor",
                "\u6cd5\u5b9d\u5f55"};
        archiveExists = new boolean[]{false, false, false};
        musicPromptState = 0;
        textSpeed = 0;
        cursor = 0;
        // Five title rows; their order matters, because paint's title case acts on menuSelection 1
        // for the slot list, 2 to 4 for the sub pages and 5 for quitting.
        menuItems = new String[]{"\u5f00\u59cb\u6e38\u620f", "Settings", " gi\u00fap", "Tr\u00f2 ch\u01a1i", "Quit Game"};
        menuFrame = 0;
        hasHead = false;
        hasSpecialHead = false;
        buttonIndex = 0;
        ResourceCache.init();
        if (musicOn) {
            this.audio.play("menu", true, 1);
        }
        // about.bin and help.bin are read once per construction into GameData's static fields,
        // and a second GameScreen replaces them.
        GameData.gameInfoText = DataReader.readResource("/about.bin");
        GameData.helpText = DataReader.readResource("/help.bin");
        // Segments are separated by '|': the one before the last goes to yichaTitle, the last to yichaText.
        try {
            // A read failure inside the loop ends reading, and the text gathered up to that point
            // still becomes yichaText.
            final DataInputStream open = new DataInputStream(this.getClass().getResourceAsStream("/" + "yicha" + ".txt"));
            final StringBuffer sb = new StringBuffer();
            try {
                int read;
                while ((read = open.read()) != -1) {
                    // Each '|' moves the text gathered so far into yichaTitle and starts a new
                    // segment.
                    if ((char) read == '|') {
                        yichaTitle = sb.toString();
                        sb.delete(0, sb.length());
                    }
                    else {
                        sb.append((char) read);
                    }
                }
                open.close();
            }
            catch (Exception ex) {
            }
            yichaText = sb.toString();
            open.close();
        }
        catch (Exception ex) {}
    }

    /**
     * Loads the image set the menus draw: splash slots 2, 6 and 9 and the gold, arrow, category,
     * attribute, button, banner and lottery images. It calls releaseImages(false) first, so scene
     * images are dropped and every menu image cleared there is reloaded; attributeIcon is not
     * among the images releaseImages clears, so it is read once. A failed load leaves that image
     * and all later ones in the list unset.
     */
    private void loadImages() {
        try {
            this.releaseImages(false);
            if (GameScreen.backgrounds[2] == null) {
                GameScreen.backgrounds[2] = Image.createImage("/splash2.png");
            }
            if (GameScreen.backgrounds[6] == null) {
                GameScreen.backgrounds[6] = Image.createImage("/splash6.png");
            }
            if (GameScreen.backgrounds[9] == null) {
                GameScreen.backgrounds[9] = Image.createImage("/splash9.png");
            }
            if (GameScreen.categoryIcons == null) {
                GameScreen.categoryIcons = Image.createImage("/weapsmllicon.png");
            }
            if (GameScreen.arrowSprite == null) {
                GameScreen.arrowSprite = Image.createImage("/point.png");
            }
            if (GameScreen.goldIcon == null) {
                GameScreen.goldIcon = Image.createImage("/num.png");
            }
            if (this.actionIcon == null) {
                this.actionIcon = Image.createImage("/money.png");
            }
            if (this.attributeIcon == null) {
                this.attributeIcon = Image.createImage("/shuxing.png");
            }
            if (GameScreen.menuIconSheet == null) {
                GameScreen.menuIconSheet = Image.createImage("/tash.png");
            }
            if (this.buttonSheet == null) {
                this.buttonSheet = Image.createImage("/cool2.png");
            }
            if (this.bannerImage == null) {
                this.bannerImage = Image.createImage("/head1.png");
            }
            if (this.goodLuckBack == null) {
                this.goodLuckBack = Image.createImage("/goodluckBK.png");
            }
            if (this.goodLuckKey == null) {
                this.goodLuckKey = Image.createImage("/goddluckkey.png");
            }
            if (this.goodLuckIcon == null) {
                this.goodLuckIcon = Image.createImage("/goodluckico.png");
            }
        }
        catch (Exception ex) {}
    }


  /**
   * Loads the images one scene needs: a common set, the hero sheets for the equipped weapon group,
   * the tiles for the scene's level, then a set picked by stageId. Each image is read only when
   * its slot is null, so callers run releaseImages first; gemIcon, duanqiaoImage, ballImage and
   * cool3Icon are not cleared there and carry over from earlier scenes. A failure outside the
   * weapon block ends the method with the rest unloaded.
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

      // Scenes 1 and 2 use cool0.png as the HUD frame and all others cool.png; since releaseImages
      // clears background, the choice follows the scene being loaded.
      if (stageId == 1 || stageId == 2) {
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

      // Slots 1 and 4 and the bullet are dropped and memory collected before loading, so the
      // sheets for the new weapon group replace the old ones instead of being kept by the null
      // checks, and the old sheets are gone before the new ones take memory.
      heroParts[1] = null;
      heroParts[4] = null;
      bulletImage = null;
      System.gc();

      // A failure inside the weapon block is absorbed here, so the images after it still load.
      try {
        // Weapon ids fall into three groups: 0, 3, 6; 1, 4, 7; and 2, 5, 8. Each group has its own
        // sheets for slots 1 and 4 and loads two animation entries, and the third group also needs
        // Bullet.png. Example: weapon 4 loads zhujiao3.png, zhujiao7.png and animations 36 and 38.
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

      // Tile files are numbered stageId / 100 + 1: scene 1 reads level1_tile.png, scene 101
      // level2_tile.png and scene 1104 level12_tile.png, each with its matching _0_ file.
      GameState.loadTiles("/level" + (stageId / 100 + 1) + "_tile.png",
          "/level" + (stageId / 100 + 1) + "_0_tile.png", null);
      // Most cases return after loading their own images. Cases 1001 and 1004 break out to the
      // shared block after the switch, and any other stageId returns with only the common set
      // loaded.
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

          // Boss scenes 2, 306, 1101 and 1104 load a boss sheet and bossBlood.png, which
          // updateFrame draws as the icon of the boss bar.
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
        // Loads NPC slots 0 to 5 only; slot 6 belongs to scene 301.
        case 101:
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
        // Scene 1001 loads the ball and then joins 1004 in the shared block below the switch.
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
   * Drops references to scene and menu images so the garbage collector can reclaim them, then
   * unloads the map and runs System.gc. A full release also calls Resources.release(); a partial
   * one clears only each animation's image. attributeIcon, cool3Icon, mapSprites, gemIcon,
   * duanqiaoImage, ballImage, bulletImage, cutsceneImage, the intro sprites and the splash images
   * of gameState 1 are not touched.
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
    bannerImage = null;
    // hasHead is cleared together with bannerImage, so a dialogue line shown after a release loads
    // its portrait again.
    hasHead = false;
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
    menuIconSheet = null;
    categoryIcons = null;
    cheatIcons = null;
    buttonImage = null;
    attackProImage = null;
    frameImage = null;
    // The partial release writes the image field of every entry in GameBase.animations, so each
    // entry must exist by then; loadAnimations creates them during loading.
    if (fullRelease) {
      Resources.release();
    } else {
      for (int l = 0; l < GameBase.animations.length; l++) {
        GameBase.animations[l].image = null;
      }
    }

    // The map is unloaded on both paths, so every caller must load a scene or a menu image set
    // afterward before drawing.
    GameState.unload();
    System.gc();
  }

  /**
   * Loads one backdrop into backgrounds[bank] and reports success; on failure the slot keeps
   * whatever it held before.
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
   * Repaints frame after frame until gameState becomes 0. Each pass waits for its paint, then
   * waits until the frame's time budget is used up; when the loop ends it resets the message box
   * and destroys the MIDlet.
   */
  public final void gameLoop() {
    Thread.yield();
    // Only the splash state preloads its pictures here; paint draws bannerIcon and bgImageC from
    // them, and drawLoadingScreen drops them at its step 1.
    if (GameBase.gameState == 1) {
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

    while (GameBase.gameState != 0) {
      Thread.yield();
      if (!GameBase.paused) {
        // pauseTicks counts down by one per frame while the game is not paused.
        if (GameBase.pauseTicks > 0) {
          GameBase.pauseTicks--;
        }

        // The frame start is taken before painting, so time spent drawing counts toward the wait
        // below.
        lastFrameTime = System.currentTimeMillis();
        // serviceRepaints blocks until the requested paint has run, so each loop pass waits for
        // its own frame to finish.
        cMIDlet.display.repaint();
        cMIDlet.display.serviceRepaints();
        // In fastMode the loop repaints without waiting.
        if (!GameBase.fastMode) {
          // Wait until at least 75 ms have passed since the frame started
          long elapsed;
          // Caps the frame rate at about 13 per second, since 1000 / 75 ≈ 13. The wait also ends
          // when elapsed is negative, so a clock that has gone backwards cannot hold the loop here.
          do {
            Thread.yield();
          } while ((elapsed = System.currentTimeMillis() - lastFrameTime) < 75L && elapsed >= 0L);
        }
      }
    }

    // Reached once gameState is 0, which the title's quit row and the system menu's quit action
    // set.
    MessageBox.reset();
    cMIDlet.midlet.destroyApp(true);
  }

    /**
     * Picture sheet for cutscenes 1 to 4, loaded by loadStoryImage; releaseImages does not clear
     * it, so it stays once loaded.
     */
    private static Image cutsceneImage;
    /**
     * Sub-screen of the current menu state: in the pause menu 0 is the row list and 1 to 12 its
     * pages, in the item and skill NPCs 0 to 2, and in the equipment NPC the values
     * updateEquipMenu switches on.
     */
    private int state;

    /**
     * Paints one frame and handles its input: works out keysDown, hands the frame to the handler
     * for gameState, and afterwards clears keysPressed when keyClearFlag asks for it. graphics is
     * set only for the length of this call, so every handler that draws must run from here.
     */
    public final void paint(Graphics g) {
        // Keys that are down now but were not down in the previous frame
        keysDown = ~keysPrevious & keysPressed;
        // Stored after keysDown is worked out, so the next frame can tell which keys are new.
        keysPrevious = keysPressed;
        graphics = g;
        // The screen is treated as 240 by 320 pixels throughout this class.
        GraphicsUtil.setClip(g, 0, 0, 240, 320);
        try {
            // While the cache is loading nothing is drawn and no handler runs; a pending key clear
            // is still carried out.
            if (ResourceCache.isLoading()) {
                if (keyClearFlag != 0) {
                    keysPressed = 0;
                }
                keyClearFlag = 0;
                graphics = null;
                return;
            }
            switch (gameState) {
                case 1: {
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
                        if (bgImageC != null) {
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
                                    // to 50 show the first line, the first line's confirm goes on
                                    // to 51 for the second line, and its confirm to 151.
                                    if (menuSubLevel <= 50) {
                                        GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 16, this.counter);
                                        if (FrameTimer.isHeld(5) && this.counter < 11) {
                                            ++this.counter;
                                        }
                                        TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u8fd9\u2026\u2026\u8fd9\u7a76\u7adf\u53d1\u751f\u4e86\u4ec0\u4e48\uff1f\u4e3a\u4f55\u5982\u6b64\u4e4b\u591a\u7684\u5c38\u4f53\uff1f\u5230\u5e95\u662f\u8c01\u6b8b\u5bb3\u6211\u6b66\u6797\u540c\u9053\uff1f", 0xFFFFFF, 32, 184, 176, 80);
                                        if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                        menuSubLevel = 51;
                                        break;
                                    }
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 53 + this.counter, 100, 154, 73, 176, 90);
                                    if (FrameTimer.isHeld(5) && this.counter < 23) {
                                        ++this.counter;
                                    }
                                    TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u76ee\u524d\u770b\u6765\uff0c\u8fd9\u6279\u8fdb\u5165\u6f5c\u9f99\u8c37\u7684\u4eba\uff0c\u5e78\u5b58\u4e0b\u6765\u7684\u4e0d\u591a\u4e86\uff0c\u8fd9\u6f5c\u9f99\u8c37\u4f20\u8bf4\u786e\u5b9e\u662f\u4e00\u4e2a\u9634\u8c0b\uff0c\u6211\u4e00\u5b9a\u8981\u627e\u5230\u771f\u51f6\uff0c\u8fd8\u6b66\u6797\u4e00\u4e2a\u6e05\u767d\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 151;
                                }
                            }
                            GraphicsUtil.drawFrame(graphics);
                            // Black borders around the cutscene window
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 56);
                            graphics.fillRect(0, 264, 240, 56);
                            graphics.fillRect(0, 0, 32, 320);
                            graphics.fillRect(208, 0, 32, 320);
                            if (menuSubLevel <= 150) break;
                            this.counter = 0;
                            TextRenderer.setWaiting(false);
                            menuSubLevel = 0;
                            Menus.closeMenu();
                            this.releaseImages(false);
                            this.loadImages(sceneId);
                            for (int i = 0; i < actors.length; ++i) {
                                actors[i].reset();
                            }
                            this.arrangeParty();
                            break;
                        }
                        case 2: {
                            GraphicsUtil.fillScreen(graphics, 0);
                            if (menuSubLevel == 0) {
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
                                GraphicsUtil.drawRegion(graphics, cutsceneImage, 148, 100, 61, 73, 330, 90 + this.frameOffsets[this.counter]);
                                TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u8fd9\u91cc\u5230\u5e95\u662f\u4ec0\u4e48\u9b3c\u5730\u65b9\uff01\u5feb\uff01\u6211\u8981\u5c3d\u5feb\u627e\u5230\u6b8b\u5bb3\u6211\u6b66\u6797\u540c\u9053\u7684\u771f\u51f6\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                if (hasKey(49184) && TextRenderer.isFinished()) {
                                    this.counter = 0;
                                    TextRenderer.setWaiting(false);
                                    menuSubLevel = 0;
                                    Menus.openMenuPage(2);
                                }
                            }
                            GraphicsUtil.drawFrame(graphics);
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 56);
                            graphics.fillRect(0, 264, 240, 56);
                            graphics.fillRect(0, 0, 32, 320);
                            graphics.fillRect(208, 0, 32, 320);
                            if (!FrameTimer.isHeld(3)) break;
                            if (menuSubLevel >= 10) {
                                this.counter = ++this.counter % 4;
                            }
                            ++menuSubLevel;
                            break;
                        }
                        case 3: {
                            GraphicsUtil.fillScreen(graphics, 0);
                            switch (menuSubLevel) {
                                case 0: {
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32, 100, 176, 73, 192, 17 - this.counter);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 64, 95 + this.counter, 30, 23, 328, 442);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 98, 83 + this.counter, 16, 19, 374, 362);
                                    graphics.setColor(0);
                                    graphics.fillRect(32, 83, 240, 17);
                                    if (!FrameTimer.isHeld(3)) break;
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
                                    TextRenderer.drawWrapped(graphics, "\u4f24\u8005\uff1a\u5927\u5e08\u2026\u2026\u5c0f\u5fc3\uff01\u8fd9\u91cc\u5f88\u5371\u9669\uff0c\u90a3\u4e2a\u4eba\u7684\u6b66\u529f\u5f88\u2026\u2026\u5f88\u90aa\u95e8\uff01\u5f88\u5389\u5bb3\uff01", 0xFFFFFF, 32, 184, 176, 80);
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
                                    TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u5c0f\u65bd\u4e3b\uff01\u5c0f\u65bd\u4e3b\uff01\u4f60\u632f\u4f5c\u4e00\u70b9\uff01\u5230\u5e95\u662f\u8c01\u5bf9\u4f60\u4e0b\u7684\u6bd2\u624b\uff1f", 0xFFFFFF, 32, 184, 176, 80);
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
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32 + this.counter + 16, 100, 87, 73, 176, 236);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 32 + this.counter + 16 + 28, 129, 53, 13, 0, 452);
                                    TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u963f\u5f25\u9640\u4f5b\uff01\u771f\u662f\u7f6a\u5b7d\uff01\u8fd9\u6570\u5341\u4eba\u5c31\u8fd9\u6837\u547d\u4e27\u6f5c\u9f99\u8c37\u4e86\uff01", 0xFFFFFF, 32, 184, 176, 80);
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
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 79 - this.counter, 114, 81, 59, 307, 382);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 89 + this.counter, 100, 87, 73, 176, 236);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 117 + this.counter, 129, 53, 13, 54, 452);
                                    TextRenderer.drawWrapped(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u88ab\u4eba\u8fd9\u4e48\u8f7b\u6613\u7684\u7ad9\u5728\u80cc\u540e\uff0c\u5c11\u6797\u9ad8\u50e7\u4e5f\u4e0d\u8fc7\u5982\u6b64\u3002", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 11;
                                    TextRenderer.setWaiting(false);
                                    FrameTimer.isPressed(0);
                                    break;
                                }
                                case 11: {
                                    graphics.setColor(4152);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 66, 100, 118, 73, 263, 236);
                                    TextRenderer.drawWrapped(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u54df\uff01\u770b\u6765\u548c\u5c1a\u4f60\u52a8\u4e86\u607b\u9690\u4e4b\u5fc3\u4e86\uff1f\u4e0d\u8fc7\u6211\u529d\u4f60\u8fd8\u662f\u60f3\u60f3\u4f60\u81ea\u5df1\u5427\uff01\u4eca\u5929\u6ca1\u6709\u4e00\u4e2a\u4eba\u80fd\u6d3b\u7740\u79bb\u5f00\u8fd9\u4e94\u884c\u9635\u3002", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184)) {
                                        if (this.counter % 2 == 0) {
                                            GraphicsUtil.drawRegion(graphics, cutsceneImage, 127, 133, 21, 11, 108, 453);
                                        }
                                        if (!FrameTimer.isHeld(3)) break;
                                        ++this.counter;
                                        break;
                                    }
                                    if (!TextRenderer.isFinished()) break;
                                    menuSubLevel = 12;
                                    this.counter = 0;
                                    break;
                                }
                                case 12: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 58, 100, 153, 73, 176, 163);
                                    TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u662f\u4f60\u6740\u4e86\u4ed6\uff1f\uff01\u4f60\u5230\u5e95\u662f\u4f55\u4eba\uff1f\u4e3a\u4f55\u8981\u6b8b\u5bb3\u8fd9\u8bb8\u591a\u4eba\u547d\uff1f\u96be\u9053\u4f60\u4e0d\u6015\u56e0\u679c\u62a5\u5e94\u4e48\uff1f", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184) || !TextRenderer.isFinished()) break;
                                    menuSubLevel = 13;
                                    break;
                                }
                                case 13: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 66, 100, 118, 73, 263, 236);
                                    TextRenderer.drawWrapped(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u4f60\u4e00\u4e2a\u5c31\u8981\u6b7b\u7684\u4eba\uff0c\u95ee\u90a3\u4e48\u591a\u5e72\u4ec0\u4e48\uff1f\u5c31\u8ba9\u9053\u7237\u628a\u4f60\u8fd9\u6700\u540e\u4e00\u6761\u6f0f\u7f51\u4e4b\u9c7c\u4e5f\u6536\u4e86\uff0c\u5230\u4e5f\u5e72\u8106\u7684\u5f88\u3002", 0xFFFFFF, 32, 184, 176, 80);
                                    if (!hasKey(49184)) {
                                        if (this.counter % 2 == 0) {
                                            GraphicsUtil.drawRegion(graphics, cutsceneImage, 127, 133, 21, 11, 108, 453);
                                        }
                                        if (!FrameTimer.isHeld(3)) break;
                                        ++this.counter;
                                        break;
                                    }
                                    if (!TextRenderer.isFinished()) break;
                                    Menus.closeMenu();
                                    this.counter = 0;
                                    this.releaseImages(false);
                                    this.loadImages(sceneId);
                                    for (n = 0; n < actors.length; ++n) {
                                        actors[n].reset();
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
                                    TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u5e9f\u8bdd\u5c11\u8bf4\uff0c\u6709\u672c\u4e8b\u5c31\u4f7f\u51fa\u6765\uff01\u6211\u4eca\u5929\u8981\u5c06\u4f60\u8fd9\u5996\u4eba\u94f2\u9664\uff0c\u8fd8\u6b66\u6797\u4e00\u4e2a\u5b89\u5b81\uff01", 0xFFFFFF, 32, 184, 176, 80);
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
                                    if (this.counter < 30) {
                                        TextRenderer.drawWrapped(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u79c3\u9a74\u63a5\u62db\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                        TextRenderer.showPrompt();
                                    } else if (this.counter == 30) {
                                        TextRenderer.setWaiting(false);
                                    } else {
                                        TextRenderer.drawWrapped(graphics, "\u667a\u7a7a\uff1a\u5996\u4eba\uff01\u62ff\u547d\u6765\uff01", 0xFFFFFF, 32, 184, 176, 80);
                                        TextRenderer.showPrompt();
                                    }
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
                                    TextRenderer.drawWrapped(graphics, "\u5494\u5494\u2026\u2026", 0xFFFFFF, 32, 184, 176, 80);
                                    TextRenderer.showPrompt();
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
                                    TextRenderer.drawWrapped(graphics, "\u5494\u5494\u2026\u2026", 0xFFFFFF, 32, 184, 176, 80);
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
                                    MessageBox.show(GameData.storyTexts[0]);
                                    if (backgrounds[2] == null) {
                                        this.loadSplashImage(2, "/splash2.png");
                                    }
                                    nextState = 4;
                                    menuSubLevel = 8;
                                    break;
                                }
                                case 8: {
                                    TextRenderer.drawWrapped(graphics, "\u5341\u65e5\u540e\u2026\u2026", 0xFFFFFF, 32 + (176 - font.stringWidth("\u5341\u65e5\u540e\u2026\u2026") >> 1), 100 + (73 - fontHeight >> 1), 176, 80);
                                    if (!FrameTimer.isPressed(20)) break;
                                    menuSubLevel = 0;
                                    TextRenderer.setWaiting(false);
                                    Menus.closeMenu();
                                    GameData.itemNames = null;
                                    GameData.itemDescriptions = null;
                                    GameData.cachedStats = null;
                                    GameData.questDialogs = null;
                                    GameData.itemStats = null;
                                    GameData.storyDialogue = null;
                                    GameData.quest = null;
                                    System.gc();
                                    this.loadGameData(true);
                                    this.loadSlot(archiveSlot);
                                    break;
                                }
                                case 9: {
                                    graphics.setColor(5177344);
                                    graphics.fillRect(0, 100, 240, 73);
                                    GraphicsUtil.drawRegion(graphics, cutsceneImage, 115 + this.counter, 100, 118, 73, 263, 236);
                                    TextRenderer.drawWrapped(graphics, "\u4e03\u661f\u9053\u4eba\uff1a\u81ed\u79c3\u9a74\uff01\u7ed9\u4f60\u8138\u4e0d\u8981\uff0c\u90a3\u5c31\u8ba9\u4f60\u5c1d\u5c1d\u9053\u7237\u7684\u7edd\u6280\uff01", 0xFFFFFF, 32, 184, 176, 80);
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
                            switch (menuSubLevel) {
                                case 0: {
                                    GraphicsUtil.fillScreen(graphics, 0);
                                    for (n = 0; n < 6; ++n) {
                                        GraphicsUtil.drawRegion(graphics, this.sprites[1], 41 + n * 30, 73, 20, this.attackPower[n], n * 20, 0);
                                    }
                                    if (this.currentLife++ > 2) {
                                        this.attackPower[this.maxLife] += 20;
                                        this.currentLife = 0;
                                        if (this.attackPower[this.maxLife] > 140) {
                                            --this.maxLife;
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
                                        GraphicsUtil.drawRegion(graphics, this.sprites[1], 41 + n * 30, 73, 20, 140, n * 20, 0);
                                    }
                                    this.updateParticles();
                                    if (this.dodge++ <= 20) break;
                                    if (GraphicsUtil.drawFade(graphics, true, 2, 1)) {
                                        menuSubLevel = 7;
                                        this.dodge = 0;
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
                                        this.counter = 0;
                                        break;
                                    }
                                    break;
                                }
                                case 11: {
                                    GraphicsUtil.fillScreen(graphics, 0);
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
                                    if (FrameTimer.isPressed(3) && 3 < ++this.counter) {
                                        this.counter = 0;
                                        menuSubLevel = 13;
                                    }
                                    break;
                                }
                                case 13: {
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
                                default: {
                                    for (n = 0; n < this.sprites.length; ++n) {
                                        this.sprites[n] = null;
                                    }
                                    System.gc();
                                    this.resetState();
                                }
                            }
                            TextRenderer.drawCaption(graphics, null, "B\u1ecf qua");
                            if (!hasKey(65536)) break;
                            menuSubLevel = -1;
                        }
                    }
                    break;
                }
                case 27: {
                    this.updateMainMenu();
                    break;
                }
                case 26: {
                    this.updateSaveMenu();
                    break;
                }
                case 24: {
                    this.updateTaskMenu();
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
                            this.updateNpcMenu();
                            break;
                        }
                        case 1:
                        case 2: {
                            this.updateShop();
                        }
                    }
                    break;
                }
                case 25: {
                    GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
                    switch (this.state) {
                        case 0: {
                            this.updateSkillMenu();
                            break;
                        }
                        case 1: {
                            this.updateSkillDetail();
                            break;
                        }
                        case 2: {
                            this.updateSkillLearn();
                        }
                    }
                    break;
                }
                case 17: {
                    this.updatePauseMenu();
                    break;
                }
                case 22: {
                    this.updateMapSelect();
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
                    GraphicsUtil.drawImage(graphics, backgrounds[4], 180 - this.menuFrame / 3 % 3, 271);
                    GraphicsUtil.drawRegionMirrored(graphics, backgrounds[4], 48 + this.menuFrame / 3 % 3, 271, 12, 17, 0, 0);
                    ++this.menuFrame;
                    this.menuFrame %= 12;
                    TextRenderer.drawTextOutlined(graphics, this.menuItems[menuSelection - 1], -1, 267 + (26 - fontHeight >> 1), 15597476, 6764371, 20);
                    if (hasKey(49184)) {
                        switch (menuSelection) {
                            case 1: {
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
                                int n3 = menuSelection + 1;
                                stateTimer = 0;
                                chapterIndex = (byte)(n3 - 1);
                                gameState = 11;
                            }
                        }
                        stateTimer = 0;
                        archiveMode = 0;
                    }
                    if (hasKey(5140)) {
                        if (--menuSelection >= 1) break;
                        menuSelection = this.menuItems.length;
                        break;
                    }
                    if (!hasKey(10560) || ++menuSelection <= this.menuItems.length) break;
                    menuSelection = 1;
                    break;
                }
                case 8: {
                    this.handleMusicPrompt();
                    break;
                }
                case 20: {
                    this.updateEquipMenu();
                    break;
                }
                case 86: {
                    this.drawDownloadPage();
                }
            }
            if (keyClearFlag != 0) {
                keysPressed = 0;
            }
            keyClearFlag = 0;
            graphics = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void drawWipe(int speed, int direction) {
        GameBase.graphics.setColor(0);
        GraphicsUtil.setClip(GameBase.graphics, 0, 0, 240, 320);
        if (direction == 1) {
            itemCount++;
            if (itemCount > 16) {
                scrollOffset = 7;
                return;
            }
        } else {
            itemCount--;
            if (itemCount < 0) {
                scrollOffset = 8;
                return;
            }
        }
        for (int i = 0; i < 15; i++) {
            GameBase.graphics.fillRect(i << 4, 0, itemCount, 320);
        }
    }

    private void updateState() {
        if (scrollOffset == 0) {
            audio.stop();
            GameBase.pendingAction = 0;
            busy = false;
            GameBase.pendingMessage = null;
            GameBase.pendingValue = 0;
            GameBase.pendingFlag = false;
            GameBase.sceneTimer = 0;
            pageId = -1;
            inGame = true;
            cheatLabelShown = false;
            GameState.dirty = false;
            GameBase.inputEnabled = true;
            GameData.needsSave = false;
            fps = 30;
            cheatLevel = 0;
            setMarkerValue(-1, -1);
            setBar(0, 0);
            TextRenderer.setActive(false);
            ImageReleaser.reset(0);
            if (GameBase.loadPhase == 0) {
                GameBase.loadPhase = 1;
            }
            scrollOffset = 1;
        } else if (scrollOffset == 1) {
            GraphicsUtil.fillScreen(GameBase.graphics, 0);
            TextRenderer.drawText(GameBase.graphics, "装载中......", -1, 275, 0xffffff, 0, 20);
            if (FrameTimer.waitFrames(20)) {
                scrollOffset = 2;
            }
        } else if (scrollOffset == 2) {
            releaseImages(true);
            loadImages(GameBase.sceneId);
            MessageBox.loadDialog(GameBase.sceneId);
            MessageBox.loadMessages(GameBase.sceneId);
            imageReleaser.init();
            arrangeParty();
            scrollOffset = 6;
        } else if (scrollOffset == 6) {
            drawWipe(15, 1);
        } else if (scrollOffset == 7) {
            imageReleaser.update(false);
            GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
            ImageReleaser.draw();
            drawHud();
            drawWipe(15, 2);
        } else if (scrollOffset == 8) {
            scrollOffset = 0;
            GameBase.loadPhase = 0;
            if (GameBase.musicOn) {
                if (GameBase.sceneId == 101) {
                    audio.play("menu", true, 1);
                } else {
                    audio.play("gate", true, 1);
                }
            }
            descriptionIndex++;
            descriptionIndex %= descriptions.length;
            GameBase.gameState = 7;
            /* 出发到新地图后提示 */
            if (GameBase.sceneId == 1) {
                MessageBox.changeScene(1);
            } else if (GameBase.sceneId == 306) {
                if (GameData.getQuestStatus(22) < 3) {
                    MessageBox.changeScene(5);
                }
            } else if (GameBase.sceneId == 101 && GameData.getQuestStatus(0) == 0) {
                setPage(11, 0);
            } else if (GameBase.sceneId == 1101) {
                if (GameData.getQuestStatus(25) < 3) {
                    MessageBox.changeScene(6);
                }
            } else if (GameBase.sceneId == 1104) {
                MessageBox.changeScene(7);
            }
        }
    }

    public static void onHide() {
        MessageBox.reset();
        GameBase.resumed = true;
        GameBase.suspended = true;
    }

    public final void onShow() {
        GameBase.suspended = false;
        GameBase.resumed = false;
        if (GameBase.gameState == 7 && !ResourceCache.loading) {
            initialize();
            setScreenState(2);
        } else if (GameBase.gameState == 17 && GameBase.musicOn) {
            if (GameBase.sceneId == 101) {
                audio.play("menu", true, 1);
            } else {
                audio.play("gate", true, 1);
            }
        }
    }

    public static int keyToMask(int key) {
        switch (key) {
            case 48: // 0
                return 1;
            case 49: // 1
                return 2;
            case 50: // 2
                return 4;
            case 51: // 3
                return 8;
            case 52: // 4
                return 16;
            case 53: // 5
                return 32;
            case 54: // 6
                return 64;
            case 55: // 7
                return 128;
            case 56: // 8
                return 256;
            case 57: // 9
                return 512;
            case 42: // *
                return 262144;
            case 35: // #
                return 524288;
            case -1: // up
                return 1028;
            case -2: // down
                return 2304;
            case -3: // left
                return 4112;
            case -4: // right
                return 8256;
            case -5: // fire
                return 16416;
            case -6: // left soft key
                return 32768;
            case -7: // right soft key
                return 65536;
            default:
                return 0;
        }
    }

    public static boolean hasKey(int mask) {
        if ((GameBase.keysDown & mask) != 0) {
            return true;
        }
        return false;
    }

    /* fire or 5 */
    static boolean isKeyGroupA(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = down ? GameBase.keysDown : GameBase.keysPressed;
            if ((keys & 0x4020) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* down or 8 */
    static boolean isKeyGroupB(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = down ? GameBase.keysDown : GameBase.keysPressed;
            if ((keys & 0x900) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* up or 2 */
    static boolean isKeyGroupC(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = down ? GameBase.keysDown : GameBase.keysPressed;
            if ((keys & 0x404) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* left or 4 */
    static boolean isKeyGroupD(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = down ? GameBase.keysDown : GameBase.keysPressed;
            if ((keys & 0x1010) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* right or 6 */
    static boolean isKeyGroupE(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = down ? GameBase.keysDown : GameBase.keysPressed;
            if ((keys & 0x2040) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* left, right, 4 or 6; the flag picks the opposite key set to the other groups */
    static boolean isKeyGroupF(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = down ? GameBase.keysPressed : GameBase.keysDown;
            if ((keys & 0x3050) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* <<1 = 2 */
    static boolean isKey1Held(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = GameBase.keysPressed;
            if ((keys & 2) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* <<3=8 */
    static boolean isKey3Held(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = GameBase.keysPressed;
            if ((keys & 8) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* <<7 */
    static boolean isKey7Held(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = GameBase.keysPressed;
            if ((keys & 128) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* <<9 */
    static boolean isKey9Held(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = GameBase.keysPressed;
            if ((keys & 512) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* <<0 */
    static boolean isKey0Pressed(boolean down) {
        if (GameData.health >= 0 && !GameBase.locked && !busy) {
            int keys = GameBase.keysDown;
            if ((keys & 1) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /* 保存游戏 */
    private void saveSlot(int slot) {
        byte[] data = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(GameBase.sceneId);
            dos.writeInt(GameData.level);
            dos.writeInt(GameData.health);
            dos.writeInt(GameData.mana);
            dos.writeInt(GameData.experience);
            for (int i = 0; i < GameData.equippedIds.length; i++) {
                dos.writeInt(GameData.equippedIds[i]);
            }
            for (int b = 0; b < flags2.length; b++) {
                dos.writeByte(flags2[b]);
            }
            for (int b = 0; b < GameData.skillLevels.length; b++) {
                dos.writeByte(GameData.skillLevels[b]);
            }
            for (int i = 0; i < GameData.quest.length; i += 8) {
                dos.writeInt(GameData.quest[i]);
                dos.writeInt(GameData.quest[i + 1]);
                dos.writeInt(GameData.quest[i + 2]);
                dos.writeInt(GameData.quest[i + 3]);
            }
            dos.writeInt(GameData.currentPlayer);
            for (int i = 0; i < GameData.itemStats.length; i++) {
                dos.writeInt(GameData.itemStats[i]);
            }
            dos.writeByte(GameData.reserveCounter);
            dos.writeInt(GameBase.actors[0].fixedX);
            dos.writeInt(GameBase.actors[0].fixedY);
            dos.writeInt(GameData.lastTargetIndex);
            dos.writeInt(GameData.lastSelectedIndex);
            dos.writeInt(cheatMode);
            for (int i = 0; i < GameData.attributeBonus.length; i++) {
                dos.writeInt(GameData.attributeBonus[i]);
            }
            for (int i = 0; i < flags.length; i++) {
                dos.writeBoolean(flags[i]);
            }
            dos.writeInt(GameData.healthReserve);
            dos.writeInt(GameData.manaReserve);
            dos.writeInt(GameData.bonusPoints);
            dos.writeInt(GameData.gold);
            dos.writeInt(GameData.skillKeys[0]);
            dos.writeInt(GameData.skillKeys[1]);
            data = bos.toByteArray();
            bos.close();
            dos.close();
        } catch (Exception e) {
        }
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordPrefix + slot, true);
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            // a write that failed still closes the store it opened
            try {
                rs.closeRecordStore();
            } catch (Exception e2) {
            }
        }
        ResourceCache.afterSave();
    }

    private boolean hasSave(int slot) {
        Object recordStore = null;

        try {
            RecordStore rs;
            if ((rs = RecordStore.openRecordStore(this.recordPrefix + slot, true)).getNumRecords() > 0) {
                rs.closeRecordStore();
                return true;
            }

            rs.closeRecordStore();
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Reads the fields in the same order that saveSlot writes them. It returns false when the slot
     * is empty or any read fails. A failure partway through leaves the fields read so far already
     * overwritten, and closes the store.
     */
    private boolean loadSlot(int slot) {
        ResourceCache.beforeLoad();
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordPrefix + slot, true);
            if (rs.getNumRecords() > 0) {
                byte[] bytes = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                DataInputStream dis = new DataInputStream(bais);
                GameBase.sceneId = dis.readInt();
                GameData.level = dis.readInt();
                GameData.health = dis.readInt();
                GameData.mana = dis.readInt();
                GameData.experience = dis.readInt();
                for (int i = 0; i < GameData.equippedIds.length; i++) {
                    GameData.equippedIds[i] = dis.readInt();
                }
                for (int i = 0; i < flags2.length; i++) {
                    flags2[i] = dis.readByte();
                }
                for (int i = 0; i < GameData.skillLevels.length; i++) {
                    GameData.skillLevels[i] = dis.readByte();
                }
                for (int i = 0; i < GameData.quest.length; i += 8) {
                    GameData.quest[i] = dis.readInt();
                    GameData.quest[i + 1] = dis.readInt();
                    GameData.quest[i + 2] = dis.readInt();
                    GameData.quest[i + 3] = dis.readInt();
                }
                GameData.currentPlayer = dis.readInt();
                for (int i = 0; i < GameData.itemStats.length; i++) {
                    GameData.itemStats[i] = dis.readInt();
                }
                GameData.reserveCounter = dis.readByte();
                dis.readInt();// 主角的x坐标（不使用）
                dis.readInt();// 主角的Y坐标（不使用）
                GameData.lastTargetIndex = dis.readInt();
                GameData.lastSelectedIndex = dis.readInt();
                cheatMode = dis.readInt();
                for (int i = 0; i < GameData.attributeBonus.length; i++) {
                    GameData.attributeBonus[i] = dis.readInt();
                }
                for (int i = 0; i < flags.length; i++) {
                    flags[i] = dis.readBoolean();
                }
                GameData.healthReserve = dis.readInt();
                GameData.manaReserve = dis.readInt();
                GameData.bonusPoints = dis.readInt();
                GameData.gold = dis.readInt();
                GameData.skillKeys[0] = dis.readInt();
                GameData.skillKeys[1] = dis.readInt();
                bais.close();
                dis.close();
                rs.closeRecordStore();
                return true;
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            try {
                rs.closeRecordStore();
            } catch (Exception e2) {
            }
        }
        return false;
    }

    static int readByte(InputStream stream) {
        try {
            return stream.read();
        } catch (Exception e) {
            return -1;
        }
    }

    static final int readShort(byte[] data, int offset) {
        int high;
        int value;
        if ((high = data[offset++]) < 0) {
            high += 256;
        }

        if (data[offset] < 0) {
            value = (high << 8) + data[offset] + 256;
        } else {
            value = (high << 8) + data[offset];
        }

        return value;
    }

    private int loadAnimations() {
        try {
            InputStream in;
            int count = DataReader.readShort(in = this.getClass().getResourceAsStream("/a.bin"));
            int size = 2;
            GameBase.animations = new AnimationData[count];

            for (int index = 0; index < count; ++index) {
                AnimationData anim = new AnimationData();
                GameBase.animations[index] = anim;
                int sizeBefore = size;
                size = 0;
                anim.version = DataReader.readShort(in);
                int partCount = DataReader.readShort(in);
                anim.partData = new byte[partCount << 2];
                size += 4 + DataReader.readFully(in, anim.partData, 0, partCount << 2);
                int entryCount = DataReader.readShort(in);
                size += 2;
                anim.frameRefs = new byte[entryCount << 3];
                anim.frameParts = new byte[entryCount][];

                int j;
                int len;
                for (int frame = 0; frame < entryCount; ++frame) {
                    readByte(in);
                    j = 0;
                    len = readByte(in);
                    size += 2;
                    anim.frameParts[frame] = new byte[len << 2];
                    size += DataReader.readFully(in, anim.frameParts[frame], 0, len << 2);
                    size += DataReader.readFully(in, anim.frameRefs, frame << 3, 8);
                }

                entryCount = DataReader.readShort(in);
                size += 2;
                anim.partSizes = new byte[entryCount];
                anim.partBytes = new byte[entryCount][];
                anim.partFlags = new byte[entryCount];
                anim.partValues = new short[entryCount << 2];

                for (j = 0; j < entryCount; ++j) {
                    len = readByte(in);
                    int pairCount = readByte(in);
                    size += 2;
                    anim.partSizes[j] = (byte) pairCount;
                    anim.partBytes[j] = new byte[pairCount << 1];
                    size += DataReader.readFully(in, anim.partBytes[j], 0, pairCount << 1);
                    anim.partFlags[j] = (byte) readByte(in);
                    ++size;
                    // the rest of the entry holds 16-bit values
                    int valueCount = (len - 1 - (pairCount << 1) - 1) / 2;

                    for (int v = 0; v < valueCount; ++v) {
                        int valueIndex = v;
                        anim.partValues[(j << 2) + v] = (short) DataReader.readShort(in);
                        size += 2;
                    }
                }

                size += sizeBefore;
            }

            in.close();
            return size;
        } catch (Exception e) {
            System.out.println("Anim_err");
            return 0;
        }
    }

    public static void startSkillFlash(int code) {
        if (cheatLevel == 0) {
            cheatLevel = code;
        }

    }

    private void drawDownloadPage() {
        GraphicsUtil.fillScreen(GameBase.graphics, 0);
        GraphicsUtil.setClip(GameBase.graphics, 0, 0, 240, 320);
        GraphicsUtil.fillScreen(GameBase.graphics, 138803);
        drawMenu(this.options, this.selection, false, false, 40);
        int top = 180;
        int height = 120;
        int width = 240;

        String tip = "温馨提示：免费下载（不含通信费），游戏过程中会收取部分功能费，具体资费游戏中会提示确认！";
        GraphicsUtil.drawPanel(GameBase.graphics, 0, top, 240, height, 16756737, 16354824);
        GraphicsUtil.drawPanel(GameBase.graphics, 1, top + 1, 238, height - 2, 16354824, 9324073);
        TextRenderer.drawWrapped(GameBase.graphics, tip, 15597476, width - (width - 2 - Fonts.font.stringWidth("Nhập")) + 4 >> 1, top + (height - Fonts.fontHeight * ((height - 6) / Fonts.fontHeight) >> 1), width - Fonts
                .font.stringWidth("Nhập"), Fonts.fontHeight * ((height - 6) / Fonts.fontHeight));
        if (TextRenderer.isDone()) {
            if (FrameTimer.waitFrames(16)) {
                TextRenderer.reset();
            }
        }


        TextRenderer.drawSoftKeys(GameBase.graphics, "Tải về ngay", "Quay lại menu");
        if (hasKey(49184)) {
            try {
                switch (selection) {
                    case 0:
                        cMIDlet.midlet.platformRequest("http://download.example/g/s?cid=gamejx&aid=g_downApp&downType=bySeries&resId=RES_ID_PLACEHOLDER_1&chargeMethod=S&feeType=F&brand=Nokia&series=N7370");
                        break;

                    case 1:
                        cMIDlet.midlet.platformRequest("http://download.example/g/s?cid=gamejx&aid=g_downApp&downType=bySeries&resId=RES_ID_PLACEHOLDER_2&chargeMethod=S&feeType=F&brand=Nokia&series=N7370");
                        break;

                }

            } catch (Exception e) {
                ;
            }
        }

        if (hasKey(65536)) {
            TextRenderer.setActive(false);
            GameBase.gameState = 5;
        } else if (hasKey(5140)) {
            --this.selection;
            if (this.selection < 0) {
                this.selection = this.options.length - 2;
            }
        } else if (hasKey(10560)) {
            ++this.selection;
            if (this.selection > this.options.length - 2) {
                this.selection = 0;
            }
        }


    }

    private int listOffset;
    private int cursor2;

    private void updateLottery() {
        switch (listOffset) {
            case 0:
                String introText =
                        "ứng đầu cho giải thưởng cao nhất 50."
                                + "000 đồng xu. Ba người kia cùng một hình ảnh nổi lên cho giải thưởng đặc biệt, 5.000 đồng vàng. Mỗi khi bạn bắt đầu máy xổ số yêu cầu 200 vàng";
                GameBase.messageShown = true;
                messageText = introText;
                listOffset = 1;
                break;
            case 1:
                drawDialog(176, 10);
                if (!GameBase.messageShown) {
                    listOffset = 2;
                    TextRenderer.setOpen(false);
                    messageText = "启动机器，下一个幸运的人可能就是你！";
                }
                break;
            case 2:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 97, 16, 17, 0, 0);
                drawReels(0, 0);
                if (GameBase.messageShown) {
                    drawDialog(176, 2);
                    if (!GameBase.messageShown) {
                        TextRenderer.setOpen(false);
                        messageText = "启动机器，下一个幸运的人可能就是你！";
                    }
                } else {
                    GraphicsUtil.clearScreen(GameBase.graphics);
                    TextRenderer.drawWrapped(GameBase.graphics, messageText, 15597476, 16,
                            215, 206, 62);
                    TextRenderer.drawPair(GameBase.graphics,
                            "X"
                                    + "ổ số",
                            " tr"
                                    + "ở lại lần");
                    if (hasKey(49184)) {
                        short price = 200;
                        if (GameData.hasEnoughGold(price)) {
                            GameData.gold -= price;
                            ResourceCache.clearCache();
                            TextRenderer.setOpen(false);
                            listOffset = 3;
                        }
                    } else if (hasKey(65536)) {
                        TextRenderer.setOpen(false);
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
                    reelOffsets[3] = 2;
                    reelOffsets[4] = -2;
                    reelOffsets[5] = -4;
                }
                break;
            case 5:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 97, 16, 17, 0, 0);
                TextRenderer.drawWrapped(GameBase.graphics, "开奖中……", 15597476, 16, 215, 206, 62);
                drawReels(0, 0);

                // Spin the reels, speeding up to a maximum speed
                int reel;
                for (reel = 0; reel < this.reelOffsets.length / 2; ++reel) {
                    if (reelOffsets[reel + 3] > 0) {
                        reelOffsets[reel] += reelOffsets[reel + 3];
                        if (reelOffsets[reel] >= 42) {
                            for (int row = reel; row < levelRequirements.length; row += 3) {
                                --levelRequirements[row];
                                if (levelRequirements[row] < 0) {
                                    levelRequirements[row] = 9;
                                }
                            }

                            reelOffsets[reel] -= 42;
                        }
                    }

                    if (reelOffsets[reel + 3] < 10) {
                        ++reelOffsets[reel + 3];
                    }
                }

                // Pick the final digits; the middle row (6..8) decides the prize
                if (FrameTimer.isDue(60)) {
                    for (reel = 0; reel < 3; ++reel) {
                        levelRequirements[reel + 6] = FrameTimer.random(10);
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

                    ++this.listOffset;
                }
                break;
            case 6:
                drawLotteryBackground(0, 0);
                GraphicsUtil.drawRegion(GameBase.graphics, goodLuckKey, 186, 97, 16, 17, 0, 0);
                TextRenderer.drawWrapped(GameBase.graphics, "开奖中……", 15597476, 16, 215, 206, 62);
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

                    if (reelOffsets[wheel + 3] > 1) {
                        --reelOffsets[wheel + 3];
                    } else if (reelOffsets[wheel] == 0) {
                        reelOffsets[wheel + 3] = 0;
                    }

                    moving += reelOffsets[wheel] + reelOffsets[wheel + 3];
                }

                if (moving == 0) {
                    listOffset = 7;
                }
                break;
            case 7:
                String resultText;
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

                for (int i = 0; i < reelOffsets.length; ++i) {
                    reelOffsets[i] = 0;
                }

                TextRenderer.setOpen(false);
                listOffset = 2;
                messageText = resultText;
        }
    }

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
            GraphicsUtil.setClip(GameBase.graphics,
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
        GameBase.gameState = 27;
    }

    private void updateMainMenu() {
        drawMenu(headerNames, cursor2, true, true, -1);
        if (hasKey(49184)) {
            if (headerNames.length == 3 && cursor2 == 0) {
                TextRenderer.setOpen(false);
                this.startEvent(14);
            } else {
                Menus.enterScene(701);
            }
        } else if (hasKey(65536)) {
            headerNames = null;
            cursor2 = 0;
            TextRenderer.setOpen(false);
            this.releaseImages(false);
            this.loadImages(GameBase.sceneId);

            int i;
            for (i = 0; i < GameBase.actors.length; ++i) {
                GameBase.actors[i].reset();
            }

            arrangeParty();
            GameState.inMenu = false;
            GameBase.gameState = 7;
        } else if (hasKey(5140)) {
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
        GameBase.gameState = 26;
    }

    private void updateSaveMenu() {
        drawMenu(hintTexts, cursor2, true, true, -1);
        if (hasKey(49184)) {
            if (hintTexts.length == 3 && cursor2 == 0) {
                TextRenderer.setOpen(false);
                this.startEvent(16);
            } else {
                saveDialogOpen = true;
                hintTexts = null;
                cursor2 = 0;
                TextRenderer.setOpen(false);
                this.releaseImages(false);
                this.loadImages(GameBase.sceneId);

                int i;
                for (i = 0; i < GameBase.actors.length; ++i) {
                    GameBase.actors[i].reset();
                }

                arrangeParty();
                GameState.inMenu = false;
                GameBase.gameState = 7;
            }
        } else if (hasKey(65536)) {
            hintTexts = null;
            cursor2 = 0;
            TextRenderer.setOpen(false);
            this.releaseImages(false);
            this.loadImages(GameBase.sceneId);

            int i;
            for (i = 0; i < GameBase.actors.length; ++i) {
                GameBase.actors[i].reset();
            }

            arrangeParty();
            GameState.inMenu = false;
            GameBase.gameState = 7;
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
        GameBase.gameState = 25;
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
        if (GameBase.messageShown) {
            drawDialog(200, 4);
        } else if ((answer = drawChoice(
                "Tìm hiểu kỹ năng này?", "是",
                "否")) == 1) {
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
                if (GameData.getQuestStatus(14) == 2) {
                    GameData.setQuestStatus(14, 3);
                    fps = 0;
                }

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
            // A negative menu index marks an empty slot. Its text is skipped, and the confirm key
            // below does nothing on it.
            if (GameData.menuIndices[TextRenderer.getSelectedSkillSlot()] >= 0) {
                TextRenderer.drawWrapped(
                        GameBase.graphics,
                        GameData.quoteTexts[GameData.menuIndices[TextRenderer
                                .getSelectedSkillSlot()]]
                                + GameData.describeSkillEffect(
                                GameData.menuIndices[TextRenderer
                                        .getSelectedSkillSlot()],
                                true), 15597476, 16, 201, 206, 62);
                if (TextRenderer.isFinished() && FrameTimer.isTriggered(40)) {
                    TextRenderer.nextPage();
                }
            }

            if (hasKey(65536)) {
                TextRenderer.setOpen(false);
                TextRenderer.resetSelection();
                GameData.clearMenu();
                state = 0;
            } else if (hasKey(49184) && GameData.menuIndices[TextRenderer.getSelectedSkillSlot()] >= 0) {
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
                    messageShown = true;
                } else {
                    messageText = "此技能已升至满级。";
                    choiceOpen = true;
                }

                TextRenderer.setOpen(false);
            } else if (hasKey(1028)) {
                TextRenderer.setOpen(false);
                TextRenderer.selectPrevious();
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
            this.loadImages(GameBase.sceneId);

            int i;
            for (i = 0; i < GameBase.actors.length; ++i) {
                GameBase.actors[i].reset();
            }

            arrangeParty();
            GameState.inMenu = false;
            GameBase.gameState = 7;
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

    public final void loadStoryImage(int story) {
        releaseImages(false);
        try {
            switch (story) {
                case 1:
                case 2:
                case 3:
                case 4:
                    if (cutsceneImage == null) {
                        cutsceneImage = Image.createImage("/story1.png");
                    }
                    break;
            }
        } catch (Exception exception) {
        }
    }

    private void drawScene() {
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

    private void spawnParticle(int type, int startY) {
        for (int slot = 0; slot < inventoryGrid.length; ++slot) {
            if (inventoryGrid[slot][0] == 0) {
                inventoryGrid[slot][0] = type;
                inventoryGrid[slot][1] = startY;
                inventoryGrid[slot][2] = 0;
                inventoryGrid[slot][3] = 0;
                if (type == 1) {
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
                // A particle is freed once x passes 240 or y ([6]) passes 320.
                if (self.inventoryGrid[slot][1] <= 240
                        && self.inventoryGrid[slot][6] <= 320) {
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

    public final void startEvent(int id) {
        GameData.refreshTaskMenu(id);
        this.loadImages();
        GameState.inMenu = true;
        GameBase.gameState = 24;
    }

    static boolean dirty = false;
    private int categoryIndex;
    private int subState;

    private void updateTaskMenu()
    {
        GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
        drawMenu(GameData.menuLabels, cursor2, true, true, -1);
        for (int idx = 1; idx < GameData.menuLabels.length; idx++)
        {
            GraphicsUtil.drawRegion(graphics, menuIconSheet,
                ((240 - Fonts.font.stringWidth(GameData.menuLabels[idx]) >> 1) - 28),
                ((idx - 1) * 26 + 4 + ((320 - ((GameData.menuLabels.length - 1) * 26)) >> 1)),
                12, 17,
                12 * (GameData.getQuestStatus(GameData.menuIndices[idx]) - 1),
                0);
        }
        if (hasKey(49184)) // FIRE键
        {
            if (GameData.getQuestStatus(GameData.menuIndices[(cursor2 + 1)]) == 1)
            {
                currentScreen = GameData.menuIndices[(cursor2 + 1)];
            }
            else if (GameData.getQuestStatus(GameData.menuIndices[(cursor2 + 1)]) == 3)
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
            releaseImages(false);
            loadImages(sceneId);
            for (int j = 0; j < actors.length; j++)
            {
                actors[j].reset();
            }
            arrangeParty();
            GameState.inMenu = false;
            gameState = 7;
        }
        else if (hasKey(65536))
        {
            cursor2 = 0;
            TextRenderer.setActive(false);
            GameData.clearMenu();
            releaseImages(false);
            loadImages(sceneId);
            for (int j = 0; j < actors.length; j++)
            {
                actors[j].reset();
            }
            arrangeParty();
            GameState.inMenu = false;
            gameState = 7;
        }
        else
        {
            if (hasKey(5140))  // UP键
            {
                cursor2--;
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
        audio.stop();
        try
        {
            bagIcon = Image.createImage("/mapworld.png");
            mapSprites = Image.createImage("/selectmap.png");
        }
        catch (IOException exception2)
        {
            // a missing image stays unset
        }
        GameState.inMenu = true;
        gameState = 22;
    }

    private void updateMapSelect()
    {
        GraphicsUtil.drawImage(graphics, bagIcon, 0, 0);
        // mapPoints holds an x,y pair for each marker, at indexes 2*i and 2*i+1. It must hold at
        // least 2*flags2.length entries, which is 62 here.
        TextRenderer.drawText(graphics, "\u5730\u56fe", -1, (30 - fontHeight) >> 1, 15597476, 6764371, 20);
        int idx;
        for (idx = 0; idx < flags2.length; idx++)
        {
            if (flags2[idx] == (byte)0)
            {
                GraphicsUtil.drawRegion(graphics, mapSprites, mapPoints[(idx << 1)], mapPoints[(idx << 1) + 1], 10, 11, 64, 22);
            }
            if (flags2[idx] > (byte)0)
            {
                switch (flags2[idx])
                {
                    case 8:
                    case 3:
                        GraphicsUtil.drawRegion(graphics, mapSprites, mapPoints[(idx << 1)] - 5, mapPoints[(idx << 1) + 1] - 5, 21, 21, 0, 22);
                        break;
                    case 7:
                    case 4:
                        GraphicsUtil.drawRegion(graphics, mapSprites, mapPoints[(idx << 1)] - 5, mapPoints[(idx << 1) + 1] - 5, 21, 21, 21, 22);
                        break;
                    case 6:
                    case 5:
                        GraphicsUtil.drawRegion(graphics, mapSprites, mapPoints[(idx << 1)] - 5, mapPoints[(idx << 1) + 1] - 5, 21, 21, 42, 22);
                        break;
                }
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
        if (FrameTimer.isReady(5))
        {
            blinkTick++;
        }
        if (blinkTick == 0)
        {
            GraphicsUtil.drawRegion(graphics, mapSprites, mapPoints[(cheatMode << 1)] - 12, mapPoints[(cheatMode << 1) + 1] - 12, 34, 35, 103, 3);
        }
        else
        {
            GraphicsUtil.drawRegion(graphics, mapSprites, mapPoints[(cheatMode << 1)] - 15, mapPoints[(cheatMode << 1) + 1] - 15, 40, 41, 140, 0);
        }
        blinkTick %= 2;
        GraphicsUtil.drawRegion(graphics, mapSprites, 71, 282, 103, 22, 0, 0);
        TextRenderer.drawHint(graphics, "X\u00e1c \u0111\u1ecbnh", null);
        TextRenderer.drawText(graphics, mapNames[cheatMode], -1, 282 + ((22 - fontHeight) >> 1), 16777165, 4923904, 20);
        if (hasKey(49184))
        {
            if ((flags2[cheatMode] == 0))
            {
                sceneId = mapIds[cheatMode];
                flags2[cheatMode] = 0;
                mapChosen = true;
                gameState = 2;
            }
            return;
        }
        else if (hasKey(4112))
        {
            if (cheatMode != 0 && cheatMode != 1 && cheatMode != 6 && cheatMode != 10 && cheatMode != 14 && cheatMode != 17 && cheatMode != 26)
            {
                cheatMode--;
            }
            return;
        }
        else if (hasKey(8256))
        {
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
        GameState.inMenu = true;
        gameState = 19;
    }

    private void updateNpcMenu()
    {
        drawMenu(npcMenuItems, cursor2, true, true, -1);
        if (hasKey(49184)) // FIRE键
        {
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
                        if (sceneId == 101)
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
                        if (sceneId == 101)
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
            loadImages(sceneId);
            for (int i = 0; i < actors.length; i++)
            {
                actors[i].reset();
            }
            arrangeParty();
            GameState.inMenu = false;
            gameState = 7;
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
        if (choiceOpen)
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
                result = drawChoice(new StringBuffer().append("X\u00e1c \u0111\u1ecbnh").append(GameData.menuLabels[TextRenderer.getSelectedRow()]).append("\u5417\uff1f").toString(), "X\u00e1c \u0111\u1ecbnh", "\u53d6\u6d88");
            }
            else
            {
                result = drawChoice(new StringBuffer().append("OK b\u00e1n").append(GameData.menuLabels[TextRenderer.getSelectedRow()]).append("\u5417\uff1f").toString(), "X\u00e1c \u0111\u1ecbnh", "\u53d6\u6d88");
            }
            if (result == 1)
            {
                if (state == 1)
                {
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
                    if (GameData.menuIndices[TextRenderer.getSelectedRow()] == GameData.lastTargetIndex && GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 6, false) == 0)
                    {
                        GameData.lastTargetIndex = -1;
                    }
                    if (GameData.menuIndices[TextRenderer.getSelectedRow()] == GameData.lastSelectedIndex && GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 6, false) == 0)
                    {
                        GameData.lastSelectedIndex = -1;
                    }
                    GameData.addGold(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedRow()], 8, false) / 4 * categoryIndex);
                    GameData.clearMenu();
                    GameData.buildItemMenu(14);
                }
                TextRenderer.setActive(false);
                choiceOpen = true;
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
            if (TextRenderer.isFinished())
            {
                // Once the page is fully shown, the next page follows after 20 ticks.
                if (FrameTimer.isReady(20))
                {
                    TextRenderer.nextPage();
                }
            }
            if (hasKey(65536))
            {
                categoryIndex = 0;
                state = 0;
                TextRenderer.reset();
                GameData.clearMenu();
            }
            else if (hasKey(49184))
            {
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
        GameState.inMenu = true;
        gameState = 20;
    }


    // Draws and updates the equipment shop, upgrade and crafting screens for the current state.
    private void updateEquipMenu() {

        GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);

        switch (state) {
            case 13:
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                TextRenderer.drawTitle(graphics, equipMenuItems[cursor2 + 1], -1, 30 - fontHeight >> 1, 15597476, 6764371, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                if (messageShown) {
                    drawDialog(164, 2);
                    if (!messageShown) {
                        TextRenderer.setPaging(false);
                        state -= 10;
                    }
                } else {
                    int choice;
                    if ((choice = drawChoice((GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) / 2)
                            + "Bán tiền vàng" + GameData.itemNames[GameData.menuIndices[TextRenderer.getSelectedIndex()]] + "?", "Xác định", "取消")) == 1) {
                        if (GameData.menuIndices[TextRenderer.getSelectedIndex()] == GameData.equippedIds[1]) {
                            messageText = "正在使用物品不可出售。";
                            TextRenderer.setPaging(false);
                            messageShown = true;
                            return;
                        }
                        if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) == 0) {
                            messageText = "此物品不可出售。";
                            TextRenderer.setPaging(false);
                            messageShown = true;
                            return;
                        }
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
                    loadImages(sceneId);
                    for (int idx = 0; idx < actors.length; idx++) {
                        actors[idx].reset();
                    }
                    arrangeParty();
                    GameState.inMenu = false;
                    gameState = 7;
                } else if (hasKey(5140)) {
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
                TextRenderer.drawTitle(graphics, equipMenuItems[cursor2 + 1], -1, 30 - fontHeight >> 1, 15597476, 6764371, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                TextRenderer.drawList(graphics, GameData.menuLabels, null, GameData.menuSubLabels, 12, 56, 214, 6);
                GraphicsUtil.fillFrame(graphics, 12, 212, 214, 68, 6907220, 14593146);
                GraphicsUtil.fillFrame(graphics, 14, 214, 210, 64, 9600109, 8020827);
                TextRenderer.drawTextBox(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 215, 206, 62);

                if (TextRenderer.isPaging() && FrameTimer.everyFrames(20)) {
                    TextRenderer.nextPage();
                }
                if (hasKey(65536)) {
                    state = 0;
                    categoryIndex = 0;
                    TextRenderer.resetSelection();
                    GameData.clearMenu();
                    TextRenderer.setPaging(false);
                } else if (hasKey(49184)) {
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
                TextRenderer.drawTitle(graphics, "合成", -1, 5 + (20 - fontHeight >> 1), 15597476, 6362880, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                TextRenderer.drawList(graphics, GameData.menuLabels, null, null, 12, 46, 214, 6);
                GraphicsUtil.fillFrame(graphics, 12, 222, 214, 68, 6907220, 14593146);
                GraphicsUtil.fillFrame(graphics, 14, 224, 210, 64, 9600109, 8020827);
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
                TextRenderer.drawTitle(graphics, GameData.menuLabels[TextRenderer.getSelectedIndex()], -1, 5 + (20 - fontHeight >> 1), 15597476, 6362880, 20);
                GraphicsUtil.fillFrame(graphics, 80, 290, 78, 21, 7299920, 14658680);
                GraphicsUtil.fillFrame(graphics, 82, 291, 74, 19, 14658680, 16708041);
                GraphicsUtil.drawImage(graphics, actionIcon, 82, 292);
                GraphicsUtil.drawNumber(graphics, goldIcon, GameData.gold, 102, 297, 7, 7, 0);
                if (messageShown) {
                    drawDialog(200, 2);
                    return;
                }
                if (subState == 1) {
                    int choice = drawChoice(("OK nâng cấp" + GameData.menuLabels[TextRenderer.getSelectedIndex()]) + "吗？", "Xác định", "取消");
                    if (choice == 1) {
                        if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 6, true) >= 10) {
                            messageText = "此物品已是满级无法提升。";
                            subState = 0;
                        } else if (GameData.hasEnoughGold(GameData.getItemPrice(GameData.menuIndices[TextRenderer.getSelectedIndex()]))
                                && GameData.isItemOwned(33)
                                && GameData.isItemOwned(34)) {
                            GameData.gold = GameData.gold - GameData.getItemPrice(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
                            GameData.removeItem(33, 1);
                            GameData.removeItem(34, 1);
                            if (GameData.rollDrop(GameData.menuIndices[TextRenderer.getSelectedIndex()])) {
                                messageText = GameData.menuLabels[TextRenderer.getSelectedIndex()] + "升级成功。";
                                GameData.addItemBundle(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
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
                        if (GameBase.gameState == 20) {
                            state -= 10;
                        } else {
                            genderCode -= 10;
                        }
                    } else if (hasKey(49184)) {
                        if (TextRenderer.isPaging()) {
                            if (!TextRenderer.nextPage() && GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 6, true) < 10) {
                                TextRenderer.setPaging(false);
                                subState = 1;
                            }
                        } else {
                            TextRenderer.showPrompt();
                        }
                    }
                }
            }
            return;
            case 12: {
                TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
                TextRenderer.drawTitle(graphics, equipMenuItems[cursor2 + 1], -1, 30 - fontHeight >> 1, 15597476, 6764371, 20);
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
                    if ((choice = drawChoice(GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false)
                            + "Mua vàng" + GameData.itemNames[GameData.menuIndices[TextRenderer.getSelectedIndex()]] + "?", "Xác định", "取消")) == 1) {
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
                if (equipMenuItems.length == 5) {
                    if (cursor2 == 1) {
                        GameData.buildItemMenu(12);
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

   private int gridCursor;

   // Runs the pause menu and the sub-screen selected by the current state.
   private void updatePauseMenu() {
      switch (this.state) {
         case 0:
            drawMenu(this.categoryNames, this.buyMode, true, true, -1);
            if (hasKey(65536)) {
               this.cursor2 = 0;
               this.categoryIndex = 0;
               TextRenderer.resetSelection();
               TextRenderer.setScrolling(false);
               this.releaseImages(false);
               this.loadImages(sceneId);

               for (int index = 0; index < actors.length; ++index) {
                  actors[index].reset();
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
            } else if ((hasKey(128) || hasKey(512)) && GameData.menuIndices[TextRenderer.getSelectedIndex()] >= 0) {
               GameData.bindSkill(hasKey(128) ? 0 : 1, GameData.menuIndices[TextRenderer.getSelectedIndex()]);
            }
            break;
         case 3:
            this.drawCategoryMenu();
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
            if (GameBase.messageShown) {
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
                  GameBase.messageShown = true;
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
            TextRenderer.drawOutlinedText(graphics, this.equipSlotNames[this.categoryIndex], 58, 46 + (24 - fontHeight >> 1), 15597476, 6764371, 17);
            TextRenderer.drawOutlinedText(graphics, GameData.equippedIds[this.categoryIndex + 1] < 0 ? "未装备" : GameData.itemNames[GameData.equippedIds[this.categoryIndex + 1]], 161, 46 + (24 - fontHeight >> 1), 15597476, 7085131, 17);
            TextRenderer.drawList(graphics, GameData.menuLabels, null, null, 12, 71, 214, 5);
            GraphicsUtil.drawFrame(graphics, 12, 222, 214, 68, 6907220, 14593146);
            GraphicsUtil.drawFrame(graphics, 14, 224, 210, 64, 9600109, 8020827);
            if (GameBase.messageShown) {
               this.drawDialog(200, 2);
            } else {
               TextRenderer.drawWrappedText(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 225, 208, 62);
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
                  } else if (actors[0].animRow == 0 && actors[0].animCol == 0 || actors[0].animRow == 19 && actors[0].animCol == 0 || actors[0].animRow == 36 && actors[0].animCol == 0) {
                     GameData.equippedIds[this.categoryIndex + 1] = GameData.menuIndices[TextRenderer.getSelectedIndex()];
                     if (GameData.equippedIds[this.categoryIndex + 1] < 0) {
                        messageText = "Thi\u1ebft b\u1ecb \u0111\u00e3 \u0111\u01b0\u1ee3c d\u1ee1 xu\u1ed1ng";
                     } else {
                        messageText = GameData.itemNames[GameData.equippedIds[this.categoryIndex + 1]] + "\u0110\u00e3 \u0111\u01b0\u1ee3c trang b\u1ecb";
                     }
                  } else {
                     messageText = "人物在特殊状态，暂时无法切换武器。";
                  }

                  GameBase.messageShown = true;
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
      if (GameBase.messageShown) {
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
               GameBase.messageShown = true;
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
               GameBase.messageShown = true;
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
            if (actors[0].animRow == 0 && actors[0].animCol == 0 || actors[0].animRow == 19 && actors[0].animCol == 0 || actors[0].animRow == 36 && actors[0].animCol == 0) {
               actors[0].setFrame(0, 0);
               actors[1].setFrame(1, 0);
            }
            break;
         case 1:
         case 4:
         case 7:
            if (actors[0].animRow == 0 && actors[0].animCol == 0 || actors[0].animRow == 19 && actors[0].animCol == 0 || actors[0].animRow == 36 && actors[0].animCol == 0) {
               actors[0].setFrame(36, 0);
               actors[1].setFrame(37, 0);
            }
            break;
         case 2:
         case 5:
         case 8:
            if (actors[0].animRow == 0 && actors[0].animCol == 0 || actors[0].animRow == 19 && actors[0].animCol == 0 || actors[0].animRow == 36 && actors[0].animCol == 0) {
               actors[0].setFrame(19, 0);
               actors[1].setFrame(20, 0);
            }
      }

   }

   public static void arrangeCharacter(int charIndex) {
      switch (GameData.equippedIds[1]) {
         case 0:
         case 3:
         case 6:
            actors[charIndex].setFrame(charIndex, 0);
            break;
         case 1:
         case 4:
         case 7:
            actors[charIndex].setFrame(charIndex + 36, 0);
            break;
         case 2:
         case 5:
         case 8:
            actors[charIndex].setFrame(charIndex + 19, 0);
      }

   }


	private static final int	MAX_SLOTS					= 3, MODE_ARCHIVE = 0, MODE_ARCHIVE_ACTION = 1, MODE_ARCHIVE_DELETE = 2;							// 选择物品时，按键的选择

	private void drawItemMenu()
	{
		// Background + panel
		GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
		GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
		TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
		// Header title
		TextRenderer.drawText(graphics, "Props", -1, (30 - Fonts.fontHeight) >> 1, 15597476, 6764371, 20);

		// Item list
		TextRenderer.drawList(graphics, GameData.menuLabels, null, GameData.menuSubLabels, 12, 66, 214, 6);

		// ── Description panel ─────────────────────────────────────────────────
		GraphicsUtil.drawPanel(graphics, 12, 222, 214, 68, 6907220, 14593146);
		GraphicsUtil.drawPanel(graphics, 14, 224, 210, 64, 9600109, 8020827);
		if (choiceOpen)
		{
			drawDialog(200, 4);
			return;
		}
		if (GameBase.popupOpen)
		{
			int choice;
			if (categoryIndex == 1)
			{
				//use, shortcut, discard
				switch (actionMode)
				{

				// ── Normal mode ────────────────────────────────────────────────
				case 0:
					String t1 = "丢弃";
					String t2 = "快捷";
					String t3 = "使用";

					int c, d;
					final GameScreen b = this;

					GraphicsUtil.drawPanel(graphics, 38, 139, 164, 42, 6907220, 16635556);
					GraphicsUtil.drawPanel(graphics, 41, 142, 158, 36, 16568212, 16707534);
					if (b.buttonIndex == 0)
					{
						GraphicsUtil.drawPanel(graphics, 46, 149, 46, 25, 16707534, 13549230);
					}
					else if (b.buttonIndex == 1)
					{
						GraphicsUtil.drawPanel(graphics, 92, 149, 46, 25, 16707534, 13549230);
					}
					else if (b.buttonIndex == 2)
					{
						GraphicsUtil.drawPanel(graphics, 138, 149, 46, 25, 16707534, 13549230);
					}
					TextRenderer.drawButtonText(graphics, t3, 46 + ((46 - font.stringWidth(t3)) >> 1), 149 + ((25 - fontHeight) >> 1), 15597476, 6764371, 20);
					TextRenderer.drawButtonText(graphics, t2, 92 + ((46 - font.stringWidth(t2)) >> 1), 149 + ((25 - fontHeight) >> 1), 15597476, 6764371, 20);
					TextRenderer.drawButtonText(graphics, t1, 138 + ((46 - font.stringWidth(t1)) >> 1), 149 + ((25 - fontHeight) >> 1), 15597476, 6764371, 20);
					if (hasKey(49184))
					{
						TextRenderer.setActive(false);
						if (b.buttonIndex == 0)
						{
							b.buttonIndex = 0;
							c = 1;
						}
						else if (b.buttonIndex == 1)
						{
							b.buttonIndex = 0;
							c = 2;
						}
						else
						{
							b.buttonIndex = 0;
							c = 3;
						}
					}
					else if (hasKey(4112))
					{
						c = 0;
						if (b.buttonIndex > 0)
						{
							b.buttonIndex--;
						}
					}
					else if (hasKey(8256))
					{
						c = 0;
						if (b.buttonIndex < 2)
						{
							b.buttonIndex++;
						}
					}
					else
					{
						c = 0;
					}
					if (c == 1) // sử dụng
					{
						GameData.useItem(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
						GameBase.popupOpen = false;
						// This item reloads the current scene
						if (GameData.menuIndices[TextRenderer.getSelectedIndex()] == 0x35)
						{
							TextRenderer.setActive(false);
							GameData.clearMenu();
							b.state = 0;
							b.cursor2 = 0;
							b.categoryIndex = 0;
							TextRenderer.resetSelection();
							releaseImages(false);
							loadImages(sceneId);
							for (c = 0; c < actors.length; c++)
							{
								actors[c].reset();
							}
							arrangeParty();
							gameState = 7;
						}
						else
						{
							GameData.clearMenu();
							d = categoryIndex + 9;
							GameData.buildItemMenu(d);
						}
					}
					else if (c == 2) // 快捷
					{
						TextRenderer.setActive(false);
						b.actionMode = 1;
					}
					else if (c == 3) // 丢弃
					{
						TextRenderer.setActive(false);
						b.actionMode = 2;
					}
					break;

				// ── Mode 1: Select Shortcut ───────────────────────────────────
				case 1:
					choice = drawChoice("sử dụng phím tắt", "*键", "#键");
					if (choice == 1)
					{
						GameData.lastTargetIndex = GameData.menuIndices[TextRenderer.getSelectedIndex()];
						if (GameData.lastTargetIndex == GameData.lastSelectedIndex)
						{
							GameData.lastSelectedIndex = -1;
						}
						TextRenderer.setActive(false);
						GameBase.popupOpen = false;
						choiceOpen = true;
						messageText = "Phím tắt thành công";
						actionMode = 0;
						if (GameData.getQuestStatus(4) == 2)
						{
							GameData.setQuestStatus(4, 3);
							fps = 0;
						}
					}
					else if (choice == 2)
					{
						GameData.lastSelectedIndex = GameData.menuIndices[TextRenderer.getSelectedIndex()];
						if (GameData.lastTargetIndex == GameData.lastSelectedIndex)
						{
							GameData.lastTargetIndex = -1;
						}
						TextRenderer.setActive(false);
						GameBase.popupOpen = false;
						choiceOpen = true;
						messageText = "Phím tắt thành công";
						actionMode = 0;
						if (GameData.getQuestStatus(4) == 2)
						{
							GameData.setQuestStatus(4, 3);
							fps = 0;
						}
					}
					break;
				// ── Mode 2: Discard Confirmation ────────────────────────────
				case 2:
					choice = drawChoice("是否丢弃此物品？", "Xác định", "取消");
					if (choice == 1)
					{
						GameData.discardItem(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
						GameData.clearMenu();
						GameData.buildItemMenu(categoryIndex + 9);
						TextRenderer.setActive(false);
						GameBase.popupOpen = false;
						actionMode = 0;
					}
					else if (choice == 2)
					{
						TextRenderer.setActive(false);
						GameBase.popupOpen = false;
						actionMode = 0;
					}
					break;
				}
			}
			else
			{
				if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) > 0)
				{
					choice = drawChoice("是否丢弃此物品？", "Xác định", "取消");
				}
				else
				{
					choice = drawChoice("此物品不能丢弃。", "Xác định", " trở lại lần");
				}
				if (choice == 1)
				{
					if (GameData.getItemStat(GameData.menuIndices[TextRenderer.getSelectedIndex()], 8, false) > 0)
					{
						GameData.discardItem(GameData.menuIndices[TextRenderer.getSelectedIndex()]);
						GameData.clearMenu();
						GameData.buildItemMenu(categoryIndex + 9);
					}
					TextRenderer.setActive(false);
					GameBase.popupOpen = false;
				}
				else if (choice == 2)
				{
					TextRenderer.setActive(false);
					GameBase.popupOpen = false;
				}
			}
			if (hasKey(65536))
			{
				GameBase.popupOpen = false;
				TextRenderer.setActive(false);
				actionMode = 0;
			}
			return;
		}
		// ── Normal item list navigation ───────────────────────────────────────────────
		TextRenderer.drawDescription(graphics, GameData.describeItem(GameData.menuIndices[TextRenderer.getSelectedIndex()], false), 15597476, 16, 225, 208, 62);
		if (TextRenderer.isFinished() && FrameTimer.everyFrames(20))
		{
			TextRenderer.nextPage();
		}
		if (hasKey(65536))
		{
			TextRenderer.setActive(false);
			TextRenderer.resetSelection();
			GameData.clearMenu();
			state = 4;
		}
		else if (hasKey(49184)) // open the item actions
		{
			if (GameData.menuIndices[TextRenderer.getSelectedIndex()] != 0x2a && GameData.menuIndices[0] >= 0)
			{
				GameBase.popupOpen = true;
				TextRenderer.setActive(false);
			}
		}
		else if (hasKey(1028))
		{
			TextRenderer.setActive(false);
			TextRenderer.selectPrevious();
		}
		else if (hasKey(2304))
		{
			TextRenderer.setActive(false);
			TextRenderer.selectNext();
		}
	}
	private void drawCategoryMenu()
	{
		// The first label is the title, so the cursor wraps within the four rows, 0..3.
		drawMenu(new String[] {"Thiết bị", "武器", "护腕","Quần áo", "Giày",}, categoryIndex, true, true, -1);
		for (int i = 0; i < 5; i++)
		{
			GraphicsUtil.drawRegion(graphics, categoryIcons, 64, 112 + (i * 26), 16, 15, (i + 1) << 4, 0);
		}

		if (hasKey(65536))
		{
			state = 0;
			categoryIndex = 0;
		}
		else if (hasKey(49184))
		{
			GameData.buildItemMenu(categoryIndex + 5);
			state = 11;
		}
		if (hasKey(5140))
		{
			categoryIndex--;
			if (categoryIndex < 0)
			{
				categoryIndex = 3;
			}
		}
		else
		{
			if (hasKey(10560))
			{
				categoryIndex++;
				if (categoryIndex > 3)
				{
					categoryIndex = 0;
				}
			}
		}
	}
	private void drawArchiveMenu()
	{
		GraphicsUtil.fillScreen(graphics, 0);
		graphics.drawImage(backgrounds[2], 0, 0, 20);
		GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
		// Header bar
		TextRenderer.drawText(graphics, "存档记录", -1, ((30 - Fonts.fontHeight) >> 1), 15597476, 6764371, 20);

		for (int i = 0; i < MAX_SLOTS; i++)
		{
			// Card background
			GraphicsUtil.drawPanel(graphics, -1, 97 + (i * 54), 162, 52, 16777215, 6505252);
			if (archiveSlot == i)
			{
				// Highlighted card
				GraphicsUtil.drawPanel(graphics, -1, 100 + (i * 54), 156, 46, 3217276, 9207808);
				if (archiveExists[i])
				{
					TextRenderer.drawText(graphics, "存档记录" + (i + 1), -1, 97 + ((52 - fontHeight) >> 1) + (i * 54),
							15597476,
							7553536, 20);
				}
				else
				{
					TextRenderer.drawText(graphics, "无存档记录", -1, 97 + ((52 - fontHeight) >> 1) + (i * 54),
							15597476,
							7553536, 20);
				}
			}
			else
			{
				// Normal card
				if (archiveExists[i])
				{
					TextRenderer.drawText(graphics, "存档记录" + (i + 1), -1, 97 + ((52 - fontHeight) >> 1) + (i * 54),
							16776960,
							6362880, 20);
				}
				else
				{
					TextRenderer.drawText(graphics, "无存档记录", -1, 97 + ((52 - fontHeight) >> 1) + (i * 54),
							16776960,
							6362880, 20);
				}
			}
		}
		TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
		int choice;
		switch (archiveMode)
		{
		case MODE_ARCHIVE:
			if (hasKey(49184))
			{
				if (archiveExists[archiveSlot])
				{
					TextRenderer.setActive(false);
					archiveMode = MODE_ARCHIVE_ACTION;
				}
				else
				{
					loadGameData(false);
					TextRenderer.setActive(false);
					gameState = 2;
				}
			}
			else if (hasKey(65536))
			{
				gameState = 5;
			}
			if (hasKey(5140))
			{
				if (--archiveSlot < 0)
				{
					archiveSlot = MAX_SLOTS-1;
				}
			}
			else if (hasKey(10560))
			{
				if (++archiveSlot > MAX_SLOTS-1)
				{
					archiveSlot = 0;
				}
			}
			break;
		case MODE_ARCHIVE_ACTION:
			choice = drawChoice("存档" + (archiveSlot + 1), "\u0110o\u0323c", "删除");
			if (choice == 1)
			{
				loadGameData(true);
				loadSlot(archiveSlot);
				TextRenderer.setActive(false);
				gameState = 2;
			}
			else if (choice == 2)
			{
				TextRenderer.setActive(false);
				archiveMode = MODE_ARCHIVE_DELETE;
			}
			if (hasKey(65536))
			{
				archiveMode = MODE_ARCHIVE;
			}
			break;
		case MODE_ARCHIVE_DELETE:
			choice = drawChoice("xóa lưu trữ" + (archiveSlot + 1) + "Dữ liệu?",
					"Xác định", " trở lại lần");
			if (choice == 1)
			{
				try
				{
					RecordStore.deleteRecordStore(recordPrefix + archiveSlot);
				}
				catch (RecordStoreException e3)
				{
				}
				archiveExists[archiveSlot] = false;
				TextRenderer.setActive(false);
				archiveMode = MODE_ARCHIVE;
			}
			else if (choice == 2)
			{
				archiveMode = MODE_ARCHIVE;
				TextRenderer.setActive(false);
			}
			if (hasKey(65536))
			{
				archiveMode = MODE_ARCHIVE;
			}
			break;
		}
	}

	private void handleMusicPrompt()
	{
		switch (musicPromptState)
		{
		case 0:
			musicPromptState = 1;
			return;
		case 1:
			GraphicsUtil.fillScreen(graphics, 0);
			graphics.drawImage(backgrounds[1], 0, 0, 20);
			TextRenderer.drawText(graphics, "关闭音乐游戏更加流畅", -1,
					((320 - fontHeight) - 60), 16770143, 0, 20);
			TextRenderer.drawText(graphics, "是否开启音乐？", -1, 267 + ((26 - fontHeight) >> 1),
					16770143, 0, 20);
			TextRenderer.drawSoftKeys(graphics, "是", "否");
			if ((keysDown & 0x8000) != 0)
			{
				gameState = 6;
				audio.play("cg", false, 1);
				musicOn = true;
				musicPromptState = 0;
				return;
			}
			else
			{
				if ((keysDown & 0x10000) != 0)
				{
					gameState = 6;
					musicOn = false;
					musicPromptState = 0;
				}
			}
			break;
		}
	}

	private void updateSelection()
	{
		menuLabels[3] = musicOn ? "âm thanh: Mở" : "âm thanh: Off";
		if (redrawCount == 0)
		{
			if (!cheatLabelShown)
			{
				TextRenderer.drawSoftKeys(graphics, "Xác nhận", null);
			}
			else
			{
				GameState.drawMap(cameraX, cameraY, graphics);
				ImageReleaser.draw();
				TextRenderer.drawText(graphics, "thất bại", -1, 160,
						0, 16777215, 20);
				drawHud();
				TextRenderer.drawSoftKeys(graphics, "退出", "tiếp tục ");
			}
			redrawCount++;
		}
		if (!cheatLabelShown)
		{
			drawMenu(menuLabels, GameBase.menuIndex - 1, true, false, -1);
			final GameScreen b = this;
			if (expValue > 1)
			{
				if ((keysDown & 0x1414) != 0)
				{
					do
					{
						GameBase.menuIndex--;
						if (GameBase.menuIndex <= 0)
						{
							GameBase.menuIndex = activeMenu.length - 3;
						}
					}
					while ((activeMenu[GameBase.menuIndex] & 0x20000) != 0);
					redrawCount = 0;
				}
				else if ((keysDown & 0x2940) != 0)
				{
					do
					{
						GameBase.menuIndex++;
						if (GameBase.menuIndex > activeMenu.length - 3)
						{
							GameBase.menuIndex = 1;
						}
					}
					while ((activeMenu[GameBase.menuIndex] & 0x20000) != 0);
					redrawCount = 0;
				}
				if (((keysDown & 0x4020) != 0
						|| (keysDown & 0x8000) != 0)
						&& expValue > 1)
				{
					selectedIndex = activeMenu[GameBase.menuIndex];
					selectStep = 3;
				}
			}
			else
			{
				selectedIndex = activeMenu[activeMenu.length - 1];
				selectStep = 3;
				if (expValue == 0)
				{
					b.handleInput(selectedIndex);
				}
			}
			if (selectStep > 0)
			{
				handleInput(selectedIndex);
				redrawCount = 0;
				selectStep = 0;
				return;
			}
		}
		else
		{
			if (hasKey(65536))
			{
				scrollOffset = 0;
				if (hasSave(archiveSlot))
				{
					loadGameData(true);
					loadSlot(archiveSlot);
					gameState = 2;
					return;
				}
				resetState();
				return;
			}
			if (hasKey(32768))
			{
				resetState();
			}
		}
	}

	public static void showGameOver()
	{
		redrawCount=0;
		cheatLabelShown = true;
		gameState = 9;
	}

	private void drawLoadingScreen()
	{
		GraphicsUtil.fillScreen(graphics, 0);
		graphics.drawImage(backgrounds[1], 0, 0, 20);
		TextRenderer.drawText(graphics, "装载中....", -1,
				267 + ((26 - fontHeight) >> 1), 15597476,
				6362880,
				20);
		int b = (240 * loadProgress) / 16;
		graphics.setColor(0xff0000);
		graphics.drawLine(0, 319, 240, 319);
		graphics.setColor(0xffffff);
		graphics.drawLine(0, 319, b, 319);
		if (loadProgress != 0)
		{
			if (loadProgress == 1)
			{
				bgImageB = null;
				bannerIcon = null;
				bgImageC = null;
				System.gc();
			}
			else if (loadProgress != 2)
			{
				if (loadProgress == 3)
				{
					loadAnimations();
				}
				else if (loadProgress > 3 && loadProgress <= 14)
				{
				}
				else if (loadProgress == 15)
				{
					for (int i = 0; i < sprites.length; i++)
					{
						try
						{
							sprites[i] = Image.createImage("/cg/cg" + (i + 1) + ".png");
						}
						catch (Exception e)
						{
						}
					}
				}
				else
				{
					redrawCount = 1;
					gameState = 4;
					return;
				}
			}
		}
		loadProgress++;
	}

	private void drawSubMenu()
	{
		// Back returns to the title (state 5), or in a game to the system menu (state 9) with a
		// forced redraw. The text page position is reset either way.
		if ((keysDown & 0x10000) != 0)
		{
			if (!inGame)
			{
				gameState = 5;
			}
			else
			{
				redrawCount = 0;
				gameState = 9;
			}
			TextRenderer.resetPage();
			return;
		}
		if (chapterIndex == 2)
		{
			GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
			GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
			// Header title
			TextRenderer.drawText(graphics, "Settings", -1, (30 - Fonts.fontHeight) >> 1, 15597476, 6895442, 20);
			final String soundLabel = musicOn ? "âm thanh: Mở" : "âm thanh: Off";
			TextRenderer.drawText(graphics, soundLabel, (240 - font.stringWidth(soundLabel)) >> 1, 160, 0, 16777215, 20);
			TextRenderer.drawSoftKeys(graphics, "更改", " trở lại lần");
			if (hasKey(49184))
			{
				musicOn = !musicOn;
				if (musicOn)
				{
					audio.play("menu", true, 1);
				}
				else
				{
					audio.stop();
				}
			}
		}
		else if (chapterIndex == 4)
		{
			TextRenderer.drawTextPage(graphics, GameData.gameInfoText, 120, 50, backgrounds[2], backgrounds[9]);
			// Header title
			TextRenderer.drawText(graphics, "Trò chơi", -1, (30 - Fonts.fontHeight) >> 1, 15597476, 6895442, 20);
			if (hasKey(5140))
			{
				TextRenderer.pageUp();
			}
			if (hasKey(10560))
			{
				TextRenderer.pageDown();
			}
		}
		else if (chapterIndex == 3)
		{
			TextRenderer.drawTextPage(graphics, GameData.helpText, 120, 50, backgrounds[2], backgrounds[9]);
			// Header title
			TextRenderer.drawText(graphics, " giúp", -1, (30 - Fonts.fontHeight) >> 1, 15597476, 6895442, 20);
			if (hasKey(5140))
			{
				TextRenderer.pageUp();
			}
			if (hasKey(10560))
			{
				TextRenderer.pageDown();
			}
		}
	}

	private void initialize()
	{
		gameState = 9;
		GameBase.menuIndex = 1;
		activeMenu = keyCodes;
		expValue = 0;
		for (int i = 1; i <= activeMenu.length - 3; i++)
		{
			if ((activeMenu[i] & 0x20000) == 0)
			{
				expValue++;
			}
		}
		if (expValue > 0)
		{
			while ((activeMenu[GameBase.menuIndex] & 0x20000) != 0)
			{
				GameBase.menuIndex++;
				if (GameBase.menuIndex > activeMenu.length - 3)
				{
					GameBase.menuIndex = 1;
				}
			}
		}
		selectStep = 0;
		selectedIndex = -1;
		redrawCount = 0;
		audio.stop();
		releaseImages(false);
		try
		{
			if (backgrounds[2] == null)
			{
				backgrounds[2] = Image.createImage("/splash2.png");
			}
			if (backgrounds[6] == null)
			{
				backgrounds[6] = Image.createImage("/splash6.png");
			}
			if (backgrounds[9] == null)
			{
				backgrounds[9] = Image.createImage("/splash9.png");
			}
		}
		catch (Exception e)
		{
		}
	}


   private void updateFrame() {
      int choice;
      if (introPending) {
            if (GraphicsUtil.fade(GameBase.graphics, true, 2, 1)) {
                  introPending = false;
                  MessageBox.hide();
            }
            return;
      }
      if(GameBase.returnToTitle) {
         releaseImages(true);
         loadSplashImage(1, "/splash1.png");
         loadSplashImage(4, "/splash4.png");
         loadSplashImage(2, "/splash2.png");
         loadSplashImage(6, "/splash6.png");
         loadSplashImage(9, "/splash9.png");
         if(GameBase.musicOn) {
            this.audio.play("menu", true, 1);
         }

         MessageBox.show(GameData.storyTexts[1]);
         GameBase.nextState = 5;
      } else if(saveDialogOpen) {
         GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         ImageReleaser.draw();
         this.drawHud();
         if(GameBase.sceneId == 101) {
            choice = this.drawChoice("\u5b58\u50a8\u6e38\u620f\u8bb0\u5f55\uff1f", "\u662f", "\u5426");
         } else {
            choice = this.drawChoice("T\u1ea7m gi\u00e1 500 c\u1eeda h\u00e0ng b\u0103ng", "\u662f", "\u5426");
         }

         if(choice == 1) {
            if(GameBase.sceneId != 101) {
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
         imageReleaser.update(true);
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
      } else if(GameBase.messageShown) {
         GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         ImageReleaser.draw();
         this.drawHud();
         int textColor = 16777215;
         if(!this.hasHead) {
            this.stringToHeadImage();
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
         if(hasKey(49184) && TextRenderer.advance()) {
            TextRenderer.setActive(false);
            ++lineIndex;
            this.bannerImage = null;
            this.hasHead = false;
            System.gc();
            if(lineIndex >= pageLines.length) {
               lineIndex = 0;
               GameBase.messageShown = false;
               pageLines = null;
               int i;
               pageDone:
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
                     for(i = 0; i < 5; ++i) {
                        if(!flags[i]) {
                           break pageDone;
                        }
                     }

                     GameData.setQuestStatus(GameData.currentPlayer, 3);
                     fps = 0;
                     menuState = 1;
                     cheatMode = 0;
                  }
                  break;
               case 1:
                  if(GameData.getQuestStage(pageId) == 2) {
                     GameData.setQuestStatus(pageId, 3);
                  } else {
                     GameData.setQuestStatus(pageId, 2);
                     if(GameData.getQuestStage(pageId) == 1) {
                        GameData.checkQuestComplete();
                     }
                  }

                  if(pageId == 1) {
                     flags2[1] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[1]).toString());
                  } else if(pageId == 13) {
                     flags2[6] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[6]).toString());
                  } else if(pageId == 20) {
                     flags2[10] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[10]).toString());
                  } else if(pageId == 23) {
                     flags2[26] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[26]).toString());
                  } else if(pageId == 24) {
                     flags2[17] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[17]).toString());
                  } else if(pageId == 25) {
                     flags2[25] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[25]).toString());
                  } else if(pageId == 26) {
                     flags2[14] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[14]).toString());
                  } else if(pageId == 27) {
                     flags2[15] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[15]).toString());
                  } else if(pageId == 28) {
                     flags2[16] = 9;
                     addMessage(new StringBuffer().append("M\u1edf m\u1ed9t c\u1ea3nh m\u1edbi").append(mapNames[16]).toString());
                  }
                  break;
               case 2:
                  GameData.setQuestStatus(pageId, 4);
                  GameData.consumeQuestItems(pageId);
                  GameData.addItemCount(GameData.getRewardItem(pageId), GameData.getRewardItemCount(pageId));
                  if(GameData.getRewardGold(pageId) > 0) {
                     GameData.addGold(GameData.getRewardGold(pageId));
                     addMessage(new StringBuffer().append("Nh\u1eadn").append(GameData.getRewardGold(pageId)).append("V\u00e0ng").toString());
                  }

                  if(GameData.getRewardExp(pageId) > 0) {
                     GameData.gainExperience(GameData.getRewardExp(pageId));
                     addMessage(new StringBuffer().append("Nh\u1eadn").append(GameData.getRewardExp(pageId)).append("Kinh nghi\u00ea\u0323m").toString());
                  }

                  // A main quest makes its next quest the current one and opens its first page
                  // at once.
                  if(GameData.isMainQuest(pageId)) {
                     if(GameData.getOpenedQuest(pageId) > 0) {
                        GameData.setQuestStatus(GameData.getOpenedQuest(pageId), 1);
                     }
                     GameData.currentPlayer = GameData.getNextQuest(pageId);
                     GameData.setQuestStatus(GameData.currentPlayer, 1);
                     GameData.reduceQuestTarget(GameData.currentPlayer);
                     this.setPage(GameData.currentPlayer, 1);
                  } else if(GameData.getNextQuest(pageId) > 0) {
                     GameData.setQuestStatus(GameData.getNextQuest(pageId), 1);
                  }
               }
            }
         }
      } else {
         MessageBox.hide();
         imageReleaser.update(true);
         MessageBox.update();
         if(GameBase.actors[0].animRow == 4 && GameBase.actors[0].animCol == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[4], 0, 80, 127, 26, 0, 198);
         } else if(GameBase.actors[0].animRow == 3 && GameBase.actors[0].animCol == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[3], 0, 80, 100, 25, 0, 84);
         } else if(GameBase.actors[0].animRow == 38 && GameBase.actors[0].animCol == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[4], 0, 80, 107, 26, 0, 145);
         } else if(GameBase.actors[0].animRow == 39 && GameBase.actors[0].animCol == 0) {
            GraphicsUtil.clear(GameBase.graphics, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, heroParts[4], 0, 80, 109, 29, 0, 190);
         } else {
            GameState.drawMap(GameBase.cameraX, GameBase.cameraY, GameBase.graphics);
         }

         if(GameBase.gameState == 7) {
            ImageReleaser.draw();
            if(barValue > 0) {
               GraphicsUtil.drawImage(GameBase.graphics, armorSmallIcon, 59, 289);
               GameBase.graphics.setColor(16711680);
               GameBase.graphics.fillRect(70, 293, 100 * barValue / GameData.getEnemyHealth(barMax), 3);
            }

            if(this.textSpeed > 0) {
               --this.textSpeed;
               if(GameBase.sceneId != 1 && GameBase.sceneId != 2) {
                        TextRenderer.drawCentered(GameBase.graphics, mapNames[cheatMode], -1, 320 - Fonts.LINE_HEIGHT >> 1, 0, 0xFFFFFF, 20);
                  
               }
            }

            this.drawMarkers();
            if(GameBase.sceneId == 1 || GameBase.sceneId == 2) {
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[0], 0, 190 + this.bobOffset);
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[1], 0, 150 + this.bobOffset / 2);
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[1], 0, 180 - this.bobOffset / 2);
               GraphicsUtil.drawImage(GameBase.graphics, cloudImages[2], 0, 170 - this.bobOffset);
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

   public static void setMarkerValue(int value, int mode) {
      if(value < 0) {
         markerCounts[0] = value;
         markerCounts[1] = value;
         markerCounts[2] = value;
         markerCounts[3] = value;
         markerVisible = false;
      } else {
         markerIndex = 0;
         markerCounts[0] = value % 10;
         markerCounts[1] = value / 10 % 10;
         markerCounts[2] = value / 100 % 10;
         markerCounts[3] = value / 1000;
         markerVisible = true;
      }

   }

   private void drawMarkers() {
      if(markerVisible && GameBase.gameState == 7 && GameBase.sceneId != 610) {
         int baseX = (GameBase.actors[markerIndex].fixedX >> 8) - GameBase.cameraX - 9;
         int baseY = (GameBase.actors[markerIndex].fixedY >> 8) - GameBase.cameraY - 18;
         int x = 0;
         int y = 0;

         for(int i = 0; i < markerCounts.length; ++i) {
            if(markerCounts[i] > 0) {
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

               GameBase.graphics.setClip(x, y, 18, 18);
               // the marker blinks between two frames every three ticks
               if(this.cursor % 6 < 3) {
                  GameBase.graphics.drawImage(keyHelpImage, x, y - 24, 20);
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

   private void drawHud() {
      if(!GameState.hudHidden) {
         for(int i = 0; i < floatTexts.length; ++i) {
            if(floatTexts[i][0] == 1) {
               GameBase.graphics.setClip(0, 0, 240, 60);
               GameBase.graphics.setColor(16777215);
               GameBase.graphics.setFont(Fonts.FONT);
               GameBase.graphics.drawString(cheatsList[i], 240 - Fonts.FONT.stringWidth(cheatsList[i]), floatTexts[i][1], 20);
               floatTexts[i][1] -= 2;
               if(floatTexts[i][1] < -20) {
                  floatTexts[i][0] = 0;
               }
            }
         }

         int digitY = 40;
         int digitX = 120;
         if(pendingNumber >= 1) {
            GraphicsUtil.drawRegion(GameBase.graphics, arrowIcons[1], 140, 33, 26, 29, 200, 0);
            if(pendingNumber / 10 > 0) {
               GraphicsUtil.drawNumber(GameBase.graphics, arrowIcons[0], pendingNumber / 10, 120, 40, 15, 14, 1);
            }

            switch(digitFrame) {
            case 0:
            case 1:
               GraphicsUtil.drawNumber(GameBase.graphics, arrowIcons[1], pendingNumber % 10, 120, 36, 20, 19, 0);
               ++digitFrame;
               break;
            default:
               GraphicsUtil.drawNumber(GameBase.graphics, arrowIcons[0], pendingNumber % 10, 120, 40, 15, 14, 0);
            }

            if(--digitTimer == 0) {
               pendingNumber = 0;
               needsRedraw = false;
            }
         }

         GraphicsUtil.drawImage(GameBase.graphics, this.background, 0, 0);
         GraphicsUtil.drawRegion(GameBase.graphics, this.cool3Icon, 29, 32, 18, 16, GameData.equippedIds[1] % 3 * 18, 0);
         GraphicsUtil.drawBox(GameBase.graphics, 43, 13, 67 * GameData.health / GameData.getMaxHealth(), 6, 16375322, 16364836);
         GraphicsUtil.drawBox(GameBase.graphics, 46, 23, 61 * GameData.mana / GameData.getMaxMana(), 6, 33254, 5022438);
         GraphicsUtil.drawBox(GameBase.graphics, 54, 33, 47 * GameData.experience / GameData.getExpForNextLevel(), 6, 11927296, 11927296);
         if(!GameBase.messageShown && !dirty && !saveDialogOpen) {
            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 120, 299, 20, 20, 0, 11);
            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 100, 299, 20, 20, 0, 11);
            if(GameData.lastTargetIndex >= 0) {
               GraphicsUtil.drawRegion(GameBase.graphics, this.cheatIcons, 104, 302, 12, 12, (GameData.lastTargetIndex - (GameData.lastTargetIndex >= 37?37:18)) * 12, 0);
            }

            if(GameData.lastSelectedIndex >= 0) {
               GraphicsUtil.drawRegion(GameBase.graphics, this.cheatIcons, 124, 302, 12, 12, (GameData.lastSelectedIndex - (GameData.lastSelectedIndex >= 37?37:18)) * 12, 0);
            }

            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 108, 309, 11, 11, 0, 0);
            GraphicsUtil.drawRegion(GameBase.graphics, this.buttonImage, 128, 309, 11, 11, 11, 0);
            if(hasKey(262144) && GameData.health > 0) {
               GameData.useItem(GameData.lastTargetIndex);
            } else if(hasKey(524288) && GameData.health > 0) {
               GameData.useItem(GameData.lastSelectedIndex);
            }

            if(!cheatLabelShown) {
               TextRenderer.drawSoftKeys(GameBase.graphics, "Menu", "cheats");
            }

            if(!GameBase.menuBlocked && GameBase.gameState == 7) {
               if(hasKey(65536) && GameData.health > 0) {
                  TextRenderer.setActive(false);
                  this.loadImages();
                  GameBase.gameState = 17;
               } else if(hasKey(32768)) {
                  this.initialize();
               }
            }
         }

      }
   }

   public static void showFloatText(String text) {
      for(int i = 0; i < floatTexts.length; ++i) {
         if(floatTexts[i][0] == 0) {
            cheatsList[i] = text;
            floatTexts[i][0] = 1;
            floatTexts[i][1] = 60;
            // keep a gap to the previous line that is still rising
            if(i != cheatCount && 60 - floatTexts[cheatCount][1] <= 20) {
               floatTexts[i][1] = 80 - (60 - floatTexts[cheatCount][1]);
            }

            cheatCount = i;
            break;
         }
      }

   }

   static void setBar(int value, int max) {
      barValue = value;
      barMax = max;
   }

   private static void drawMenu(String[] items, int selected, boolean showConfirm, boolean showBack, int top) {
      GraphicsUtil.drawImage(GameBase.graphics, backgrounds[2], 0, 0);
      GraphicsUtil.drawImage(GameBase.graphics, backgrounds[9], 0, 0);
      TextRenderer.drawCentered(GameBase.graphics, items[0], -1, 30 - Fonts.LINE_HEIGHT >> 1, 15597476, 6764371, 20);
      if(top < 0) {
         top = 320 - (items.length - 1) * 26 >> 1;
      }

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

   public final void resetState() {
      GameData.itemNames = null;
      GameData.itemDescriptions = null;
      GameData.itemStats = null;
      GameData.questDialogs = null;
      GameData.cachedStats = null;
      GameData.quest = null;
      GameData.storyDialogue = null;
      releaseImages(true);
      loadSplashImage(1, "/splash1.png");
      loadSplashImage(4, "/splash4.png");
      loadSplashImage(2, "/splash2.png");
      loadSplashImage(6, "/splash6.png");
      loadSplashImage(9, "/splash9.png");
      GameBase.menuIndex = 0;
      GameBase.menuSelection = 1;
      this.inGame = false;
      selectedIndex = -1;
      scrollOffset = 0;
      GameBase.gameState = 5;
   }


	public static void setScreenState(int newState) {
		GameBase.screenState = newState;
		GameBase.screenTimer = 0;
		GameBase.scrollTop = 0;
		GameBase.cursor = 0; // 光标回到起始点
	}

	private static final int DIALOG_W = 240;

	private static boolean FourHeroRemRow = false;

	private int moveup;
	private int frames;
	private int mostone; // 对话消息框选中

	private void loadGameData(boolean start) {
		GameData.cachedStats = DataReader.readInts("/TaskDate.bin");
		GameData.itemNames = DataReader.readStrings("/resName.bin");
		GameData.itemDescriptions = DataReader.readStrings("/resabout.bin");
		GameData.questDialogs = DataReader.readDialogs("/dalog.bin");
		GameData.storyDialogue = DataReader.readTexts("/TaskText.bin");

		GameData.quest = new int[GameData.cachedStats.length];
		System.arraycopy(GameData.cachedStats, 0, GameData.quest, 0, GameData.quest.length);

		GameData.gold = 0;
		GameData.experience = 0;
		GameData.previousExp = 0;

		flags2[0] = 0;
		for (int i = 1; i < flags2.length; i++) {
			flags2[i] = 10;
		}

		if (start) {
			GameData.itemStats = DataReader.readInts("/res1.bin");
			// 初始化最初的五人
			GameData.equippedIds[0] = -1;
			GameData.equippedIds[1] = 0;
			GameData.equippedIds[2] = 11;
			GameData.equippedIds[3] = 9;
			GameData.equippedIds[4] = 10;
			for (int i = 0; i < GameData.skillLevels.length; i++) {
				GameData.skillLevels[i] = 1;
			}

			GameData.level = 1;
			GameData.healthReserve = 0;
			GameData.manaReserve = 0;

			GameBase.sceneId = 101;
		} else {
			GameData.itemStats = DataReader.readInts("/res2.bin");
			// 初始化最初的五人
			GameData.equippedIds[0] = -1;
			GameData.equippedIds[1] = 6;
			GameData.equippedIds[2] = 17;
			GameData.equippedIds[3] = 15;
			GameData.equippedIds[4] = 16;

			GameData.skillLevels[0] = 10;
			GameData.skillLevels[1] = 10;
			GameData.skillLevels[2] = 10;
			GameData.skillLevels[3] = 3;

			GameData.level = 30;
			GameData.healthReserve = 1000000;
			GameData.manaReserve = 1000000;

			GameBase.sceneId = 1;
		}

		GameData.mana = GameData.getMaxMana();
		GameData.health = GameData.getMaxHealth();

		GameData.currentPlayer = 0;
		GameData.reserveCounter = 0;
		GameData.lastTargetIndex = -1;
		GameData.lastSelectedIndex = -1;
		GameData.skillKeys[0] = -1;
		GameData.skillKeys[1] = -1;

		for (int i = 0; i < GameData.attributeBonus.length; i++) {
			GameData.attributeBonus[i] = 0;
		}

		GameBase.sceneDirty = true;
		GameBase.hudDirty = true;
		GameData.altStatMode = false;

		currentScreen = -1;
		cheatLabelShown = false;
		GameBase.eventRunning = false;
		cheatMode = 0;
		GameBase.messageShown = false;
		menuState = 0;
		moveup = 0;
		confirmed = false;
		FourHeroRemRow = false;
		mostone = 0;
		frames = 0;
	}

	private void handleInput(int key) {
		switch (GameBase.gameState) {
			case 9:
				switch (key & 0xFFFF) {
					case 1:
					case 36:
						GameBase.gameState = 7;
						GameBase.stateTimer = 0;
						// 重新读取游戏数据
						releaseImages(false);

						loadImages(GameBase.sceneId);

						for (int i = 0; i < GameBase.actors.length; i++) {
							(GameBase.actors[i]).reset();
						}
						arrangeParty();

						if (GameBase.musicOn) {
							if (GameBase.sceneId == 101) {
								audio.play("menu", true, 1);
							} else {
								audio.play("gate", true, 1);
							}
						} else {
							audio.stop();
						}

						break;

					case 2:
						resetState();
						break;
					case 3:
						GameBase.musicOn = !GameBase.musicOn;
						break;
					case 4:
						GameBase.gameState = 11;
						chapterIndex = 3;
						break;
					case 5:
						GameBase.gameState = 0;
						break;

					default:
						break;
				}
				break;

			default:
				break;
		}
	}

	public static void setPage(int page_id, int type_id) {
		if (page_id == pageId && pageType == type_id) {
			return;
		}
		if ( !GameBase.messageShown) {
			pageType = type_id;
			lineIndex = 0;
			pageId = page_id;
			GameBase.messageShown = true;

			TextRenderer.reset(false);

			switch (pageType) {
				case 0:
					pageLines = GameData.getQuestDialogue(pageId);
					break;
				case 1:
					pageLines = GameData.getQuestHints(pageId);
					break;
				case 2:
					pageLines = GameData.getQuestSteps(pageId);
					break;
			}
		}
	}

	private void stringToHeadImage() {
		String name = "";

		int index = 0;

		// 取出说话人的名字（到全角冒号为止）
		do {
			name = new StringBuffer(name).append(GameScreen.pageLines[GameScreen.lineIndex].charAt(index)).toString();
		} while (GameScreen.pageLines[GameScreen.lineIndex].charAt(index++) != '：' && index < GameScreen.pageLines[GameScreen.lineIndex].length());
		String headImageName = "";

		this.hasHead = true;
		this.hasSpecialHead = false;

		if (name.equals("悟缘：")) {
			headImageName = "head1.png";
			this.hasSpecialHead = true;
		} else if (name.equals("方丈：")) {
			headImageName = "head2.png";
		} else if (name.equals("达摩院首座：")) {
			headImageName = "head3.png";
		} else if (name.equals("藏经阁管事：")) {
			headImageName = "head4.png";
		} else if (name.equals("木人巷管事：")) {
			headImageName = "head5.png";
		} else if (name.equals("云游僧人：")) {
			headImageName = "head6.png";
		} else if (name.equals("苦行僧：")) {
			headImageName = "head7.png";
		} else if (name.equals("行走商人：")) {
			headImageName = "head8.png";
		} else if (name.equals("七星道人：")) {
			headImageName = "head9.png";
		} else if (name.equals("石兽天：")) {
			headImageName = "head10.png";
		} else if (name.equals("慕容通天：")) {
			headImageName = "head11.png";
		} else {
			this.hasHead = false;
		}

		try {
			if (this.hasHead) {
				bannerImage = Image.createImage("/" + headImageName);
			}
		} catch (Exception e) {
		}
	}

	private void drawDialog(int bannerHeight, int lineCount) {
		int dialogW, dialogH;
		if (bannerHeight != -1) {
			dialogW = bannerHeight;
		} else {
			dialogW = DIALOG_W;
		}
		dialogH = lineCount * Fonts.CHAR_H + 12; // 边框加文本区域高度
		GraphicsUtil.drawFrame(GameBase.graphics, (DIALOG_W - dialogW) >> 1, (320 - dialogH) >> 1, dialogW, dialogH, 0xffb001, 0xf98e08);
		GraphicsUtil.drawFrame(GameBase.graphics, (DIALOG_W - (dialogW - 2)) >> 1, (320 - (dialogH - 2)) >> 1, dialogW - 2, dialogH - 2, 0xf98e08, 0x8e4629);

		TextRenderer.drawWrapped(GameBase.graphics, messageText, 0xffffff, (DIALOG_W - (dialogW - 2 - Fonts.CHAR_W)) + 4 >> 1, (320 - (dialogH - 8)) + 4 >> 1, dialogW - Fonts.CHAR_W, dialogH - 8);

		if (hasKey(114720)) {
			if (TextRenderer.isPageComplete()) {
				if ( !TextRenderer.nextPage()) {
					TextRenderer.reset(false);
					GameBase.messageShown = false;

					choiceOpen = false;

					setScreenState(0);
				}
			} else {
				TextRenderer.completePage();
			}
		}
	}

	private int drawChoice(String tip, String yesStr, String noStr) {
		final int BOX_W = 200;
		final int BOX_H = 62;
		final int BOX_X = 20;
		final int BOX_Y = 129;

		GraphicsUtil.drawFrame(GameBase.graphics, BOX_X, BOX_Y, BOX_W, BOX_H, 0xffb001, 0xf98e08);
		GraphicsUtil.drawFrame(GameBase.graphics, BOX_X + 3, BOX_Y + 3, BOX_W - 6, BOX_H - 6, 0xf98e08, 0x8e4629);

		// 标题栏
		GraphicsUtil.drawFrame(GameBase.graphics, -1, BOX_Y + 5, BOX_W - 10, 24, 0xf98e08, 0x942b14);
		TextRenderer.drawWrapped(GameBase.graphics, tip, 0xffffff, DIALOG_W - ((BOX_W - 2) - Fonts.CHAR_W) + 4 >> 1, (BOX_Y + 5) + ((24 - Fonts.CHAR_H) >> 1), BOX_W - Fonts.CHAR_W, Fonts.CHAR_H);

		// 按钮
		final int BTN_W = 54;
		final int BTN_Y = 159;
		if (buttonIndex == 0) {
			GraphicsUtil.drawFrame(GameBase.graphics, BOX_X + 8, BTN_Y, BTN_W, 25, 0xf98e08, 0x942b14);
		} else if (buttonIndex == 1) {
			GraphicsUtil.drawFrame(GameBase.graphics, 159, BTN_Y, BTN_W, 25, 0xf98e08, 0x942b14);
		}

		TextRenderer.drawText(GameBase.graphics, yesStr, BOX_X + 8 + ((BTN_W - Fonts.FONT.stringWidth("Xác định")) >> 1), BTN_Y + ((25 - Fonts.CHAR_H) >> 1), 0xffffff, 0, 20);
		TextRenderer.drawText(GameBase.graphics, noStr, 159 + ((BTN_W - Fonts.FONT.stringWidth("Xác định")) >> 1), BTN_Y + ((25 - Fonts.CHAR_H) >> 1), 0xffffff, 0, 20);

		if (TextRenderer.isPageComplete()) {
			if (FrameTimer.elapsed(10)) {
				TextRenderer.nextPage();
			}
		}


		if (hasKey(49184)) {
			TextRenderer.reset(false);
			if (buttonIndex == 0) {
				buttonIndex = 0;
				return 1;
			} else {
				buttonIndex = 0;
				return 2;
			}
		}
		if (hasKey(4112)) {
			buttonIndex = 0;
		} else if (hasKey(8256)) {
			buttonIndex = 1;
		}
		return 0;
	}
}
