/*
 * Checks the league and team filter screens against the main match list and the saved filter. The
 * fields main, events and list are shared by the helpers, so start must run first. openFilter
 * pauses and stops the main screen, and back restarts and resumes it, so the list is only checked
 * after that resume. Each filter screen is built from the intent the previous screen queued,
 * because Robolectric does not launch activities itself. One test writes its own league and event
 * files and serves them in place of the sample data.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.host.AppHost;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.RemindPreferences;
import com.garsano.ui.views.RateTeamNameButton;
import com.garsano.ui.views.RateTypeNameButton;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The filter screens exclude and include leagues and teams, the match list follows; the exit saves the filter. */
@RunWith(RobolectricTestRunner.class)
public class TeamFilterTest {

	/**
	 * Kept as a controller so the helpers can drive the main screen's lifecycle around each filter
	 * visit.
	 */
	private ActivityController<MainActivity> main;
	private Activity events;
	private ListView list;

	@Rule
	public AppHost.Device device = new AppHost.Device();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts the main screen and waits until its list shows that many matches. */
	private void start(int rows) {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		events = AppHost.tab(main.get(), "EventActivity");
		list = (ListView) events.findViewById(R.id.event_list);
		// A row count that is never reached makes idleUntil return false and fails the test here.
		assertTrue(AppHost.idleUntil(() -> AppHost.rows(list).size() == rows, 20000));
	}

	/** Opens the filter screen from the list's filter button; the main screen goes to the background. */
	private ActivityController<FilterSortTypeActivity> openFilter() {
		events.findViewById(R.id.btn_share).performClick();
		// The main screen is stopped as it would be behind the filter screen, so that back can
		// restart it.
		main.pause().stop();
		return AppHost.launchNext(FilterSortTypeActivity.class);
	}

	/** Leaves the filter screen by its return button and brings the main screen back. */
	private void back(ActivityController<? extends Activity> screen) {
		screen.get().findViewById(R.id.activity_return).performClick();
		assertTrue(screen.get().isFinishing());
		// The assertions that follow back depend on this resume having run.
		main.restart().start().resume();
	}

	private View button(Activity screen, String text) {
		// Finds a button by its label in layout_ratetype; the league screen and the team screen
		// both use that layout.
		return AppHost.withText(screen.findViewById(R.id.layout_ratetype), text);
	}

	/** A finger held on the view past the long-press time, then lifted. */
	private static void longPress(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Idling the main looper past the long-press timeout, with 100 ms to spare, lets the
		// long-press callback run before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// The up event takes the clock after that wait, so it lands later than the down event.
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String homes() {
		// Column 2 of a row is the home team; an empty list joins to "".
		return String.join(" ", AppHost.column(list, 2));
	}

	@Test
	public void leagueAndTeamButtonsFilterTheList() {
		start(4);
		ActivityController<FilterSortTypeActivity> type = openFilter();
		RateTypeNameButton england = (RateTypeNameButton) button(type.get(), "英超");
		assertTrue(england.isCheck() && ((RateTypeNameButton) button(type.get(), "西甲")).isCheck());
		// A single tap turns a checked league off.
		england.performClick();
		assertFalse(england.isCheck());

		// The long press leaves 西甲 checked and queues the team screen for that league.
		longPress(button(type.get(), "西甲"));
		assertTrue(((RateTypeNameButton) button(type.get(), "西甲")).isCheck());
		type.pause().stop();
		ActivityController<FilterSortTeamActivity> teams = AppHost.launchNext(FilterSortTeamActivity.class);
		// 皇家马德里 and 巴塞罗那 get one tap each, and 马德里竞技 gets two, so it ends checked again.
		for (String team : new String[] { "皇家马德里", "巴塞罗那", "马德里竞技", "马德里竞技" })
			button(teams.get(), team).performClick();
		assertFalse(((RateTeamNameButton) button(teams.get(), "巴塞罗那")).isCheck());
		assertTrue(((RateTeamNameButton) button(teams.get(), "马德里竞技")).isCheck());
		teams.get().findViewById(R.id.activity_return).performClick();
		type.restart().start().resume();
		back(type);
		// Only the 巴萨 home match is left.
		assertEquals("巴萨", homes());

		type = openFilter();
		// After the team changes, 西甲 reads as not checked when the screen is reopened.
		assertFalse(((RateTypeNameButton) button(type.get(), "西甲")).isCheck());
		button(type.get(), "西甲").performClick();
		button(type.get(), "西甲").performClick();
		back(type);
		// Two taps on 西甲 leave no match at all, so the list is empty.
		assertEquals("", homes());
		TextView message = (TextView) events.findViewById(R.id.txt_response_msg);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("没有符合筛选条件的数据显示", message.getText().toString());
		// The empty result is shown both as the list message and as a toast.
		assertEquals("没有符合筛选条件的数据显示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitSavesTheFilterForTheNextStart() throws Exception {
		start(4);
		ActivityController<FilterSortTypeActivity> type = openFilter();
		button(type.get(), "英超").performClick();
		back(type);
		assertEquals("皇马 巴萨", homes());

		// The tab activity needs main as its parent for the back press to bring up main's exit
		// dialog.
		shadowOf(events).setParent(main.get());
		AppHost.pressBack(events);
		assertEquals("确定要退出赢球吗？", ((TextView) DialogUtils.dlg.findViewById(R.id.dialog_content)).getText().toString());
		// The left button confirms the exit, which writes the filter to the preferences.
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();
		assertTrue(main.get().isFinishing());
		// The saved value lists the excluded league with its teams after a dash, comma-separated,
		// and ends with a semicolon.
		assertEquals("英超-阿森纳,切尔西,曼联,利物浦;", RemindPreferences.getRemindRaceType(main.get()));

		AppHost.resetAppState();
		// After the app state is reset, only the two 西甲 matches come back, taken from the saved
		// filter alone.
		start(2);
		assertEquals("皇马 巴萨", homes());
	}

	@Test
	public void matchesNamedByAliasFollowTheirTeams() throws Exception {
		// 阿森纳 has two aliases, so Arsenal maps to it.
		write("leagues.xml", "<leagues><league name=\"英超\"><team name=\"阿森纳\" alias=\"Arsenal,阿森\"/><team name=\"切尔西\" alias=\"Chelsea\"/>"
				+ "<team name=\"曼联\" alias=\"Man Utd\"/><team name=\"利物浦\" alias=\"Liverpool\"/></league></leagues>");
		// The events name their teams only by the aliases in leagues.xml.
		write("events.xml", "<events>" + event("1", "Arsenal", "Chelsea") + event("2", "Man Utd", "Liverpool") + "</events>");
		// 阿森纳 and 切尔西 are left out of 英超 before the start.
		RemindPreferences.setRemindRaceType(RuntimeEnvironment.getApplication(), "英超-阿森纳,切尔西;");
		// A server of these two files only, not of the sample copy.
		device.server.stop();
		device.server = AppHost.startServer(tmp.getRoot(), 0);
		start(1);
		// Arsenal against Chelsea maps through the aliases to the two excluded teams and drops
		// out; Man Utd stays.
		assertEquals("Man Utd", homes());
	}

	private static String event(String code, String home, String visitors) {
		// The home and visiting names fill both the name and the alias attributes; league, times,
		// handicap and odds are the same for every event.
		return "<event code=\"" + code + "\" raceType=\"英超\" raceStartTime=\"12-21 23:00\" betCutOffTime=\"12-21 22:50\" homeTeamName=\"" + home
				+ "\" homeTeamAlias=\"" + home + "\" toGetBall=\"-1\" visitingTeamName=\"" + visitors + "\" visitingTeamAlias=\"" + visitors
				+ "\" win_rate=\"1.50\" draw_rate=\"3.60\" lose_rate=\"5.20\"/>";
	}

	private void write(String name, String xml) throws IOException {
		// The declared encoding matches the UTF-8 bytes written, which the Chinese team names
		// need.
		Files.write(new File(tmp.getRoot(), name).toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
	}
}
