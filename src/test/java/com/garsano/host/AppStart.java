package com.garsano.host;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.garsano.ui.MainActivity;
import com.garsano.ui.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LotteryServer;

/**
 * The program's start on this machine, where Robolectric is the device: it starts the server
 * replacement, runs the app from its splash and prints what the first tab shows. Not a test; the
 * README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() {
		File data = new File(System.getProperty("garsano.data", AppHost.SAMPLE_DATA.getPath()));
		LotteryServer server = AppHost.startServer(data, Integer.getInteger("garsano.port", 18080));
		try {
			MainActivity main = AppHost.startFromBoot();
			Activity events = AppHost.tab(main, "EventActivity");
			final ListView list = (ListView) events.findViewById(R.id.event_list);
			AppHost.idleUntil(() -> !AppHost.rows(list).isEmpty() || ShadowToast.shownToastCount() > 0, 20000);
			System.out.println("== " + AppHost.texts(events.findViewById(R.id.activity_title)));
			System.out.println(AppHost.texts(events.findViewById(R.id.filter_sort_linearlayout)));
			for (String row : AppHost.rows(list))
				System.out.println("- " + row);
			if (ShadowToast.shownToastCount() > 0)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing())
					System.out.println("dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
			}
		} finally {
			server.stop();
		}
	}
}
