/*
 * Tests the wager screen reached from a match, its sides, its recommended and own stakes, and
 * sharing. openWager passes from the match list to the share screen to the wager screen, each
 * built from the intent the previous screen queued. WeChat gets a direct intent with its own
 * extras, while other apps that take text get a chooser wrapping a send intent; shareTo picks an
 * app by the package name its dialog row shows. The WeChat share needs an installed version of at
 * least WECHAT_TIMELINE.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garsano.common.data.DataCenter;
import com.garsano.host.AppHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wager screen, reached from a match of the list through ShareMsgActivity's wager button. */
@RunWith(RobolectricTestRunner.class)
public class WagerActivityTest {

	static final String WECHAT = "com.tencent.mm";
	static final String NOTES = "com.example.notes";
	/**
	 * Used as the installed WeChat's version code: at this value the share goes through, and at
	 * one less the app reports that WeChat is missing.
	 */
	static final int WECHAT_TIMELINE = 0x21020001;

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Before
	public void setUp() throws Exception {
		// The wager images served from this server's port.
		device.edit("wagers.xml", ":18080/", ":" + device.server.port() + "/");
	}

	/** The clickable part of a match row, as the list's own adapter makes it. */
	static View row(ListView list, int position) {
		// The list has header views, so the wrapped adapter is used to make position 0 the first
		// match.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// group_layout is the part that holds the click listener; the view is freshly made, not
		// one on screen.
		return adapter.getView(position, null, list).findViewById(R.id.group_layout);
	}

	/** The match list's first match tapped, then ShareMsgActivity's wager button. */
	private static WagerActivity openWager() {
		Activity events = Robolectric.buildActivity(EventActivity.class).setup().get();
		final ListView list = (ListView) events.findViewById(R.id.event_list);
		assertTrue(AppHost.idleUntil(() -> AppHost.rows(list).size() == 4, 20000));
		row(list, 0).performClick();
		// Tapping the match queues the share screen; its wager button then queues the wager
		// screen.
		Activity share = Robolectric.buildActivity(ShareMsgActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		share.findViewById(R.id.wager_win_teamName).performClick();
		return Robolectric.buildActivity(WagerActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
	}

	/** The wager screen with the server's recommendations in its gallery. */
	private static WagerActivity wagerForFirstMatch() {
		final WagerActivity wager = openWager();
		// The gallery is filled from the server's wagers.xml, so the test waits for one of its
		// texts.
		assertTrue(AppHost.idleUntil(() -> AppHost.texts(wager.findViewById(R.id.Gallery01)).contains("输了请吃饭"), 20000));
		return wager;
	}

	/** The share button, then the item of the apps dialog that names that package. */
	private static void shareTo(WagerActivity wager, String pkg) {
		wager.findViewById(R.id.btn_share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// With no label, an installed app's row shows its package name; every row that matches
			// is clicked, and none is clicked if none matches.
			if (AppHost.texts(items.getView(i, null, null)).equals(pkg))
				shadowOf(dialog).clickOnItem(i);
		}
	}

	private static Intent sentText(WagerActivity wager, String pkg) {
		Intent chooser = shadowOf(wager).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(pkg, send.getPackage());
		return send;
	}

	@Test
	public void wagerOnAMatchGoesToWeChatThroughTheAppsList() throws Exception {
		AppHost.installTextApp(WECHAT, WECHAT_TIMELINE, null);
		AppHost.installTextApp(NOTES, 1, null);
		final WagerActivity wager = wagerForFirstMatch();
		assertEquals("返回 | 打赌 | 分享 | 英超 | 12-21 23:00 | 阿森 | -1 | 切尔 | 1.50 | 3.60 | 5.20 | 阿森 | 赢 | 推荐 | 自定义"
				+ " | 输了请吃饭 | 输了请看电影", AppHost.texts(wager.getWindow().getDecorView()));
		// The wager image loads from the server; the WeChat share sends it as thumbData.
		assertTrue(AppHost.idleUntil(() -> ((ImageButton) wager.findViewById(R.id.wager_img)).getDrawable() != null, 20000));

		shareTo(wager, WECHAT);

		assertTrue(AppHost.idleUntil(() -> shadowOf(wager).peekNextStartedActivity() != null, 20000));
		// WeChat gets a direct intent, not a chooser.
		Intent sent = shadowOf(wager).getNextStartedActivity();
		assertEquals(WECHAT, sent.getPackage());
		assertEquals(0, sent.getIntExtra("scene", -1));
		// The title joins league, time, home, VS, visitor and the side bet on, with no separators.
		assertEquals("英超12-21 23:00阿森VS切尔我赌阿森赢", sent.getStringExtra("title"));
		assertEquals("输了请吃饭\t敢不敢赌？", sent.getStringExtra("description"));
		// The page address is built from the garsano.url system property.
		assertEquals(System.getProperty("garsano.url") + "/girl/girls.html", sent.getStringExtra("webpageUrl"));
		assertNotNull(sent.getByteArrayExtra("thumbData"));
	}

	@Test
	public void noRecommendedWagersLeaveTheGalleryEmpty() throws Exception {
		Files.write(new File(device.data, "wagers.xml").toPath(), "<wagers/>".getBytes(StandardCharsets.UTF_8));
		WagerActivity wager = openWager();
		// Waits for the loading dialog to close, so that the empty gallery reflects the server's
		// answer.
		assertTrue(AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
		assertEquals(0, ((ViewGroup) wager.findViewById(R.id.Gallery01)).getChildCount());
	}

	@Test
	public void sideButtonCyclesAndAnEmptyOwnTextSendsNothing() throws Exception {
		AppHost.installTextApp(WECHAT, WECHAT_TIMELINE, null);
		AppHost.installTextApp(NOTES, 1, null);
		WagerActivity wager = wagerForFirstMatch();
		View side = wager.findViewById(R.id.wager_win_teamName);
		List<String> sides = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			// Each reading joins the team button and the result text, for example 阿森 with 赢.
			sides.add(AppHost.texts(side) + AppHost.texts(wager.findViewById(R.id.txt_wager_result)));
			if (i < 4)
				side.performClick();
		}
		// The sides cycle home win, visitor win, draw and back, so after four taps the bet is on
		// the visitor, 切尔.
		assertEquals("[阿森赢, 切尔赢, 两 队平, 阿森赢, 切尔赢]", sides.toString());

		// The custom button shows the own-text field and hides the gallery.
		wager.findViewById(R.id.btn_defined).performClick();
		assertEquals(View.VISIBLE, wager.findViewById(R.id.linear_recommend).getVisibility());
		assertEquals(View.GONE, wager.findViewById(R.id.gallery_linearlayout).getVisibility());
		shareTo(wager, WECHAT);
		shareTo(wager, NOTES);
		DataCenter.getJCZQData().setAppShareFlag(false); // as WeiXinEventActivity leaves it: straight to WeChat
		wager.findViewById(R.id.btn_share).performClick();
		// With the own text empty, the WeChat path, the notes path and the direct WeChat path each
		// show the same toast and start nothing: three toasts.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("请输入您自己的赌注信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wager).getNextStartedActivity());

		DataCenter.getJCZQData().setAppShareFlag(true);
		((EditText) wager.findViewById(R.id.txt_recommend)).setText("一顿饭");
		shareTo(wager, NOTES);
		// The text goes to notes through the chooser and names 切尔, the side left after the cycle
		// above.
		assertTrue(sentText(wager, NOTES).getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"英超\t12-21 23:00\t阿森\t(-1)\tVS\t切尔,赔率：1.50,3.60,5.20\n我赌切尔赢\n赌注是：\t一顿饭\t敢不敢赌？"));
	}

	@Test
	public void weChatNeedsItsTimelineVersionAndOtherAppsGetTheRecommendationAsText() throws Exception {
		WagerActivity wager = wagerForFirstMatch();
		wager.findViewById(R.id.btn_share).performClick();
		// With no app that takes text installed, the share button shows only a toast.
		assertEquals("暂无分享应用", ShadowToast.getTextOfLatestToast());

		AppHost.installTextApp(WECHAT, WECHAT_TIMELINE - 1, null);
		AppHost.installTextApp(NOTES, 1, null);
		shareTo(wager, WECHAT);
		// A WeChat one version below WECHAT_TIMELINE counts as not installed.
		assertEquals("没有检测到您的手机上装有微信，请安装微信客户端和朋友发起打赌", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wager).getNextStartedActivity());
		shareTo(wager, NOTES);
		// Other apps get the gallery's first recommendation as the stake.
		assertTrue(sentText(wager, NOTES).getStringExtra(Intent.EXTRA_TEXT).contains("\n我赌阿森赢\n赌注是：\t输了请吃饭\t"));
	}
}
