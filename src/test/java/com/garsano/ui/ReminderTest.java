/*
 * Starts the app through its splash, stars rows on the events list and checks what
 * RemindPreferences stores, then starts again after AppHost.resetAppState to see the stars come
 * back. For the reminders it builds MessageService from the intent MainActivity started, lets five
 * minutes of main-looper time pass and reads the texts of the posted notifications after the
 * server's odds were edited. The stored model string must then hold the new odds for changed
 * matches and the old ones for the rest.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.garsano.host.AppHost;
import com.garsano.uitls.RemindPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starred matches are kept, and the service started by the main screen reports changed odds. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app and waits for its list; the rows in view are the list's children after its header. */
	private ListView startList() {
		final ListView list = (ListView) AppHost.tab(AppHost.startFromBoot(), "EventActivity").findViewById(R.id.event_list);
		assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 4, 20000));
		return list;
	}

	private boolean starred(ListView list, int row) {
		// row is a child index, so 1 is the first match under the header.
		return list.getChildAt(row).findViewById(R.id.star_btn).isSelected();
	}

	/** Runs the service the main screen asked for, lets its 5 minutes pass and waits for count notifications. */
	private List<String> serviceNotifies(int count) {
		// The intent comes from MainActivity's start, so the service runs with what the app passed
		// it; startCommand runs it once.
		Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
		// Five minutes on the paused main looper lets the service's timed check run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waiting does not assert the count; callers check the size of the returned texts
		// themselves.
		AppHost.idleUntil(() -> shadowOf(manager).size() >= count, 20000);
		List<String> texts = new ArrayList<String>();
		for (Notification notification : shadowOf(manager).getAllNotifications())
			texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		return texts;
	}

	@Test
	public void starIsKeptAndChangedOddsAreNotified() throws Exception {
		ListView list = startList();
		list.getChildAt(1).findViewById(R.id.star_btn).performClick();
		list.getChildAt(2).findViewById(R.id.star_btn).performClick();
		// The stored string holds the two starred matches with their odds in star order, 1.50 3.60
		// 5.20 and then 2.45 3.20 2.60.
		assertEquals("0011.503.605.20:0022.453.202.60:", RemindPreferences.getRemindEventModel(app));

		AppHost.resetAppState();
		// After the reset and a new start the stars can only come back from what was stored.
		list = startList();
		assertTrue(starred(list, 1));
		assertTrue(starred(list, 2));
		assertFalse(starred(list, 3));

		// Only the first starred match's win rate changes, so one notification names that match
		// with 1.65.
		device.edit("events.xml", "win_rate=\"1.50\"", "win_rate=\"1.65\"");
		List<String> texts = serviceNotifies(1);
		assertEquals(1, texts.size());
		assertTrue(texts.get(0), texts.get(0).startsWith("阿森纳VS切尔西") && texts.get(0).contains("1.65"));
		assertEquals("0011.653.605.20:0022.453.202.60:", RemindPreferences.getRemindEventModel(app));
	}

	@Test
	public void twoChangedMatchesSaveOnlyTheirNewOdds() throws Exception {
		// Writing the preference directly stars the same two matches without clicks.
		RemindPreferences.setRemindEventModel(app, "0011.503.605.20:0022.453.202.60:");
		startList();
		device.edit("events.xml", "win_rate=\"1.50\"", "win_rate=\"1.65\"");
		// Each starred match gets one change: a win rate in the first, a lose rate in the second.
		device.edit("events.xml", "lose_rate=\"2.60\"", "lose_rate=\"2.40\"");

		assertEquals(2, serviceNotifies(2).size());
		// Each entry takes only its own changed odd: 1.50 becomes 1.65 in the first and 2.60
		// becomes 2.40 in the second.
		assertEquals("0011.653.605.20:0022.453.202.40:", RemindPreferences.getRemindEventModel(app));
	}
}
