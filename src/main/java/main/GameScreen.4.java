package main;

import engine.DataReader;
import engine.FrameTimer;
import engine.Fonts;
import engine.GameState;
import engine.GraphicsUtil;
import engine.ScreenManager;
import engine.TextRenderer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class GameScreen extends GameBase implements Fonts {
    private ScreenManager screenManager = new ScreenManager();
    private static ImageReleaser imageReleaser = new ImageReleaser();
    public static boolean busy = false;
    private static int selectedIndex;
    private int scrollOffset;
    private int itemCount;
    private String[] descriptions;
    private int descriptionIndex;
    private String recordPrefix;
    private static int cheatLevel = 0;
    private int selection;
    private String[] options;
    static int cheatMode;
    public static boolean[] flags = {
            false, false, false, false, false,
    };
    static byte[] flags2 = {
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0
    };
    private static boolean cheatLabelShown;
    private boolean fromTitle;
    static int fps;
    private static int pageId;

    /**
     * Wipe stripe step. The screen is filled black, then 15 stripes start every 16 pixels (i << 4)
     * and are itemCount pixels wide. Direction 1 widens them until they cover each 16-pixel
     * column, at a count above 16, and then moves to state 7. Any other direction narrows them
     * until the count drops below 0, and then moves to state 8.
     */
    private void drawWipe(int speed, int direction) {
        GameBase.buffer.setColor(0);
        GraphicsUtil.fillRect(GameBase.buffer, 0, 0, 240, 320);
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
            GameBase.buffer.fillRect(i << 4, 0, itemCount, 320);
        }
    }

    /**
     * Scene loading state machine, driven by scrollOffset and run once per frame. The states go 0
     * reset, 1 loading text, 2 load resources, 6 wipe in, 7 draw scene and wipe out, 8 finish, and
     * then back to 0. The numbers 3 to 5 are not used here.
     */
    private void updateState() {
        if (scrollOffset == 0) {
            // State 0 clears every pending action, message and flag, so the new scene starts with
            // no input or dialog left over from the last one.
            screenManager.reset();
            GameBase.pendingAction = 0;
            busy = false;
            GameBase.pendingMessage = null;
            GameBase.pendingValue = 0;
            GameBase.pendingFlag = false;
            GameBase.sceneTimer = 0;
            pageId = -1;
            fromTitle = true;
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
            // Phase 1 is only set when no phase is active yet, so a phase that a caller set
            // earlier is left alone.
            if (GameBase.loadPhase == 0) {
                GameBase.loadPhase = 1;
            }
            scrollOffset = 1;
        } else if (scrollOffset == 1) {
            GraphicsUtil.clearScreen(GameBase.buffer, 0);
            TextRenderer.drawText(GameBase.buffer, "装载中......", -1, 275, 0xffffff, 0, 20);
            // The loading text stays up for 20 frames before the heavy loading in state 2 runs.
            if (FrameTimer.waitFrames(20)) {
                scrollOffset = 2;
            }
        } else if (scrollOffset == 2) {
            // Old images are released before the new scene's images and dialogs are loaded, which
            // keeps both sets from being held at once.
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
            // The releaser is turned off while the scene is drawn under the closing wipe.
            imageReleaser.setEnabled(false);
            GameState.draw(GameBase.cameraX, GameBase.cameraY, GameBase.buffer);
            ImageReleaser.releaseAll();
            drawHud();
            drawWipe(15, 2);
        } else if (scrollOffset == 8) {
            scrollOffset = 0;
            GameBase.loadPhase = 0;
            if (GameBase.musicOn) {
                if (GameBase.sceneId == 101) {
                    screenManager.open("menu", true, 1);
                } else {
                    screenManager.open("gate", true, 1);
                }
            }
            // The description index wraps around, so descriptions must hold at least one entry, or
            // the modulo divides by zero.
            descriptionIndex++;
            descriptionIndex %= descriptions.length;
            // Screen state 7 is also the state that onShow checks to restart the scene after a
            // pause.
            GameBase.screenState = 7;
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

    /**
     * Marks the game as resumed and suspended. onShow clears both flags again.
     */
    public static void onResume() {
        MessageBox.reset();
        GameBase.resumed = true;
        GameBase.suspended = true;
    }

    public final void onShow() {
        GameBase.suspended = false;
        GameBase.resumed = false;
        // The scene is only reinitialized when it was running and no resources are still loading.
        // A paused screen in state 17 only restarts its music.
        if (GameBase.screenState == 7 && !ResourceCache.loading) {
            initialize();
            setScreenState(2);
        } else if (GameBase.screenState == 17 && GameBase.musicOn) {
            if (GameBase.sceneId == 101) {
                MessageBox.playMusic("menu", true, 1);
            } else {
                MessageBox.playMusic("gate", true, 1);
            }
        }
    }

    /**
     * Each direction and fire key sets its own high bit plus the bit of the matching digit key.
     * For example, up gives 1028 = 1024 | 4, which is the bit for '2'. Down gives 2304 = 2048 |
     * 256 ('8'), left gives 4112 = 4096 | 16 ('4'), right gives 8256 = 8192 | 64 ('6'), and fire
     * gives 16416 = 16384 | 32 ('5'). The group masks below depend on this pairing. Unknown keys
     * map to 0, which matches no mask.
     */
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

    /**
     * True when any bit of mask is set in keysDown. Masks are ORs of keyToMask values; for
     * example, 49184 = 32768 | 16416 covers the left soft key, fire and '5'.
     */
    public static boolean hasKey(int mask) {
        if ((GameBase.keysDown & mask) != 0) {
            return true;
        }
        return false;
    }

    /* fire or 5 */
    static boolean isKeyGroupA(boolean down) {
        // All key groups report false while health is negative, input is locked or the screen is
        // busy. down chooses keysDown, and false chooses keysPressed.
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
    static boolean isKeyTwoHeld(boolean down) {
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
    static boolean isKeyEightHeld(boolean down) {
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
    static boolean isKey128Held(boolean down) {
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
    static boolean isKey512Held(boolean down) {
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
    static boolean isKeyOneHeld(boolean down) {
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
            // Only the first four ints of each group of eight quest values are stored. loadSlot
            // restores the same four, and the other four keep their current values.
            for (int i = 0; i < GameData.questData.length; i += 8) {
                dos.writeInt(GameData.questData[i]);
                dos.writeInt(GameData.questData[i + 1]);
                dos.writeInt(GameData.questData[i + 2]);
                dos.writeInt(GameData.questData[i + 3]);
            }
            dos.writeInt(GameData.currentPlayer);
            for (int i = 0; i < GameData.itemStats.length; i++) {
                dos.writeInt(GameData.itemStats[i]);
            }
            dos.writeByte(GameData.reserveCounter);
            // The player position is written but skipped on load, so it only keeps the layout in
            // step with loadSlot.
            dos.writeInt(GameBase.players[0].posX);
            dos.writeInt(GameBase.players[0].posY);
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
            data = bos.toByteArray();
            bos.close();
            dos.close();
        } catch (Exception e) {
        }
        try {
            RecordStore rs = RecordStore.openRecordStore(recordPrefix + slot, true);
            // Record ID 1 is the first record added to a new store, so an existing save is
            // overwritten in place.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
        ResourceCache.afterSave();
    }

    /**
     * Opening with create set to true makes an empty store for a slot that has never been used.
     * That store reports zero records, and so counts as no save.
     */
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
     * overwritten.
     */
    private boolean loadSlot(int slot) {
        ResourceCache.beforeLoad();
        Object recordStore = null;
        try {
            RecordStore rs = RecordStore.openRecordStore(recordPrefix + slot, true);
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
                for (int i = 0; i < GameData.questData.length; i += 8) {
                    GameData.questData[i] = dis.readInt();
                    GameData.questData[i + 1] = dis.readInt();
                    GameData.questData[i + 2] = dis.readInt();
                    GameData.questData[i + 3] = dis.readInt();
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
                bais.close();
                dis.close();
                rs.closeRecordStore();
                return true;
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the next unsigned byte, 0 to 255, or -1 at the end of the stream or on an error.
     */
    static int readByte(InputStream stream) {
        try {
            return stream.read();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Big-endian unsigned 16-bit read. Adding 256 undoes the sign of the low byte. For example,
     * bytes 0x01 and 0xFF give (1 << 8) + (-1) + 256 = 511.
     */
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

    /**
     * Reads every animation from /a.bin. Each animation's byte count is summed into size, and the
     * total is returned, or 0 if any read fails.
     */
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
                // size is reset for each animation, and the earlier total is added back at the end
                // of the loop.
                size = 0;
                anim.version = DataReader.readShort(in);
                int partCount = DataReader.readShort(in);
                // Each part takes 4 bytes and each frame reference takes 8, so the arrays are
                // sized with shifts by 2 and by 3.
                anim.partData = new byte[partCount << 2];
                size += 4 + DataReader.readFully(in, anim.partData, 0, partCount << 2);
                int entryCount = DataReader.readShort(in);
                size += 2;
                anim.frameRefs = new byte[entryCount << 3];
                anim.frameParts = new byte[entryCount][];

                int j;
                int len;
                for (int frame = 0; frame < entryCount; ++frame) {
                    // The first byte of each frame is read and thrown away. The second byte is the
                    // part count of the frame.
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
                    // len is the entry's byte length, counted after its own length byte.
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

    /**
     * Only the first nonzero code is kept. State 0 of updateState resets it to 0.
     */
    public static void setInitCode(int code) {
        if (cheatLevel == 0) {
            cheatLevel = code;
        }

    }

    private void drawDownloadPage() {
        GraphicsUtil.clearScreen(GameBase.buffer, 0);
        GraphicsUtil.fillRect(GameBase.buffer, 0, 0, 240, 320);
        GraphicsUtil.clearScreen(GameBase.buffer, 138803);
        // drawMenu gets the full options array. Selection only cycles over indices 0 to length -
        // 2.
        drawMenu(this.options, this.selection, false, false, 40);
        int top = 180;
        int height = 120;
        int width = 240;

        String tip = "温馨提示：免费下载（不含通信费），游戏过程中会收取部分功能费，具体资费游戏中会提示确认！";
        GraphicsUtil.drawPanel(GameBase.buffer, 0, top, 240, height, 16756737, 16354824);
        GraphicsUtil.drawPanel(GameBase.buffer, 1, top + 1, 238, height - 2, 16354824, 9324073);
        // The text is centered in the panel. Its height is rounded down to a whole number of font
        // lines that fit in height - 6.
        TextRenderer.drawWrapped(GameBase.buffer, tip, 15597476, width - (width - 2 - Fonts.font.stringWidth("Nhập")) + 4 >> 1, top + (height - Fonts.m_Font_Height * ((height - 6) / Fonts.m_Font_Height) >> 1), width - Fonts
                .font.stringWidth("Nhập"), Fonts.m_Font_Height * ((height - 6) / Fonts.m_Font_Height));
        // After the text finishes scrolling, it waits 16 frames and then starts again.
        if (TextRenderer.isDone()) {
            if (FrameTimer.waitFrames(16)) {
                TextRenderer.reset();
            }
        }


        TextRenderer.drawOptions(GameBase.buffer, "Tải về ngay", "Quay lại menu");
        // The left soft key, fire or '5' opens the request for the selected option. Exceptions
        // from the platform request are swallowed.
        if (hasKey(49184)) {
            try {
                switch (selection) {
                    case 0:
                        ((MIDlet) cMIDlet.instance).platformRequest("http://download.example/g/s?cid=gamejx&aid=g_downApp&downType=bySeries&resId=RES_ID_PLACEHOLDER_1&chargeMethod=S&feeType=F&brand=Nokia&series=N7370");
                        break;

                    case 1:
                        ((MIDlet) cMIDlet.instance).platformRequest("http://download.example/g/s?cid=gamejx&aid=g_downApp&downType=bySeries&resId=RES_ID_PLACEHOLDER_2&chargeMethod=S&feeType=F&brand=Nokia&series=N7370");
                        break;

                }

            } catch (Exception e) {
                ;
            }
        }

        // The right soft key goes back to screen state 5.
        if (hasKey(65536)) {
            TextRenderer.setActive(false);
            GameBase.screenState = 5;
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

}
