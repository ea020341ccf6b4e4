/*
 * Follows the splash BootProgress through to MainActivity. The first test runs the full path with
 * AppHost.startFromBoot and waits for the list; the second drives Robolectric's paused main looper
 * by hand to control time.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.garsano.common.data.DataCenter;
import com.garsano.host.AppHost;
import com.garsano.uitls.CacheMessage;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash starts the main screen, whose first tab shows the server's matches. */
@RunWith(RobolectricTestRunner.class)
public class BootProgressTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Test
	public void splashStartsMainActivityWithTheMatchList() {
		MainActivity main = AppHost.startFromBoot();

		// Boot leaves its results in static holders: DataCenter gets the number name 1.0 and
		// CacheMessage a measured screen width.
		assertEquals("1.0", DataCenter.getJCZQData().getNumberName());
		assertTrue(CacheMessage.getCache().getScreen_width() > 0);
		Activity events = AppHost.tab(main, "EventActivity");
		final ListView list = (ListView) events.findViewById(R.id.event_list);
		// The list fills asynchronously; four filtered matches is what the sample data yields.
		assertTrue(AppHost.idleUntil(() -> DataCenter.getJCZQData().getFilterEventList().size() == 4, 20000));
		String rows = AppHost.rows(list).toString();
		assertTrue(rows, rows.contains("英超 | 12-21 23:00 | 阿森 | -1 | 切尔 | 1.50 | 3.60 | 5.20"));
	}

	@Test
	public void aBusyMainThreadThatSkipsTheLastTickStillOpensTheMainScreen() {
		BootProgress boot = Robolectric.buildActivity(BootProgress.class).setup().get();
		// After 2.5 seconds of idling, the 2-second sleep blocks the main looper and makes it miss
		// a later tick; after 2 more seconds the splash must still have started MainActivity and
		// finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(2000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
		assertTrue(boot.isFinishing());
	}
}
