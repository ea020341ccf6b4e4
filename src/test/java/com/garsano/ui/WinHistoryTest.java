/*
 * Tests the results tab, which loads results from the server and filters them by the team filter
 * saved in the preferences. It waits until the first tab has loaded the two leagues, because
 * filtering uses them. A result is dropped only once both of its teams are left out. Tapping a
 * result opens the apps dialog directly, and the chosen app gets the result through a chooser. The
 * row view keeps its selection only for the result it is bound to.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garsano.common.data.DataCenter;
import com.garsano.host.AppHost;
import com.garsano.uitls.RemindPreferences;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The results tab lists the server's results by the team filter and shares one. */
@RunWith(RobolectricTestRunner.class)
public class WinHistoryTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Test
	public void resultsTabListsFilteredResultsAndSharesOne() throws Exception {
		// The team filter saved at the last exit: Chelsea and Man Utd left out.
		RemindPreferences.setRemindRaceType(RuntimeEnvironment.getApplication(), "英超-切尔西,曼联");
		// With no label, the dialog row shows the package name.
		AppHost.installTextApp("com.example.notes", 0, null);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The results are filtered against the leagues, which the first tab loads.
		assertTrue(AppHost.idleUntil(() -> DataCenter.getJCZQData().getLotteryRaceTypeList().size() == 2, 20000));
		((RadioButton) main.findViewById(R.id.rb_win_history)).performClick();
		Activity results = AppHost.tab(main, "WinHistorytActivity");
		ListView list = (ListView) results.findViewById(R.id.lottory_history_list);
		assertTrue(AppHost.idleUntil(() -> AppHost.rows(list).size() > 0, 20000));
		// Of the three results that remain with only 切尔西 left out, leaving out 曼联 as well drops
		// one more, leaving these two.
		assertEquals(Arrays.asList("英超 | 12-19 23:00 | 利物 | -1 | 阿森 | 半场\t1:0 | 全场\t2:1",
				"西甲 | 12-20 02:00 | 马竞 | +1 | 皇马 | 半场\t0:0 | 全场\t1:1"), AppHost.rows(list));

		// The position passes the header views to reach the first result.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.performClick();
		AlertDialog apps = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("com.example.notes", AppHost.texts(apps.getListView().getAdapter().getView(0, null, null)));
		shadowOf(apps).clickOnItem(0);
		Intent chooser = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.notes", shared.getPackage());
		// The shared line gives the half-time and full-time scores, then the download address from
		// DataCenter.
		assertEquals("英超\t12-19 23:00\t利物\t(-1)\tVS\t阿森,半场结果：1:0,全场结果：2:1\t赢球客户端下载地址:"
				+ DataCenter.getJCZQData().getDownLoadUrl(), shared.getStringExtra(Intent.EXTRA_TEXT));

		// The tapped row scrolled away and its view reused for the next result: that one is not selected.
		assertTrue(row.findViewById(R.id.group_layout).isSelected());
		// Passing the tapped row as the reused view for the next result must clear its selection.
		assertFalse(list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list).findViewById(R.id.group_layout).isSelected());
	}

	@Test
	public void aResultStaysWhileOneOfItsTeamsIsKeptAndIsFilteredAgainOnReturn() {
		RemindPreferences.setRemindRaceType(RuntimeEnvironment.getApplication(), "英超-切尔西");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppHost.idleUntil(() -> DataCenter.getJCZQData().getLotteryRaceTypeList().size() == 2, 20000));
		((RadioButton) controller.get().findViewById(R.id.rb_win_history)).performClick();
		ListView list = (ListView) AppHost.tab(controller.get(), "WinHistorytActivity").findViewById(R.id.lottory_history_list);
		assertTrue(AppHost.idleUntil(() -> AppHost.rows(list).size() > 0, 20000));
		// With only 切尔西 left out, three results remain.
		assertEquals(3, AppHost.rows(list).size());

		// The filter screen leaves Man Utd out too; back on the tab the list is filtered again.
		DataCenter.getJCZQData().getModeMap().get("英超").add("曼联");
		// The pause and resume make the tab filter its list again with the changed map.
		controller.pause().resume();
		assertEquals(2, AppHost.rows(list).size());
		assertTrue(AppHost.rows(list).toString(), !AppHost.rows(list).toString().contains("曼联"));
	}
}
