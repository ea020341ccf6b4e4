package com.garsano.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.common.data.DataCenter;
import com.garsano.ui.BootProgress;
import com.garsano.ui.MainActivity;
import com.garsano.uitls.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.LotteryServer;

/**
 * The device's part, which Robolectric leaves to its caller: the server replacement, launching
 * recorded intents and running the main looper while background requests finish.
 */
public final class AppHost {

	public static final File SAMPLE_DATA = new File("stubs/server/data");

	private AppHost() {
	}

	/**
	 * The rule each test of a class starts on: the app's state as in a new process, no dialog, a copy of the
	 * sample data in a temporary folder and the server replacement serving it on a free port; afterwards the
	 * server stops (if it is still set) and the folder goes.
	 */
	public static class Device extends ExternalResource {
		private final TemporaryFolder folder = new TemporaryFolder();
		public File data;
		public LotteryServer server;

		@Override
		protected void before() throws Throwable {
			resetAppState();
			DialogUtils.dlg = null;
			folder.create();
			data = copySample(folder.getRoot());
			server = startServer(data, 0);
		}

		@Override
		protected void after() {
			if (server != null)
				server.stop();
			folder.delete();
		}

		/** Replaces text in a data file, as a changed server would answer. */
		public void edit(String name, String from, String to) throws IOException {
			Path file = new File(data, name).toPath();
			String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			if (!text.contains(from))
				throw new IllegalArgumentException(from);
			Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		}

		/** Serves a version.xml with that number and forceUpdate, its apk on this server. */
		public void serveVersion(String number, boolean force) throws IOException {
			Files.write(new File(data, "version.xml").toPath(), ("<versions><version number=\"" + number
					+ "\" name=\"1.1\" forceUpdate=\"" + force + "\" url=\"http://localhost:" + server.port()
					+ "/apk/GarsaNoClient.apk\"/><changelist desc=\"新增赛果分享,修复崩溃\"/></versions>").getBytes("UTF-8"));
		}
	}

	/** Starts the server replacement on a free port and points the app at it. */
	public static LotteryServer startServer(File dataDir, int port) {
		LotteryServer server;
		try {
			server = LotteryServer.start(dataDir, port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setProperty("garsano.url", "http://localhost:" + server.port());
		return server;
	}

	/** Copies the sample data folder into dir, for a test to change a file of it. */
	public static File copySample(File dir) throws IOException {
		try (Stream<Path> paths = Files.walk(SAMPLE_DATA.toPath())) {
			for (Path from : (Iterable<Path>) paths::iterator) {
				Path to = dir.toPath().resolve(SAMPLE_DATA.toPath().relativize(from).toString());
				if (!Files.isDirectory(to))
					Files.copy(from, to);
			}
		}
		return dir;
	}

	/** Forgets the app's shared state, as a new process would. */
	public static void resetAppState() throws Exception {
		for (String name : new String[] { "commonData", "jczqData" }) {
			Field field = DataCenter.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Runs the main looper until the condition holds or the time is up; false when it is up. */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Launches the app from its splash, lets the countdown run and launches what it started. */
	public static MainActivity startFromBoot() {
		BootProgress boot = Robolectric.buildActivity(BootProgress.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(boot).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** The activity the main screen hosts under that tab id. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(MainActivity main, String id) {
		return (T) main.getLocalActivityManager().getActivity(id);
	}

	/** The texts of each row that the list's own adapter makes, without headers and footers. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			rows.add(texts(adapter.getView(i, null, list)));
		return rows;
	}

	/** The texts a view shows, in layout order, joined with " | ". */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0)
				sb.append(sb.length() > 0 ? " | " : "").append(text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), sb);
		}
	}


	/** Launches the activity the app asked to start last, as the device would; it must be of that class. */
	public static <T extends Activity> ActivityController<T> launchNext(Class<T> cls) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || !cls.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("started: " + next);
		return Robolectric.buildActivity(cls, next).setup();
	}

	/** The first visible view under root that shows exactly this text. */
	public static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** One column of each row of the list: 0 league, 1 time, 2 home, 3 handicap, 4 visitors, 5-7 odds. */
	public static List<String> column(ListView list, int index) {
		List<String> values = new ArrayList<String>();
		for (String row : rows(list))
			values.add(row.split(" \\| ")[index]);
		return values;
	}

	/** Back pressed and released on the activity's window. */
	public static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The texts of the newest custom dialog while it shows, else "". */
	public static String dialog() {
		return DialogUtils.dlg != null && DialogUtils.dlg.isShowing()
				? texts(DialogUtils.dlg.getWindow().getDecorView()) : "";
	}

	/** Installs an app that takes text (ACTION_SEND text/plain); without a label its label is its package name. */
	public static void installTextApp(String pkg, int versionCode, String label) throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		ComponentName share = new ComponentName(pkg, pkg + ".Share");
		pm.addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		pm.addIntentFilterForActivity(share, filter);
	}
}
