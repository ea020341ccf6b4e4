package com.garsano.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.provider.Settings;

import com.garsano.host.AppHost;
import com.garsano.ui.R;
import com.garsano.uitls.DialogUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** L2: HttpUtils against the server replacement, and its network checks. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Test
	public void getAndPostReadTheServersReply() throws Exception {
		HttpUtils http = HttpUtils.getInst();
		Context c = RuntimeEnvironment.getApplication();
		String url = System.getProperty("garsano.url") + "/results/index/1.0";
		byte[] results = Files.readAllBytes(new File(AppHost.SAMPLE_DATA, "results.xml").toPath());
		Map<String, String> form = Collections.singletonMap("raceType", "英超");

		assertEquals(new String(results, "UTF-8"), http.getString(c, url, null));
		assertArrayEquals(results, http.getBytes(c, url));
		assertArrayEquals(results, http.getInputStream(c, url).readAllBytes());
		assertEquals(new String(results, "UTF-8"), http.getString(c, url, form, ""));
		assertArrayEquals(results, http.getBytes(c, url, form));
		assertArrayEquals(results, http.getInputStream(c, url, form).readAllBytes());
	}

	/** Connected: true and the type name; not connected: false, "" and a dialog leading to the settings. */
	@Test
	public void checkNetworkBothForms() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		HttpUtils http = HttpUtils.getInst();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		cm.setActiveNetworkInfo(wifi);
		assertTrue(http.CheckNetwork(activity, true));
		assertEquals("WIFI", http.CheckNetwork(activity, 0));
		assertEquals(null, DialogUtils.dlg);

		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, State.DISCONNECTED));
		assertEquals("", http.CheckNetwork(activity, 0));
		assertFalse(http.CheckNetwork(activity, true));
		assertTrue(DialogUtils.dlg.isShowing());
		assertEquals("没有可用的网络", AppHost.texts(DialogUtils.dlg.findViewById(R.id.dialog_title)));
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();
		assertFalse(DialogUtils.dlg.isShowing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
