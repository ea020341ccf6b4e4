/*
 * Tests the match list as WeChat opens it with a GetMessageFromWX request. On this screen a tapped
 * match finishes the screen and opens the wager screen directly, and the wager goes straight to
 * WeChat with no apps dialog. The app's own list, started beforehand, still leads to the share
 * screen. Also checks the date sort, the filter round trip that can empty the list, and loading
 * again after a server failure or a missing network.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garsano.common.data.DataCenter;
import com.garsano.host.AppHost;
import com.garsano.uitls.DialogUtils;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.android.controller.ActivityController;

/** WeChat asks for content; the match list it opens leads to a wager sent straight to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinEventActivityTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	/** The screen as WeChat opens it, with a GetMessageFromWX request in its extras. */
	private static ActivityController<WeiXinEventActivity> open() {
		// Only the transaction extra is set on the request.
		Intent request = new Intent().putExtra(GetMessageFromWX.Req.EXTRA_TRANSACTION, "wx42");
		return Robolectric.buildActivity(WeiXinEventActivity.class, request).setup();
	}

	/** Opened by WeChat, its matches loaded. */
	private static ActivityController<WeiXinEventActivity> openedByWeChat() {
		ActivityController<WeiXinEventActivity> controller = open();
		final ListView list = (ListView) controller.get().findViewById(R.id.event_list);
		assertTrue(AppHost.idleUntil(() -> AppHost.rows(list).size() == 4, 20000));
		return controller;
	}

	@Test
	public void aPickedMatchsWagerGoesStraightToWeChat() throws Exception {
		AppHost.installTextApp(WagerActivityTest.WECHAT, WagerActivityTest.WECHAT_TIMELINE, null);
		// The app's own list is started before the WeChat one, so the test can check afterwards
		// that it still opens the share screen.
		ActivityController<EventActivity> app = Robolectric.buildActivity(EventActivity.class).setup();
		WeiXinEventActivity events = openedByWeChat().get();
		List<String> rows = AppHost.rows((ListView) events.findViewById(R.id.event_list));
		// Rows on this screen end with a remind column.
		assertEquals("英超 | 12-21 23:00 | 阿森 | -1 | 切尔 | 1.50 | 3.60 | 5.20 | 提醒", rows.get(0));

		WagerActivityTest.row((ListView) events.findViewById(R.id.event_list), 0).performClick();
		// The tap closes the WeChat list and queues the wager screen in place of the share screen.
		assertTrue(events.isFinishing());
		WagerActivity wager = Robolectric.buildActivity(WagerActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		wager.findViewById(R.id.btn_defined).performClick();
		((EditText) wager.findViewById(R.id.txt_recommend)).setText("一顿饭");
		wager.findViewById(R.id.btn_share).performClick();

		Intent sent = shadowOf(wager).getNextStartedActivity();
		assertEquals(WagerActivityTest.WECHAT, sent.getPackage());
		assertEquals(0, sent.getIntExtra("scene", -1));
		// The WeChat intent carries the text in a text extra, with scene 0.
		assertTrue(sent.getStringExtra("text").startsWith("英超\t12-21 23:00\t阿森\t(-1)\tVS\t切尔,赔率：1.50,3.60,5.20\n"
				+ "我赌阿森赢\n赌注是：\t一顿饭\t敢不敢赌？"));

		// Back on the app's own list, a tapped match opens the app's share screen again.
		app.pause().resume();
		WagerActivityTest.row((ListView) app.get().findViewById(R.id.event_list), 0).performClick();
		assertEquals(ShareMsgActivity.class.getName(), shadowOf(app.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dateSortReadsTheServersTimesAndTheFilterButtonFiltersAgain() {
		ActivityController<WeiXinEventActivity> controller = openedByWeChat();
		WeiXinEventActivity events = controller.get();
		ListView list = (ListView) events.findViewById(R.id.event_list);
		events.findViewById(R.id.btn_date_sx).performClick();
		// Column 1 is the start time; the first tap sorts latest first, and the second tap
		// reverses that order.
		assertEquals("[12-22 20:00, 12-22 03:00, 12-22 01:30, 12-21 23:00]", AppHost.column(list, 1).toString());
		events.findViewById(R.id.btn_date_sx).performClick();
		assertEquals("[12-21 23:00, 12-22 01:30, 12-22 03:00, 12-22 20:00]", AppHost.column(list, 1).toString());

		events.findViewById(R.id.btn_share).performClick();
		Intent filter = shadowOf(events).getNextStartedActivity();
		assertEquals(FilterSortTypeActivity.class.getName(), filter.getComponent().getClassName());
		controller.pause().stop();
		Activity leagues = Robolectric.buildActivity(FilterSortTypeActivity.class, filter).setup().get();
		// The first child of layout_ratetype holds the league buttons; child 1 is 西甲 and child 0
		// is 英超 here.
		LinearLayout buttons = (LinearLayout) ((LinearLayout) leagues.findViewById(R.id.layout_ratetype)).getChildAt(0);
		Button laLiga = (Button) buttons.getChildAt(1);
		assertEquals("西甲", laLiga.getText().toString());
		laLiga.performClick();
		// Both leagues are turned off, which leaves no match.
		buttons.getChildAt(0).performClick();
		// The screen is closed with finish instead of its return button.
		leagues.finish();
		controller.restart().resume();
		// No match kept: no rows and no sort header under the message; with 英超 kept again, both come back.
		assertEquals(0, AppHost.rows(list).size());
		assertEquals(View.GONE, events.findViewById(R.id.filter_sort_linearlayout).getVisibility());
		events.findViewById(R.id.btn_share).performClick();
		controller.pause().stop();
		leagues = Robolectric.buildActivity(FilterSortTypeActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		AppHost.withText(leagues.findViewById(R.id.layout_ratetype), "英超").performClick();
		leagues.finish();
		controller.restart().resume();
		// Turning 英超 back on brings back only its two matches.
		assertEquals("[英超, 英超]", AppHost.column(list, 0).toString());
		assertEquals(View.VISIBLE, events.findViewById(R.id.filter_sort_linearlayout).getVisibility());
	}

	@Test
	public void serverDownAtOpenThenRetryLoadsLeaguesAndMatches() {
		int port = device.server.port();
		device.server.stop();
		WeiXinEventActivity events = open().get();
		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("网络连接失败，是否重试？"), 20000));
		// btn_bet_cut is tapped while the load has failed; after the retry, column 1 shows cut-off
		// times, not start times.
		events.findViewById(R.id.btn_bet_cut).performClick();

		// The server restarts on the same port, because the screen keeps its address.
		device.server = AppHost.startServer(device.data, port);
		// The left button of the failure dialog retries.
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();
		ListView list = (ListView) events.findViewById(R.id.event_list);
		assertTrue(AppHost.idleUntil(() -> AppHost.rows(list).size() == 4, 20000));
		assertEquals("[12-21 22:50, 12-22 01:20, 12-22 19:50, 12-22 02:50]", AppHost.column(list, 1).toString());
	}

	@Test
	public void offlineAtOpenThenPullLoadsTheMatches() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		network.setActiveNetworkInfo(null);
		WeiXinEventActivity events = open().get();
		// The no-network dialog is shown at once, without a wait.
		assertTrue(AppHost.dialog().contains("没有可用的网络"));

		network.setActiveNetworkInfo(wifi);
		// Once the saved network info is restored, a pull on the list loads the four matches.
		EventActivityTest.pullDown((ListView) events.findViewById(R.id.event_list));
		assertTrue(AppHost.idleUntil(() -> DataCenter.getJCZQData().getJczqEventList().size() == 4, 20000));
	}
}
