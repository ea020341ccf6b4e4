/*
 * Walks from boot to the match list, taps two matches in turn and checks the share screen each one
 * opens, then shares the second match. The share button first finds no app that takes text and
 * shows a toast. Once one such app is installed, the button lists it in a dialog, and picking it
 * starts a chooser whose wrapped send intent is pinned to that app's package and carries the match
 * as one tab-separated line.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garsano.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tapped match opens the share screen, which hands the match text to an app that takes text. */
@RunWith(RobolectricTestRunner.class)
public class ShareMsgActivityTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Test
	public void tappedMatchIsSharedThroughAChooser() throws Exception {
		final ListView list = (ListView) AppHost.tab(AppHost.startFromBoot(), "EventActivity").findViewById(R.id.event_list);
		// No row can be tapped until the sample server's four matches are on the list.
		assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 4, 20000));

		((View) AppHost.withText(list, "曼联").getParent()).performClick();
		// The tap only queues an intent, so each tap needs its own launchNext to build the share
		// screen from it.
		ShareMsgActivity share = AppHost.launchNext(ShareMsgActivity.class).get();
		assertEquals("让球：利物让1球。", AppHost.texts(share.findViewById(R.id.txt_rangqiu)));
		((View) AppHost.withText(list, "阿森").getParent()).performClick();
		share = AppHost.launchNext(ShareMsgActivity.class).get();
		// For the 阿森 match with handicap -1, the handicap line reads 阿森让1球, naming the home team
		// as the side giving one goal.
		assertEquals("返回 | 分享 | 分享 | 英超 | 12-21 23:00 | 12-21 22:50 | 阿森 | -1 | 切尔 | 1.50 | 3.60 | 5.20 | 让球：阿森让1球。 | 打赌",
				AppHost.texts(share.getWindow().getDecorView()));

		share.findViewById(R.id.btn_share).performClick();
		assertEquals("暂无分享应用", ShadowToast.getTextOfLatestToast());

		// The same button now opens the apps dialog instead of the toast, and its row shows the
		// label passed here.
		AppHost.installTextApp("com.example.notes", 0, "Notes");
		share.findViewById(R.id.btn_share).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Notes", AppHost.texts(dialog.getListView().getAdapter().getView(0, null, dialog.getListView())));
		shadowOf(dialog).clickOnItem(0);

		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.notes", sent.getPackage());
		assertEquals("英超\t12-21 23:00\t阿森\t(-1)\tVS\t切尔,赔率：1.50,3.60,5.20\t赢球客户端下载地址:http://www.app-download.example",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
