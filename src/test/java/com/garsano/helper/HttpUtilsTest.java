/*
 * Exercises HttpUtils against a local server replacement and a hand-written socket server, and
 * checks its connectivity test through Robolectric's ConnectivityManager shadow. The Device rule
 * starts the server on a free port with a temporary copy of the sample data and sets garsano.url,
 * which the tests read back to build URLs. The four tests cover: the GET and form-POST variants
 * compared with the sample file, a percent-escaped path, whether each connection gets closed, and
 * switching the active network between connected Wi-Fi and disconnected mobile.
 */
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

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** HttpUtils against the server replacement, and its network checks. */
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
		// All six calls expect the same bytes, so this path answers with results.xml whether or
		// not the form field is sent.
		Map<String, String> form = Collections.singletonMap("raceType", "英超");

		assertEquals(new String(results, "UTF-8"), http.getString(c, url, null));
		assertArrayEquals(results, http.getBytes(c, url));
		assertArrayEquals(results, http.getInputStream(c, url).readAllBytes());
		assertEquals(new String(results, "UTF-8"), http.getString(c, url, form, ""));
		assertArrayEquals(results, http.getBytes(c, url, form));
		assertArrayEquals(results, http.getInputStream(c, url, form).readAllBytes());
	}

	/** A path that holds an escape reaches the server as written, once escaped. */
	@Test
	public void escapedPathIsSentAsWritten() throws Exception {
		File page = new File(device.data, "girl/girls.html");
		// The copy's name contains a space, so the URL below writes it as %20. The request finds
		// the file only if the escape is sent once, not encoded again as %2520.
		Files.copy(page.toPath(), new File(device.data, "girl/my page.html").toPath());
		assertArrayEquals(Files.readAllBytes(page.toPath()), HttpUtils.getInst().getBytes(
				RuntimeEnvironment.getApplication(), System.getProperty("garsano.url") + "/girl/my%20page.html"));
	}

	/** After a GET and a form POST the connection each used is closed, not left open. */
	@Test
	public void requestsCloseTheirConnection() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Port 0 picks a free port, and binding to loopback keeps this hand-written server local.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://localhost:" + server.getLocalPort() + "/results/index";
			// One worker thread sends both requests in turn while the test thread acts as the
			// server.
			ExecutorService requests = Executors.newSingleThreadExecutor();
			Future<byte[]> get = requests.submit(() -> HttpUtils.getInst().getBytes(c, url));
			// This returns only after the client has closed the socket, so get.get() runs after
			// the GET's connection has ended.
			answerThenAwaitClose(server);
			assertEquals("ok", new String(get.get()));
			Future<byte[]> post = requests.submit(() -> HttpUtils.getInst().getBytes(c, url,
					Collections.singletonMap("raceType", "英超")));
			answerThenAwaitClose(server);
			assertEquals("ok", new String(post.get()));
			requests.shutdown();
		}
	}

	/** Reads one request, answers "ok" on a connection that may be kept alive, and waits for the client to close it. */
	private static void answerThenAwaitClose(ServerSocket server) throws Exception {
		try (Socket socket = server.accept()) {
			socket.setSoTimeout(5000);
			// ISO-8859-1 maps each byte to one char, so skipping Content-Length chars skips
			// exactly that many body bytes.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			long length = 0;
			// Headers end at the first empty line. Reading Content-Length lets the POST body be
			// skipped, so the reply goes out only after the whole request has been read.
			for (String line = in.readLine(); !line.isEmpty(); line = in.readLine())
				if (line.toLowerCase().startsWith("content-length:"))
					length = Long.parseLong(line.substring(15).trim());
			in.skip(length);
			// Content-Length 2 matches "ok", and no Connection: close is sent, so only the
			// client's own choice can end the connection.
			socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("ISO-8859-1"));
			// read returns -1 only when the client closes its side. If the client keeps the
			// connection open, the 5 s timeout throws and the test fails.
			assertEquals(-1, in.read());
		}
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
		// The type name is set directly so that CheckNetwork(activity, 0) has "WIFI" to report.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		cm.setActiveNetworkInfo(wifi);
		assertTrue(http.CheckNetwork(activity, true));
		assertEquals("WIFI", http.CheckNetwork(activity, 0));
		// While a network is connected no dialog is created, and dlg keeps the null the Device
		// rule set.
		assertEquals(null, DialogUtils.dlg);

		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, State.DISCONNECTED));
		assertEquals("", http.CheckNetwork(activity, 0));
		assertFalse(http.CheckNetwork(activity, true));
		assertTrue(DialogUtils.dlg.isShowing());
		assertEquals("没有可用的网络", AppHost.texts(DialogUtils.dlg.findViewById(R.id.dialog_title)));
		// The left button both dismisses the dialog and starts the wireless settings screen.
		// Robolectric records that intent instead of launching it, which the next assertion reads.
		DialogUtils.dlg.findViewById(R.id.button_left).performClick();
		assertFalse(DialogUtils.dlg.isShowing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
