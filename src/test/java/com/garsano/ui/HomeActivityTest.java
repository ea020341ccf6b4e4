/*
 * Builds HomeActivity directly and checks its four buttons, its version check against the server
 * replacement and the league load that follows. device.serveVersion sets the version the server
 * reports and whether the update is forced. An offered update holds the league load back until the
 * user answers, while no newer version loads the leagues at once. Screens are built from the
 * recorded intents, since Robolectric launches none itself.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garsano.common.data.DataCenter;
import com.garsano.host.AppHost;
import com.garsano.uitls.DialogUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old home screen opens the four screens, checks the version and loads the leagues. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	private static boolean leaguesLoaded() {
		// The sample data has two league types, so this turns true once loading has finished.
		return DataCenter.getJCZQData().getLotteryRaceTypeList().size() == 2;
	}

	@Test
	public void homeOpensItsScreensOffersTheUpdateThenLoadsTheLeagues() throws Exception {
		device.serveVersion("2", false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		int[] buttons = { R.id.btn_event, R.id.btn_award, R.id.btn_sincai, R.id.btn_about_us };
		Class<?>[] screens = { EventActivity.class, WinHistorytActivity.class, FootballGirlActivity.class, AboutUsActivity.class };
		Intent[] started = new Intent[buttons.length];
		// getNextStartedActivity takes each intent off the queue, so reading it right after each
		// click pairs buttons and screens in order.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			started[i] = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
		}

		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("软件更新"), 20000));
		assertTrue(AppHost.dialog(), AppHost.dialog().contains("发现新版本1.1.2 是否更新?"));
		// The leagues stay unloaded while the update dialog waits for an answer.
		assertFalse(leaguesLoaded());
		// The right button declines; an unforced update then lets the leagues load and the home
		// screen stays open.
		DialogUtils.dlg.findViewById(R.id.button_right).performClick();
		assertTrue(AppHost.idleUntil(HomeActivityTest::leaguesLoaded, 20000));
		assertFalse(home.isFinishing());

		// Opened alone, not as a tab: back closes each screen.
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started[i]).setup().get();
			AppHost.pressBack(screen);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void notNewerLoadsTheLeaguesAtOnceBackAsksAndAForcedNotNowFinishes() throws Exception {
		HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(AppHost.idleUntil(HomeActivityTest::leaguesLoaded, 20000));
		assertNull(DialogUtils.dlg);
		// Back asks first: a confirm dialog opens and the screen does not finish.
		AppHost.pressBack(first);
		assertEquals("确定要退出赢球吗？", ((TextView) DialogUtils.dlg.findViewById(R.id.dialog_content)).getText().toString());
		assertFalse(first.isFinishing());

		// The same version, now forced: declining it finishes the home screen.
		device.serveVersion("2", true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("软件更新"), 20000));
		DialogUtils.dlg.findViewById(R.id.button_right).performClick();
		assertTrue(home.isFinishing());
	}
}
