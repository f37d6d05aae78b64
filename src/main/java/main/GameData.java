/*
 * Holds the game's shared state and tables in static fields and works out everything derived from
 * them: hero stats, experience and levels, skills, inventory, shop lists and quest progress. Items
 * sit in itemStats as nine ints each and quests in quest as eight packed ints each, and the
 * accessors decode them with division and modulo, so every writer must keep that digit layout. The
 * menu builders all fill the same three arrays, menuLabels, menuSubLabels and menuIndices, so only
 * one menu's rows exist at a time. Item changes feed quest progress: gains and deliveries call
 * checkQuestComplete on the quest at currentPlayer, and removals call tryUnlockHiddenQuest, which
 * moves a finished quest back to in progress when its items run short.
 */
package main;

import engine.FrameTimer;
import engine.TextRenderer;

public final class GameData {
    static String[] storyTexts = new String[] {"Nhà Tống, võ thuật trong một võ bí ẩn bất ngờ đẩy ra, với sự nổi lên của một môn võ thuật huyền bí võ thuật trong lưu thông sáu từ: ổ đĩa trong Yongsan Càn Long Gu, ban đầu năm các nguyên tố đất lò, nếu được thông qua trong năm yếu tố mảng, phép thuật vũ khí đi Tháng sáu là nếu họ có thể vượt qua những tin đồn cửa, sẵn có xu cách vào tuổi thọ. Đối với tin đồn huyễn sáu này, nhiều võ thuật đã được trung tâm, và đã đi Chuang mảng của những người đã làm tất cả đều chết. Tất cả điều này chỉ là một huyền thoại Tại sao? Điều này cuối cùng là một số cơ hội, hoặc có âm mưu một? Không ai có thể nói rõ ràng. Thiếu Lâm võ thuật như là hiệu trưởng của đồng bằng miền Trung, võ thuật cổ võ chính xác triệt để điều tra việc Qian Long Valley, võ thuật cũng đã được nhiều ca tử vong và thương tích của sự thật một. Do đó, một trận đánh ác liệt đã bắt đầu.", "潜龙谷，曾经伴随着六句虚无缥缈的流言，让无数的武林人心动，让无数英雄向往的神秘之所，也是无数豪杰葬身之地。终于，这一系列的阴谋，被悟缘解开了谜底！自古以来，邪不胜正，少林寺又为中原武林化解了一场灾难。"};
	/**
	 * Three scene names in a fixed order; code that picks a scene by index depends on that order.
	 */
	static String[] sceneNames = new String[] {"cg", "gate", "menu"};
	/**
	 * Indexed by item id, the same id that picks a nine-int block in itemStats. buildItemMenu
	 * loops over this array's length, so itemStats must hold a block for every index here.
	 */
	static String[] itemNames;
	/**
	 * describeItem reads this only for item ids 27 to 44; other items are described through their
	 * stat values instead.
	 */
	static String[] itemDescriptions;
	static String[] optionLabels;
	static String[] hintTexts;
	// The about and help pages, read from about.bin and help.bin at start-up and drawn as text pages.
	static String gameInfoText;
	static String helpText;
	/**
	 * Six labels in stat order 0 to 5, the same order getBaseStat and the stat loop in
	 * describeItem use, so slot i of an item's stat block is shown with label i.
	 */
	private static String[] statNames = new String[] {"Sức mạnh thể chất", "Mana", "Tấn công", "thủ", "Crit", "Tra\u0341nh"};
	/**
	 * Indexed by skill id 0 to 3, in step with skillMaxLevels, skillLevels and the switch cases in
	 * calcSkillValue and describeSkillEffect.
	 */
	private static String[] skillNames = new String[] {"Yasha nhỏ dính vào làm việc", "Breaking dao", "Ding-Zhu quái vật rơi", "Trung tâm bồ đề của Velocity"};
	/**
	 * refreshLearnableSkills offers a skill only while its level plus one is at or below this cap.
	 * Example: skill 3 at level 3 gives 4 > 3, so it drops out of that menu.
	 */
	static int[] skillMaxLevels = new int[] {10, 10, 10, 3};
	/**
	 * Every skill starts at level 1, so refreshLearnedSkills lists all four from the start. Stored
	 * as bytes, which is plenty for levels up to 10.
	 */
	static byte[] skillLevels = new byte[] {1, 1, 1, 1};
	/**
	 * When set, the damage of skills 0 to 2 is built from skill 3's damage formula instead of the
	 * plain attack roll; see calcSkillValue.
	 */
	static boolean altStatMode = false;
	static String[] quoteTexts = new String[] {"绝招是“维护众生界”，源自《维摩经》。罗汉堂专研。", "Đặt tên là vi phạm giới luật, mà chỉ là khởi đầu, do đó, con dao này là tất cả các cuộc tấn công, hung hăng quasi-hùng vĩ.", "定珠降魔无上神功，以一百零八颗念珠携带无上真气飞出攻敌，有毁灭性的杀伤力。", "练到高深时心如明镜，诸邪不侵。有化毒的功效。"};
	/**
	 * Four rows of ten bytes each, one row per skill; every row is padded with -2 after its listed
	 * values.
	 */
	static byte[][] skillLinkTable = new byte[][] {{24, 25, 26, 36, 27, 30, -2, -2, -2, -2}, {29, 24, 25, 31, 26, 39, -2, -2, -2, -2}, {20, 21, 22, 24, 25, -2, -2, -2, -2, -2}, {28, 29, 30, 31, 21, 22, 32, -2, -2, -2}};
	/**
	 * Item, quest or skill index for each menu row, in step with menuLabels. Placeholder rows hold
	 * -1 or -2 so a caller can tell them from real entries.
	 */
	static int[] menuIndices;
	/**
	 * Shared by every menu builder, which replaces it wholesale each time; its length is the row
	 * count of the menu last built.
	 */
	static String[] menuLabels;
	/**
	 * Second column for each row, such as a level, a held count or a price. Only some builders
	 * fill it; the others leave it as it was or null after clearMenu.
	 */
	static String[] menuSubLabels;
	// Per quest: title, dialogue when taking it, summary, dialogue when handing it in.
	static String[][][] storyDialogue = new String[][][] {
		{{"h\u01b0\u1edbng d\u1eabn"},
		{"\u609f\u7f18\uff1a\u5f1f\u5b50\u609f\u7f18\uff01\u89c1\u8fc7\u65b9\u4e08\uff01",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u4e0d\u6127\u662f\u667a\u7a7a\u7684\u5f92\u5f1f\uff0c\u679c\u7136\u51fa\u5f69\u7684\u5f88\u90a3\uff01",
		"\u609f\u7f18\uff1a\u591a\u8c22\u65b9\u4e08\u5938\u5956\uff01\u65b9\u4e08\u5927\u5e08\uff0c\u5e08\u5085\u4ed6\u5df2\u7ecf\u8d70\u4e86\u4e00\u4e9b\u65f6\u65e5\uff0c\u4e0d\u77e5\u9053\u53ef\u6709\u6211\u5e08\u5085\u7684\u6d88\u606f\uff1f",
		"\u65b9\u4e08\uff1a\u600e\u4e48\u8bf4\u5462\uff01\u4f60\u5e08\u5085\u4ed6\u2026\u2026",
		"\u609f\u7f18\uff1a\u5e08\u5085\uff1f\u5e08\u5085\u4ed6\u8001\u4eba\u5bb6\u600e\u4e48\u4e86\uff1f",
		"\u65b9\u4e08\uff1a\u4e09\u4e2a\u6708\u524d\u6c5f\u6e56\u4e2d\u51fa\u73b0\u7684\u6f5c\u9f99\u8c37\uff0c\u4f60\u5e94\u8be5\u542c\u8bf4\u8fc7\u5427\uff1f",
		"\u609f\u7f18\uff1a\u542c\u8bf4\u8fc7\uff0c\u636e\u8bf4\u6f5c\u9f99\u8c37\u4e2d\u6709\u4ed9\u5b9d\uff0c\u8fd8\u6709\u516d\u53e5\u6b4c\u8c23\u5728\u6c5f\u6e56\u76f8\u4f20\u751a\u662f\u5e7f\u6cdb\u3002\u5206\u522b\u662f\uff1a\u76d8\u9f99\u5c71\u4e2d\u6f5c\u9f99\u8c37\uff0c\u539f\u662f\u5929\u5730\u4e94\u884c\u7089\uff0c\u82e5\u662f\u8d70\u8fc7\u4e94\u884c\u9635\uff0c\u795e\u5175\u5229\u5668\u5f52\u541b\u5c5e\uff0c\u5982\u80fd\u95ef\u8fc7\u516b\u5366\u95e8\uff0c\u53ef\u5f97\u957f\u751f\u5165\u4ed9\u9014\u3002\u7384\u5999\u662f\u7384\u5999\u4e86\u4e9b\uff0c\u53ef\u8fd9\u4ef6\u4e8b\u8ddf\u6211\u5e08\u5085\u6709\u4f55\u5173\u7cfb\u5462\uff1f",
		"\u65b9\u4e08\uff1a\u5176\u5b9e\u6211\u548c\u8fbe\u6469\u9662\u4e0e\u85cf\u7ecf\u9601\u7684\u7ba1\u4e8b\uff0c\u4ee5\u53ca\u5bfa\u4e2d\u957f\u8001\u5546\u91cf\u8fc7\uff0c\u90fd\u89c9\u5f97\u6b64\u65f6\u8e4a\u8df7\uff0c\u4e8e\u662f\uff0c\u6d3e\u4f60\u5e08\u5085\u524d\u53bb\u67e5\u660e\u771f\u76f8\u3002\u53ef\u662f\u2026\u2026",
		"\u609f\u7f18\uff1a\u53ef\u662f\u4ec0\u4e48\uff1f",
		"\u65b9\u4e08\uff1a\u53ef\u662f\u5df2\u7ecf\u8fc7\u53bb\u5341\u5929\u4e86\uff0c\u4f60\u5e08\u5085\u4e00\u70b9\u6d88\u606f\u4e5f\u6ca1\u6709\uff01\u6211\u4eec\u6015\u2026\u2026",
		"\u609f\u7f18\uff1a\u4e0d\u4f1a\uff01\u5e08\u5085\u4e0d\u4f1a\u6709\u4e8b\u7684\uff01\u5e08\u5085\u6b66\u827a\u9ad8\u8d85\uff0c\u7edd\u5bf9\u4e0d\u4f1a\u6709\u4e8b\u7684\uff01",
		"\u0111o\u00e1n, v\u00e0 ch\u00fang t\u00f4i ngh\u0129 v\u00e0 ch\u00fang ta n\u00ean t\u00ecm m\u1ed9t ai \u0111\u00f3 \u0111\u1ec3 \u0111i t\u00ecm hi\u1ec3u nh\u1eefng g\u00ec, v\u00e0 b\u1ea1n l\u00e0 \u1ee9ng vi\u00ean t\u1ed1t nh\u1ea5t!",
		"\u609f\u7f18\uff1a\u6211\u660e\u767d\u4e86\uff0c\u65b9\u4e08\u653e\u5fc3\uff0c\u6211\u4e00\u5b9a\u4f1a\u548c\u5e08\u5085\u4e00\u8d77\u56de\u6765\u7684\uff01",
		"\u65b9\u4e08\uff1a\u90a3\u597d\u5427\uff0c\u65e2\u7136\u5982\u6b64\uff0c\u4f60\u53bb\u95ee\u95ee\u82e6\u884c\u50e7\u6709\u4ec0\u4e48\u5efa\u8bae\u6ca1\u6709\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u9075\u547d\uff01"},
		{"\u0110\u1ec3 c\u00e1c nh\u00e0 s\u01b0 cho tin t\u1ee9c."},
		{"Monk: Huh? Wu Yuan ah!", "\u609f\u7f18\uff1a\u6b63\u662f\u5f1f\u5b50\u3002",
		"\u82e6\u884c\u50e7\uff1a\u5bf9\u4e86\uff0c\u4f60\u5e08\u7236\u53ef\u6709\u4ec0\u4e48\u6d88\u606f\uff1f",
		"\u609f\u7f18\uff1a\u54ce\uff01\u76ee\u524d\u8fd8\u6ca1\u6709\u5bb6\u5e08\u7684\u6d88\u606f\uff0c\u4e0d\u8fc7\u65b9\u4e08\u8bf4\u8ba9\u6211\u4e0b\u5c71\uff0c\u53bb\u6253\u63a2\u4e00\u4e0b\u5e08\u7236\u7684\u6d88\u606f\u3002",
		"\u82e6\u884c\u50e7\uff1a\u4e5f\u597d\uff0c\u603b\u8fd9\u4e48\u7b49\u7740\u4e5f\u4e0d\u662f\u529e\u6cd5\uff0c\u4e0a\u6b21\u65b9\u4e08\u5e08\u5144\u4e5f\u5bf9\u6211\u8bf4\u8fc7\uff0c\u6211\u89c9\u5f97\u4e5f\u5e94\u8be5\u8ba9\u4f60\u53bb\u953b\u70bc\u4e00\u4e0b\u624d\u662f\u3002",
		"\u609f\u7f18\uff1a\u957f\u8001\uff0c\u65b9\u4e08\u8fd9\u6b21\u8ba9\u6211\u6765\u95ee\u95ee\uff0c\u4e0b\u5c71\u524d\u60a8\u662f\u5426\u6709\u4ec0\u4e48\u4ea4\u4ee3\u7684\u4e8b\u60c5\u3002"}},
		{{"T\u00ecm \u0111i du l\u1ecbch"},
		{" \u0111i b\u1ed9 t\u1edbi th\u1ecb tr\u1ea5n v\u00f9ng ngo\u1ea1i \u00f4 ph\u00eda \u0111\u00f4ng c\u1ee7a doanh nh\u00e2n, nh\u01b0 th\u1ec3 m\u1ed9t c\u00e1i g\u00ec \u0111\u00f3 l\u00e0 tr\u00ean Thi\u00ean Long Valley l\u00e0 v\u1ec1. B\u1ea1n c\u00f3 th\u1ec3 t\u00ecm th\u1ea5y m\u1ed9t s\u1ed1 c\u1ee7a Thi\u00ean Long Valley, \u00f4ng \u0111\u00e3 tham kh\u1ea3o \u00fd ki\u1ebfn c\u00e1c b\u00ed m\u1eadt ,cachmanglaim\u1ed9tg\u1ed7\u0111\u00e0nh\u01b0\u01a1ngc\u0169 ",
		"\u609f\u7f18\uff1a\u591a\u8c22\u957f\u8001\u63d0\u793a\uff0c\u6211\u4f1a\u5c3d\u5feb\u53bb\u4e00\u8d9f\u6e05\u6e90\u9547\u7684\uff01",
		"C\u00f3, t\u00f4i nh\u1edb t\u1ea5t c\u1ea3 c\u00e1c con \u0111\u01b0\u1eddng ",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u9075\u547d\uff01"},
		{"\u0110\u1ec3 c\u00e1c v\u00f9ng ngo\u1ea1i \u00f4 ph\u00eda \u0111\u00f4ng c\u1ee7a th\u1ecb tr\u1ea5n Thanh Vi\u1ec5n, t\u00ecm vi\u1ec7c kinh doanh du l\u1ecbch, hi\u1ec3u b\u00ed m\u1eadt thung l\u0169ng r\u1ed3ng \u1ea9n, v\u00e0 mang v\u1ec1 m\u1ed9t g\u1ed7 \u0111\u00e0n h\u01b0\u01a1ng c\u1ed5 x\u01b0a."},
		{"\u609f\u7f18\uff1a\u60a8\u597d\uff0c\u8bf7\u95ee\u662f\u4e0d\u662f\u8d70\u5357\u95ef\u5317\u7684\u884c\u8d70\u5546\u4eba\uff1f",
		"ng t\u00ecm ki\u1ebfm kinh doanh, kh\u00f4ng ph\u1ea3i nh\u00e0 s\u01b0 Thi\u1ebfu L\u00e2m B\u1ed3 \u0110\u1ec1 \u0110\u1ea1t Ma ",
		"\u609f\u7f18\uff1a\u6b63\u662f\uff01\u4e0d\u77e5\u60a8\u662f\u5982\u4f55\u77e5\u6653\u7684\uff1f",
		"\u884c\u8d70\u5546\u4eba\uff1a\u54c8\u54c8\uff01\u6211\u5f53\u7136\u77e5\u9053\uff0c\u4ed6\u662f\u4e0d\u662f\u8ba9\u4f60\u5e26\u4e9b\u53e4\u6a80\u9999\u56de\u53bb\u7ed9\u4ed6\uff01",
		"\u609f\u7f18\uff1a\u6ca1\u9519\uff0c\u60a8\u8fde\u8fd9\u90fd\u77e5\u9053\uff1f",
		"\u884c\u8d70\u5546\u4eba\uff1a\u5f53\u7136\uff01\u6211\u90fd\u7ed9\u4ed6\u5e26\u4e86\u51e0\u5341\u5e74\u4e86\uff0c\u6bcf\u6b21\u90fd\u662f\u4e00\u4e9b\u50cf\u4f60\u4e00\u6837\u7684\u5c0f\u548c\u5c1a\u7ed9\u4ed6\u5e26\u3002",
		"\u609f\u7f18\uff1a\u54e6\uff0c\u602a\u4e0d\u5f97\uff01",
		"\u884c\u8d70\u5546\u4eba\uff1a\u7ed9\uff01\u6211\u65e9\u5c31\u51c6\u5907\u597d\u4e86\uff01\u6211\u8fd8\u8bf4\u8fd9\u51e0\u5929\u600e\u4e48\u6ca1\u6709\u5c0f\u548c\u5c1a\u5462\uff0c\u8c01\u77e5\u9053\u8bf4\u66f9\u64cd\u66f9\u64cd\u5230\uff01",
		"\u609f\u7f18\uff1a\u5982\u6b64\u7684\u8bdd\uff0c\u90a3\u8d2b\u50e7\u5c31\u6536\u4e0b\u4e86\u3002",
		"\u884c\u8d70\u5546\u4eba\uff1a\u6069\uff0c\u8d76\u5feb\u56de\u53bb\u5427\uff0c\u4e00\u4f1a\u4ed6\u7b49\u6025\u4e86\u5c11\u4e0d\u4e86\u53c8\u8981\u8bf4\u6559\u4f60\u4e00\u756a\u4e86\u3002"}},
		{{"G\u1ed7 \u0111\u00e0n h\u01b0\u01a1ng c\u1ed5"},
		{"\u609f\u7f18\uff1a\u963f\u5f25\u9640\u4f5b\uff01\u591a\u8c22\u65bd\u4e3b\uff0c\u4e0d\u8fc7\u6211\u8fd8\u6709\u4e00\u4e8b\u60f3\u5411\u4e8b\u4e3b\u6253\u542c\u4e00\u4e0b\u3002",
		"Oh? N\u00f3 l\u00e0 g\u00ec? Said \u0111\u1ec3 l\u1eafng nghe!",
		"\u609f\u7f18\uff1a\u4e0d\u77e5\u9053\u65bd\u4e3b\u6709\u6ca1\u6709\u5173\u4e8e\u6f5c\u9f99\u8c37\u7684\u6d88\u606f\uff1f\u80fd\u4e0d\u80fd\u7ed9\u5c0f\u50e7\u6211\u8bf4\u4e00\u8bf4\uff01",
		" Thi\u00ean Long Valley?", "\u609f\u7f18\uff1a\u5bf9\uff01",
		"\u884c\u8d70\u5546\u4eba\uff1a\u8fd9\u4e2a\u2026\u2026\u4f60\u6253\u542c\u8fd9\u4e2a\u5e72\u4ec0\u4e48\uff1f",
		"\u609f\u7f18\uff1a\u8d2b\u50e7\u7684\u5e08\u5085\u667a\u7a7a\u5927\u5e08\u524d\u4e0d\u4e45\u524d\u53bb\u6253\u63a2\u6f5c\u9f99\u8c37\u7684\u6d88\u606f\uff0c\u81f3\u4eca\u6ca1\u6709\u4ec0\u4e48\u8baf\u606f\u4f20\u56de\uff0c\u4e4b\u6240\u4ee5\u2026\u2026",
		"\u884c\u8d70\u5546\u4eba\uff1a\u54e6\uff01\u4e0d\u7528\u8bf4\u4e86\uff0c\u6211\u660e\u767d\u4e86\uff0c\u4e0d\u8fc7\u6211\u53ef\u4ee5\u544a\u8bc9\u4f60\uff0c\u524d\u4e0d\u4e45\u786e\u5b9e\u6709\u51e0\u5341\u4eba\u8fdb\u4e86\u6f5c\u9f99\u8c37\uff0c\u4e0d\u8fc7\u5462\uff0c\u5374\u6ca1\u6709\u4e00\u4e2a\u4eba\u51fa\u6765\uff01",
		"\u609f\u7f18\uff1a\u60a8\u7684\u610f\u601d\u662f\uff1f",
		"\u884c\u8d70\u5546\u4eba\uff1a\u6211\u7684\u610f\u601d\u662f\u8bf4\uff0c\u90a3\u4e9b\u4eba\u81f3\u4eca\u4e5f\u662f\u751f\u6b7b\u4e0d\u660e\u554a\uff01",
		"\u609f\u7f18\uff1a\u591a\u8c22\u65bd\u4e3b\u76f8\u544a\uff0c\u90a3\u4e48\u8d2b\u50e7\u544a\u8f9e\u4e86\uff01",
		"\u884c\u8d70\u5546\u4eba\uff1a\u5c0f\u548c\u5c1a\uff0c\u5982\u679c\u4f60\u8981\u662f\u52a8\u4e86\u8fdb\u8c37\u7684\u5fc3\u601d\uff0c\u6211\u529d\u4f60\u8fd8\u662f\u4e09\u601d\u800c\u540e\u884c\uff0c\u90a3\u91cc\u4e0d\u662f\u8c01\u90fd\u53bb\u5f97\u7684\uff01",
		"\u609f\u7f18\uff1a\u591a\u8c22\u65bd\u4e3b\u63d0\u9192\uff01",
		"\u884c\u8d70\u5546\u4eba\uff1a\u597d\u4e86\u4e0d\u7528\u5ba2\u6c14\uff0c\u4f60\u8fd8\u662f\u8d76\u5feb\u56de\u53bb\u5427\uff01",
		"\u609f\u7f18\uff1a\u544a\u8f9e\uff01"},
		{"Quay l\u1ea1i t\u1eeb c\u1ed5 Thi\u1ebfu L\u00e2m T\u1ef1 s\u1ebd g\u1ed7 \u0111\u00e0n h\u01b0\u01a1ng \u0111\u1ebfn \u0111\u1ea7u ti\u00ean c\u1ee7a Trung t\u00e2m Ph\u00e1p."},
		{"\u8fbe\u6469\u9662\u9996\u5ea7\uff1a\u54e6\uff1f\u609f\u7f18\u56de\u6765\u5566\uff01\u8fd9\u6b21\u771f\u662f\u8f9b\u82e6\u4f60\u4e86\uff01",
		"\u609f\u7f18\uff1a\u957f\u8001\u8bf4\u7684\u54ea\u91cc\u8bdd\uff0c\u8fd9\u4e9b\u4e8b\u5f1f\u5b50\u5e94\u8be5\u505a\u7684\uff01"}},
		{{"nh\u00e0 s\u01b0 lang thang gh\u00e9 th\u0103m"},
		{"Tao Yuan ah, th\u1eddi gian qua b\u1ea1n l\u1ea1i lang thang nh\u00e0 s\u01b0 \u0111\u00e3 nh\u00ecn th\u1ea5y b\u1ea1n, gi\u1ed1ng nh\u01b0 m\u1ed9t s\u1ed1 \u0111i\u1ec1u c\u1ea7n d\u1ea1y cho b\u1ea1n, b\u1ea1n c\u00f3 m\u1ed9t nh\u00ecn v\u00e0o n\u00f3!",
		"\u609f\u7f18\uff1a\u591a\u8c22\u957f\u8001\u544a\u77e5\uff0c\u6211\u9a6c\u4e0a\u8fc7\u53bb\u770b\u770b\u3002"},
		{"\u770b\u770b\u4e91\u6e38\u50e7\u4eba\u6709\u4ec0\u4e48\u4e8b\u60c5\u4ea4\u5f85\u3002"},
		{"Tao Yuan b\u1ea1n tr\u1edf l\u1ea1i! b\u1ec7nh vi\u1ec7n \u0111\u1ea7u ti\u00ean c\u1ee7a B\u1ed3 \u0110\u1ec1 \u0110\u1ea1t Ma th\u1eddi gian qua t\u00f4i nh\u00ecn \u0111\u00f3, b\u1ea1n gi\u00e0, b\u1ea1n s\u1ebd \u0111\u01b0\u1ee3c t\u00ecm hi\u1ec3u v\u1ec1 th\u1ecb tr\u1ea5n Thanh Vi\u1ec5n",
		"\u609f\u7f18\uff1a\u662f\u7684\uff0c\u5927\u5e08\uff0c\u5bb6\u5e08\u81ea\u4ece\u4e0a\u6b21\u79bb\u5f00\uff0c\u4e00\u76f4\u6ca1\u6709\u6d88\u606f\uff0c\u6700\u8fd1\u4e00\u6b21\u4f20\u56de\u53e3\u8baf\u8bf4\u53bb\u4e86\u6f5c\u9f99\u8c37\uff0c\u6211\u8fd9\u624d\u53bb\u6e05\u6e90\u9547\u6253\u63a2\u4e00\u4e0b\u5173\u4e8e\u6f5c\u9f99\u8c37\u7684\u6d88\u606f\u3002",
		"Th\u1ea1c s\u0129 n\u01a1i \u1edf c\u00f3 kh\u00f4ng gian tr\u00ed tu\u1ec7?",
		"\u609f\u7f18\uff1a\u76ee\u524d\u8fd8\u6ca1\u6709\uff0c\u4e0d\u8fc7\u6211\u4f1a\u5c3d\u5feb\u67e5\u5230\u5bb6\u5e08\u4e0b\u843d\u7684\u3002",
		"V\u00e2ng, con \u0111\u1ec7 t\u1eed c\u00f3 s\u1ea3n ph\u1ea9m n\u00e0o x\u1ee9ng \u0111\u00e1ng tr\u00ed tu\u1ec7, nh\u01b0ng b\u1ea1n ph\u1ea3i c\u1ea9n th\u1eadn khi \u0111i b\u1ed9 h\u1ed3 ah, c\u00e1c lo\u1ea1i thu\u1ed1c ch\u1eefa b\u1ec7nh b\u1ea1n \u0111i",
		"\u609f\u7f18\uff1a\u591a\u8c22\u5927\u5e08\uff01"}},
		{{"\u5feb\u6377\u952e\u4f7f\u7528"},
		{"V\u00e2ng, kh\u00f4ng n\u00f3i l\u1eddi t\u1eed t\u1ebf n\u00f3! B\u1ea1n l\u00e2u t\u00f4i s\u1ebd cho b\u1ea1n thu\u1ed1c v\u00e0o ph\u00edm t\u1eaft.",
		"\u609f\u7f18\uff1a\u597d\u7684\uff0c\u6211\u8fd9\u5c31\u8bd5\u8bd5\u3002"},
		{"Thu\u1ed1c s\u1ebd \u0111\u01b0\u1ee3c \u0111\u1eb7t tr\u00ean vi\u1ec7c s\u1eed d\u1ee5ng c\u00e1c ph\u00edm t\u1eaft."},
		{"V\u00e2ng, th\u1ef1c s\u1ef1 nh\u1eadn th\u1ee9c t\u1ed1t, v\u00e0 nh\u1eefng ng\u01b0\u1eddi ch\u1ed1ng l\u1ea1i c\u00e1c k\u1ebb th\u00f9 c\u1ee7a t\u01b0\u01a1ng lai, b\u1ea1n c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng ph\u00edm t\u1eaft, do \u0111\u00f3, m\u1ed9t s\u1ed1 v\u1ea5n \u0111\u1ec1",
		"\u609f\u7f18\uff1a\u591a\u8c22\u5927\u5e08\u6307\u70b9\uff01",
		"\u00e2ng, \u0111i b\u1ed9 \u0111\u1ec3 chu\u1ea9n b\u1ecb cho c\u00e1c con s\u00f4ng v\u00e0 h\u1ed3 nh\u1ea5t l\u00e0 ch\u1ea5t \u0111\u1ed9c, ng\u1ed9 \u0111\u1ed9c kh\u00e1c nhau s\u1ebd xu\u1ea5t hi\u1ec7n n\u1ebfu nh\u01b0 nh\u00e0 n\u01b0\u1edbc ti\u00eau c\u1ef1c, b\u1ea1n ph\u1ea3i c\u1ea9n th\u1eadn ah!",
		"\u609f\u7f18\uff1a\u90a3\u5982\u679c\u4e0d\u5c0f\u5fc3\u4e2d\u6bd2\u4e86\u600e\u4e48\u529e\uff1f",
		" ch\u1ec9 th\u01b0\u1eddng s\u1eed d\u1ee5ng c\u00e1c c\u1eeda ra v\u00e0o v\u00e0 l\u1edbn c\u0169ng c\u00f3 th\u1ec3 nh\u1eadn \u0111\u01b0\u1ee3c tho\u00e1t kh\u1ecfi Dan Dan nh\u1ecf c\u0169ng kh\u00f4i ph\u1ee5c l\u1ea1i t\u00ecnh tr\u1ea1ng s\u1ee9c kh\u1ecfe",
		"\u609f\u7f18\uff1a\u963f\u5f25\u9640\u4f5b\uff01\u5f1f\u5b50\u53d7\u6559\u4e86\uff01"}},
		{{"Tham quan tr\u1ee5 tr\u00ec"},
		{"B\u1ea1n \u0111ang ch\u00e0o \u0111\u00f3n, v\u00e0 b\u1ea1n nhanh ch\u00f3ng \u0111\u1ebfn tr\u1ee5 tr\u00ec r\u1eb1ng chuy\u1ebfn th\u0103m n\u00f3, nh\u01b0 th\u1ec3 \u00f4ng \u0111\u01b0\u1ee3c t\u00ecm th\u1ea5y b\u1ea1n lo l\u1eafng.",
		"\u609f\u7f18\uff1a\u591a\u8c22\u5927\u5e08\u544a\u77e5\uff01\u5f1f\u5b50\u9a6c\u4e0a\u5c31\u53bb"},
		{"Gi\u1ea3i th\u00edch nh\u1eefng th\u1ee9 \u0111\u1ec3 xem nh\u1eefng g\u00ec tr\u1ee5 tr\u00ec."},
		{"\u609f\u7f18\uff1a\u89c1\u8fc7\u65b9\u4e08\uff01\u4e0d\u77e5\u65b9\u4e08\u627e\u5f1f\u5b50\u6240\u8c13\u4f55\u4e8b\uff1f",
		"\u65b9\u4e08\uff1a\u5f53\u7136\u662f\u4f60\u5e08\u7236\u7684\u4e8b\u60c5\u4e86\uff01",
		"\u609f\u7f18\uff1a\u96be\u9053\u65b9\u4e08\u6709\u5e08\u5085\u7684\u6d88\u606f\u4e86\uff1f",
		"\u65b9\u4e08\uff1a\u8fd9\u4e2a\u4e5f\u4e0d\u5b8c\u5168\u662f\uff0c\u542c\u8bf4\u738b\u5e9c\u6700\u8fd1\u6293\u4e86\u4e00\u6279\u6b66\u6797\u4eba\u58eb\uff0c\u6211\u89c9\u5f97\u4f60\u5e08\u7236\u4f1a\u4e0d\u4f1a\u4e5f\u5728\u5176\u4e2d\u554a\uff1f",
		"\u609f\u7f18\uff1a\u65b9\u4e08\u8a00\u4e4b\u6709\u7406\uff0c\u8bf7\u65b9\u4e08\u544a\u77e5\u5f1f\u5b50\uff0c\u8fd9\u7fa4\u6b66\u6797\u4eba\u58eb\u5173\u62bc\u5728\u4f55\u5904\uff0c\u6211\u53bb\u89e3\u6551\u4ed6\u4eec\u3002\u987a\u4fbf\u4e5f\u77e5\u9053\u5e08\u5085\u5728\u4e0d\u5728\u91cc\u9762\u3002",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u6211\u4e5f\u662f\u8fd9\u4e2a\u610f\u601d\uff0c\u90a3\u516d\u738b\u7237\u52fe\u7ed3\u756a\u90a6\uff0c\u5c60\u5bb3\u6211\u6b66\u6797\u4eba\u58eb\u5df2\u4e45\uff0c\u8fd9\u6b21\u51b3\u4e0d\u80fd\u8ba9\u4ed6\u5f97\u901e\u3002",
		"\u609f\u7f18\uff1a\u5bf9\uff0c\u4e0d\u80fd\u518d\u8ba9\u4ed6\u4e3a\u6240\u6b32\u4e3a\uff01"}},
		{{" thu h\u00fat"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\u554a\uff01\u4f60\u901f\u53bb\u6e05\u6e90\u9547\u897f\u90ca\uff0c\u636e\u53ef\u9760\u6d88\u606f\uff0c\u8fd9\u7fa4\u58eb\u5175\u62bc\u89e3\u9014\u5f84\u6b64\u5730\uff0c\u4f60\u5728\u90a3\u91cc\u8bbe\u4f0f\u5373\u53ef\uff0c\u8bb0\u4f4f\u4e0d\u53ef\u786c\u78b0\uff0c\u8981\u91cf\u529b\u800c\u884c\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\u4e86\uff01",
		" \u0110\u1eebng nh\u1ea3y \u0111\u1ec3 t\u00ecm m\u00e1u, gi\u1ebft ch\u1ebft 30 ng\u01b0\u1eddi c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c!",
		"\u609f\u7f18\uff1a\u90a3\u5982\u4f55\u53bb\u8425\u6551\u5e08\u5085\u5462\uff1f",
		"\u65b9\u4e08\uff1a\u8fd9\u4e2a\u4e0d\u6025\uff0c\u5148\u6270\u4e71\u4ed6\u4eec\u7684\u89c6\u542c\uff0c\u7136\u540e\u4f3a\u673a\u800c\u52a8\uff0c\u6211\u4f1a\u5b89\u6392\u4eba\u524d\u5f80\u63a2\u67e5\uff0c\u7b49\u8be6\u7ec6\u67e5\u6e05\u540e\u518d\u8425\u6551\u4e5f\u4e0d\u8fdf\u3002",
		"\u609f\u7f18\uff1a\u90a3\u8fd9\u6b21\u884c\u52a8\u610f\u5728\u8bf1\u654c\uff1f",
		"\u65b9\u4e08\uff1a\u806a\u660e\uff01\u65e2\u7136\u4f60\u660e\u767d\u4e86\u5927\u610f\uff0c\u73b0\u5728\u5c31\u52a8\u8eab\u5427\uff01",
		"\u609f\u7f18\uff1a\u662f\uff01\u5f1f\u5b50\u660e\u767d\uff01"},
		{"ngo\u1ea1i \u00f4 ph\u00eda t\u00e2y c\u1ee7a th\u1ecb tr\u1ea5n, gi\u1ebft ch\u1ebft 30 s\u0129 quan v\u00e0 ng\u01b0\u1eddi \u0111\u00e0n \u00f4ng c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c"},
		{"\u65b9\u4e08\uff1a\u5e72\u7684\u5f88\u597d\uff0c\u609f\u7f18\u554a\uff0c\u901a\u8fc7\u8fd9\u51e0\u6b21\u953b\u70bc\uff0c\u4f60\u4e5f\u8be5\u5b66\u4e60\u4e00\u4e9b\u65b0\u7684\u6280\u80fd\u4e86\uff0c\u4f60\u53bb\u85cf\u7ecf\u9601\u7ba1\u4e8b\u90a3\u91cc\u53bb\u5b66\u4e9b\u6280\u80fd\uff0c\u987a\u4fbf\u5c06\u4f60\u7684\u6b66\u5668\u548c\u88c5\u5907\u7cbe\u70bc\u4e00\u4e0b\uff0c\u4e00\u8fb9\u65e5\u540e\u6240\u7528\u3002",
		"\u609f\u7f18\uff1a\u662f\uff01\u5f1f\u5b50\u660e\u767d\uff01"}},
		{{"G\u1ecdi th\u00e1nh th\u01b0 vi\u1ec7n"},
		{"\u65b9\u4e08\uff1a\u597d\u4e86\uff0c\u5feb\u53bb\u5427\uff0c\u85cf\u7ecf\u9601\u90a3\u91cc\u6211\u5df2\u7ecf\u6253\u4e86\u62db\u547c\uff0c\u4f60\u76f4\u63a5\u53bb\u627e\u85cf\u7ecf\u9601\u7ba1\u4e8b\u5c31\u53ef\u4ee5\u4e86\u3002",
		"\u609f\u7f18\uff1a\u591a\u8c22\u65b9\u4e08\uff01\u5f1f\u5b50\u9a6c\u4e0a\u5c31\u53bb\uff01"},
		{"\u62dc\u8bbf\u85cf\u7ecf\u9601\u7ba1\u4e8b\u4e86\u89e3\u6280\u80fd\u5347\u7ea7\u7cfb\u7edf\u3002"},
		{"Th\u00e1nh th\u01b0 vi\u1ec7n steward: Tao Yuan l\u00e0 t\u1edbi!",
		"\u609f\u7f18\uff1a\u662f\u7684\u957f\u8001\uff01\u5949\u65b9\u4e08\u4e4b\u547d\u524d\u6765\u5b66\u4e60\u6280\u80fd\uff0c\u5e76\u7cbe\u70bc\u4e00\u4e0b\u6b66\u5668\u88c5\u5907\u3002"}},
		{{"h\u1ecdc t\u1eadp"},
		{"\u85cf\u7ecf\u9601\u7ba1\u4e8b\uff1a\u4f60\u73b0\u5728\u53ef\u4ee5\u53bb\u627e\u8fbe\u6469\u9662\u9996\u5ea7\uff0c\u63d0\u5347\u4e00\u4e0b\u4f60\u88c5\u5907\u7b49\u7ea7\uff0c\u8bd5\u8bd5\u8fd9\u795e\u77f3\u7684\u80fd\u529b\u3002",
		"\u609f\u7f18\uff1a\u662f\uff0c\u5f1f\u5b50\u8fd9\u5c31\u8fc7\u53bb\u3002"},
		{"\u627e\u8fbe\u6469\u9662\u9996\u5ea7\u3002"},
		{" v\u00e0 sau \u0111\u00f3 ch\u1ecdn \u0111\u1ec3 n\u00e2ng c\u1ea5p trang thi\u1ebft b\u1ecb, c\u00e1c x\u00e1c nh\u1eadn cu\u1ed1i c\u00f9ng l\u00e0 \u0111\u1ee7."}},
		{{"\u63d0\u5347\u88c5\u5907\u7b49\u7ea7"}, {"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\u3002"},
		{"\u627e\u8fbe\u6469\u9662\u9996\u5ea7\u5b66\u4e60\u63d0\u5347\u88c5\u5907\u7b49\u7ea7\u3002"},
		{": l\u00e0m t\u1ed1t c\u00f4ng vi\u1ec7c", "C\u00e1m \u01a1n b\u1ea1n, Elder khen ng\u1ee3i!",
		"\u8fbe\u6469\u9662\u9996\u5ea7\uff1a\u4ee5\u540e\u8981\u591a\u591a\u7cbe\u70bc\uff0c\u6b66\u5668\u548c\u88c5\u5907\u4e5f\u662f\u5177\u6709\u7075\u6027\u7684\uff0c\u63d0\u5347\u7b49\u7ea7\u7684\u540c\u65f6\uff0c\u5b83\u4eec\u7684\u5c5e\u6027\u4e5f\u4f1a\u968f\u4e4b\u63d0\u9ad8\u7684\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8c28\u8bb0\uff01"}},
		{{"\u56de\u7980\u65b9\u4e08"},
		{"V\u00e2ng, b\u1ea1n h\u00e3y v\u00e0o Huibing tr\u1ee5 tr\u00ec ngay sau khi n\u00f3,",
		"\u609f\u7f18\uff1a\u591a\u8c22\u957f\u8001\uff0c\u5f1f\u5b50\u544a\u8f9e\uff01"},
		{"Gi\u1ea3i th\u00edch nh\u1eefng th\u1ee9 \u0111\u1ec3 xem nh\u1eefng g\u00ec tr\u1ee5 tr\u00ec."},
		{"\u609f\u7f18\uff1a\u65b9\u4e08\u5927\u5e08\uff0c\u6211\u5df2\u7ecf\u5b8c\u6210\u4e86\u6280\u80fd\u5b66\u4e60\u548c\u7cbe\u70bc\uff0c\u679c\u7136\u53d7\u76ca\u532a\u6d45\uff01",
		"\u65b9\u4e08\uff1a\u90a3\u5c31\u597d\uff0c\u4f60\u6765\u7684\u6b63\u662f\u65f6\u5019\uff0c\u6211\u6709\u8981\u4e8b\u627e\u4f60\u3002",
		"\u609f\u7f18\uff1a\u8bf7\u65b9\u4e08\u76f4\u8a00\uff01"}},
		{{"Shou-Guan"},
		{"\u65b9\u4e08\uff1a\u5728\u4f60\u6765\u4e4b\u524d\uff0c\u53c8\u4f20\u6765\u4e86\u65b0\u7684\u6d88\u606f\uff0c\u738b\u5e9c\u6d3e\u91cd\u5175\u524d\u5f80\u6e05\u6e90\u9547\uff0c\u770b\u6765\uff0c\u4ed6\u4eec\u4e5f\u662f\u62c5\u5fc3\u6b64\u5730\u4e00\u4e22\u4f1a\u5f71\u54cd\u5230\u738b\u5e9c\u7684\u5b89\u5168",
		"\u609f\u7f18\uff1a\u90a3\u6211\u4eec\u5e94\u8be5\u5982\u4f55\u5e94\u5bf9\uff1f",
		"\u65b9\u4e08\uff1a\u8fd9\u4e2a\u597d\u529e\uff0c\u6211\u4f1a18\u540d\u6b66\u50e7\u524d\u5f80\u652f\u63f4\u6e05\u6e90\u9547\uff0c\u4f60\u8d1f\u8d23\u5b88\u62a4\u6e05\u6e90\u9547\u897f\uff0c\u4e0d\u5f97\u8ba9\u4eb2\u5175\u8fdb\u5f97\u4e00\u4efd\u4e00\u6beb\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u5f97\u4ee4\uff01",
		"\u65b9\u4e08\uff1a\u597d\uff0c\u4e00\u8def\u591a\u52a0\u5c0f\u5fc3\uff0c\u6ce8\u610f\u5b89\u5168\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01"},
		{"u\u00e2n th\u1ee7 5 ph\u00fat. (Kill c\u00e1c v\u1ec7 s\u0129, m\u1ed9t ng\u01b0\u1eddi 30)"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\uff0c\u8fd9\u6b21\u4efb\u52a1\u5b8c\u6210\u7684\u5f88\u597d\uff0c\u8fd9\u6b21\u6211\u4eec\u72e0\u72e0\u7684\u6253\u51fb\u4e86\u4e00\u4e0b\u90a3\u4e9b\u738b\u5e9c\u7684\u4eb2\u5175\u3002",
		"\u609f\u7f18\uff1a\u76f8\u4fe1\u4ed6\u4eec\u4e5f\u4e0d\u6562\u518d\u9a7b\u7559\u6e05\u6e90\u9547\u4e86\u3002"}},
		{{"C\u1ee9u"},
		{"\u65b9\u4e08\uff1a\u786e\u5b9e\u5982\u6b64\uff0c\u4e0d\u8fc7\uff0c\u4ed6\u4eec\u5728\u6e05\u6e90\u9547\u4e1c\u8fd8\u6709\u4e00\u90e8\u5206\u5175\u529b\uff0c\u636e\u63a2\u5b50\u56de\u62a5\uff0c\u4ed6\u4eec\u62bc\u89e3\u7684\u90a3\u6279\u6b66\u6797\u4eba\u58eb\u5c31\u88ab\u5173\u62bc\u5728\u90a3\u91cc\u3002",
		"\u609f\u7f18\uff1a\u90a3\u6211\u4eec\u8fd8\u7b49\u4ec0\u4e48\uff1f\u76f4\u63a5\u5c06\u4eba\u8d28\u89e3\u6551\u51fa\u6765\u5c31\u597d\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u6211\u4e5f\u6b63\u6709\u6b64\u610f\uff0c\u770b\u6765\u8fd8\u5f97\u4f60\u4eb2\u81ea\u51fa\u9a6c\u4e00\u8d9f\u554a\uff01",
		"\u609f\u7f18\uff1a\u8fd9\u6709\u4f55\u59a8\uff1f\u6211\u6b63\u60f3\u6559\u8bad\u6559\u8bad\u8fd9\u7fa4\u4eba\u6e23\uff0c\u514d\u5f97\u4ed6\u4eec\u6709\u6043\u65e0\u6050\u7684\u6b8b\u5bb3\u767e\u59d3\u3002",
		"\u65b9\u4e08\uff1a\u597d\uff01\u597d\u4e00\u9897\u8d64\u5b50\u4e4b\u5fc3\uff0c\u90a3\u4e48\u4f60\u901f\u5f80\u6e05\u6e90\u9547\u4e1c\uff0c\u5c06\u90a3\u4e00\u884c\u88ab\u5173\u62bc\u7684\u4eba\u5168\u90e8\u89e3\u6551\u51fa\u6765\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u77e5\u9053\u4e86\u3002"},
		{"Thanh Vi\u1ec5n Town 5. (Gi\u1ebft 50 l\u00ednh canh b)"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\uff0c\u4f60\u8fd9\u6b21\u89e3\u6551\u4e86\u4e0d\u5c11\u6b66\u6797\u4eba\u58eb\uff0c\u4ed6\u4eec\u5bf9\u4f60\u53ef\u662f\u611f\u6fc0\u7684\u5f88\u90a3\uff01",
		"\u609f\u7f18\uff1a\u6b64\u4e43\u62ef\u6551\u4f17\u751f\uff01\u5f1f\u5b50\u4e0d\u6562\u8d2a\u529f\uff01"}},
		{{"L\u1ebbn v\u00e0o cung \u0111i\u1ec7n"},
		{"\u65b9\u4e08\uff1a\u5bf9\u4e86\uff01\u636e\u8bf4\u738b\u5e9c\u5185\u8fd8\u7f81\u62bc\u7740\u4e00\u6279\u4eba\uff0c\u4f60\u6709\u5fc5\u8981\u6f5c\u5165\u738b\u5e9c\u53bb\u770b\u4e00\u770b\uff0c\u5982\u679c\u4f20\u8a00\u5c5e\u5b9e\uff0c\u5c3d\u91cf\u5c06\u4ed6\u4eec\u6551\u51fa\u3002",
		"\u0111\u1ec7 t\u1eed tu\u00e2n.",
		"\u65b9\u4e08\uff1a\u5c0f\u5fc3\u5e94\u4ed8\uff01\u738b\u5e9c\u5916\u7684\u5b88\u519b\u548c\u4f8d\u536b\u53ef\u662f\u4e0d\u5c11\uff0c\u4e00\u8def\u4e0a\u6ce8\u610f\u5b89\u5168\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u77e5\u9053\u4e86\uff01",
		"V\u00e2ng, n\u00f3 s\u1ebd s\u1edbm \u0111i! T\u00f4i \u0111ang ch\u1edd \u0111\u1ee3i tin t\u1ee9c c\u1ee7a b\u1ea1n!",
		"\u609f\u7f18\uff1a\u544a\u8f9e\u4e86\uff01\u65b9\u4e08\uff01"},
		{"\u00e0o xem cung \u0111i\u1ec7n ho\u00e0ng gia t\u00ecnh h\u00ecnh v\u00e0 gi\u1ebft ng\u01b0\u1eddi da \u0111en trong m\u1ed9t."},
		{"\u609f\u7f18\uff1a\u5f1f\u5b50\u609f\u7f18\u89c1\u8fc7\u65b9\u4e08\uff01",
		"\u65b9\u4e08\uff1a\u54e6\uff1f\u609f\u7f18\u56de\u6765\u4e86\uff01\u6709\u4ec0\u4e48\u7ed3\u679c\uff1f",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8fd9\u6b21\u6f5c\u5165\u738b\u5e9c\uff0c\u6682\u65f6\u6ca1\u6709\u53d1\u73b0\u88ab\u5173\u62bc\u7684\u4eba\u8d28\uff0c\u4e0d\u8fc7\u53d1\u73b0\u4e86\u4e00\u4e9b\u5947\u602a\u7684\u5730\u65b9\u3002",
		"\u65b9\u4e08\uff1a\u6b64\u8bdd\u600e\u8bb2\uff1f",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u53d1\u73b0\uff0c\u738b\u5e9c\u5916\u56f4\u5b88\u5907\u68ee\u4e25\uff0c\u800c\u4e14\uff0c\u4e00\u4e9b\u884c\u4e3a\u53ef\u7591\u7684\u9ed1\u8863\u4eba\u7ecf\u5e38\u51fa\u5165\u738b\u5e9c\u3002",
		"\u65b9\u4e08\uff1a\u9ed1\u8863\u4eba\uff1f\u53ef\u662f\u6211\u4e2d\u539f\u6b66\u6797\u4eba\u58eb\uff1f",
		"\u609f\u7f18\uff1a\u4ece\u7740\u88c5\u4e0a\u770b\u4e0d\u50cf\uff01",
		"\u00e0n \u00f4ng b\u1eb1ng g\u1ed7 steward Lane \u0111\u00e3 n\u00f3i chuy\u1ec7n v\u1edbi t\u00f4i v\u1ec1 nh\u1eefng ng\u01b0\u1eddi da \u0111en, nh\u01b0 th\u1ec3 m\u1ed9t s\u1ed1 li\u00ean k\u1ebft v\u1edbi gi\u00e1o ph\u00e1i n\u00e0y"}},
		{{"h\u1ecdc t\u1eadp"},
		{"\u85cf\u7ecf\u9601\u7ba1\u4e8b\uff1a\u6069\uff0c\u65b9\u4e08\u5df2\u7ecf\u5bf9\u6211\u8bf4\u8fc7\uff0c\u4e03\u5341\u4e8c\u7edd\u6280\u4e2d\u4f60\u5b66\u4e60\u7684\u662f\u68cd\u3001\u5200\u548c\u6697\u5668\uff0c\u4f60\u770b\u770b\u8981\u5b66\u4e60\u4e00\u4e9b\u4ec0\u4e48\u6280\u80fd\u5427\u3002",
		"\u609f\u7f18\uff1a\u662f\uff01\u957f\u8001\uff01"},
		{"\u5728\u85cf\u7ecf\u9601\u7ba1\u4e8b\u90a3\u91cc\u67e5\u770b\u6280\u80fd\u5347\u7ea7\u7cfb\u7edf\u3002"},
		{"\u85cf\u7ecf\u9601\u7ba1\u4e8b\uff1a\u4e0d\u9519\uff0c\u4e00\u5b66\u5373\u901a\uff01\u65e5\u540e\u8981\u52e4\u52a0\u7ec3\u4e60\uff0c\u83ab\u8ba9\u6b66\u827a\u8352\u5e9f\u4e86\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8c28\u8bb0\uff01",
		"\u85cf\u7ecf\u9601\u7ba1\u4e8b\uff1a\u5982\u679c\u6709\u65f6\u95f4\uff0c\u8fc7\u6765\u5c06\u4f60\u7684\u6280\u80fd\u5347\u7ea7\u4e00\u4e0b\uff0c\u63d0\u5347\u81ea\u5df1\u7684\u653b\u51fb\u529b\uff0c\u4e5f\u662f\u975e\u5e38\u5fc5\u8981\u7684\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01",
		"\u85cf\u7ecf\u9601\u7ba1\u4e8b\uff1a\u90a3\u4e48\u4f60\u73b0\u5728\u53bb\u627e\u8fbe\u6469\u9662\u9996\u5ea7\u53bb\u7cbe\u70bc\u5427\uff0c\u4f60\u5148\u62ff\u7740\u8fd9\u51e0\u5757\u4e94\u8272\u795e\u77f3\u3002",
		"m\u00e0u \u0111\u00e1 c\u1ee7a Thi\u00ean Ch\u00faa?",
		"\u85cf\u7ecf\u9601\u7ba1\u4e8b\uff1a\u5bf9\uff0c\u63d0\u70bc\u88c5\u5907\u6b66\u5668\u7684\u5fc5\u987b\u77ff\u77f3\uff0c\u6709\u4e86\u5b83\u624d\u80fd\u5bf9\u6b66\u5668\u88c5\u5907\u8fdb\u884c\u7cbe\u70bc\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u77e5\u9053\u4e86\u3002"}},
		{{"L\u01b0u tr\u1eef tr\u00f2 ch\u01a1i"},
		{"Monk: V\u00e2ng gi\u1ea3i th\u00edch \u0111\u1ec3 n\u00f3i, n\u00f3 c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c l\u01b0u tr\u1eef trong ti\u1ebfn tr\u00ecnh tr\u00f2 ch\u01a1i c\u1ee7a t\u00f4i",
		"\u609f\u7f18\uff1a\u662f\uff01\u957f\u8001\uff01\u3002"},
		{"\u5728\u82e6\u884c\u50e7\u5904\u4e3a\u6e38\u620f\u5b58\u6863\u3002"},
		{"\u82e6\u884c\u50e7\uff1a\u597d\u4e86\uff0c\u4f60\u5df2\u7ecf\u4e86\u89e3\u6e38\u620f\u5b58\u50a8\u529f\u80fd\uff0c\u609f\u6027\u4e0d\u9519\u3002"}},
		{{"B\u1ed3 \u0110\u1ec1 \u0110\u1ea1t Ma b\u1ec7nh vi\u1ec7n c\u1ee7a chuy\u1ebfn th\u0103m \u0111\u1ea7u ti\u00ean"},
		{"\u82e6\u884c\u50e7\uff1a\u53bb\u8fbe\u6469\u9662\u9996\u5ea7\u90a3\u91cc\u770b\u770b\uff0c\u4ed6\u6709\u4e8b\u4ea4\u5f85\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u77e5\u9053\u4e86\u3002"},
		{"\u627e\u8fbe\u6469\u9662\u9996\u5ea7\u6253\u542c\u6d88\u606f"},
		{"Tao Yuan!", "\u609f\u7f18\uff1a\u6b63\u662f\u5f1f\u5b50\u3002",
		"\u8fbe\u6469\u9662\u9996\u5ea7\uff1a\u4f60\u5e08\u7236\u53ef\u6709\u4ec0\u4e48\u6d88\u606f\uff1f",
		"\u609f\u7f18\uff1a\u6ca1\u6709\uff0c\u65b9\u4e08\u8bf4\u8ba9\u6211\u4e0b\u5c71\uff0c\u53bb\u6253\u63a2\u4e00\u4e0b\u3002",
		"\u8fbe\u6469\u9662\u9996\u5ea7\uff1a\u4e5f\u597d\uff0c\u7b49\u7740\u4e0d\u662f\u529e\u6cd5\uff0c\u8fd9\u5bf9\u4f60\u6765\u8bf4\u4e5f\u662f\u79cd\u953b\u70bc\u3002",
		"\u609f\u7f18\uff1a\u6069\u3002\u4e0b\u5c71\u524d\u60a8\u8fd8\u6709\u4ec0\u4e48\u4ea4\u4ee3\u7684\u4e8b\u60c5\u5417\uff1f"}},
		{{"\u6728\u4eba\u5df7\u8bd5\u7ec3"},
		{"\u8fbe\u6469\u9662\u9996\u5ea7\uff1a\u597d\u4e86\uff0c\u4f60\u53bb\u627e\u6728\u4eba\u5df7\u7ba1\u4e8b\uff0c\u4e86\u89e3\u4e00\u4e0b\u6728\u4eba\u5df7\u8bd5\u7ec3\u7684\u4e8b\u60c5\u5427\u3002\u4ee5\u540e\u6709\u673a\u4f1a\u518d\u6765\u6211\u8fd9\u91cc\uff0c\u6211\u4f1a\u5c3d\u529b\u5e2e\u4f60\u7684\u3002",
		"\u609f\u7f18\uff1a\u591a\u8c22\u957f\u8001\uff0c\u5f1f\u5b50\u5c31\u6b64\u544a\u8f9e\uff01"},
		{"\u627e\u6728\u4eba\u5df7\u7ba1\u4e8b\uff0c\u4e86\u89e3\u6728\u4eba\u5df7\u8bd5\u7ec3\u4e4b\u4e8b\u3002"},
		{"\u6728\u4eba\u5df7\u7ba1\u4e8b\uff1a\u609f\u7f18\u6765\u5566\uff0c\u627e\u6211\u6709\u4ec0\u4e48\u4e8b\u60c5\u5417\uff1f",
		"\u609f\u7f18\uff1a\u957f\u8001\uff0c\u6211\u662f\u6765\u95ee\u9898\u4e00\u4e0b\u6728\u4eba\u5df7\u8bd5\u7ec3\u7684\u4e8b\u60c5\u3002",
		"Ph\u1ea3i c\u00f3 s\u1ef1 \u0111\u1ed3ng \u00fd c\u1ee7a t\u00f4i \u0111\u1ec3 nh\u1eadp v\u00e0o. Lane b\u1eb1ng g\u1ed7 c\u1ee7a ng\u01b0\u1eddi \u0111\u00e0n \u00f4ng b\u1eb1ng c\u1ea5p d\u1ef1a tr\u00ean m\u1ee9c \u0111\u1ed9 truy c\u1eadp v\u00e0o c\u00e1c c\u00e0i \u0111\u1eb7t Shilian, \u0111\u1ec3 l\u00e0m nh\u1eefng g\u00ec c\u00f3 b\u00ean trong, kh\u00f4ng b\u1ecb bu\u1ed9c. H\u00e3y nh\u1edb r\u1eb1ng kh\u00f4ng ph\u1ea3i \u0111\u1ec3 truy c\u1eadp tr\u00e1i ph\u00e9p",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8c28\u8bb0\uff01"}},
		{{"b\u1eb1ng ch\u1ee9ng"},
		{"d\u1ecb gi\u00e1o?",
		"\u65b9\u4e08\uff1a\u5e94\u8be5\u662f\u4e9b\u5916\u56f4\u5f1f\u5b50\uff0c\u8ddf\u738b\u5e9c\u5185\u4f20\u9012\u60c5\u62a5\u4e4b\u7528\uff0c\u8981\u4e0d\u8fd9\u6837\uff0c\u6211\u770b\u4f60\u8fd8\u662f\u518d\u53bb\u4e00\u8d9f\uff0c\u4ece\u8fd9\u4e9b\u9ed1\u8863\u4eba\u8eab\u4e0a\u4e0b\u624b\uff0c\u770b\u80fd\u4e0d\u80fd\u67e5\u51fa\u4ec0\u4e48\u548c\u738b\u5e9c\u76f8\u52fe\u7ed3\u7684\u8bc1\u636e\uff1f",
		"\u609f\u7f18\uff1a\u8bc1\u636e\uff1f",
		"\u65b9\u4e08\uff1a\u5bf9\uff01\u4f8b\u5982\u5bc6\u4fe1\u4e4b\u7c7b\u7684\u4e1c\u897f\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u90a3\u5c31\u518d\u8f9b\u82e6\u4f60\u8dd1\u4e00\u8d9f\u5427\uff01",
		"\u609f\u7f18\uff1a\u65b9\u4e08\u5927\u5e08\u8a00\u91cd\u4e86\uff0c\u8fd9\u662f\u5f1f\u5b50\u5206\u5185\u4e4b\u4e8b\uff01",
		"au \u0111\u00f3 b\u1ea1n t\u1ed1c \u0111\u1ed9 \u0111\u1ec3 t\u0103ng t\u1ed1c tr\u1edf l\u1ea1i",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8fd9\u5c31\u52a8\u8eab\uff01"},
		{"T\u1eeb ng\u01b0\u1eddi da \u0111en 10 b\u00ed m\u1eadt th\u01b0 cho tr\u1ee5 tr\u00ec \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi"},
		{"\u609f\u7f18\uff1a\u65b9\u4e08\uff01\u8fd9\u662f\u5f1f\u5b50\u4ece\u9ed1\u8863\u4eba\u8eab\u4e0a\u5f97\u5230\u7684\u5bc6\u4fe1\uff0c\u8fd8\u8bf7\u4eba\u8fc7\u76ee\uff01",
		"\u65b9\u4e08\uff1a\u5bc6\u4fe1\uff1f\u6211\u6765\u770b\u770b\uff01"}},
		{{"\u5bfb\u627e\u94a5\u5319"},
		{"\u609f\u7f18\uff1a\u65b9\u4e08\uff01\u4fe1\u4e0a\u53ef\u66fe\u63d0\u5230\u6f5c\u9f99\u8c37\u7684\u4e8b\u60c5\uff1f",
		"\u65b9\u4e08\uff1a\u6069\uff01\u786e\u5b9e\u63d0\u5230\u4e86\uff0c\u770b\u6765\u6f5c\u9f99\u8c37\u771f\u7684\u662f\u4e0d\u4e00\u822c\u7684\u5730\u65b9\uff01",
		"\u609f\u7f18\uff1a\u54e6\uff1f\u8fd8\u8bf7\u65b9\u4e08\u5927\u5e08\u540d\u8a00\uff01",
		"\u65b9\u4e08\uff1a\u4fe1\u4e0a\u8bf4\uff0c\u6f5c\u9f99\u8c37\u5371\u673a\u91cd\u91cd\uff0c\u5982\u679c\u60f3\u8981\u8fdb\u8c37\uff0c\u9700\u8981\u643a\u5e26\u6f5c\u9f99\u7389\u4f69\u65b9\u53ef\u5b89\u5168\u8fdb\u8c37\u3002",
		"\u609f\u7f18\uff1a\u6f5c\u9f99\u7389\u4f69\uff1f",
		"\u65b9\u4e08\uff1a\u5bf9\uff0c\u5e94\u8be5\u662f\u4e00\u5757\u53ef\u907f\u7634\u6bd2\u7684\u5b9d\u7389\uff0c\u6216\u8005\u662f\u4ec0\u4e48\u673a\u5173\u7684\u94a5\u5319\uff01",
		"\u609f\u7f18\uff1a\u90a3\u8fd9\u4e2a\u7389\u4f69\u5728\u54ea\uff1f",
		"\u65b9\u4e08\uff1a\u6309\u4fe1\u4e0a\u7684\u5185\u5bb9\u4e0a\u6765\u8bf4\uff0c\u5e94\u8be5\u662f\u5728\u738b\u5e9c\u3002",
		"\u609f\u7f18\uff1a\u54e6\uff1f\u738b\u5e9c\uff0c\u4e0d\u8fc7\u8fd9\u738b\u5e9c\u5730\u5927\uff0c\u5374\u4e0d\u77e5\u85cf\u4e8e\u4f55\u5904\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u4e0d\u7136\uff0c\u8fd9\u738b\u5e9c\u91cd\u5730\uff0c\u81ea\u7136\u6709\u7f6e\u653e\u5b9d\u7269\u7684\u5730\u65b9\uff01",
		"\u609f\u7f18\uff1a\u60a8\u662f\u8bf4\u85cf\u5b9d\u9601\uff1f",
		"\u65b9\u4e08\uff1a\u786e\u5b9e\u5982\u6b64\uff01",
		"\u609f\u7f18\uff1a\u5982\u4eca\u6211\u5df2\u7ecf\u5bf9\u738b\u5e9c\u6709\u6240\u4e86\u89e3\uff0c\u6211\u5c31\u6f5c\u5165\u5b83\u7684\u85cf\u5b9d\u9601\u5c06\u5176\u7389\u4f69\u53d6\u6765\u3002",
		"\u65b9\u4e08\uff1a\u5475\u5475\uff0c\u771f\u662f\u521d\u751f\u725b\u728a\u4e0d\u6015\u864e\u554a\uff01\u597d\uff01\u4e5f\u53ea\u6709\u5c06\u8fd9\u7389\u4f69\u62ff\u5230\u624b\uff0c\u624d\u77e5\u9053\u8fd9\u5176\u4e2d\u7684\u79d8\u5bc6\u3002",
		"\u609f\u7f18\uff1a\u90a3\u5f1f\u5b50\u5c31\u4e0d\u803d\u6401\u4e86\u6211\u9a6c\u4e0a\u51fa\u53d1\uff01"},
		{"\u6f5c\u5165\u738b\u5e9c\u85cf\u5b9d\u9601\u627e\u5230\u6f5c\u9f99\u7389\u4f69\uff08\u4ece\u9ed1\u8863\u5934\u9886\u8eab\u4e0a\u4e00\u5b9a\u51e0\u7387\u83b7\u5f97\uff09\u3002"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\u554a\uff01\u662f\u5426\u627e\u5230\u6f5c\u9f99\u7389\u4f69\uff1f",
		"\u609f\u7f18\uff1a\u5df2\u7ecf\u627e\u5230\u4e86\uff0c\u8bf7\u65b9\u4e08\u8fc7\u76ee\uff01",
		"\u65b9\u4e08\uff1a\u679c\u7136\u548c\u4f20\u8a00\u4e2d\u7684\u4e00\u6837\uff0c\u7cbe\u7f8e\u65e0\u6bd4\uff0c\u770b\u5f62\u72b6\u5e94\u8be5\u662f\u5f00\u542f\u6f5c\u9f99\u8c37\u7684\u94a5\u5319\u3002",
		"\u609f\u7f18\uff1a\u8981\u60f3\u8fdb\u5165\u6f5c\u9f99\u8c37\u8fd8\u9700\u8981\u5f97\u5230\u8fd9\u5757\u7389\u4f69\u4e0d\u6210\uff1f",
		"\u65b9\u4e08\uff1a\u6b64\u7b49\u7389\u4f69\u5e94\u8be5\u4e0d\u662f\u53ea\u6709\u4e00\u5757\uff0c\u5426\u5219\u600e\u4e48\u4f1a\u653e\u5728\u738b\u5e9c\u4e4b\u5185\u5462\uff1f",
		"\u609f\u7f18\uff1a\u6069\uff0c\u786e\u5b9e\u5982\u6b64\uff01"}},
		{{"Thung l\u0169ng c\u1ee7a C\u00e0n Long"},
		{"\u65b9\u4e08\uff1a\u8fd9\u6837\u5427\uff0c\u4f60\u62ff\u7740\u8fd9\u5757\u7389\u4f69\u53bb\u6f5c\u9f99\u8c37\u67e5\u63a2\u4e00\u756a\uff0c\u770b\u770b\u80fd\u4e0d\u80fd\u627e\u5230\u8fdb\u8c37\u7684\u5165\u53e3\u5982\u679c\u627e\u5230\uff0c\u56de\u6765\u544a\u77e5\u6211\u4e00\u58f0\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01",
		"\u65b9\u4e08\uff1a\u597d\u4e86\uff0c\u901f\u53bb\u901f\u56de"},
		{"\u627e\u5230\u5e76\u5f00\u542f\u5165\u53e3\u8fdb\u5165\u6f5c\u9f99\u8c37\u3002\uff08\u6740\u6b7b1\u540d\u9ed1\u8863\u5934\u9886\uff09"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\uff0c\u53ef\u6253\u63a2\u5230\u6f5c\u9f99\u8c37\u7684\u5165\u53e3\uff1f",
		"\u609f\u7f18\uff1a\u6b63\u5982\u65b9\u4e08\u6240\u6599\uff0c\u90a3\u7389\u4f69\u786e\u5b9e\u662f\u6f5c\u9f99\u8c37\u7684\u5165\u53e3\u3002",
		"\u65b9\u4e08\uff1a\u8fd9\u6837\u5c31\u597d\u529e\u591a\u4e86\uff0c\u65e2\u7136\u5df2\u7ecf\u6253\u5f00\u5165\u53e3\uff0c\u4e0d\u59a8\u518d\u6df1\u5165\u8fdb\u53bb\u770b\u770b\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u4e5f\u6b63\u6709\u6b64\u610f\uff0c\u4e0d\u8fc7\u56de\u6765\u5148\u901a\u77e5\u60a8\u4e00\u58f0\u3002"}},
		{{"C\u00e0n Long Valley "},
		{"\u65b9\u4e08\uff1a\u597d\u4e86\uff0c\u6b64\u65f6\u6211\u4ee5\u77e5\u6653\uff0c\u6211\u7acb\u523b\u6d3e\u4eba\u53bb\u901a\u77e5\u5404\u5927\u95e8\u6d3e\u638c\u95e8\uff0c\u4f60\u5148\u524d\u63a2\u67e5\u8c37\u5185\u60c5\u51b5\u3002",
		"Wu Yuan: C\u00f3!",
		"\u65b9\u4e08\uff1a\u597d\u4e86\uff0c\u5e0c\u671b\u4f60\u5e08\u5085\u80fd\u591f\u5e73\u5b89\u65e0\u4e8b\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8fdb\u8c37\u4e00\u5b9a\u4ed4\u7ec6\u5bfb\u627e\uff01",
		"\u65b9\u4e08\uff1a\u6ce8\u610f\u5b89\u5168\uff01\u53bb\u5427\uff01"},
		{"C\u00e0n Long Valley di\u1ec7t t\u1ea5t c\u1ea3 k\u1ebb th\u00f9. (\u0110\u1ec3 gi\u1ebft 30 th\u1ee7 l\u0129nh da \u0111en)"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\uff0c\u4f60\u56de\u6765\u7684\u6b63\u662f\u65f6\u5019\uff01",
		"\u609f\u7f18\uff1a\u5927\u5e08\uff0c\u90a3\u6f5c\u9f99\u8c37\u679c\u7136\u548c\u738b\u5e9c\u6709\u6240\u52fe\u7ed3\uff0c\u5f1f\u5b50\u5728\u6f5c\u9f99\u8c37\u53d1\u73b0\u4e86\u4e0d\u5c11\u738b\u5e9c\u7684\u4f8d\u536b\uff01",
		"\u65b9\u4e08\uff1a\u54e6\uff1f\u5c45\u7136\u6709\u8fd9\u7b49\u4e8b\u60c5\uff01"}},
		{{"Break off"},
		{"\u609f\u7f18\uff1a\u6211\u60f3\uff0c\u90a3\u5e86\u738b\u7237\u4e00\u5b9a\u8ddf\u6b64\u4e8b\u6709\u5173\u3002",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u6211\u8981\u4ed4\u7ec6\u5206\u6790\u4e00\u4e0b\uff0c\u4f60\u5148\u53bb\u5427\uff0c\u770b\u770b\u6f5c\u5185\u7684\u72b6\u51b5\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01",
		"\u65b9\u4e08\uff1a\u5bf9\u4e86\uff0c\u90a3\u6f5c\u9f99\u8c37\u795e\u79d8\u83ab\u6d4b\uff0c\u4e5f\u8bb8\uff0c\u5185\u8c37\u53ea\u662f\u4e00\u4e2a\u901a\u9053\uff0c\u91cc\u8fb9\u8fd8\u53e6\u6709\u7384\u673a\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u4f1a\u6df1\u4e00\u6b65\u8c03\u67e5\uff0c\u8bf7\u5927\u5e08\u653e\u5fc3\uff01",
		"\u65b9\u4e08\uff1a\u5982\u6b64\u4fbf\u597d\uff0c\u90a3\u4f60\u53bb\u5427\uff01"},
		{"Ti\u00eau di\u1ec7t ng\u01b0\u1eddi d\u00e2n \u1edf Th\u1ea1ch Th\u1ee7 Tanimori"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\u56de\u6765\u4e86\uff01\u600e\u4e48\u6837\uff01\u90a3\u6f5c\u9f99\u8c37\u53ef\u6709\u4ec0\u4e48\u53ef\u7591\u4e4b\u5904\uff1f",
		"\u609f\u7f18\uff1a\u65b9\u4e08\u5927\u5e08\uff01\u60a8\u5148\u524d\u7684\u731c\u6d4b\u662f\u5bf9\u7684\uff0c\u8fd9\u6f5c\u9f99\u8c37\u679c\u7136\u6709\u8e4a\u8df7\uff01",
		"\u65b9\u4e08\uff1a\u54e6\uff1f\u6b64\u8bdd\u600e\u8bb2\uff1f",
		"\u609f\u7f18\uff1a\u6211\u901a\u8fc7\u4e86\u6f5c\u9f99\u8c37\u4e4b\u540e\uff0c\u8fdb\u4e00\u6b65\u5f80\u91cc\u8fb9\u63a2\u67e5\uff0c\u5374\u53d1\u73b0\u5728\u5185\u8c37\u4e00\u5904\u8981\u5730\uff0c\u6709\u4e00\u6b66\u529f\u9ad8\u5f3a\u4e4b\u4eba\u628a\u5b88\uff01",
		"\u65b9\u4e08\uff1a\u6b66\u529f\u9ad8\u5f3a\u4e4b\u4eba\uff1f\u4f60\u8bf4\u7684\u8be6\u7ec6\u4e00\u4e9b\uff01",
		"\u609f\u7f18\uff1a\u6b64\u4eba\u540d\u53eb\u77f3\u517d\u5929\uff0c\u529f\u6cd5\u602a\u5f02\uff0c\u4ee5\u517d\u6280\u4e3a\u529f\u6cd5\uff0c\u53ef\u4f7f\u7528\u9752\u9f99\u3001\u767d\u864e\u3001\u7384\u6b66\u3001\u6731\u96c0\u4e4b\u6280\u3002",
		"\u65b9\u4e08\uff1a\u77f3\u517d\u5929\uff1f\u56db\u8c61\u795e\u9b54\u77f3\u517d\u5929\uff1f",
		"\u609f\u7f18\uff1a\u5927\u5e08\u77e5\u9053\u6b64\u4eba\uff1f",
		"\u0103m tr\u01b0\u1edbc, m\u1ed9t v\u00f5 thu\u1eadt, nh\u01b0ng b\u1eeba b\u00e3i, gi\u1ebft ch\u1ebft 15 n\u0103m tr\u01b0\u1edbc, m\u1ed9t ng\u1ecdn n\u00fai Ding c\u1ee7a Boxers \u0111\u00e3 \u0111\u00fang b\u1eb1ng c\u00e1ch t\u00ecm con \u0111\u01b0\u1eddng v\u00f5 thu\u1eadt.",
		"\u609f\u7f18\uff1a\u90a3\u4e4b\u540e\u5462\uff1f",
		"\u65b9\u4e08\uff1a\u636e\u8bf4\u4ed6\u88ab\u795e\u5251\u67f3\u65e0\u8a00\u65a9\u6740\u5728\u897f\u57df\u96ea\u5c71\u4e4b\u4e0a\uff0c\u770b\u6765\uff0c\u4f20\u8a00\u6709\u8bef\u554a\uff01",
		"\u609f\u7f18\uff1a\u4e0d\uff01\u6b64\u4eba\u53ef\u4ee5\u6b7b\u800c\u590d\u751f\uff0c\u5f53\u65f6\u5f92\u513f\u4e5f\u4ee5\u4e3a\u4ed6\u4ee5\u8eab\u6b7b\uff0c\u4e0d\u8fc7\u540e\u6765\u4ed6\u5947\u602a\u7684\u53c8\u6d3b\u4e86\u8fc7\u6765\u3002",
		"\u65b9\u4e08\uff1a\u6731\u96c0\u6d85\u69c3\u91cd\u751f\uff01\u76f8\u6bd4\u4ed6\u662f\u53c2\u609f\u4e86\u6b64\u6cd5\u554a\u3002"}},
		{{"Chuang Five"},
		{"\u609f\u7f18\uff1a\u5bf9\u4e86\u5927\u5e08\uff0c\u6b64\u4eba\u8fd8\u63d0\u5230\u4e86\u90aa\u6708\u6559\uff0c\u8bf4\u4ed6\u672c\u4eba\u662f\u90aa\u6708\u6559\u5de6\u62a4\u6cd5",
		"\u65b9\u4e08\uff1a\u90aa\u6708\u6559\uff1f\u8fd9\u4e0b\u4e8b\u60c5\u53ef\u9ebb\u70e6\u4e86\uff01",
		"\u609f\u7f18\uff1a\u4e3a\u4ec0\u4e48\uff1f\u5927\u5e08\uff01\u8fd9\u90aa\u6708\u6559\u53c8\u662f\u600e\u4e48\u56de\u4e8b\uff1f",
		"\u65b9\u4e08\uff1a\u6b64\u4e43\u897f\u57df\u90aa\u6559\uff0c\u5984\u56fe\u79f0\u9738\u4e2d\u539f\u6b66\u6797\uff0c\u6559\u4e3b\u6155\u5bb9\u901a\u5929\uff0c\u66f4\u662f\u90aa\u9b54\u4e00\u4e2a\u3002\u5584\u4e8e\u5438\u53d6\u4ed6\u4eba\u7cbe\u8840\u4fee\u70bc\u81ea\u8eab\u529f\u529b\u3002",
		"\u609f\u7f18\uff1a\u554a\uff1f\u597d\u4e00\u4e2a\u9b54\u5934\uff01\u90a3\u4e3a\u4f55\u6b66\u6797\u6b63\u6d3e\u4e0d\u5c06\u5176\u51fb\u6740\u5462\uff1f",
		"\u65b9\u4e08\uff1a\u51fb\u6740\uff1f\u5f39\u52be\u5bb9\u6613\uff0c\u5148\u4e0d\u8bf4\u6ca1\u4eba\u77e5\u6653\u4ed6\u7684\u884c\u8e2a\uff0c\u5c31\u8fde\u89c1\u8fc7\u4ed6\u7684\u4eba\u4e5f\u662f\u5c11\u4e4b\u53c8\u5c11\u3002",
		"\u609f\u7f18\uff1a\u90a3\u5f92\u513f\u662f\u4e0d\u662f\u5e94\u8be5\u518d\u53bb\u4e00\u756a\u90a3\u6f5c\u9f99\u8c37\uff0c\u6211\u603b\u89c9\u5f97\uff0c\u5728\u6f5c\u9f99\u8c37\u7684\u80cc\u540e\u9690\u85cf\u7740\u4ec0\u4e48\uff01\u4e5f\u8bb8\u90a3\u90aa\u6559\u5c31\u85cf\u5728\u8c37\u4e2d\u3002",
		"\u65b9\u4e08\uff1a\u5982\u6b64\u4e5f\u597d\uff0c\u4e0d\u8fc7\u8bb0\u5f97\u4e0d\u53ef\u6df1\u5165\uff0c\u5982\u6709\u53d1\u73b0\u7acb\u5373\u56de\u6765\u7980\u544a\u4e8e\u6211\uff0c\u6211\u5c06\u6b64\u4e8b\u4e5f\u8981\u4e0e\u6b66\u6797\u5404\u5927\u638c\u95e8\u5546\u8bae\u4e00\u756a\uff0c\u5e0c\u671b\u6b64\u6b21\u53ef\u4ee5\u5c06\u5176\u4e00\u7f51\u6253\u5c3d\uff01"},
		{"V\u00e0o n\u0103m y\u1ebfu t\u1ed1 m\u1ea3ng, v\u01b0\u1ee3t qua Five ra 5 y\u1ebfu t\u1ed1!"},
		{"\u609f\u7f18\uff1a\u65b9\u4e08\u5927\u5e08\uff01\u6211\u56de\u6765\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u90a3\u6f5c\u9f99\u8c37\u5185\u53ef\u6709\u53d1\u73b0\uff1f",
		"\u609f\u7f18\uff1a\u6069\uff0c\u5f1f\u5b50\u5728\u6545\u5185\u5bfb\u89c5\u4e86\u4e00\u756a\uff0c\u65e0\u610f\u4e2d\u95ef\u4e86\u4e00\u4e2a\u4e94\u884c\u9635\u6cd5\uff0c\u91cc\u8fb9\u673a\u5173\u65e0\u6570\uff0c\u800c\u4e14\u9053\u8def\u9519\u7efc\u590d\u6742\uff0c\u50cf\u4e00\u4e2a\u8ff7\u9635\u3002",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u4f20\u8a00\u90a3\u6155\u5bb9\u901a\u5929\u5c31\u7cbe\u901a\u4e94\u884c\u516b\u5366\u4e4b\u672f\uff0c\u770b\u6765\u8fd9\u4e94\u884c\u9635\u5e94\u8be5\u662f\u4e00\u8fdb\u5c71\u7684\u8ff7\u9635\u3002"}},
		{{"V\u00e0o gossip"},
		{"\u609f\u7f18\uff1a\u60a8\u7684\u610f\u601d\u662f\u8fd9\u6f5c\u9f99\u8c37\u4e2d\u8fd8\u6709\u7384\u673a\uff01\uff1f",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u5982\u679c\u6211\u63a8\u6d4b\u4e0d\u9519\uff0c\u8fd9\u90aa\u6708\u6559\u5c31\u5728\u5c71\u4e2d\u67d0\u5904\uff0c\u800c\u4e14\u5e94\u8be5\u8fd8\u6709\u4e00\u62a4\u5c71\u7684\u5927\u9635\u3002",
		"\u609f\u7f18\uff1a\u8fd9\u53ef\u5982\u4f55\u662f\u597d\uff1f\u6211\u8fd9\u4e00\u8def\u5bfb\u89c5\uff0c\u90fd\u6ca1\u6709\u53d1\u73b0\u534a\u70b9\u5e08\u5085\u7684\u5f71\u5b50\uff0c\u96be\u4e0d\u6210\u4ed6\u8001\u4eba\u5bb6\u2026\u2026",
		"B\u1ea1n kh\u00f4ng ph\u1ea3i lo l\u1eafng qu\u00e1 nhi\u1ec1u, t\u00f4i tin r\u1eb1ng \u00f4ng s\u1ebd \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng t\u1ed1t b\u1ea1n l\u00e0m ch\u1ee7 n\u00f3!",
		"\u609f\u7f18\uff1a\u6069\uff01\u6211\u4e5f\u76f8\u4fe1\uff01\u90a3\u6211\u8fd8\u662f\u8d76\u5feb\u627e\u51fa\u90a3\u90aa\u6559\u6240\u5728\u5427\uff0c\u5230\u65f6\u5019\u4e5f\u5c31\u80fd\u67e5\u5904\u6211\u5e08\u5085\u7684\u4e0b\u843d\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u6162\u7740\uff01\u5207\u83ab\u7740\u6025\uff0c\u6211\u5df2\u7ecf\u98de\u9e3d\u4f20\u4e66\u7ed9\u6b63\u9053\u6b66\u6797\u5404\u6d3e\uff0c\u4ed6\u4eec\u4e5f\u90fd\u540c\u610f\u8fd9\u6b21\u8054\u5408\u4e00\u8d77\uff0c\u5c06\u8fd9\u90aa\u6708\u6559\u94f2\u9664\u3002",
		"\u609f\u7f18\uff1a\u90a3\u6211\u6765\u5e26\u8def\uff0c\u8fdb\u5f97\u8c37\u4e2d\uff0c\u6211\u4eec\u5927\u5175\u538b\u5883\uff0c\u51fb\u7834\u90aa\u6559\u4e5f\u662f\u8f7b\u6613\u7684\u5f88\uff01",
		"\u65b9\u4e08\uff1a\u5475\u5475\uff01\u609f\u7f18\u554a\uff01\u4f60\u96be\u9053\u4e0d\u77e5\u9053\u72e1\u5154\u4e09\u7a9f\u4e4b\u7406\u4e48\uff1f\u96be\u9053\u90a3\u6155\u5bb9\u901a\u5929\u662f\u50bb\u5b50\u4e0d\u6210\uff1f\u7b49\u7740\u6211\u4eec\u53bb\u6293\u4ed6\uff0c\u53ea\u8981\u6211\u4eec\u5927\u961f\u4eba\u9a6c\u4e00\u5230\uff0c\u5fc5\u4f1a\u6253\u8349\u60ca\u86c7\uff0c\u5230\u65f6\u5019\u518d\u60f3\u6293\u4ed6\uff0c\u53ef\u5c31\u96be\u4e0a\u52a0\u96be\u4e86\uff01",
		"\u609f\u7f18\uff1a\u6069\uff0c\u65b9\u4e08\u8bf4\u7684\u6709\u7406\uff0c\u5f1f\u5b50\u592a\u8fc7\u4e8e\u6025\u8e81\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u60f3\u4ed6\u80fd\u5e03\u4e0b\u8fd9\u4e94\u884c\u9635\uff0c\u4e00\u5b9a\u4f1a\u7ed9\u81ea\u5df1\u7559\u4e00\u6761\u9003\u8131\u7684\u9000\u8def\uff0c\u5927\u5175\u538b\u5883\uff0c\u4e0d\u5982\u79d8\u5bc6\u6f5c\u5165\u8fdb\u53bb\u554a\uff01",
		"\u609f\u7f18\uff1a\u90a3\u8fd8\u662f\u7531\u6211\u53bb\u5427\uff0c\u5bf9\u4e8e\u90a3\u91cc\uff0c\u6211\u6bd4\u5176\u4ed6\u4eba\u90fd\u719f\u6089\u7684\u591a\uff01",
		"\u65b9\u4e08\uff1a\u597d\uff01\u5982\u679c\u9047\u5230\u62a4\u5c71\u5927\u9635\uff0c\u5207\u4e0d\u53ef\u8f7b\u6613\u8fdb\u5165\u3002\u8981\u77e5\u9053\u8fd9\u9635\u4e2d\u51f6\u9669\u4e07\u5206\u554a\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u65e9\u53bb\u65e9\u56de\uff0c\u6211\u4f1a\u5b89\u6392\u4eba\u6f5c\u5165\u57cb\u4f0f\u5728\u8c37\u5916\uff0c\u7b49\u4f60\u7684\u6d88\u606f\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u544a\u8f9e\u4e86\uff01",
		"t\u1ea5t c\u1ea3 m\u1ecdi th\u1ee9 m\u1ed9t c\u00e1ch c\u1ea9n th\u1eadn!"},
		{"V\u00e0o Zhen Bagua, s\u1ea5y kh\u00f4 ra v\u00e0o Kun, c\u00e1c m\u1ea3ng v\u00e0 c\u00e1c c\u01a1 quan trong vi\u1ec7c ti\u00eau di\u1ec7t k\u1ebb th\u00f9!"},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\u4f60\u56de\u6765\u4e86\uff01\u6211\u521a\u8981\u6d3e\u4eba\u53bb\u627e\u4f60\uff01",
		"\u609f\u7f18\uff1a\u54e6\uff1f\u5927\u5e08\u627e\u6211\u4f55\u4e8b\uff1f",
		"\u65b9\u4e08\uff1a\u4f60\u8fd9\u6b21\u53bb\u53ef\u9047\u89c1\u4e00\u4e2a\u9053\u4eba\uff1f",
		"\u609f\u7f18\uff1a\u9053\u4eba\uff1f\u5f1f\u5b50\u4e0d\u66fe\u9047\u89c1\u3002",
		" \u0110\u00f3 l\u00e0 t\u1ed1t!"}},
		{{"Break tr\u1eddi v\u00e0 \u0111\u1ea5t"},
		{"\u609f\u7f18\uff1a\uff1f\uff1f\uff1f",
		"\u65b9\u4e08\uff1a\u6628\u65e5\u6b66\u5f53\u638c\u95e8\u4f20\u6765\u6d88\u606f\uff0c\u5341\u4e09\u5e74\u524d\u90a3\u5077\u5b66\u9634\u9633\u8bc0\u540e\u53db\u51fa\u6b66\u5f53\u7684\u4e03\u661f\u9053\u4eba\uff0c\u73b0\u5728\u662f\u90aa\u6708\u6559\u7684\u53f3\u62a4\u6cd5\u3002",
		"\u609f\u7f18\uff1a\u554a\uff1f\u4e03\u661f\u9053\u4eba\uff1f",
		"\u65b9\u4e08\uff1a\u5bf9\uff0c\u4ed6\u672c\u662f\u6b66\u5f53\u4e0a\u4ee3\u638c\u95e8\u7684\u5173\u95e8\u5f1f\u5b50\uff0c\u53ef\u60dc\u5fc3\u6027\u504f\u6076\uff0c\u6700\u540e\u51fa\u5f97\u6b66\u5f53\uff01",
		"\u609f\u7f18\uff1a\u90a3\u4ed6\u73b0\u5728\u4eba\u5728\u4f55\u5904\uff1f",
		"\u65b9\u4e08\uff1a\u6b64\u4eba\u7cbe\u901a\u4e03\u661f\u516b\u5366\u9635\u6570\uff0c\u5e94\u5f53\u5b88\u62a4\u5728\u90a3\u90aa\u6559\u7684\u62a4\u5c71\u5927\u9635\u4e4b\u4e2d\uff01",
		"\u609f\u7f18\uff1a\u6b64\u6b21\u5f92\u513f\u8fdb\u5c71\uff0c\u53d1\u73b0\u90a3\u62a4\u5c71\u5927\u9635\uff0c\u4e43\u662f\u4e00\u516b\u5366\u70bc\u795e\u9635\u3002",
		"\u65b9\u4e08\uff1a\u54e6\uff1f\u4f60\u6ca1\u6709\u8fdb\u53bb\u5427\uff1f",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u8fdb\u53bb\u63a2\u67e5\u4e86\u4e00\u756a\uff0c\u5df2\u7ecf\u5c06\u9635\u5185\u7684\u673a\u5173\u5982\u6570\u7834\u574f\u3002",
		"\u65b9\u4e08\uff1a\u5e72\u7684\u597d\uff01\u4e0d\u8fc7\u592a\u83bd\u649e\u4e86\uff01\u5982\u82e5\u4f60\u51fa\u73b0\u4ec0\u4e48\u60c5\u51b5\uff0c\u8ba9\u8001\u8872\u5982\u4f55\u5411\u4f60\u5e08\u5085\u4ea4\u4ee3\u554a\uff01",
		"\u609f\u7f18\uff1a\u65b9\u4e08\u5927\u5e08\u8bf7\u653e\u5fc3\uff0c\u5f1f\u5b50\u81ea\u6709\u5206\u5bf8\uff01",
		"\u65b9\u4e08\uff1a\u597d\u5427\uff0c\u4f60\u65e2\u7136\u51fa\u5f97\u516b\u5366\u9635\uff0c\u4f60\u53bb\u9635\u4e2d\u6216\u8005\u9644\u8fd1\u627e\u627e\uff0c\u662f\u5426\u80fd\u53d1\u73b0\u90a3\u4e03\u661f\u9053\u4eba\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01",
		"\u65b9\u4e08\uff1a\u6b66\u5f53\u638c\u95e8\u6240\u6388\uff0c\u5c3d\u53ef\u4ee3\u4ed6\u6e05\u7406\u95e8\u6237\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u9075\u547d\uff01"},
		{"\u00f4i smote b\u1ea3y ng\u00f4i sao \u0111\u1ea1t \u0111\u01b0\u1ee3c \u0110\u1ea1o gi\u00e1o Bagua Zhen \u0111o\u00e0n k\u1ecbch."},
		{"\u609f\u7f18\uff1a\u5927\u5e08\uff01\u5f1f\u5b50\u5df2\u7ecf\u5c06\u90a3\u4e03\u661f\u9053\u4eba\u65a9\u6740!",
		"\u65b9\u4e08\uff1a\u505a\u7684\u597d\uff01\u53ef\u66fe\u6709\u4f60\u5e08\u5085\u7684\u4e0b\u843d\uff1f",
		"\u609f\u7f18\uff1a\u5e08\u5085\u2026\u2026\u5e08\u5085\u4ed6\uff01",
		"\u65b9\u4e08\uff1a\u667a\u7a7a\u4ed6\u600e\u4e48\u6837\u4e86\uff1f",
		"\u609f\u7f18\uff1a\u5e08\u5085\u4ed6\u8001\u4eba\u5bb6\u5df2\u7ecf\u906d\u4e86\u6bd2\u624b\uff01",
		"\u65b9\u4e08\uff1a\u963f\u5f25\u9640\u4f5b\uff01\u5584\u54c9\uff01\u5584\u54c9\uff01\u6ca1\u60f3\u5230\u4f60\u5e08\u5085\u672c\u5206\u4e00\u751f\u6700\u540e\u5374\u88ab\u5978\u4eba\u6240\u5bb3\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u5df2\u7ecf\u4e3a\u5e08\u5085\u62a5\u4e86\u4ec7\uff01"}},
		{{"Evil l\u00e0"},
		{"\u65b9\u4e08\uff1a\u6069\uff0c\u5982\u6b64\u4e5f\u4e86\u65ad\u4e86\u4f60\u4e00\u756a\u5fc3\u613f\uff01\u609f\u7f18\u554a\uff01\u8fd8\u6709\u4ec0\u4e48\u5176\u4ed6\u53d1\u73b0\uff1f",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u51fa\u5f97\u516b\u5366\u9635\u53d1\u73b0\u5c71\u4e2d\u6709\u4e00\u9634\u5bd2\u5c71\u8c37\uff0c\u4f46\u662f\uff0c\u6ca1\u6709\u8fdb\u53bb\u3002",
		"chill thung l\u0169ng? C\u1ea7n c\u00f3 so v\u1edbi M\u1ed9 Dung Babel c\u1ee7a t\u1ed5 n\u00f3!",
		"\u609f\u7f18\uff1a\u60a8\u662f\u8bf4\u90a3\u91cc\u5c31\u662f\u90aa\u6708\u6559\u7684\u6240\u5728\u5730\uff1f",
		" V\u00e2ng! N\u1ebfu \u0111\u01b0\u1ee3c nh\u01b0 v\u1eady!",
		"\u609f\u7f18\uff1a\u90a3\u5f1f\u5b50\u53bb\u63a2\u67e5\u4e00\u756a\u5427\uff01",
		"\u65b9\u4e08\uff1a\u4e0d\u6025\uff01\u5982\u679c\u90a3\u91cc\u771f\u7684\u662f\u9b54\u6559\u603b\u575b\uff0c\u90a3\u4e48\uff0c\u4f60\u8981\u65e9\u5c3d\u5feb\u7684\u65f6\u95f4\u5185\u6d88\u706d\u6240\u6709\u628a\u5b88\u5728\u5916\u7684\u654c\u4eba\u3002",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u9075\u547d\uff01",
		"\u65b9\u4e08\uff1a\u53ea\u6709\u8fd9\u6837\uff0c\u624d\u80fd\u7ed9\u5176\u4ed6\u6b66\u6797\u4eba\u58eb\u4e00\u4e2a\u65f6\u95f4\uff0c\u8ba9\u4ed6\u4eec\u4e00\u9f13\u4f5c\u6c14\u7684\u51b2\u8fdb\u53bb\uff0c\u800c\u6ca1\u6709\u4ec0\u4e48\u5371\u9669\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u660e\u767d\uff01",
		"\u65b9\u4e08\uff1a\u5982\u6b64\u5c31\u597d\uff0c\u90a3\u4f60\u8d76\u5feb\u5427\uff01",
		"\u609f\u7f18\uff1a\u662f\uff01\u65b9\u4e08\u5927\u5e08\uff01",
		"\u65b9\u4e08\uff1a\u5bf9\u4e86\uff0c\u8bb0\u5f97\u6b66\u6797\u4eba\u58eb\u5360\u9886\u9b54\u6559\u5916\u56f4\u540e\u56de\u6765\u901a\u62a5\u6211\u4e00\u58f0\uff01",
		"\u609f\u7f18\uff1a\u6069\uff0c\u90a3\u5f1f\u5b50\u51fa\u53d1\u4e86\uff01"},
		{"Evil Zongtan C\u00e0n Long Valley gi\u1ebft gi\u1ebft t\u1ea5t c\u1ea3 c\u00e1c k\u1ebb th\u00f9 b\u00ean ngo\u00e0i."},
		{"\u65b9\u4e08\uff1a\u609f\u7f18\uff01\u6b66\u6797\u6b63\u9053\u4eba\u9a6c\u53ef\u5426\u90fd\u5b89\u7f6e\u597d\u4e86\uff1f",
		"\u609f\u7f18\uff1a\u56de\u65b9\u4e08\uff01\u5404\u8def\u4eba\u9a6c\u5df2\u7ecf\u5c06\u9b54\u6559\u56e2\u56e2\u56f4\u4f4f\uff01",
		"\u65b9\u4e08\uff1a\u597d\uff01\u6211\u4eec\u8981\u4e00\u9f13\u4f5c\u6c14\u5c06\u5176\u6d88\u706d\uff0c\u514d\u5f97\u4ed6\u4eec\u5728\u4e3a\u7978\u6b66\u6797\uff01",
		"\u609f\u7f18\uff1a\u54ce\uff01\u9b54\u6559\u5f1f\u5b50\u6b7b\u7684\u6b7b\u964d\u7684\u964d\uff0c\u6211\u770b\u90a3\u6155\u5bb9\u901a\u5929\u4e5f\u662f\u5f3a\u5f29\u4e4b\u672b\u4e86\u3002"}},
		{{"Liyingwaige"},
		{"\u65b9\u4e08\uff1a\u6069\uff0c\u4ed6\u6ca1\u60f3\u5230\u81ea\u5df1\u4f1a\u6709\u4eca\u5929\uff0c\u73b0\u5728\u90a3\u7fa4\u9b54\u6559\u4e4b\u5f92\u53ef\u6709\u4ec0\u4e48\u52a8\u5411\uff1f",
		"\u609f\u7f18\uff1a\u73b0\u5728\u4ed6\u4eec\u575a\u5b88\u603b\u575b\u4e4b\u5185\uff0c\u501f\u7740\u5c71\u4f53\u4f18\u52bf\u9632\u5b88\u5728\u90a3\u91cc\u3002",
		"\u65b9\u4e08\uff1a\u90a3\u91cc\u5730\u52bf\u5982\u4f55\uff1f",
		"\u609f\u7f18\uff1a\u6613\u5b88\u96be\u653b\uff01", "\u65b9\u4e08\uff1a\u8fd9\u2026\u2026",
		"\u609f\u7f18\uff1a\u8ba9\u5f1f\u5b50\u6f5c\u5165\u8fdb\u53bb\u5427\uff0c\u548c\u5404\u8def\u82f1\u96c4\u91cc\u5e94\u5916\u5408\uff0c\u65b9\u53ef\u62ff\u4e0b\u603b\u575b\uff0c\u5426\u5219\uff0c\u592a\u96be\u4e86\u3002",
		"\u65b9\u4e08\uff1a\u662f\u5440\uff0c\u5982\u679c\u50cf\u4f60\u6240\u8bf4\uff0c\u5c31\u7b97\u5f3a\u653b\uff0c\u90a3\u4e48\u4ee3\u4ef7\u4e5f\u662f\u5de8\u5927\u7684\u3002",
		"Ch\u00ednh x\u00e1c!",
		"\u65b9\u4e08\uff1a\u597d\u5427\uff01\u90a3\u5c31\u5982\u4f60\u6240\u8bf4\uff0c\u5c06\u5176\u5185\u90e8\u74e6\u89e3\uff0c\u548c\u5404\u8def\u82f1\u96c4\u91cc\u5e94\u5916\u5408\u4e00\u53e5\u62ff\u4e0b\u9b54\u6559\u603b\u575b\uff01",
		"\u609f\u7f18\uff1a\u5f1f\u5b50\u9075\u547d\uff01", "c\u1ea9n th\u1eadn!", "\u609f\u7f18\uff1a\u662f!"},
		{"\u1ea5t c\u1ea3 c\u00e1c k\u1ebb th\u00f9 v\u00e0 c\u00e1c c\u01a1 quan"},
		{"\u609f\u7f18\uff1a\u65b9\u4e08\uff01\u6211\u4eec\u5df2\u7ecf\u653b\u5360\u4e86\u9b54\u6559\u603b\u575b\uff0c\u53ef\u5374\u6ca1\u6709\u53d1\u73b0\u6155\u5bb9\u901a\u5929\u7684\u8e2a\u5f71\uff01",
		"\u00e1i g\u00ec? L\u00e0m th\u1ebf n\u00e0o n\u00f3 c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c!",
		"\u609f\u7f18\uff1a\u6211\u60f3\u5e94\u8be5\u662f\u6709\u4ec0\u4e48\u6697\u9053\u8ba9\u4ed6\u9003\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u4e0d\u7136\uff0c\u4e16\u4eba\u90fd\u4f1a\u5982\u6b64\u60f3\uff0c\u90a3\u4e48\u4ed6\u5c31\u4e00\u5b9a\u8fd8\u85cf\u533f\u5728\u8c37\u4e2d\u3002",
		"\u609f\u7f18\uff1a\u60a8\u662f\u8bf4\u865a\u5219\u5b9e\u4e4b\uff0c\u5b9e\u5219\u865a\u4e4b\uff1f",
		"Abbot: \u0110\u00e2y l\u00e0 \u00fd \u0111\u1ecbnh!"}},
		{{"Hamako"},
		{"\u609f\u7f18\uff1a\u90a3\u5982\u4eca\u5404\u8def\u4eba\u9a6c\u5df2\u7ecf\u5f00\u59cb\u64a4\u79bb\uff0c\u6211\u5f97\u8d76\u7d27\u56de\u53bb\uff0c\u522b\u8ba9\u90a3\u6155\u5bb9\u901a\u5929\u8dd1\u4e86\uff01",
		"\u65b9\u4e08\uff1a\u6069\uff0c\u4ed4\u7ec6\u68c0\u67e5\u6bcf\u4e00\u4e2a\u89d2\u843d\uff0c\u4e0d\u80fd\u5927\u610f\uff01",
		"\u609f\u7f18\uff1a\u662f\uff01\u5f1f\u5b50\u9075\u547d\uff01"},
		{"\u627e\u5230\u6155\u5bb9\u901a\u5929\u5c06\u5176\u51fb\u6740\uff01"},
		{"V\u00e2ng, th\u1ef1c s\u1ef1 l\u00e0 em trai c\u1ee7a ni\u1ec1m t\u1ef1 h\u00e0o r\u1ed7ng Ch\u00ed"}}};
	/**
	 * Read by getQuestHints with the quest index, so row i must belong to quest i in the same
	 * order as storyDialogue.
	 */
	static String[][] questDialogs;
	/**
	 * Changed by addGold with no upper bound; hasEnoughGold only checks it and never deducts.
	 */
	static int gold;
	static int reserveCounter;
	/**
	 * Experience gained toward the next level only, not a lifetime total: checkLevelUp subtracts
	 * each level's cost when it levels up.
	 */
	static int experience;
	// Experience before the latest gain. A new game clears it together with gold and experience.
	static int previousExp;
	/**
	 * gainExperience stops adding experience once this reaches 30; getBaseStat and
	 * getExpForNextLevel grow with its square.
	 */
	static int level;
	/**
	 * Grows by four on each level gained in checkLevelUp.
	 */
	static int bonusPoints;
	/**
	 * Current mana; healMana caps it at getMaxMana and spendMana refuses to take it below zero.
	 */
	static int mana;
	/**
	 * Current health; healHealth caps it at getMaxHealth and takeDamage floors it at zero.
	 */
	static int health;
	/**
	 * Points spent on health, mana, attack and defense. Each point adds 20 health, 10 mana, 2
	 * attack or 2 defense in the getters below.
	 */
	static int[] attributeBonus = new int[] {0, 0, 0, 0};
	static boolean bonusFlag = false;
	/**
	 * Pool of stored healing that useHealthReserve pours into health once health falls to half or
	 * less. Item 37 adds 2000 to it.
	 */
	static int healthReserve = 0;
	/**
	 * Mana counterpart of healthReserve, filled by item 38 and drained by useManaReserve.
	 */
	static int manaReserve = 0;
	// Set when progress is waiting to be saved. Every scene load clears it.
	static boolean needsSave;
	/**
	 * Start times in milliseconds of the three timed buffs set by items 39, 40 and 41. Starting at
	 * 0 makes each elapsed-time check far above its window, so no buff is active at start.
	 */
	private static long buffTimeA;
	private static long buffTimeB;
	private static long buffTimeC;
	/**
	 * Bonus amounts for the three buffs: A adds to crit chance for 30 s, B to attack for 15 s and
	 * C to defense for 20 s.
	 */
	private static int buffAmountA;
	private static int buffAmountB;
	private static int buffAmountC;
	/**
	 * Item id per equipment slot, -1 for empty. The stat getters sum slots 1 to 4 only, removeItem
	 * empties slots 1 to 4 when an item runs out, and discardItem refuses the item in slot 1.
	 */
	static int[] equippedIds = new int[] {0, -1, -1, -1, -1};
	/**
	 * Index of the quest that addItemCount, onTaskItemDelivered, checkQuestComplete and
	 * tryUnlockHiddenQuest work on.
	 */
	static int currentPlayer;
	/**
	 * Quick-use key holding an item id or -1. useItem and discardItem reset it to -1 once the item
	 * is no longer held.
	 */
	static int lastTargetIndex = -1;
	/**
	 * Second quick-use key, reset the same way as lastTargetIndex.
	 */
	static int lastSelectedIndex = -1;
	// Eight ints per quest: status digits, item requirements, target, kill counts, next quests and rewards.
	static int[] quest;
	/**
	 * The quest array holds eight ints per quest, read through the accessors below. Int 0 holds
	 * digits: ones are the status, tens the stage and hundreds the main-quest mark. Int 1 packs
	 * the two item requirements. Int 2 holds a stack of targets in groups of three digits. Int 3
	 * packs two kill or task counters. Int 4 holds the next quest and the opened quest, int 5 the
	 * reward item and its count, and ints 6 and 7 the experience and gold rewards. cachedStats uses the same layout and offsets.
	 * The code reads only ints 1 and 3 from it, as the reference counts that progress is measured
	 * against.
	 */
	static int[] cachedStats;
	// Each entry is itemId * 1000 + required count.
	private static int[][] itemSlotTable = new int[][] {{0}, {3001, 27001, 35001}, {4001, 28001, 35001}, {5001, 29001, 35001}, {12001, 30001, 36001}, {13001, 31001, 36001}, {14001, 32001, 36001}};
	// Nine ints per item; slot 6 keeps the count below 1000 and the level in the thousands, slot 7 the flags, slot 8 the price.
	static int[] itemStats;
	/**
	 * This is indexed by the ids that onTaskItemDelivered and getQuestSummary take from quest int
	 * 3. Indices with empty names are not used.
	 */
	static String[] jobNames;

	/**
	 * Builds the text for a skill from the same cost and duration formulas as calcSkillValue, plus
	 * a damage percentage. With isBoosted it shows the values for the next level, for a preview
	 * before learning.
	 */
	static String describeSkillEffect(int skillId, boolean isBoosted) {
		String text = "";
		// Example: skill 0 at level 2, boosted, is shown at level 3.
		int level = skillLevels[skillId] + (isBoosted ? 1 : 0);
		switch(skillId) {
		case 0:
			// Skill 0 at level 1 reads 110% with a cost of 10 + 30 + 10 = 50, the same cost
			// calcSkillValue(0, 1) returns.
			text = new StringBuffer().append("Thiệt hại tiền thưởng").append(100 + level * 10).append("%，消耗法力值").append(level * 10 + 30 + level * level * 10).toString();
			break;
		case 1:
			text = new StringBuffer().append("Thiệt hại tiền thưởng").append(100 + level * 10).append("%，消耗法力值").append(level * 10 + 20 + level * level * 10).toString();
			break;
		case 2:
			text = new StringBuffer().append("Thiệt hại tiền thưởng").append(100 + level * 10).append("%，消耗法力值").append(level * 10 + 10 + level * level * 10).toString();
			break;
		case 3:
			// Skill 3 at level 2 reads 140%, a cost of 2^5 * (40 - 20) = 640 and a duration of 30.
			// The percentage steps by 20 per level here, where skills 0 to 2 step by 10.
			text = new StringBuffer().append("Thiệt hại tiền thưởng").append(100 + level * 20).append("%，消耗法力值").append(level * level * level * level * level * (40 - level * 10)).append("Thời lượng").append(level * 10 + 10).append("Thứ hai").toString();
		}

		// An unknown skill id falls through the switch and yields an empty string.
		return text;
	}

	/**
	 * Returns one number for a skill at its current level: effect 0 is damage, effect 1 the mana
	 * cost, and for skill 3 effect 2 the duration. Any other skill or effect pair returns 0.
	 */
	static int calcSkillValue(int skillId, int effect) {
		int result = 0;
		int level = skillLevels[skillId];
		switch(skillId) {
		case 0:
			switch(effect) {
			case 0:
				if(!altStatMode) {
					// The two getRandomAttack calls roll crit apart, so only one part can be
					// doubled. Example: attack 50, level 2, no crit: 50 + 50 * 20 / 100 = 60.
					result = getRandomAttack() + getRandomAttack() * 10 * level / 100;
				} else {
					// In altStatMode both parts use skill 3's damage, which brings in its
					// 20-per-level step and two more independent crit rolls.
					result = calcSkillValue(3, 0) + calcSkillValue(3, 0) * 10 * level / 100;
				}
				break;
			case 1:
				// Cost grows with the square of the level. Level 1: 10 + 30 + 10 = 50; level 3: 30
				// + 30 + 90 = 150. Skills 1 and 2 use 20 and 10 in place of 30.
				result = level * 10 + 30 + level * level * 10;
			}
			break;
		case 1:
			switch(effect) {
			case 0:
				if(!altStatMode) {
					result = getRandomAttack() + getRandomAttack() * 10 * level / 100;
				} else {
					result = calcSkillValue(3, 0) + calcSkillValue(3, 0) * 10 * level / 100;
				}
				break;
			case 1:
				result = level * 10 + 20 + level * level * 10;
			}
			break;
		case 2:
			switch(effect) {
			case 0:
				if(!altStatMode) {
					result = getRandomAttack() + getRandomAttack() * 10 * level / 100;
				} else {
					result = calcSkillValue(3, 0) + calcSkillValue(3, 0) * 10 * level / 100;
				}
				break;
			case 1:
				result = level * 10 + 10 + level * level * 10;
			}
			break;
		case 3:
			switch(effect) {
			case 0:
				// Same shape as skills 0 to 2, but the bonus is 20% of a roll per level, so level
				// 3 adds 60%.
				result = getRandomAttack() + getRandomAttack() * 20 * level / 100;
				break;
			case 1:
				// Cost is level^5 times (40 - 10 * level): level 1 gives 30, level 2 gives 640,
				// level 3 gives 2430. skillMaxLevels caps this skill at 3.
				result = level * level * level * level * level * (40 - level * 10);
				break;
			case 2:
				// Duration grows by 10 per level: 20 at level 1, 40 at level 3.
				result = level * 10 + 10;
			}
		}

		return result;
	}

	/**
	 * Returns 300 times the level the skill would reach next: a skill at level 1 gives 600.
	 */
	static int getSkillCost(int skillId) {
		int cost = (skillLevels[skillId] + 1) * 300;
		return cost;
	}

	/**
	 * Returns 3 * (level + 1) - 2, so level 1 gives 4 and level 2 gives 7.
	 */
	static int getSkillRange(int skillId) {
		int range = 3 * (skillLevels[skillId] + 1) - 2;
		return range;
	}

	/**
	 * Raises the level by one and posts a message with the new level. The cap in skillMaxLevels is
	 * applied by refreshLearnableSkills, which lists only skills that can still rise.
	 */
	static void levelUpSkill(int skillId) {
		++skillLevels[skillId];
		GameScreen.addMessage(new StringBuffer().append("Tìm hiểu").append(skillLevels[skillId]).append("级 ").append(skillNames[skillId]).append(" 技能").toString());
	}

	/**
	 * Fills the shared menu arrays with skills that can still gain a level, using two passes: the
	 * first counts rows, the second fills arrays of exactly that size.
	 */
	static void refreshLearnableSkills() {
		// Clearing first also nulls menuSubLabels, which the empty branch below does not allocate.
		clearMenu();
		int count = 0;
		int i;
		for(i = 0; i < skillLevels.length; ++i) {
			if(skillLevels[i] + 1 <= skillMaxLevels[i]) {
				++count;
			}
		}

		// With nothing left to learn the menu holds one placeholder row with index -1.
		if(count == 0) {
			menuLabels = new String[count + 1];
			menuIndices = new int[count + 1];
			menuLabels[0] = "空";
			menuIndices[0] = -1;
		} else {
			menuLabels = new String[count];
			menuSubLabels = new String[count];
			menuIndices = new int[count];
			int offset = 0;

			for(i = 0; i < skillLevels.length; ++i) {
				if(skillLevels[i] + 1 <= skillMaxLevels[i]) {
					menuLabels[offset] = skillNames[i];
					// The sub label shows the level the skill would reach, one above the current
					// one.
					menuSubLabels[offset] = new StringBuffer().append(skillLevels[i] + 1).append("级").toString();
					menuIndices[offset] = i;
					++offset;
				}
			}
		}

	}

	/** The skills bound to keys 7 and 9 in the skills screen; -1 is none. */
	static int[] skillKeys = new int[] {-1, -1};

	/** Binds a skill to key 7 (slot 0) or 9 (slot 1); a skill stands on one key only. */
	static void bindSkill(int slot, int skill) {
		// The slot is 0 for key 7 and 1 for key 9, so 1 - slot is the other key.
		skillKeys[slot] = skill;
		// If the other key held the same skill it is cleared, so a skill is never bound to both
		// keys.
		if(skillKeys[1 - slot] == skill) {
			skillKeys[1 - slot] = -1;
		}
		// Rebuilds the learned-skills menu so the key tags next to each skill match the new
		// bindings.
		refreshLearnedSkills();
	}

	/**
	 * Lists every skill at level 1 or higher with its level and any key tag, counting first and
	 * then filling arrays of that size. It builds the arrays without calling clearMenu.
	 */
	static void refreshLearnedSkills() {
		int count = 0;
		int i;
		for(i = 0; i < skillLevels.length; ++i) {
			if(skillLevels[i] > 0) {
				++count;
			}
		}

		// Placeholder row with index -1 when no skill has a level above zero; only labels and
		// indices are replaced here.
		if(count == 0) {
			menuLabels = new String[count + 1];
			menuIndices = new int[count + 1];
			menuLabels[0] = "空";
			menuIndices[0] = -1;
		} else {
			menuLabels = new String[count];
			menuSubLabels = new String[count];
			menuIndices = new int[count];
			int offset = 0;

			for(i = 0; i < skillLevels.length; ++i) {
				if(skillLevels[i] > 0) {
					menuLabels[offset] = skillNames[i];
					menuSubLabels[offset] = new StringBuffer().append(skillLevels[i]).append("级").toString();
					// bindSkill keeps a skill on one key only, so at most one tag is added.
					// Example: a skill on key 9 at level 2 gets "2级 [9]".
					if(skillKeys[0] == i || skillKeys[1] == i) {
						menuSubLabels[offset] += skillKeys[0] == i ? " [7]" : " [9]";
					}
					menuIndices[offset] = i;
					++offset;
				}
			}
		}

	}

	/**
	 * Drops all three shared menu arrays and switches TextRenderer off; refreshLearnableSkills
	 * calls it before building.
	 */
	static void clearMenu() {
		menuLabels = null;
		menuSubLabels = null;
		menuIndices = null;
		TextRenderer.setActive(false);
		// A request for collection after the arrays are released; the runtime may ignore it.
		System.gc();
	}

	static {
		String[] ss = new String[] {"Cuộc sống:", "Spells:", "Tấn công:", "thủ:", "Crit:", "Dodge:"};
		// Quest 0 is the current quest when the class loads.
		currentPlayer = 0;
		// Indexed by the ids held in quest int 3, so the position of each name must match those
		// ids; getQuestSummary and onTaskItemDelivered print the name at that index.
		jobNames = new String[] {"", "", "", "", "", "", "Đàn ông", "", "", "Không ti\u0341n ngương", "Bảy Đạo giáo", "Hōjō", "达摩院首座", "Thánh thư viện steward", "木人巷管事", "Wandering Monk", "苦行僧", "đi bộ", "", "", "", "", "", "", "", "", "", "", "vệ sĩ", "Bộ đội B", "", "Men in Black", "Black thủ lĩnh", "Thạch Thủ ngày", "", "", "", "", "", "", "Infidels", "慕容通天", "", "ăn cươ\u0341p"};
	}

	/**
	 * Takes the part above the last three digits of a table entry: 27001 gives item 27.
	 */
	private static int getItemId(int slot, int item) {
		int result = itemSlotTable[slot][item] / 1000;
		return result;
	}

	/**
	 * Takes the last three digits of a table entry: 27001 gives a required count of 1.
	 */
	private static int getItemCount(int slot, int item) {
		int result = itemSlotTable[slot][item] % 1000;
		return result;
	}

	/**
	 * Lists each requirement of a row as "name：held/required" with a line break after each.
	 * Example: holding two of item 27 against 27001 gives "…：2/1". A negative row gives an empty
	 * string.
	 */
	static String describeItemGroup(int slot) {
		if(slot < 0) {
			return "";
		} else {
			StringBuffer buf = new StringBuffer();

			// Row 0 holds the single entry 0, item 0 needing zero.
			for(int i = 0; i < itemSlotTable[slot].length; ++i) {
				buf.append(new StringBuffer().append(itemNames[getItemId(slot, i)]).append("：").append(getItemStat(getItemId(slot, i), 6, false)).append("/").append(getItemCount(slot, i)).append("\n").toString());
			}

			return buf.toString();
		}
	}

	/**
	 * Returns false at the first item whose held count is below its required count, and true only
	 * when every entry of the row is met.
	 */
	static boolean hasAllRequirements(int slot) {
		for(int i = 0; i < itemSlotTable[slot].length; ++i) {
			if(getItemStat(getItemId(slot, i), 6, false) < getItemCount(slot, i)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Subtracts every required count of the row from the held counts. Call it only after
	 * hasAllRequirements is true for the row, because it does no checking and counts could drop
	 * below zero.
	 */
	static void consumeGroupItems(int slot) {
		for(int i = 0; i < itemSlotTable[slot].length; ++i) {
			// Writes slot 6 directly instead of going through removeItem, so equipment slots are
			// not emptied here even when a count reaches zero.
			itemStats[getItemId(slot, i) * 9 + 6] -= getItemCount(slot, i);
		}

		// The row number is passed on as the quest index whose main-quest mark
		// tryUnlockHiddenQuest reads.
		tryUnlockHiddenQuest(slot);
	}

	/**
	 * Builds the text for one item. Items 27 to 44 get their stored description; all others get
	 * their level and every stat they raise. isUpgraded previews the next level.
	 */
	static String describeItem(int id, boolean isUpgraded) {
		// A negative id, such as an empty equipment slot, gets a fixed "no item" text.
		if(id < 0) {
			return "Không có mục nào";
		} else if(id >= 27 && id <= 44) {
			return new StringBuffer().append(itemNames[id]).append("：").append(itemDescriptions[id]).toString();
		} else {
			StringBuffer buf = new StringBuffer();
			buf.append(itemNames[id]);
			// The level is the thousands part of slot 6. Example: slot 6 holding 3007 means level
			// 3 with seven held, so level 3, or 4 when previewing.
			int level = getItemStat(id, 6, true) + (isUpgraded ? 1 : 0);
			// Items at level 0 show no level tag.
			if(level > 0) {
				buf.append(new StringBuffer().append(" 等级").append(level).append(" ").toString());
			}

			for(int i = 0; i < 6; ++i) {
				// Stats the item does not raise give 0 and are left out of the text.
				int gain = getStatGain(level, id, i);
				if(gain > 0) {
					buf.append(new StringBuffer().append(" ").append(statNames[i]).append("+").append(gain).append("。").toString());
				}
			}

			return buf.toString();
		}
	}

	/**
	 * Reads slot stat of the item's nine-int block. Passing upgraded selects the thousands part,
	 * otherwise the last three digits. A negative id returns 0, so empty slots add nothing to stat
	 * sums.
	 */
	static int getItemStat(int id, int stat, boolean upgraded) {
		if(id < 0) {
			return 0;
		} else if(stat == 8) {
			// The price slot is not split; the stored value is doubled. Example: a stored 150
			// gives a price of 300.
			return itemStats[id * 9 + stat] << 1;
		} else {
			// Example: a stat stored as 5003 gives 3 from the last three digits and 5 from the
			// thousands.
			return upgraded ? itemStats[id * 9 + stat] / 1000 : itemStats[id * 9 + stat] % 1000;
		}
	}

	/**
	 * True only for a valid id with a held count above zero; the level part does not count.
	 */
	static boolean isItemOwned(int itemId) {
		return itemId < 0 ? false : (getItemStat(itemId, 6, false) > 0 ? true : false);
	}

	/**
	 * Adds to the held count and, for a gain, announces it and updates the current quest. Quest
	 * progress is checked only for the quest at currentPlayer.
	 */
	static void addItemCount(int itemId, int amount) {
		if(itemId >= 0) {
			// The amount is added to the whole int, so a gain that takes the count to 1000 or more
			// spills into the level digits.
			itemStats[itemId * 9 + 6] += amount;
			if(amount > 0) {
				GameScreen.addMessage(new StringBuffer().append("获得 ").append(itemNames[itemId]).toString());
				// Progress text appears only while the current quest is in status 2.
				if(getQuestStatus(currentPlayer) == 2) {
					if(getSubjectId(currentPlayer) == itemId) {
						// A required count above zero shows "held/required"; otherwise only the
						// held count is shown.
						if(getSubjectRequired(currentPlayer) > 0) {
							GameScreen.showFloatText(new StringBuffer().append(itemNames[itemId]).append(":").append(getItemStat(getSubjectId(currentPlayer), 6, false)).append("/").append(getSubjectRequired(currentPlayer)).toString());
						} else {
							GameScreen.showFloatText(new StringBuffer().append(itemNames[itemId]).append(":").append(getItemStat(getSubjectId(currentPlayer), 6, false)).toString());
						}
					}

					if(getSecondaryId(currentPlayer) == itemId) {
						if(getSecondaryRequired(currentPlayer) > 0) {
							GameScreen.showFloatText(new StringBuffer().append(itemNames[itemId]).append(":").append(getItemStat(getSecondaryId(currentPlayer), 6, false)).append("/").append(getSecondaryRequired(currentPlayer)).toString());
						} else {
							GameScreen.showFloatText(new StringBuffer().append(itemNames[itemId]).append(":").append(getItemStat(getSecondaryId(currentPlayer), 6, false)).toString());
						}
					}
				}

				// Each gain can complete the current quest, so this runs after the text.
				checkQuestComplete();
			} else {
				// A zero or negative amount may have left a finished quest short of items, so the
				// quest is checked for reopening.
				tryUnlockHiddenQuest(currentPlayer);
			}

		}
	}

	/**
	 * Removes amount from the held count if enough is held. Returns false and changes nothing for
	 * a negative id or too few items.
	 */
	static boolean removeItem(int itemId, int amount) {
		if(itemId < 0) {
			return false;
		} else if(itemStats[itemId * 9 + 6] % 1000 >= amount) {
			itemStats[itemId * 9 + 6] -= amount;
			// Once none is left, the item is taken out of equipment slots 1 to 4; slot 0 is never
			// touched.
			if(!isItemOwned(itemId)) {
				for(int i = 1; i < equippedIds.length; ++i) {
					if(equippedIds[i] == itemId) {
						equippedIds[i] = -1;
					}
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Drops the held count to zero and keeps the level. Example: 3007 becomes 3000.
	 */
	static void clearItemCount(int itemId) {
		if(itemId >= 0) {
			itemStats[itemId * 9 + 6] -= itemStats[itemId * 9 + 6] % 1000;
		}
	}

	static void discardItem(int itemId) {
		// The whole held stack is dropped and the item level stays. The weapon in slot 1 is kept,
		// as the sale refuses it too, because the hero sprite and the HUD need one. removeItem
		// takes the item off slots 2..4, the quick-use keys let go of it as in useItem, and a
		// quest whose items are now short goes back to status 2.
		if(itemId != equippedIds[1] && removeItem(itemId, getItemStat(itemId, 6, false))) {
			// The two quick-use keys are cleared only if they pointed at the dropped item.
			if(lastTargetIndex == itemId) {
				lastTargetIndex = -1;
			}

			if(lastSelectedIndex == itemId) {
				lastSelectedIndex = -1;
			}

			tryUnlockHiddenQuest(currentPlayer);
		}

	}

	/**
	 * Chance by item level: levels 0 to 3 always succeed, 4 to 6 succeed when
	 * FrameTimer.random(100) is below 60, 7 to 9 below 40, and higher levels below 25. A negative
	 * id always fails.
	 */
	static boolean rollDrop(int itemId) {
		if(itemId < 0) {
			return false;
		} else if(getItemStat(itemId, 6, true) <= 3) {
			return true;
		} else if(getItemStat(itemId, 6, true) >= 4 && getItemStat(itemId, 6, true) <= 6) {
			return FrameTimer.random(100) < 60;
		} else if(getItemStat(itemId, 6, true) >= 7 && getItemStat(itemId, 6, true) <= 9) {
			return FrameTimer.random(100) < 40;
		} else {
			return FrameTimer.random(100) < 25;
		}
	}

	/**
	 * Adds 1000 to slot 6, which getItemStat reads as one more level; the held count is untouched.
	 */
	static void addItemBundle(int itemId) {
		if(itemId >= 0) {
			itemStats[itemId * 9 + 6] += 1000;
		}
	}

	/**
	 * Takes 1000 off slot 6, one level down, with no check that the level is above zero.
	 */
	static void removeItemBundle(int itemId) {
		if(itemId >= 0) {
			itemStats[itemId * 9 + 6] -= 1000;
		}
	}

	/**
	 * Price rises with level: (level + 1) * 200, so level 2 costs 600.
	 */
	static int getItemPrice(int itemId) {
		return (getItemStat(itemId, 6, true) + 1) * 200;
	}

	/**
	 * Consumes one of the item and applies its effect. Returns false with no effect when none is
	 * held.
	 */
	static boolean useItem(int itemId) {
		// The item is taken first, so every effect below applies only after a successful removal.
		if(!removeItem(itemId, 1)) {
			return false;
		} else {
			switch(itemId) {
			case 37:
				// The reserve is used at once if health is already at half or less. Example: max
				// 100, health 40: 60 is healed and 1940 stays in the reserve.
				healthReserve += 2000;
				useHealthReserve();
				break;
			case 38:
				manaReserve += 2000;
				useManaReserve();
				break;
			case 39:
				// Each buff restarts its window from now, so a second use refreshes the duration
				// instead of stacking the amount.
				buffTimeA = System.currentTimeMillis();
				buffAmountA = 100;
				break;
			case 40:
				buffTimeB = System.currentTimeMillis();
				buffAmountB = 200;
				break;
			case 41:
				buffTimeC = System.currentTimeMillis();
				buffAmountC = 200;
				break;
			case 42:
				break;
			default:
				// Any other item heals health by its stat 0 and mana by its stat 1, both from the
				// last three digits.
				healHealth(getItemStat(itemId, 0, false));
				healMana(getItemStat(itemId, 1, false));
			}

			// Quick-use keys are released only when the last one was used.
			if(lastTargetIndex == itemId && !isItemOwned(itemId)) {
				lastTargetIndex = -1;
			}

			if(lastSelectedIndex == itemId && !isItemOwned(itemId)) {
				lastSelectedIndex = -1;
			}

			return true;
		}
	}

	/**
	 * Fills the shared menu for one of sixteen modes from the flags in the thousands part of slot
	 * 7. A first pass counts matches and a second fills arrays of that size, so both passes must
	 * test the same flags for each mode.
	 */
	static void buildItemMenu(int mode) {
		int count = 0;
		int i;
		// Modes 0 to 4 need flag 2 plus one of 16, 32, 64, 128 or 256; modes 5 to 11 and 14 need
		// the item held plus a flag; modes 12 and 13 need flag 8; mode 15 needs only flag 2.
		for(i = 0; i < itemNames.length; ++i) {
			switch(mode) {
			case 0:
				if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 16) != 0) {
					++count;
				}
				break;
			case 1:
				if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 32) != 0) {
					++count;
				}
				break;
			case 2:
				if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 64) != 0) {
					++count;
				}
				break;
			case 3:
				if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 128) != 0) {
					++count;
				}
				break;
			case 4:
				if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 256) != 0) {
					++count;
				}
				break;
			case 5:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 32) != 0) {
					++count;
				}
				break;
			case 6:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 64) != 0) {
					++count;
				}
				break;
			case 7:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 128) != 0) {
					++count;
				}
				break;
			case 8:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 256) != 0) {
					++count;
				}
				break;
			case 9:
				// 480 is 32 + 64 + 128 + 256, so mode 9 counts any held item with one of the four
				// flags that modes 5 to 8 use one at a time.
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 480) != 0) {
					++count;
				}
				break;
			case 10:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 16) != 0) {
					++count;
				}
				break;
			case 11:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 512) != 0) {
					++count;
				}
				break;
			case 12:
				// Mode 12 wants flag 8 and one of the four flags in 480.
				if((getItemStat(i, 7, true) & 480) != 0 && (getItemStat(i, 7, true) & 8) != 0) {
					++count;
				}
				break;
			case 13:
				// 528 is 16 + 512, the flags of modes 10 and 11 together.
				if((getItemStat(i, 7, true) & 8) != 0 && (getItemStat(i, 7, true) & 528) != 0) {
					++count;
				}
				break;
			case 14:
				if(isItemOwned(i) && (getItemStat(i, 7, true) & 528) != 0) {
					++count;
				}
				break;
			case 15:
				if((getItemStat(i, 7, true) & 2) != 0) {
					++count;
				}
			}
		}

		// An empty result gets one placeholder row with index -2, kept apart from the -1 row that
		// takes a piece off.
		if(count == 0) {
			menuLabels = new String[count + 1];
			menuIndices = new int[count + 1];
			menuLabels[0] = "空";
			menuIndices[0] = -2;
		} else {
			// In modes 5..8 (the pause menu's equipment, state 17), an extra first row with index
			// -1 takes the piece off. Filling then starts at 1.
			if(GameBase.gameState == 17 && mode >= 5 && mode <= 8) {
				// One extra row in this branch, and no sub labels are allocated.
				menuLabels = new String[count + 1];
				menuIndices = new int[count + 1];
				menuLabels[0] = "Dưới đây bán buôn";
				menuIndices[0] = -1;
				// Filling starts at row 1, behind the fixed row 0.
				count = 0 + 1;
			} else if(mode >= 9 && mode <= 14) {
				menuLabels = new String[count];
				menuSubLabels = new String[count];
				menuIndices = new int[count];
				count = 0;
			} else {
				menuLabels = new String[count];
				menuIndices = new int[count];
				count = 0;
			}

			for(i = 0; i < itemNames.length; ++i) {
				switch(mode) {
				case 0:
					if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 16) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 1:
					if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 32) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 2:
					if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 64) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 3:
					if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 128) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 4:
					if((getItemStat(i, 7, true) & 2) != 0 && (getItemStat(i, 7, true) & 256) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 5:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 32) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 6:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 64) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 7:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 128) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 8:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 256) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
					break;
				case 9:
					// Spells out the same four flags as 480 in the counting pass.
					if(isItemOwned(i) && ((getItemStat(i, 7, true) & 32) != 0 || (getItemStat(i, 7, true) & 64) != 0 || (getItemStat(i, 7, true) & 128) != 0 || (getItemStat(i, 7, true) & 256) != 0)) {
						menuLabels[count] = itemNames[i];
						// Sub label is the held count.
						menuSubLabels[count] = String.valueOf(getItemStat(i, 6, false));
						menuIndices[count] = i;
						++count;
					}
					break;
				case 10:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 16) != 0) {
						menuLabels[count] = itemNames[i];
						menuSubLabels[count] = String.valueOf(getItemStat(i, 6, false));
						menuIndices[count] = i;
						++count;
					}
					break;
				case 11:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 512) != 0) {
						menuLabels[count] = itemNames[i];
						menuSubLabels[count] = String.valueOf(getItemStat(i, 6, false));
						menuIndices[count] = i;
						++count;
					}
					break;
				case 12:
					if((getItemStat(i, 7, true) & 8) != 0 && (getItemStat(i, 7, true) & 480) != 0) {
						menuLabels[count] = itemNames[i];
						// Sub label is the price from getItemStat with stat 8, so it shows the
						// doubled stored value.
						menuSubLabels[count] = new StringBuffer().append("$").append(getItemStat(i, 8, false)).toString();
						menuIndices[count] = i;
						++count;
					}
					break;
				case 13:
					if((getItemStat(i, 7, true) & 8) != 0 && (getItemStat(i, 7, true) & 528) != 0) {
						menuLabels[count] = itemNames[i];
						menuSubLabels[count] = new StringBuffer().append("$").append(getItemStat(i, 8, false)).toString();
						menuIndices[count] = i;
						++count;
					}
					break;
				case 14:
					if(isItemOwned(i) && (getItemStat(i, 7, true) & 528) != 0) {
						menuLabels[count] = itemNames[i];
						menuSubLabels[count] = String.valueOf(getItemStat(i, 6, false));
						menuIndices[count] = i;
						++count;
					}
					break;
				case 15:
					if((getItemStat(i, 7, true) & 2) != 0) {
						menuLabels[count] = itemNames[i];
						menuIndices[count] = i;
						++count;
					}
				}
			}
		}

	}

	/**
	 * Quest int 0 is read as digits. Example: 112 has hundreds 1, so it is a main quest.
	 */
	static boolean isMainQuest(int id) {
		return quest[id << 3] / 100 % 10 == 1 ? true : false;
	}

	/**
	 * Tens digit: 112 gives stage 1. Stage 1 quests check items and stage 3 quests check task
	 * counts.
	 */
	static int getQuestStage(int id) {
		return quest[id << 3] / 10 % 10;
	}

	/**
	 * Ones digit: 112 gives status 2. Status 2 is in progress and 3 is ready to hand in.
	 */
	static int getQuestStatus(int id) {
		return quest[id << 3] % 10;
	}

	/**
	 * Swaps only the ones digit and keeps stage and main mark. Example: 112 with status 3 becomes
	 * 113. status must be 0 to 9 or it carries into the stage.
	 */
	static void setQuestStatus(int id, int status) {
		quest[id << 3] -= quest[id << 3] % 10;
		quest[id << 3] += status;
	}

	/**
	 * Int 1 packs both item requirements. Example: 30202801 gives subject item 28 from digits 3 to
	 * 5. Any negative int 1 makes all four requirement accessors return -1.
	 */
	private static int getSubjectId(int id) {
		return quest[(id << 3) + 1] < 0 ? -1 : quest[(id << 3) + 1] / 100 % 1000;
	}

	/**
	 * The required count comes from the last two digits of cachedStats, not from quest. Example: a
	 * cached int 1 of 30202801 gives 1.
	 */
	private static int getSubjectRequired(int id) {
		return quest[(id << 3) + 1] < 0 ? -1 : cachedStats[(id << 3) + 1] % 100;
	}

	/**
	 * Digits from the ten millions up: 30202801 gives item 3.
	 */
	private static int getSecondaryId(int id) {
		return quest[(id << 3) + 1] < 0 ? -1 : quest[(id << 3) + 1] / 10000000 % 1000;
	}

	/**
	 * Two digits from the hundred thousands: 30202801 gives 2.
	 */
	private static int getSecondaryRequired(int id) {
		return quest[(id << 3) + 1] < 0 ? -1 : quest[(id << 3) + 1] / 100000 % 100;
	}

	/**
	 * The last three digits are the current target. Example: 15012 gives target 12.
	 */
	static int getQuestTarget(int id) {
		return quest[(id << 3) + 2] % 1000;
	}

	/**
	 * Moves to the next target by dropping the last three digits: 15012 becomes 15. A value below
	 * 1000 stays as it is, so the last target remains.
	 */
	static void reduceQuestTarget(int id) {
		if(quest[(id << 3) + 2] >= 1000) {
			quest[(id << 3) + 2] /= 1000;
		}

	}

	/**
	 * Int 3 packs two task ids and counts. Example: 32053110 gives task id 31 from the hundreds
	 * and thousands digits.
	 */
	private static int getTaskItemId(int id) {
		return quest[(id << 3) + 3] / 100 % 100;
	}

	/**
	 * Last two digits: 32053110 gives 10. The cached value is the total to reach and the live
	 * value counts down.
	 */
	private static int getTaskCount(int id, boolean fromCache) {
		return fromCache ? cachedStats[(id << 3) + 3] % 100 : quest[(id << 3) + 3] % 100;
	}

	/**
	 * Digits from the millions up, kept to two: 32053110 gives 32.
	 */
	private static int getSecondaryTaskItemId(int id) {
		return quest[(id << 3) + 3] / 1000000 % 100;
	}

	/**
	 * Two digits from the ten thousands: 32053110 gives 5.
	 */
	private static int getSecondaryTaskCount(int id, boolean fromCache) {
		return fromCache ? cachedStats[(id << 3) + 3] / 10000 % 100 : quest[(id << 3) + 3] / 10000 % 100;
	}

	/**
	 * Counts one delivery or kill against the current quest's task ids and, for two cases, may
	 * grant an extra item.
	 */
	static void onTaskItemDelivered(int itemId) {
		int taskItem;
		int count;
		if(itemId == getTaskItemId(currentPlayer)) {
			taskItem = currentPlayer;
			count = getTaskCount(taskItem, false);
			if(count > 0) {
				// Only the last two digits are lowered, and only while above zero, so the count
				// never borrows from the task id.
				--quest[(taskItem << 3) + 3];
				// Progress is cached total minus live count: a total of 10 with 7 left shows
				// "3/10".
				GameScreen.showFloatText(new StringBuffer().append(jobNames[getTaskItemId(taskItem)]).append(":").append(getTaskCount(taskItem, true) - getTaskCount(taskItem, false)).append("/").append(getTaskCount(taskItem, true)).toString());
				if(getTaskCount(taskItem, false) <= 0) {
					checkQuestComplete();
				}
			}
		} else if(itemId == getSecondaryTaskItemId(currentPlayer)) {
			// Reached only when the primary id does not match, so an id that fits both tasks
			// counts against the primary one.
			taskItem = currentPlayer;
			count = getSecondaryTaskCount(taskItem, false);
			if(count > 0) {
				// 10000 is one step of the secondary count, held in the ten thousands.
				quest[(taskItem << 3) + 3] -= 10000;
				GameScreen.showFloatText(new StringBuffer().append(jobNames[getSecondaryTaskItemId(taskItem)]).append(":").append(getSecondaryTaskCount(taskItem, true) - getSecondaryTaskCount(taskItem, false)).append("/").append(getSecondaryTaskCount(taskItem, true)).toString());
				if(getSecondaryTaskCount(taskItem, false) <= 0) {
					checkQuestComplete();
				}
			}
		}

		// Independent of task matching: id 31 while quest 18 is in progress gives item 43 when
		// FrameTimer.random(100) is below 50.
		if(itemId == 31 && getQuestStatus(18) == 2) {
			if(FrameTimer.random(100) < 50) {
				addItemCount(43, 1);
			}
		} else if(itemId == 32 && getQuestStatus(19) == 2 && FrameTimer.random(100) < 10) {
			// Id 32 while quest 19 is in progress gives item 44 when FrameTimer.random(100) is
			// below 10.
			addItemCount(44, 1);
		}

	}

	/**
	 * Moves the current quest from status 2 to 3 once every item and task requirement is met.
	 */
	static void checkQuestComplete() {
		// A quest with negative int 1 passes the item checks: getItemStat of id -1 is 0, which is
		// at least the -1 required.
		if(getQuestStatus(currentPlayer) == 2 && (getQuestStage(currentPlayer) == 1 || getQuestStage(currentPlayer) == 3) && getItemStat(getSubjectId(currentPlayer), 6, false) >= getSubjectRequired(currentPlayer) && getItemStat(getSecondaryId(currentPlayer), 6, false) >= getSecondaryRequired(currentPlayer) && getTaskCount(currentPlayer, false) <= 0 && getSecondaryTaskCount(currentPlayer, false) <= 0) {
			setQuestStatus(currentPlayer, 3);
			// Resets these GameScreen fields when the quest changes to status 3.
			GameScreen.fps = 0;
			GameScreen.menuState = 1;
			GameScreen.cheatMode = 0;
		}

	}

	/**
	 * True only when target matches the current target and the quest is ready to hand in.
	 */
	static boolean isQuestTargetReached(int id, int target) {
		return target == getQuestTarget(id) && getQuestStatus(id) == 3 ? true : false;
	}

	static int getNextQuest(int id) {
		return quest[(id << 3) + 4] % 100;
	}

	static int getOpenedQuest(int id) {
		// Int 4 holds the opened quest above the last two digits and the next quest in them.
		// Example: 502 gives next quest 2 and opened quest 5.
		return quest[(id << 3) + 4] / 100;
	}

	static int getRewardItem(int id) {
		// Int 5 holds the reward item id above the last two digits and its count in them.
		// Example: 1703 gives three of item 17. A negative value means no item, and both
		// accessors return -1.
		return quest[(id << 3) + 5] < 0 ? -1 : quest[(id << 3) + 5] / 100;
	}

	static int getRewardItemCount(int id) {
		return quest[(id << 3) + 5] < 0 ? -1 : quest[(id << 3) + 5] % 100;
	}

	/**
	 * Int 6 is read as it stands.
	 */
	static int getRewardExp(int id) {
		return quest[(id << 3) + 6];
	}

	/**
	 * Int 7 is read as it stands.
	 */
	static int getRewardGold(int id) {
		return quest[(id << 3) + 7];
	}

	/**
	 * Takes the required items away on hand-in, for stage 1 quests only. A missing id (-1) or too
	 * few items makes removeItem skip that part.
	 */
	static void consumeQuestItems(int id) {
		if(getQuestStage(id) == 1) {
			removeItem(getSubjectId(id), getSubjectRequired(id));
			removeItem(getSecondaryId(id), getSecondaryRequired(id));
			// Removal can leave a finished quest short, so it is checked for reopening.
			tryUnlockHiddenQuest(id);
		}

	}

	/**
	 * Puts the current quest back to status 2 when it is finished, at stage 1, and its items have
	 * dropped below what it needs, then updates matching actors.
	 */
	private static void tryUnlockHiddenQuest(int id) {
		// Only the main-quest mark is read from id; the status, stage and items come from
		// currentPlayer.
		if(isMainQuest(id) && getQuestStatus(currentPlayer) == 3 && getQuestStage(currentPlayer) == 1 && (getItemStat(getSubjectId(currentPlayer), 6, false) < getSubjectRequired(currentPlayer) || getItemStat(getSecondaryId(currentPlayer), 6, false) < getSecondaryRequired(currentPlayer))) {
			// The quest goes back to in progress; a later gain runs checkQuestComplete again.
			setQuestStatus(currentPlayer, 2);

			// The parameter is reused as the loop index, walking actors from the last one down.
			for(id = GameBase.actorCount - 1; id >= 0; --id) {
				Hero hero = GameBase.actors[id];
				// Actors with flags[3] set, kind 5 or 9 to 21, and state 3 get setFrame(0, 1).
				if(hero != null && hero.flags[3] && (hero.kind >= 9 && hero.kind <= 21 || hero.kind == 5) && hero.state == 3) {
					hero.setFrame(0, 1);
				}
			}
		}

	}

	/**
	 * Lists quests in status 2 or 3 with a main or side tag, counting first and then filling
	 * arrays of that size.
	 */
	static void refreshQuestMenu() {
		int count = 0;
		int i;
		for(i = 0; i < quest.length / 8; ++i) {
			if(getQuestStatus(i) == 2 || getQuestStatus(i) == 3) {
				++count;
			}
		}

		// No active quest gives one placeholder row with index -1.
		if(count == 0) {
			menuLabels = new String[1];
			menuIndices = new int[1];
			menuLabels[0] = "无";
			menuIndices[0] = -1;
		} else {
			menuLabels = new String[count];
			menuIndices = new int[count];
			int offset = 0;

			for(i = 0; i < quest.length / 8; ++i) {
				if(getQuestStatus(i) == 2 || getQuestStatus(i) == 3) {
					menuLabels[offset] = new StringBuffer().append(getQuestTitle(i)).append(isMainQuest(i) ? "(Dòng chính)" : "(Mở rộng)").toString();
					menuIndices[offset] = i;
					++offset;
				}
			}
		}

	}

	/**
	 * Lists quests in status 1 to 3 whose current target equals target.
	 */
	static void refreshTaskMenu(int target) {
		int count = 0;

		int i;
		for(i = 0; i < quest.length / 8; ++i) {
			if(getQuestStatus(i) >= 1 && getQuestStatus(i) <= 3 && getQuestTarget(i) == target) {
				++count;
			}
		}

		// Row 0 is always a fixed entry with index -1, so the arrays hold count + 1 rows even when
		// no quest matches.
		menuLabels = new String[count + 1];
		menuIndices = new int[count + 1];
		menuLabels[0] = "công việc";
		menuIndices[0] = -1;
		int offset = 1;

		for(i = 0; i < quest.length / 8; ++i) {
			if(getQuestStatus(i) >= 1 && getQuestStatus(i) <= 3 && getQuestTarget(i) == target) {
				menuLabels[offset] = getQuestTitle(i);
				menuIndices[offset] = i;
				++offset;
			}
		}

	}

	/**
	 * Each quest row in storyDialogue holds four string arrays; the title is the only string of
	 * the first.
	 */
	private static String getQuestTitle(int id) {
		return storyDialogue[id][0][0];
	}

	static String[] getQuestDialogue(int id) {
		return storyDialogue[id][1];
	}

	/**
	 * Starts from the stored summary and appends live progress lines: item counts for stage 1 and
	 * task counts for stage 3.
	 */
	static String getQuestSummary(int id) {
		String summary = storyDialogue[id][2][0];
		if(getQuestStage(id) == 1) {
			// Requirements of zero or less add no line.
			if(getSubjectRequired(id) > 0) {
				summary = new StringBuffer().append(summary).append("\n").append(itemNames[getSubjectId(id)]).append(":").append(getItemStat(getSubjectId(id), 6, false)).append("/").append(getSubjectRequired(id)).toString();
			}

			if(getSecondaryRequired(id) > 0) {
				summary = new StringBuffer().append(summary).append("\n").append(itemNames[getSecondaryId(id)]).append(":").append(getItemStat(getSecondaryId(id), 6, false)).append("/").append(getSecondaryRequired(id)).toString();
			}
		} else if(getQuestStage(id) == 3) {
			// The cached total decides whether a line is shown; progress is total minus what is
			// left, as in onTaskItemDelivered.
			if(getTaskCount(id, true) > 0) {
				summary = new StringBuffer().append(summary).append("\n").append(jobNames[getTaskItemId(id)]).append(":").append(getTaskCount(id, true) - getTaskCount(id, false)).append("/").append(getTaskCount(id, true)).toString();
			}

			if(getSecondaryTaskCount(id, true) > 0) {
				summary = new StringBuffer().append(summary).append("\n").append(jobNames[getSecondaryTaskItemId(id)]).append(":").append(getSecondaryTaskCount(id, true) - getSecondaryTaskCount(id, false)).append("/").append(getSecondaryTaskCount(id, true)).toString();
			}
		}

		return summary;
	}

	static String[] getQuestSteps(int id) {
		return storyDialogue[id][3];
	}

	static String[] getQuestHints(int id) {
		// This returns the questDialogs row with the same index as the quest.
		return questDialogs[id];
	}

	/**
	 * Adds without any bound and shows the amount as floating text.
	 */
	static void addGold(int amount) {
		gold += amount;
		GameScreen.showFloatText(new StringBuffer().append("Vàng: +").append(amount).toString());
	}

	/**
	 * Only compares; the caller deducts. A shortfall shows ResourceCache entry 1 and returns
	 * false.
	 */
	static boolean hasEnoughGold(int amount) {
		if(gold >= amount) {
			return true;
		} else {
			ResourceCache.show(1);
			return false;
		}
	}

	/**
	 * Stat values from level alone. At level 1: health 12 + 88 = 100, mana 8 + 60 = 68, attack 8,
	 * defense 5. Crit and the sixth stat have no base value.
	 */
	private static int getBaseStat(int stat) {
		switch(stat) {
		case 0:
			return 12 * (level * level) + 88;
		case 1:
			return 8 * (level * level) + 60;
		case 2:
			return 8 * level;
		case 3:
			return 5 * level;
		case 4:
		case 5:
		default:
			return 0;
		}
	}

	private static int getStatGain(int level, int itemId, int stat) {
		int stage = 0;
		// A base part of zero means the item does not raise this stat, whatever its growth part
		// holds.
		if(getItemStat(itemId, stat, false) == 0) {
			return 0;
		} else {
			// Gain is base plus growth for each level above 1. Example: stored 5003 at level 3
			// gives 2 * 5 + 3 = 13.
			stage = (level - 1) * getItemStat(itemId, stat, true) + getItemStat(itemId, stat, false);
			return stage;
		}
	}

	static int getMaxHealth() {
		// Sums base, the four gear slots at their own levels and 20 per health point. Level 1 with
		// no gear or points gives 100.
		return getBaseStat(0) + getStatGain(getItemStat(equippedIds[1], 6, true), equippedIds[1], 0) + getStatGain(getItemStat(equippedIds[2], 6, true), equippedIds[2], 0) + getStatGain(getItemStat(equippedIds[3], 6, true), equippedIds[3], 0) + getStatGain(getItemStat(equippedIds[4], 6, true), equippedIds[4], 0) + attributeBonus[0] * 20;
	}

	static int getMaxMana() {
		// Same sum for mana with 10 per point; level 1 bare gives 68.
		return getBaseStat(1) + getStatGain(getItemStat(equippedIds[1], 6, true), equippedIds[1], 1) + getStatGain(getItemStat(equippedIds[2], 6, true), equippedIds[2], 1) + getStatGain(getItemStat(equippedIds[3], 6, true), equippedIds[3], 1) + getStatGain(getItemStat(equippedIds[4], 6, true), equippedIds[4], 1) + attributeBonus[1] * 10;
	}

	static int getAttackPower() {
		// Adds 2 per attack point, and buff B while under 15000 ms old. Level 1 bare gives 8, or
		// 208 with buff B.
		int power = getBaseStat(2) + getStatGain(getItemStat(equippedIds[1], 6, true), equippedIds[1], 2) + getStatGain(getItemStat(equippedIds[2], 6, true), equippedIds[2], 2) + getStatGain(getItemStat(equippedIds[3], 6, true), equippedIds[3], 2) + getStatGain(getItemStat(equippedIds[4], 6, true), equippedIds[4], 2) + (attributeBonus[2] << 1) + (System.currentTimeMillis() - buffTimeB < 15000L ? buffAmountB : 0);
		return power;
	}

	static int getRandomAttack() {
		// Doubles attack when FrameTimer.random(100) is not above the crit chance, so a chance of
		// 100 or more doubles every roll.
		return getAttackPower() * (FrameTimer.random(100) <= getCritChance() ? 2 : 1);
	}

	static int getDefensePower() {
		// Adds 2 per defense point and buff C while under 20000 ms old.
		return getBaseStat(3) + getStatGain(getItemStat(equippedIds[1], 6, true), equippedIds[1], 3) + getStatGain(getItemStat(equippedIds[2], 6, true), equippedIds[2], 3) + getStatGain(getItemStat(equippedIds[3], 6, true), equippedIds[3], 3) + getStatGain(getItemStat(equippedIds[4], 6, true), equippedIds[4], 3) + (attributeBonus[3] << 1) + (System.currentTimeMillis() - buffTimeC < 20000L ? buffAmountC : 0);
	}

	static int getCritChance() {
		// Buff A counts while under 30000 ms old. Attribute points play no part in crit.
		int chance = getBaseStat(4) + getStatGain(getItemStat(equippedIds[1], 6, true), equippedIds[1], 4) + getStatGain(getItemStat(equippedIds[2], 6, true), equippedIds[2], 4) + getStatGain(getItemStat(equippedIds[3], 6, true), equippedIds[3], 4) + getStatGain(getItemStat(equippedIds[4], 6, true), equippedIds[4], 4) + (System.currentTimeMillis() - buffTimeA < 30000L ? buffAmountA : 0);
		// Capped at 100, so buff A's 100 alone fills the chance.
		if(chance > 100) {
			chance = 100;
		}

		return chance;
	}

	static int getExpForNextLevel() {
		// Cost of the next level. Level 1: 240 + 320 - 120 = 440; level 2: 540 + 480 - 320 = 700.
		return (level + 1) * (level + 1) * 60 + 160 * (level + 1) - (level * level * 40 + 80 * level);
	}

	private static void checkLevelUp() {
		// Levels up as many times as the stored experience allows, one level per call, carrying
		// the rest.
		if(experience >= getExpForNextLevel()) {
			experience -= getExpForNextLevel();
			++level;
			bonusPoints += 4;
			health = getMaxHealth();
			mana = getMaxMana();
			// The actor in slot 2 is moved onto the actor in slot 0, has flags 2 and 3 set and
			// gets setFrame(2, 1).
			if(GameBase.actors[2] != null) {
				GameBase.actors[2].fixedX = GameBase.actors[0].fixedX;
				GameBase.actors[2].fixedY = GameBase.actors[0].fixedY;
				GameBase.actors[2].flags[2] = true;
				GameBase.actors[2].flags[3] = true;
				GameBase.actors[2].setFrame(2, 1);
			}

			// The hint about spending points is posted only when level 2 is reached.
			if(level == 2) {
				GameScreen.addMessage("提示：人物每升一级会得到四点属性点。点秘籍后，进入“人物信息”界面可自行分配属性点。分配完，需按确定方可生效。");
			}

			// The recursive call handles several levels at once. Example: level 1 with 1200 gives
			// 760 at level 2, then 60 at level 3.
			checkLevelUp();
		}

	}

	static void gainExperience(int exp) {
		// At level 30 or more, experience is pinned to the next cost and nothing is shown, so
		// checkLevelUp is not run.
		if(level >= 30) {
			experience = getExpForNextLevel();
		} else {
			experience += exp;
			checkLevelUp();
			GameScreen.showFloatText(new StringBuffer().append("Kinh nghiệm: +").append(exp).toString());
		}
	}

	/**
	 * Adds health and cuts it back to the current maximum.
	 */
	private static void healHealth(int amount) {
		health += amount;
		if(health > getMaxHealth()) {
			health = getMaxHealth();
		}

	}

	static void takeDamage(int amount) {
		health -= amount;
		// The reserve is tried before the floor at zero, so damage below zero is healed in full.
		// Example: max 100, health -20, reserve 2000 gives 120 healed and health 100.
		useHealthReserve();
		if(health < 0) {
			health = 0;
		}

	}

	private static void useHealthReserve() {
		// Acts only at half health or less. A reserve large enough refills to full; a smaller one
		// is used up completely.
		if(health <= getMaxHealth() / 2 && healthReserve > 0) {
			if(healthReserve >= getMaxHealth() - health) {
				int missing = getMaxHealth() - health;
				healHealth(missing);
				healthReserve -= missing;
			} else {
				healHealth(healthReserve);
				healthReserve = 0;
			}
		}

	}

	/**
	 * Adds mana and cuts it back to the current maximum.
	 */
	static void healMana(int amount) {
		mana += amount;
		if(mana > getMaxMana()) {
			mana = getMaxMana();
		}

	}

	/**
	 * Refuses without change when mana is short; on success the reserve may top mana up again.
	 */
	static boolean spendMana(int amount) {
		if(mana >= amount) {
			mana -= amount;
			useManaReserve();
			return true;
		} else {
			return false;
		}
	}

	private static void useManaReserve() {
		// Same rule as useHealthReserve: at half mana or less, fill to full or empty the reserve.
		if(mana <= getMaxMana() / 2 && manaReserve > 0) {
			if(manaReserve >= getMaxMana() - mana) {
				int missing = getMaxMana() - mana;
				healMana(missing);
				manaReserve -= missing;
			} else {
				healMana(manaReserve);
				manaReserve = 0;
			}
		}

	}

	static int getEnemyHealth(int current) {
		// 4c² + 30c + 50. Example: 10 gives 400 + 300 + 50 = 750.
		int cost = (current * current << 2) + 30 * current + 50;
		// From 50 on the value is multiplied by five: 50 gives 11550 * 5 = 57750.
		if(current >= 50) {
			cost *= 5;
		}

		return cost;
	}

	static int getHealthGrowth(int lvl) {
		// 25 plus 24 per level: level 1 gives 49.
		return 25 + 24 * lvl;
	}

	static int getStatCap(int lvl) {
		// Twice the level: level 5 gives 10.
		return lvl << 1;
	}

	/**
	 * Rewards a defeated foe of targetLevel with experience and gold measured against the hero's
	 * level.
	 */
	static void gainExpForLevel(int targetLevel) {
		// Example: hero level 5 and target 6 give 21 + 12 + 76 = 109.
		int exp = (targetLevel - level) * 21 + (level - 3) * 6 + 76;
		// A result of zero or less, or a level gap above five either way, is cut to 1.
		if(exp <= 0 || Math.abs(targetLevel - level) > 5) {
			exp = 1;
		}

		// Scene 701 triples experience and doubles gold: the same example gives 327 experience and
		// 12 gold.
		if(GameBase.sceneId == 701) {
			exp *= 3;
			targetLevel <<= 1;
		}

		gainExperience(exp);
		// Gold equals the target level, after any doubling.
		addGold(targetLevel);
	}
}
