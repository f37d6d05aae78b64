package main;

import a.DataReader;
import a.ScreenManager;
import a.Fonts;
import java.io.DataInputStream;
import javax.microedition.lcdui.Image;

/**
 * GameScreen holds the images, menus and state for the game's screens. Most of it is static and
 * shared across instances, and the constructor loads the text resources before showing the menu.
 */
public final class GameScreen extends GameBase implements Fonts
{
    private static ResourceCache resourceCache = new ResourceCache();
    private ScreenManager screenManager;
    private static ImageReleaser imageReleaser = new ImageReleaser();
    /**
     * heroParts is static, so every GameScreen instance shares the same hero images.
     */
    public static Image[] heroParts = new Image[5];
    private Image backgroundImage;
    private Image frameImage;
    private Image titleImage;
    private Image coolImage;
    private Image cursorImage;
    private Image panelImage;
    private Image barImage;
    private Image headImage;
    private Image borderImage;
    private Image moneyImage;
    private Image attributeImage;
    private Image labelImage;
    private Image[] arrowImages = new Image[3];
    private Image goodLuckBack;
    private Image goodLuckKey;
    private Image goodLuckIcon;
    public static Image iconImage;
    public static Image dialogImage;
    public static Image menuImage;
    private static Image numberImage;
    public static Image[] buttonImages = new Image[2];
    private static Image[] tabImages = new Image[2];
    public static Image selectImage;
    private static Image tashImage;
    private static Image pointImage;
    public static Image boxImage;
    private static Image weaponSmallIcon;
    private static Image slotImage;
    public static Image[] effectImages = new Image[7];
    public static Image statusImage;
    public static Image shadowImage;
    private static Image lineImage;
    public static Image[] digitImages = new Image[10];
    private static Image[] splashImages = new Image[10];
    private static Image pageImage;
    private static Image scrollImage;
    private static Image markImage;
    private static Image windowImage;
    public static Image skillIcon;
    public static Image itemIcon;
    public static Image equipIcon;
    public static Image taskIcon;
    public static Image mapIcon;
    public static Image npcIcon;
    public static Image bossIcon;
    public static Image playerIcon;
    public static Image enemyIcon;
    private static Image[] cornerImages = new Image[3];
    public static Image logoImage;
    public static byte screenMode = 0;
    public static boolean paused = false;
    private static int menuIndex;
    private static int[] menuIds = {39, 1, 2, 3, 4, 5, 35, 36};
    static boolean stageStarting = false;
    private static int continueToMain;
    private static int keep = 0;
    private static int stage = 0;
    private static int[] slotValues;
    private static int selectedSlot;
    private static int slotCount;
    private static byte slotType;
    private static int slotOffset;
    private static boolean dialogOpen = false;
    private static boolean dialogDone = false;
    public static String yichaText = null;
    public static String yichaTitle = null;
    private int listTop;
    private int listSize;
    private String[] helpTips;
    private int helpIndex;
    private static int helpPage = 0;
    private Image[] menuIcons;
    private String recordName;
    private static boolean recommendShown = false;
    private static int recommendIndex = 0;
    private int cursorX;
    private int cursorY;
    private int cursorFrame;
    private String[] recommendTitles;
    private int recommendSelect;
    private int[] frameSequence;
    private int[] attributeBonus;
    private String[] attributeNames;
    private String[] attributeTexts;
    private String[] attributeTips;
    static int offsetX = 0;
    static int offsetY = 0;
    private int[] attributePoints;
    private int freePoints;
    private int attributeSelect;
    private int attributeTop;
    private int attributeTimer;
    private int[][] taskTable;
    private byte[] moveIdel;
    private int moveIdelIndex;
    static int mapIndex;
    /**
     * One flag per entry; the array's length fixes how many flags exist.
     */
    public static boolean[] taskFlags = {false, false, false, false, false};
    private static String[] mapNames = {"Thi\u1ebfu L\u00e2m", "Thanh Vi\u1ec5n Field 1", "\u6e05\u6e90\u91ce\u59162",
            "\u6e05\u6e90\u95473", "\u6e05\u6e90\u95474", "\u6e05\u6e90\u95475", "\u738b\u5e9c\u5916",
            "\u738b\u5e9c\u51851", "Palace trong 2", "Palace ph\u00f2ng b\u00ed m\u1eadt", "\u6f5c\u9f99\u8c371",
            "\u6f5c\u9f99\u8c372", "\u5185\u8c371", "\u5185\u8c372", "B\u00ean ngo\u00e0i Zongtan Evil",
            "\u9b54\u6559\u603b\u575b\u5185", "Christian Magic", "\u516b\u5366\u9635-\u4e7e",
            "\u516b\u5366\u9635-\u5151", "\u516b\u5366\u9635-\u79bb", "\u516b\u5366\u9635-\u9707",
            "\u516b\u5366\u9635-\u5dfd", "\u516b\u5366\u9635-\u574e", "\u516b\u5366\u9635-\u826e",
            "\u516b\u5366\u9635-\u5764", "\u4e7e\u5764", "\u4e94\u884c\u9635-\u91d1", "\u4e94\u884c\u9635-\u6728",
            "\u4e94\u884c\u9635-\u6c34", "\u4e94\u884c\u9635-\u706b", "\u4e94\u884c\u9635-\u571f"};
    private int[] mapIds;
    /**
     * There is one visited flag per map, in the same order as mapNames; all start at 0.
     */
    static byte[] mapVisited = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] mapPoints;
    private int mapSelect;
    static boolean mapOpen = false;
    private static String[] messageLines = {null, null, null, null, null, null, null, null, null, null};
    private String[] dialogLines;
    private String[] dialogNames;
    static boolean messageShown = false;
    static int messageIndex = -1;
    private int cheatSelect;
    private int cheatTop;
    private String[] cheatMenuItems;
    private int cheatIndex;
    private byte cheatState;
    private int equipSelect;
    private int equipTop;
    private int[] equipSlots;
    private int itemSelect;
    private int itemTop;
    private String[] equipSlotNames;
    private int equipSlotIndex;
    private boolean equipChanged;
    private static String tipText;
    private static int tipTimer;
    private boolean[] optionFlags;
    private int optionIndex;
    private static String[] systemMenuItems;
    private static boolean systemMenuOpen;
    private boolean confirmOpen;
    public static boolean helpOpen;
    static int frameDelay;
    int frameCounter;
    private int animationFrame;
    private static int[] keyStates;
    private static int keyIndex;
    private static int[][] pointList;
    private static String[] logLines;
    private static int logCount;
    private static int scrollX;
    private static int scrollY;
    private static int scrollMax;
    private String[] mainMenu;
    private int mainMenuSelect;
    private static int popupX;
    static int popupWidth;
    private static int popupY;
    static String[] popupLines;
    private boolean loaded;
    private boolean loading;
    private int loadProgress;

    static {
        String[] statLabels = {"Cu\u1ed9c s\u1ed1ng", "\u653b\u51fb", "ph\u00f2ng", "\u66b4\u51fb"};
        tipTimer = 0;
        systemMenuItems = new String[]{"H\u1ec7 th\u1ed1ng Menu", "\u8fd4\u56de\u6e38\u620f", "menu ch\u00ednh", "\u00e2m thanh",
                " gi\u00fap", "Quit Game"};
        helpOpen = false;
        // frameDelay starts at 30; it is a static field, so every instance shares it.
        frameDelay = 30;
        keyStates = new int[]{0, 0, 0, 0};
        keyIndex = 0;
        // Ten points with two coordinates each; index 0 of the inner array pairs with index 1.
        pointList = new int[10][2];
        logLines = new String[]{null, null, null, null, null, null, null, null, null, null};
        scrollX = 0;
        scrollY = 0;
    }

    /**
     * The level argument is ignored; every call sets the same state. continueToMain counts the
     * calls and is never reset here.
     */
    public static void startStage(int level) {
        stageStarting = true;
        continueToMain++;
        keep = 0;
        // stage is forced to 10 whatever level is passed.
        stage = 10;
    }

    public GameScreen() {
        this.screenManager = new ScreenManager();
        String[] exitMenuItems = {"\u9000\u51fa\u6e38\u620f? ", "New game", "ti\u1ebfp t\u1ee5c ", "Challenge Mode", "Game cheats",
                "Settings", " gi\u00fap", "Tr\u00f2 ch\u01a1i", "Quit Game"};
        helpTips = new String[]{"\u4eba\u7269\u5c5e\u6027\u83dc\u5355\u4e2d\uff0c\u6309\u786e\u5b9a\u952e\u53ef\u66f4\u6539\u4eba\u7269\u79f0\u53f7\uff0c\u4e0d\u540c\u79f0\u53f7\u53ef\u589e\u52a0\u4e0d\u540c\u5c5e\u6027\u3002",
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
        helpIndex = 0;
        byte[] levelSteps = {1, 2, 3, 5, 5, 6, 7, 8};
        menuIcons = new Image[12];
        // recordName is the store name used for saved data; renaming it means earlier saves are no
        // longer found.
        recordName = "shaolin3";
        cursorFrame = 0;
        recommendTitles = new String[]{"\u7cbe\u54c1\u6e38\u620f\u63a8\u8350", "\u300a\u5c11\u6797II\u300b",
                "\u300a\u60c5\u5251\u5929\u6daf\u300b"};
        recommendSelect = 0;
        // Each value repeats three times, so one animation frame is held for three ticks; the 12
        // entries cover four frames.
        frameSequence = new int[]{8, 8, 8, 9, 9, 9, 0, 0, 0, 1, 1, 1};
        attributeBonus = new int[]{0, 0, 0, 0, 0, 0};
        attributePoints = new int[]{0, 0, 0, 0, 0, 0};
        // The player starts with five unassigned attribute points.
        freePoints = 5;
        attributeSelect = 0;
        attributeTop = 0;
        attributeTimer = 0;
        taskTable = new int[20][7];
        // This is a back-and-forth cycle 1,2,3,2 that loops without a jump from 3 back to 1.
        moveIdel = new byte[]{1, 2, 3, 2};
        moveIdelIndex = 0;
        // mapIds is parallel to mapNames and mapVisited; all three hold 31 entries, and an entry
        // at index i refers to the same map in each.
        mapIds = new int[]{101, 301, 302, 201, 202, 203, 401, 501, 502, 601, 303, 304, 305, 306, 1102, 1103, 1104, 1001,
                1002, 1003, 1004, 1005, 1006, 1007, 1008, 1101, 801, 802, 901, 902, 3};
        // Coordinates are stored as flat x,y pairs, so point i is at indices 2*i and 2*i+1. The 31
        // maps need 62 values, and the array holds exactly 62.
        mapPoints = new int[]{66, 167, 58, 106, 93, 103, 42, 80, 93, 72, 66, 64, 192, 103, 157, 84, 178, 73, 178, 48, 146, 103,
                146, 134, 138, 164, 167, 161, 87, 269, 71, 253, 53, 236, 142, 206, 152, 215, 152, 234, 141, 247, 125,
                248, 109, 236, 107, 218, 125, 204, 126, 229, 165, 226, 164, 202, 188, 198, 201, 226, 179, 242};
        cheatSelect = 0;
        cheatTop = 0;
        cheatMenuItems = new String[]{"cheats", "\u4eba\u7269\u4fe1\u606f", "\u7279\u6b8a\u6280\u80fd", "Thi\u1ebft b\u1ecb",
                "Props", "\u4efb\u52a1\u67e5\u8be2", "\u5929\u964d\u8d22\u795e",
                "V\u00e0ng tr\u00ean trao \u0111\u1ed5i"};
        cheatIndex = 0;
        cheatState = 0;
        equipSelect = 0;
        equipTop = 0;
        equipSlots = new int[]{0, 0, 0, 0};
        itemSelect = 0;
        itemTop = 0;
        equipSlotNames = new String[]{"\u6b66\u5668", "\u62a4\u8155", "Qu\u1ea7n \u00e1o", "Gi\u00e0y"};
        equipSlotIndex = 0;
        equipChanged = false;
        String[] recordTitles = {"", "k\u1ef7 l\u1ee5c", "Magical k\u1ef7 l\u1ee5c", "\u5934\u76d4\u5f55", "Armor",
                "\u6cd5\u5b9d\u5f55"};
        optionFlags = new boolean[]{false, false, false};
        optionIndex = 0;
        frameCounter = 0;
        animationFrame = 0;
        mainMenu = new String[]{"\u5f00\u59cb\u6e38\u620f", "Settings", " gi\u00fap", "Tr\u00f2 ch\u01a1i", "Quit Game"};
        mainMenuSelect = 0;
        loaded = false;
        loading = false;
        loadProgress = 0;
        // ResourceCache.init runs before the menu is shown and before resources are read, so
        // anything the menu draws can rely on the cache being ready.
        ResourceCache.init();
        this.screenManager.show("menu", true, 1);
        // about.bin and help.bin are read once per construction into RunThread's static fields,
        // and a second GameScreen replaces them.
        RunThread.scr_show0 = DataReader.readResource("/about.bin");
        RunThread.scr_help0 = DataReader.readResource("/help.bin");
        // Segments are separated by '|': the one before the last goes to yichaTitle, the last to yichaText.
        try {
            // If the resource is absent, the stream wraps null and the first read throws; the
            // outer catch then leaves yichaTitle and yichaText unchanged.
            final DataInputStream open = new DataInputStream(this.getClass().getResourceAsStream("/" + "yicha" + ".txt"));
            final StringBuffer sb = new StringBuffer();
            try {
                int read;
                while ((read = open.read()) != -1) {
                    // A '|' ends the current segment and stores it as the title; each later '|'
                    // overwrites the title, so only the segment just before the last '|' survives.
                    // With no '|' in the file, yichaTitle keeps its previous value, null on first
                    // load.
                    if ((char) read == '|') {
                        yichaTitle = sb.toString();
                        sb.delete(0, sb.length());
                    }
                    else {
                        // Each byte is cast straight to a char, so only single-byte characters
                        // come through intact; multi-byte UTF-8 sequences turn into one char per
                        // byte.
                        sb.append((char) read);
                    }
                }
                open.close();
            }
            catch (Exception ex) {
            }
            // Whatever follows the last '|' becomes the text, empty if the file ends in '|'. A
            // read error caught above still lands here, so the text holds the bytes read up to the
            // failure.
            yichaText = sb.toString();
            // The stream is closed a second time after the inner block; this matters only when the
            // inner read failed before its own close ran.
            open.close();
        }
        catch (Exception ex) {}
    }

    private void loadImages() {
        try {
            // Images are released first, and then any slot still null is reloaded. Each load is
            // guarded by a null check so an image that already exists is not created again.
            this.releaseImages(false);
            // Only indices 2, 6 and 9 of splashImages are filled here; the other seven entries
            // stay null, and drawing code must not assume they exist.
            if (GameScreen.splashImages[2] == null) {
                GameScreen.splashImages[2] = Image.createImage("/splash2.png");
            }
            if (GameScreen.splashImages[6] == null) {
                GameScreen.splashImages[6] = Image.createImage("/splash6.png");
            }
            if (GameScreen.splashImages[9] == null) {
                GameScreen.splashImages[9] = Image.createImage("/splash9.png");
            }
            if (GameScreen.weaponSmallIcon == null) {
                GameScreen.weaponSmallIcon = Image.createImage("/weapsmllicon.png");
            }
            if (GameScreen.pointImage == null) {
                GameScreen.pointImage = Image.createImage("/point.png");
            }
            if (GameScreen.numberImage == null) {
                GameScreen.numberImage = Image.createImage("/num.png");
            }
            if (this.moneyImage == null) {
                this.moneyImage = Image.createImage("/money.png");
            }
            if (this.attributeImage == null) {
                this.attributeImage = Image.createImage("/shuxing.png");
            }
            if (GameScreen.tashImage == null) {
                GameScreen.tashImage = Image.createImage("/tash.png");
            }
            if (this.coolImage == null) {
                this.coolImage = Image.createImage("/cool2.png");
            }
            if (this.headImage == null) {
                this.headImage = Image.createImage("/head1.png");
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
}
