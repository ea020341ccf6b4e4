/*
 * Opens the About screen from the More tab of MainActivity and checks its version text and the URL
 * behind each link line. It then clicks the messaging line twice: with the target package absent
 * it toasts and starts nothing, and once that package is installed in Robolectric's package
 * manager it starts an intent bound to that package.
 */
package com.garsano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsano.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** More → About shows the version and links; the WeChat line opens WeChat or toasts. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	/**
	 * Returns the URL of the first URLSpan in a TextView whose text is Spanned; a line with no
	 * link makes it throw.
	 */
	private static String link(Activity about, int id) {
		TextView view = (TextView) about.findViewById(id);
		return ((Spanned) view.getText()).getSpans(0, view.length(), URLSpan.class)[0].getURL();
	}

	@Test
	public void aboutShowsVersionAndLinksAndOpensWeChat() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rb_about_us)).performClick();
		Activity more = AppHost.tab(main, "MoreActivity");
		more.findViewById(R.id.about_garsano).performClick();
		// Robolectric records started activities without launching them, so the intent recorded on
		// More is built into AboutUsActivity here.
		Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();

		assertEquals("1.0.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals("http://www.example.com", link(about, R.id.garsano_cn));
		assertEquals("mailto:service@example.com", link(about, R.id.txt_email));
		assertEquals("http://weibo.example.com", link(about, R.id.txt_wb));

		about.findViewById(R.id.garsano_wx).performClick();
		assertEquals("请安装微信客户端，添加我们的微信号！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());

		// A PackageInfo with only a package name is enough for the screen's check to find the app.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(about.getPackageManager()).installPackage(weChat);
		about.findViewById(R.id.garsano_wx).performClick();
		Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals("com.tencent.mm", opened.getPackage());
	}
}
