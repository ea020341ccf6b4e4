/*
 * Runs the app from its splash and works on the events tab's ListView, reading rows as text joined
 * by " | " and columns through AppHost.column. The tests edit the server's events.xml with
 * device.edit and pull the list down to reload it. They stop and restart the server to reach the
 * failure dialog and its retry, and click the header buttons to sort and to swap the shown time.
 * start must run before any helper that uses events or list.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.host.AppHost;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.RemindPreferences;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The match list and its sort and time toggle, on the events tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();
	private Activity events;
	private ListView list;

	private void start() {
		events = AppHost.tab(AppHost.startFromBoot(), "EventActivity");
		list = (ListView) events.findViewById(R.id.event_list);
	}

	private boolean rowsShow(final String text) {
		// Loading is asynchronous, so this waits up to 20 seconds and returns false rather than
		// failing, leaving the assert to the caller.
		return AppHost.idleUntil(() -> AppHost.rows(list).toString().contains(text), 20000);
	}

	private List<String> column(int index) {
		return AppHost.column(list, index);
	}

	private void click(int id) {
		events.findViewById(id).performClick();
	}

	/** A finger drags the list down far enough to refresh it. */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The events come 50 ms apart: down at y 5, moves down to y 1200, then up where the last
		// move ended, one continuous drag.
		int[] ys = { 5, 60, 120, 1200, 1200 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
		}
	}

	@Test
	public void listShowsKeptTeamsMatchesAndPullLoadsAgain() throws Exception {
		// The stored race-type preference is set before start so the list is built with it; with
		// it, three of the four sample matches show.
		RemindPreferences.setRemindRaceType(RuntimeEnvironment.getApplication(), "英超-曼联,利物浦;");
		start();

		assertTrue(rowsShow("英超 | 12-21 23:00 | 阿森 | -1 | 切尔 | 1.50 | 3.60 | 5.20"));
		assertEquals("[阿森, 皇马, 巴萨]", column(2).toString());
		assertEquals(View.VISIBLE, events.findViewById(R.id.filter_sort_linearlayout).getVisibility());

		// The changed win rate only appears after a reload, so seeing 1.65 proves the pull
		// refreshed the list.
		device.edit("events.xml", "win_rate=\"1.50\"", "win_rate=\"1.65\"");
		pullDown(list);
		assertTrue(rowsShow("阿森 | -1 | 切尔 | 1.65 | 3.60 | 5.20"));
	}

	@Test
	public void serverDownShowsToastAndRetryLoadsOnceItIsBack() throws Exception {
		// The port is kept so the restarted server answers at the address the app already uses.
		int port = device.server.port();
		device.server.stop();
		start();

		// With no server the app shows both toasts and a retry dialog, which it keeps in the
		// static DialogUtils.dlg.
		assertTrue(AppHost.idleUntil(() -> DialogUtils.dlg != null && DialogUtils.dlg.isShowing(), 20000));
		assertTrue(ShadowToast.showedToast("您的网络状况不好，请稍后重试"));
		assertTrue(ShadowToast.showedToast("未能成功连接服务器，请稍后重试"));
		assertEquals("网络连接失败，是否重试？", ((TextView) DialogUtils.dlg.findViewById(R.id.dialog_content)).getText().toString());

		device.server = AppHost.startServer(device.data, port);
		// The server is back before the left button retries, so the load succeeds with all four
		// rows.
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();
		assertTrue(rowsShow("西甲 | 12-22 03:00 | 巴萨 | -1 | 马竞 | 1.72 | 3.45 | 4.10"));
		assertEquals(4, AppHost.rows(list).size());

		device.server.stop();
		// Clearing the toasts makes the latest toast come from this failed refresh alone.
		ShadowToast.reset();
		pullDown(list);
		assertTrue(AppHost.idleUntil(() -> DialogUtils.dlg.isShowing(), 20000));
		assertEquals("未能成功连接服务器，请稍后重试", ShadowToast.getTextOfLatestToast());
		// After a failed refresh the sort bar is hidden.
		assertEquals(View.GONE, events.findViewById(R.id.filter_sort_linearlayout).getVisibility());
	}

	@Test
	public void headerButtonsSortAndToggleTheTime() throws Exception {
		// Cut-off times in another order than start times, so date sorting shows which it follows.
		device.edit("events.xml", "betCutOffTime=\"12-22 02:50\"", "betCutOffTime=\"12-21 20:00\"");
		start();
		assertTrue(rowsShow("皇马"));

		// With start times shown, the first click orders by start time, latest first: 皇马 12-22
		// 20:00, 巴萨 03:00, 曼联 01:30, 阿森 12-21 23:00. A second click reverses it.
		click(R.id.btn_date_sx);
		assertEquals("[皇马, 巴萨, 曼联, 阿森]", column(2).toString());
		click(R.id.btn_date_sx);
		assertEquals("[阿森, 曼联, 巴萨, 皇马]", column(2).toString());
		click(R.id.btn_win_sx);
		assertEquals("[3.05, 2.45, 1.72, 1.50]", column(5).toString());
		click(R.id.btn_win_sx);
		assertEquals("[1.50, 1.72, 2.45, 3.05]", column(5).toString());
		click(R.id.btn_draw_sx);
		assertEquals("[3.60, 3.45, 3.30, 3.20]", column(6).toString());
		click(R.id.btn_defeat_sx);
		assertEquals("[5.20, 4.10, 2.60, 2.10]", column(7).toString());
		// With other sort buttons clicked in between, the third win click gives highest first
		// again, as the first did.
		click(R.id.btn_win_sx);
		assertEquals("[3.05, 2.45, 1.72, 1.50]", column(5).toString());

		click(R.id.btn_bet_cut);
		click(R.id.btn_date_sx);
		// After the time toggle the date button orders by cut-off, latest first. Toggling back
		// shows the start times in that same order with 12-22 03:00 last, so the order followed
		// cut-off, not start.
		assertEquals("[12-22 19:50, 12-22 01:20, 12-21 22:50, 12-21 20:00]", column(1).toString());
		click(R.id.btn_bet_cut);
		assertEquals("[12-22 20:00, 12-22 01:30, 12-21 23:00, 12-22 03:00]", column(1).toString());
	}
}
