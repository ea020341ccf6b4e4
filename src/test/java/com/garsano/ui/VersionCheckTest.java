/*
 * Checks the version check in three places: the check MainActivity runs when it starts, the check
 * button on the More tab, and the upgrade that follows a yes. device.serveVersion sets the number
 * the server reports and whether the update is forced. The dialog's left and right buttons are
 * update and not now. The sample number equals the app's versionCode, and the served 2 is higher.
 */
package com.garsano.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.garsano.host.AppHost;
import com.garsano.imageviewloader.FileUtils;
import com.garsano.uitls.DialogUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The version check at MainActivity's start and on the More tab, and the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Test
	public void newerServerVersionAtStartDownloadsTheApkAndOpensTheInstaller() throws Exception {
		// Version 2, not forced, is higher than the app's versionCode, so the start-up check
		// offers an update.
		device.serveVersion("2", false);
		// An earlier upgrade's file is left where the new one goes.
		File old = new File(new FileUtils().getSDPATH() + "garsano/GarsaNoClient.apk");
		old.getParentFile().mkdirs();
		Files.write(old.toPath(), new byte[] { 1, 2 });
		Robolectric.buildActivity(MainActivity.class).setup();

		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("软件更新"), 20000));
		assertTrue(AppHost.dialog(), AppHost.dialog().contains("当前版本:1.0.1, 发现新版本1.1.2 是否更新?"));
		assertTrue(AppHost.dialog(), AppHost.dialog().contains("1:新增赛果分享\n\t2:修复崩溃"));
		// The left button starts the download.
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();

		// The installer is started from the application context, so it is read from the
		// application's shadow and not the activity's.
		Application app = (Application) LotteryApplication.getAppContext();
		// The download runs in the background, so the test waits until a start has been queued.
		assertTrue(AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertTrue(apk.getPath(), apk.getPath().endsWith("/garsano/GarsaNoClient.apk"));
		// Matching the served file byte for byte shows that the two-byte file already at that path
		// was replaced.
		assertArrayEquals(Files.readAllBytes(new File(device.data, "apk/GarsaNoClient.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void notNowFinishesTheAppOnlyWhenTheUpdateIsForced() throws Exception {
		device.serveVersion("2", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("软件更新"), 20000));
		// The right button is not now; when the update is not forced, it only closes the dialog.
		DialogUtils.dlg.findViewById(R.id.button_right).performClick();
		assertFalse(DialogUtils.dlg.isShowing());
		assertFalse(main.isFinishing());

		device.serveVersion("2", true);
		// The static dialog from the first start is cleared, so the wait and the click below act
		// on the second start's dialog.
		DialogUtils.dlg = null;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity events = AppHost.tab(main, "EventActivity");
		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("软件更新"), 20000));
		DialogUtils.dlg.findViewById(R.id.button_right).performClick();
		assertTrue(main.isFinishing());
		// A forced update turned down finishes both the main screen and its match tab.
		assertTrue(events.isFinishing());
	}

	@Test
	public void moreTabChecksTheVersion() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rb_about_us)).performClick();
		Activity more = AppHost.tab(main, "MoreActivity");

		// The sample server's version number equals the app's versionCode: not newer.
		more.findViewById(R.id.check_version).performClick();
		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("已是最新版"), 20000));
		// When the version is not newer, the dialog has only a confirm button.
		assertEquals("软件更新 | 当前版本:1.0.1,\n已是最新版,无需更新! | 确定", AppHost.dialog());

		device.serveVersion("2", false);
		more.findViewById(R.id.check_version).performClick();
		assertTrue(AppHost.idleUntil(() -> AppHost.dialog().contains("发现新版本1.1.2"), 20000));

		device.server.stop();
		device.server = null;
		more.findViewById(R.id.check_version).performClick();
		// With no server to answer, the check shows a connection-failure toast and no dialog.
		assertTrue(AppHost.idleUntil(() -> "未能成功连接服务器，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 20000));
	}
}
