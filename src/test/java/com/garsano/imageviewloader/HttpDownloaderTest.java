/*
 * Exercises HttpDownloader against the server replacement and against a raw socket that cuts its
 * reply short. downFile returns 0 after saving a file under external storage, 1 when the file is
 * already there and -1 on failure, as the asserted values show. download returns a page's text.
 */
package com.garsano.imageviewloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import com.garsano.host.AppHost;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpDownloader saves a server file under external storage once, and reads a text page. */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {

	@Rule
	public AppHost.Device device = new AppHost.Device();

	@Test
	public void downFileSavesOnceAndDownloadReadsAPage() throws Exception {
		// Holds the server replacement's base address.
		String base = System.getProperty("garsano.url");
		HttpDownloader downloader = new HttpDownloader();
		File storage = Environment.getExternalStorageDirectory();

		assertEquals(0, downloader.downFile(base + "/apk/GarsaNoClient.apk", "garsano/", "GarsaNoClient.apk"));
		// The saved file must match the sample data byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(AppHost.SAMPLE_DATA, "apk/GarsaNoClient.apk").toPath()),
				Files.readAllBytes(new File(storage, "garsano/GarsaNoClient.apk").toPath()));
		// Asking again for a file that already exists answers 1 without writing it again.
		assertEquals(1, downloader.downFile(base + "/apk/GarsaNoClient.apk", "garsano/", "GarsaNoClient.apk"));
		assertEquals(-1, downloader.downFile(base + "/apk/missing.apk", "garsano/", "missing.apk"));
		assertFalse(new File(storage, "garsano/missing.apk").exists());

		// readAllLines drops line breaks, so the expected text is the lines joined with nothing
		// between them, which is the form download must return.
		String page = String.join("", Files.readAllLines(new File(AppHost.SAMPLE_DATA, "girl/girls.html").toPath()));
		assertEquals(page, downloader.download(base + "/girl/girls.html"));
	}

	/** A download cut off midway answers -1 and leaves no file, which a later call would take for the whole one. */
	@Test
	public void cutDownloadLeavesNoFile() throws Exception {
		File cut = new File(Environment.getExternalStorageDirectory(), "garsano/cut.apk");
		// Port 0 picks a free port; a backlog of 1 on loopback is enough for the one request.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread reply = new Thread(() -> {
				try (Socket socket = server.accept()) {
					// The headers promise 100 bytes but only 10 follow, so the body ends short.
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes("ISO-8859-1"));
					// Waits up to 5 seconds, 100 times 50 ms, for the partial file to appear, so
					// the cut comes while the downloader is writing.
					for (int i = 0; i < 100 && !cut.exists(); i++)
						Thread.sleep(50);
					// A linger of 0 makes close send a reset, so the client sees an error rather
					// than only an early end of stream.
					socket.setSoLinger(true, 0);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			reply.start();
			assertEquals(-1, new HttpDownloader().downFile("http://localhost:" + server.getLocalPort() + "/cut.apk",
					"garsano/", "cut.apk"));
			// Joining makes sure the server side is done before the file is checked.
			reply.join();
		}
		assertFalse(cut.exists());
	}
}
