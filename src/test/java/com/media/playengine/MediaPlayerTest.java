/*
 * Drives MediaPlayer through prepare, play, pause, seek, completion, stop, reset and release, and
 * through a prepare that fails on a missing file. Every listener callback appends to one shared
 * list, so each test checks both which callbacks came and how many. Preparation and playback start
 * are asynchronous, so the tests poll with AppHost.idleUntil. Completion is delivered through the
 * main looper, which must be idled before its callback is seen.
 */
package com.media.playengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsano.host.AppHost;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player over the engine stand-in (target/native/libplayEngine.so). Each test ends in release, which clears the static threads. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

	/**
	 * Gives each test a fresh folder for media files; newFile creates an empty file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Prepared adds the player, error adds its what code and complete adds the string "complete",
	 * so each entry's type shows which callback fired.
	 */
	private final List<Object> events = new ArrayList<Object>();

	private MediaPlayer player() {
		MediaPlayer player = new MediaPlayer();
		player.setOnPreparedListener(mp -> events.add(mp));
		player.setOnErrorListener((mp, what, extra) -> events.add(what));
		player.setOnCompleteListener(mp -> events.add("complete"));
		return player;
	}

	@Test
	public void preparesPlaysPausesSeeksAndStops() throws Exception {
		MediaPlayer player = player();
		player.setDataSource(tmp.newFile("clip.mp4").getPath());
		player.prepareAsync();
		// Waits up to five seconds for the asynchronous prepare to call back; the next line
		// confirms it was the prepared callback and not an error.
		assertTrue(AppHost.idleUntil(() -> !events.isEmpty(), 5000));
		assertSame(player, events.get(0));

		player.start();
		// start may take effect asynchronously, whereas pause is checked right after the call.
		assertTrue(AppHost.idleUntil(player::isPlaying, 5000));
		player.pause();
		assertFalse(player.isPlaying());
		player.seekTo(4000);
		// While paused, the position reports the seek target at once.
		assertEquals(4000, player.getCurrentPosition());
		// The engine posts the end of playback as the native does; the complete listener hears it.
		Method post = MediaPlayer.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
		post.setAccessible(true);
		// The method is private and static, so it is reached by reflection with the player wrapped
		// in a WeakReference; its event arrives on the main looper, hence the idle before reading
		// events.
		post.invoke(null, new WeakReference<MediaPlayer>(player), MediaPlayer.MEDIA_PLAYBACK_COMPLETE, 0, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("complete", events.get(1));
		player.stop();
		assertFalse(player.isPlaying());
		player.reset();
		// After reset the duration reads 0.
		assertEquals(0, player.getDuration());
		player.release();
		// Only prepared and complete were recorded; stop, reset and release add no callbacks.
		assertEquals(2, events.size());
	}

	@Test
	public void aMissingFileFailsThePrepare() {
		MediaPlayer player = player();
		// The file is named but never created.
		player.setDataSource(new File(tmp.getRoot(), "missing.mp4").getPath());
		player.prepareAsync();
		assertTrue(AppHost.idleUntil(() -> !events.isEmpty(), 5000));
		player.release();
		// Idling after release lets any queued callback run, so the count below also proves
		// nothing arrives late.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, events.size());
		// The single entry is the error code, so the prepare never reported success.
		assertEquals(MediaPlayer.MEDIA_ERROR, events.get(0));
	}
}
