package main;
import javax.microedition.lcdui.Image;

import engine.DataReader;
import engine.Fonts;
import engine.FrameTimer;
import engine.GraphicsUtil;
import engine.ScreenManager;
import engine.TextRenderer;

public final class MainCanvas extends GameCanvas implements Fonts {

	/**
	 * Every state change restarts the timer, the scroll position and the cursor.
	 */
	public static void setScreenState(int newState) {
		GameCanvas.screenState = newState;
		GameCanvas.screenTimer = 0;
		GameCanvas.scrollTop = 0;
		GameCanvas.cursor = 0; // 光标回到起始点
	}

	private static final int DIALOG_W = 240;

	private ScreenManager audio = new ScreenManager();
	private Image headImg;

	public static byte menuState = 0;

	private static byte type;

	private static boolean FourHeroRemRow = false;

	private int moveup;
	private int frames;
	static int LevelUpNts;
	static byte[] flags2 = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	static boolean isPurchased = false;
	static int SaveRec = -1;
	private boolean select;
	private static String dialog;			//自定义对话框
	private static boolean bChoice;
	private int mostone;

	private static int pid;
	static int listHeadIndex;
	private static int listType;
	static String[] encodeLevelUpNews;
	private boolean live;
	private boolean woman;
	private int state; // 对话消息框选中

	private void loadGameData(boolean start) {
		GameData.cachedStats = DataReader.readInts("/TaskDate.bin");
		GameData.itemNames = DataReader.readStrings("/resName.bin");
		GameData.itemDescriptions = DataReader.readStrings("/resabout.bin");
		GameData.mapNames = DataReader.readDialogs("/dalog.bin");
		GameData.storyDialogue = DataReader.readTexts("/TaskText.bin");

		// questData is a working copy so that cachedStats keeps the values as read from the file.
		GameData.questData = new int[GameData.cachedStats.length];
		System.arraycopy(GameData.cachedStats, 0, GameData.questData, 0, GameData.questData.length);

		GameData.gold = 0;
		GameData.experience = 0;
		GameData.previousExp = 0;

		flags2[0] = 0;
		// Entry 0 starts at 0 and every other entry at 10.
		for (int i = 1; i < flags2.length; i++) {
			flags2[i] = 10;
		}

		// The start flag picks between two stat files, parties, levels and starting scenes; scene
		// 101 is the one that later plays the menu music.
		if (start) {
			GameData.itemStats = DataReader.readInts("/res1.bin");
			// 初始化最初的五人
			GameData.partyIds[0] = -1;
			GameData.partyIds[1] = 0;
			GameData.partyIds[2] = 11;
			GameData.partyIds[3] = 9;
			GameData.partyIds[4] = 10;
			for (int i = 0; i < GameData.skillLevels.length; i++) {
				GameData.skillLevels[i] = 1;
			}

			GameData.level = 1;
			GameData.healthReserve = 0;
			GameData.manaReserve = 0;

			GameCanvas.sceneId = 101;
		} else {
			GameData.itemStats = DataReader.readInts("/res2.bin");
			// 初始化最初的五人
			GameData.partyIds[0] = -1;
			GameData.partyIds[1] = 6;
			GameData.partyIds[2] = 17;
			GameData.partyIds[3] = 15;
			GameData.partyIds[4] = 16;

			GameData.skillLevels[0] = 10;
			GameData.skillLevels[1] = 10;
			GameData.skillLevels[2] = 10;
			GameData.skillLevels[3] = 3;

			GameData.level = 30;
			GameData.healthReserve = 1000000;
			GameData.manaReserve = 1000000;

			GameCanvas.sceneId = 1;
		}

		// Mana and health are filled only after level, skill levels and reserves are set, since
		// the maxima are read from that state.
		GameData.mana = GameData.getMaxMana();
		GameData.health = GameData.getMaxHealth();

		GameData.currentPlayer = 0;
		GameData.reserveCounter = 0;
		GameData.lastTargetIndex = -1;
		GameData.lastSelectedIndex = -1;

		for (int i = 0; i < GameData.attributeBonus.length; i++) {
			GameData.attributeBonus[i] = 0;
		}

		GameCanvas.sceneDirty = true;
		GameCanvas.hudDirty = true;
		GameData.altStatMode = false;

		SaveRec = -1;
		bChoice = false;
		GameCanvas.eventRunning = false;
		LevelUpNts = 0;
		GameCanvas.dialogOpen = false;
		menuState = 0;
		moveup = 0;
		isPurchased = false;
		FourHeroRemRow = false;
		mostone = 0;
		frames = 0;
	}

	private void handleInput(int key) {
		switch (GameCanvas.gameState) {
			case 9:
				// Only the low 16 bits of the key code pick the action.
				switch (key & 0xFFFF) {
					case 1:
					case 36:
						GameCanvas.gameState = 7;
						GameCanvas.stateTimer = 0;
						// 重新读取游戏数据
						releaseImages(false);

						loadImages(GameCanvas.sceneId);

						for (int i = 0; i < GameCanvas.actors.length; i++) {
							(GameCanvas.actors[i]).reset();
						}
						arrangeParty();

						if (GameCanvas.musicOn) {
							if (GameCanvas.sceneId == 101) {
								audio.play("menu", true, 1);
							} else {
								audio.play("gate", true, 1);
							}
						} else {
							audio.stop();
						}

						break;

					case 2:
						startNewGame();
						break;
					case 3:
						GameCanvas.musicOn = !GameCanvas.musicOn;
						break;
					case 4:
						GameCanvas.gameState = 11;
						type = 3;
						break;
					case 5:
						GameCanvas.gameState = 0;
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
		// Asking again for the page and list type already open does nothing, so repeated calls per
		// frame do not restart the text.
		if (page_id == pid && listType == type_id) {
			return;
		}
		// While a dialog is open, a request for another page is ignored rather than queued.
		if ( !GameCanvas.dialogOpen) {
			listType = type_id;
			listHeadIndex = 0;
			pid = page_id;
			GameCanvas.dialogOpen = true;

			TextRenderer.reset(false);

			// A listType other than 0, 1 or 2 leaves encodeLevelUpNews holding the previous page's
			// lines.
			switch (listType) {
				case 0:
					encodeLevelUpNews = GameData.getQuestDialogue(pid);
					break;
				case 1:
					encodeLevelUpNews = GameData.getQuestHints(pid);
					break;
				case 2:
					encodeLevelUpNews = GameData.getQuestSteps(pid);
					break;
			}
		}
	}

	private void stringToHeadImage() {
		String name = "";

		int index = 0;

		// 取出说话人的名字（到全角冒号为止）
		do {
			// The loop appends the character before testing it, so the name keeps the trailing
			// full-width colon and the compared keys must include it; it stops at the colon or at
			// the end of the line, and an empty line would throw on the first charAt.
			name = new StringBuffer(name).append(MainCanvas.encodeLevelUpNews[MainCanvas.listHeadIndex].charAt(index)).toString();
		} while (MainCanvas.encodeLevelUpNews[MainCanvas.listHeadIndex].charAt(index++) != '：' && index < MainCanvas.encodeLevelUpNews[MainCanvas.listHeadIndex].length());
		String headImageName = "";

		this.live = true;
		this.woman = false;

		// Any name not listed leaves live false, so no head image is loaded and headImg keeps
		// whatever it held before.
		if (name.equals("悟缘：")) {
			headImageName = "head1.png";
			this.woman = true;
		} else if (name.equals("方丈：")) {
			headImageName = "head2.png";
		} else if (name.equals("Trường học đầu tiên")) {
			headImageName = "head3.png";
		} else if (name.equals("Thánh thư viện steward:")) {
			headImageName = "head4.png";
		} else if (name.equals("木人巷管事：")) {
			headImageName = "head5.png";
		} else if (name.equals("云游僧人：")) {
			headImageName = "head6.png";
		} else if (name.equals("Monk:")) {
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
			this.live = false;
		}

		// A failed image load is swallowed, leaving the previous headImg in place while live stays
		// true.
		try {
			if (this.live) {
				headImg = Image.createImage("/" + headImageName);
			}
		} catch (Exception e) {
		}
	}

	private void drawDialogBox(int bannerHeight, int lineCount) {
		int dialogW, dialogH;
		// A value of -1 selects the default width of 240; any other value is used as the width
		// itself.
		if (bannerHeight != -1) {
			dialogW = bannerHeight;
		} else {
			dialogW = DIALOG_W;
		}
		// Height grows by one character row per line plus 12 pixels of border; for example, 3
		// lines with a 16-pixel font give 60.
		dialogH = lineCount * Fonts.CHAR_H + 12; // 边框加文本区域高度
		// Centring subtracts the box size from a 240 by 320 area and halves it with a shift.
		GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, (DIALOG_W - dialogW) >> 1, (320 - dialogH) >> 1, dialogW, dialogH, 0xffb001, 0xf98e08);
		GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, (DIALOG_W - (dialogW - 2)) >> 1, (320 - (dialogH - 2)) >> 1, dialogW - 2, dialogH - 2, 0xf98e08, 0x8e4629);

		TextRenderer.drawWrapped(GameCanvas.screenGraphics, dialog, 0xffffff, (DIALOG_W - (dialogW - 2 - Fonts.CHAR_W)) + 4 >> 1, (320 - (dialogH - 8)) + 4 >> 1, dialogW - Fonts.CHAR_W, dialogH - 8);

		// The first press finishes drawing the current page; a press on a finished page advances,
		// and only when no page is left does the dialog close and the screen state reset.
		if (isKeyDown(114720)) {
			if (TextRenderer.isPageComplete()) {
				if ( !TextRenderer.nextPage()) {
					TextRenderer.reset(false);
					GameCanvas.dialogOpen = false;

					select = false;

					setScreenState(0);
				}
			} else {
				TextRenderer.completePage();
			}
		}
	}

	private int drawChoiceDialog(String tip, String yesStr, String noStr) {
		final int BOX_W = 200;
		final int BOX_H = 62;
		final int BOX_X = 20;
		final int BOX_Y = 129;

		GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, BOX_X, BOX_Y, BOX_W, BOX_H, 0xffb001, 0xf98e08);
		GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, BOX_X + 3, BOX_Y + 3, BOX_W - 6, BOX_H - 6, 0xf98e08, 0x8e4629);

		// 标题栏
		GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, -1, BOX_Y + 5, BOX_W - 10, 24, 0xf98e08, 0x942b14);
		TextRenderer.drawWrapped(GameCanvas.screenGraphics, tip, 0xffffff, DIALOG_W - ((BOX_W - 2) - Fonts.CHAR_W) + 4 >> 1, (BOX_Y + 5) + ((24 - Fonts.CHAR_H) >> 1), BOX_W - Fonts.CHAR_W, Fonts.CHAR_H);

		// 按钮
		final int BTN_W = 54;
		final int BTN_Y = 159;
		if (state == 0) {
			GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, BOX_X + 8, BTN_Y, BTN_W, 25, 0xf98e08, 0x942b14);
		} else if (state == 1) {
			GraphicsUtil.graphicsPatternRect(GameCanvas.screenGraphics, 159, BTN_Y, BTN_W, 25, 0xf98e08, 0x942b14);
		}

		TextRenderer.drawString(GameCanvas.screenGraphics, yesStr, BOX_X + 8 + ((BTN_W - Fonts.FONT.stringWidth("Xác định")) >> 1), BTN_Y + ((25 - Fonts.CHAR_H) >> 1), 0xffffff, 0, 20);
		TextRenderer.drawString(GameCanvas.screenGraphics, noStr, 159 + ((BTN_W - Fonts.FONT.stringWidth("Xác định")) >> 1), BTN_Y + ((25 - Fonts.CHAR_H) >> 1), 0xffffff, 0, 20);

		if (TextRenderer.isPageComplete()) {
			if (FrameTimer.elapsed(10)) {
				TextRenderer.nextPage();
			}
		}


		// Confirm returns 1 for the first button and 2 for the second, and resets state to 0 so
		// the next dialog opens on the first button; 0 means no choice yet.
		if (isKeyDown(49184)) {
			TextRenderer.reset(false);
			if (state == 0) {
				state = 0;
				return 1;
			} else {
				state = 0;
				return 2;
			}
		}
		// Checked after confirm, so a frame with both confirm and a direction key confirms the old
		// selection.
		if (isKeyDown(4112)) {
			state = 0;
		} else if (isKeyDown(8256)) {
			state = 1;
		}
		return 0;
	}

}
