/*
 * Opens the web page tab of MainActivity, checks the URL its WebView loaded and fetches that URL
 * to see the server serves the page. It then calls onPageFinished by hand to bring up the hint
 * dialog. The left button only closes the dialog; after the center button, neither this activity
 * nor a newly built one shows it again.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RadioButton;

import com.garsano.host.AppHost;
import com.garsano.imageviewloader.HttpDownloader;
import com.garsano.uitls.DialogUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page tab loads the server's page, then shows a hint until "不再提示". */
@RunWith(RobolectricTestRunner.class)
public class FootballGirlTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	/** The page finishes loading in the activity's WebView, as the device reports it. */
	private static void pageFinished(FootballGirlActivity girl) {
		WebView web = (WebView) girl.findViewById(R.id.webView_action);
		// Robolectric loads no page, so the client the activity set is called directly with the
		// last loaded URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webTabLoadsTheServerPageAndRemembersNotToHint() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rb_football_girl)).performClick();
		FootballGirlActivity girl = AppHost.tab(main, "FootballGirlActivity");

		String url = shadowOf((WebView) girl.findViewById(R.id.webView_action)).getLastLoadedUrl();
		assertEquals(System.getProperty("garsano.url") + "/girl/girls.html", url);
		assertTrue(new HttpDownloader().download(url).contains("足球宝贝"));
		pageFinished(girl);
		assertTrue(DialogUtils.dlg.isShowing());
		// AppHost.dialog joins the dialog's texts: title, message, then the buttons.
		assertEquals("系统提示 | 点击图片查看更多宝贝图片 | 我知道了 | 不再提示", AppHost.dialog());

		// "我知道了" only closes it: the next page shows it again.
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();
		pageFinished(girl);
		assertTrue(DialogUtils.dlg.isShowing());
		DialogUtils.dlg.findViewById(R.id.button_center).performClick();
		assertFalse(DialogUtils.dlg.isShowing());

		pageFinished(girl);
		assertFalse(DialogUtils.dlg.isShowing());
		// A freshly built activity shows no hint either, so the choice outlives the activity that
		// stored it.
		pageFinished(Robolectric.buildActivity(FootballGirlActivity.class).setup().get());
		assertFalse(DialogUtils.dlg.isShowing());
	}
}
