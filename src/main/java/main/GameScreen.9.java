package main;

import engine.Fonts;
import engine.GameState;
import engine.GraphicsUtil;
import engine.ImageReleaser;
import engine.ScreenManager;
import engine.TextRenderer;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameScreen extends GameBase implements Fonts
{
	private ScreenManager		audio						= new ScreenManager();

	private static final int	MAX_SLOTS					= 3, MODE_ARCHIVE = 0, MODE_ARCHIVE_ACTION = 1, MODE_ARCHIVE_DELETE = 2;

	// Background images
	private static Image		categoryIcons;
	private static Image[]		backgrounds					= new Image[10];
	private static Image		bannerIcon;
	private static Image		bgImageB;
	private static Image		bgImageC;

	private static int			archiveMode;
	private static int[]		keyCodes					= {39, 1, 2, 3, 4, 5, 35, 36};
	private static int[]		activeMenu;
	private static int			selectedIndex, expValue;
	private static byte			chapterIndex;

	private static int			loadProgress;
	private int					scrollOffset;

	private Image[]				sprites;
	private String				recordPrefix;
	private int					state;
	private int					cursor2;
	private int					categoryIndex;
	private int					actionMode;
	private boolean				choiceOpen;
	private static String		messageText;
	private static int			archiveSlot;
	private boolean[] 			archiveExists;
	private int 				musicPromptState;
	private static String[]		menuLabels;
	private static boolean		cheatLabelShown;
	private boolean				fromTitle;
	static int					fps;
	private static int			selectStep;
	private int					buttonIndex;							// 选择物品时，按键的选择

	private void drawItemMenu()
	{
		// Background + panel
		GraphicsUtil.drawImage(graphics, backgrounds[2], 0, 0);
		GraphicsUtil.drawImage(graphics, backgrounds[9], 0, 0);
		TextRenderer.drawSoftKeys(graphics, "Xác định", " trở lại lần");
		// Header title
		TextRenderer.drawText(graphics, "Props", -1, (30 - Fonts.fontHeight) >> 1, 15597476, 6764371, 20);

		// Item list
		TextRenderer.drawItemList(graphics, GameData.listLabels, null, GameData.listValues, 12, 66, 214, 6);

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
					// Confirming maps the highlighted button to an action code: index 0 gives 1
					// (use), index 1 gives 2 (shortcut), and index 2 gives 3 (discard). The button
					// index is reset to 0 so the next popup opens on the first button. The code 0
					// means no action this frame.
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
						GameData.useItem(GameData.items[TextRenderer.getSelected()]);
						GameBase.popupOpen = false;
						// This item reloads the current scene
						if (GameData.items[TextRenderer.getSelected()] == 0x35)
						{
							TextRenderer.setActive(false);
							GameData.refreshItems();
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
							GameData.refreshItems();
							// Item categories are numbered from 9 in GameData.openCategory, offset
							// by the current category index.
							d = categoryIndex + 9;
							GameData.openCategory(d);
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
						GameData.starShortcut = GameData.items[TextRenderer.getSelected()];
						// One item cannot be bound to both the * and # shortcuts. Binding it to
						// one key clears the other key to -1.
						if (GameData.starShortcut == GameData.hashShortcut)
						{
							GameData.hashShortcut = -1;
						}
						TextRenderer.setActive(false);
						GameBase.popupOpen = false;
						choiceOpen = true;
						messageText = "Phím tắt thành công";
						actionMode = 0;
						// Flag 4 moving from 2 to 3 marks the shortcut step as done. The fps
						// counter is cleared at the same moment.
						if (GameData.getFlag(4) == 2)
						{
							GameData.setFlag(4, 3);
							fps = 0;
						}
					}
					else if (choice == 2)
					{
						GameData.hashShortcut = GameData.items[TextRenderer.getSelected()];
						if (GameData.starShortcut == GameData.hashShortcut)
						{
							GameData.starShortcut = -1;
						}
						TextRenderer.setActive(false);
						GameBase.popupOpen = false;
						choiceOpen = true;
						messageText = "Phím tắt thành công";
						actionMode = 0;
						if (GameData.getFlag(4) == 2)
						{
							GameData.setFlag(4, 3);
							fps = 0;
						}
					}
					break;
				// ── Mode 2: Discard Confirmation ────────────────────────────
				case 2:
					choice = drawChoice("是否丢弃此物品？", "Xác định", "取消");
					if (choice == 1)
					{
						GameData.discardItem(GameData.items[TextRenderer.getSelected()]);
						GameData.refreshItems();
						GameData.openCategory(categoryIndex + 9);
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
				// Attribute 8 decides whether an item can be discarded. The check is repeated on
				// confirm, so the "cannot discard" dialog's confirm button only closes the popup.
				if (GameData.getItemAttribute(GameData.items[TextRenderer.getSelected()], 8, false) > 0)
				{
					choice = drawChoice("是否丢弃此物品？", "Xác định", "取消");
				}
				else
				{
					choice = drawChoice("此物品不能丢弃。", "Xác định", " trở lại lần");
				}
				if (choice == 1)
				{
					if (GameData.getItemAttribute(GameData.items[TextRenderer.getSelected()], 8, false) > 0)
					{
						GameData.discardItem(GameData.items[TextRenderer.getSelected()]);
						GameData.refreshItems();
						GameData.openCategory(categoryIndex + 9);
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
			// Back closes any popup, whichever branch handled it, and returns the action mode to
			// normal.
			if (hasKey(65536))
			{
				GameBase.popupOpen = false;
				TextRenderer.setActive(false);
				actionMode = 0;
			}
			return;
		}
		// ── Normal item list navigation ───────────────────────────────────────────────
		TextRenderer.drawDescription(graphics, GameData.getItemDescription(GameData.items[TextRenderer.getSelected()], false), 15597476, 16, 225, 208, 62);
		if (TextRenderer.hasMoreLines() && ImageReleaser.tick(20))
		{
			TextRenderer.nextLine();
		}
		if (hasKey(65536))
		{
			TextRenderer.setActive(false);
			TextRenderer.resetSelection();
			GameData.refreshItems();
			state = 4;
		}
		else if (hasKey(49184)) // open the item actions
		{
			// The action popup does not open for item 0x2a, or when the list is empty, which is
			// marked by a negative first entry.
			if (GameData.items[TextRenderer.getSelected()] != 0x2a && GameData.items[0] >= 0)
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
		// Five labels and five icons are drawn, but the cursor wraps within 0..3, so the fifth
		// entry can never be selected.
		drawMenu(new String[] {"Thiết bị", "武器", "护腕","Quần áo", "Giày",}, categoryIndex, true, true, -1);
		for (int i = 0; i < 5; i++)
		{
			// Icons sit side by side in one strip, 16 pixels apart. Entry i uses the column
			// starting at x = (i+1)*16, so the first column is never used here.
			GraphicsUtil.drawRegion(graphics, categoryIcons, 64, 112 + (i * 26), 16, 15, (i + 1) << 4, 0);
		}

		if (hasKey(65536))
		{
			state = 0;
			categoryIndex = 0;
		}
		else if (hasKey(49184))
		{
			GameData.openCategory(categoryIndex + 5);
			state = 11;
		}
		// Navigation is checked separately from select and back, so the index can still move in
		// the same frame that opens a category.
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
				// An existing save opens the read/delete choice. An empty slot starts a fresh game
				// straight away.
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
				// The slot cursor wraps through 0..MAX_SLOTS-1 in both directions.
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
				// A failed delete is ignored, and the slot is marked empty anyway.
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
		// The first call only advances the state. This lets one frame pass before the prompt is
		// drawn.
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
			// 0x8000 and 0x10000 are the left and right soft keys, giving yes and no. Both go to
			// state 6 and reset the prompt for next time, and only yes starts the music.
			if ((keyStates & 0x8000) != 0)
			{
				gameState = 6;
				audio.play("cg", false, 1);
				musicOn = true;
				musicPromptState = 0;
				return;
			}
			else
			{
				if ((keyStates & 0x10000) != 0)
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
		// The soft keys and the game-over overlay are drawn only once per redraw cycle. Setting
		// redrawCount to 0 forces a repaint on the next frame.
		if (redrawCount == 0)
		{
			if (!cheatLabelShown)
			{
				TextRenderer.drawSoftKeys(graphics, "Xác nhận", null);
			}
			else
			{
				GameState.drawScene(viewX, viewY, graphics);
				ImageReleaser.release();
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
			// When more than one entry can be chosen, the player navigates. With exactly one
			// entry, the last array slot is taken straight away. With none (expValue 0),
			// handleInput runs here and then again through selectStep below.
			if (expValue > 1)
			{
				if ((keyStates & 0x1414) != 0)
				{
					// Wrapping stops at index 1, so the cursor never lands on slot 0. These
					// do-while loops rely on at least two enabled entries, which the expValue > 1
					// guard above ensures.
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
				else if ((keyStates & 0x2940) != 0)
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
				if (((keyStates & 0x4020) != 0
						|| (keyStates & 0x8000) != 0)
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
			// On the game-over screen, pressing back reloads the current slot if it has a save.
			// Otherwise, like the 32768 key, it resets the game state.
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

	/**
	 * This puts the title loop (state 9) into its game-over branch. Clearing redrawCount makes the
	 * overlay draw on the next frame.
	 */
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
		// Progress runs 0..16 over a 240-pixel-wide bar, so each step adds 15 pixels; for example,
		// step 8 draws the white line to x = 120 over the red full-width line.
		int b = (240 * loadProgress) / 16;
		graphics.setColor(0xff0000);
		graphics.drawLine(0, 319, 240, 319);
		graphics.setColor(0xffffff);
		graphics.drawLine(0, 319, b, 319);
		// One loading step runs per frame. Step 1 drops the title images and asks for a collection
		// before anything new is loaded, step 3 loads animations, step 15 loads the sprite images,
		// and step 16 switches to state 4 without incrementing, so the counter stops there.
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
							// Sprite files are numbered from 1, so slot i takes "/cg/cg(i+1).png".
							// A file that fails to load leaves its slot null rather than stopping
							// the load.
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
		// Back returns to state 5, or to the title loop (state 9) with a forced redraw when the
		// menu was opened from the title. The text page position is reset either way.
		if ((keyStates & 0x10000) != 0)
		{
			if (!fromTitle)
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
				// Toggling the setting starts or stops the looping menu music straight away.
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
		// Only indices 1 through length-3 are menu entries; index 0 and the last two slots are
		// outside the cycle. An entry whose 0x20000 bit is set is skipped, and expValue counts the
		// entries that can be chosen.
		for (int i = 1; i <= activeMenu.length - 3; i++)
		{
			if ((activeMenu[i] & 0x20000) == 0)
			{
				expValue++;
			}
		}
		// This walk to the first enabled entry only runs when at least one exists, so it cannot
		// loop forever when every entry has the 0x20000 bit set.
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
			// Each background is loaded only if it is missing, so images still held from a
			// previous visit are reused. A load failure is swallowed and leaves that slot null.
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
}
