// Stand-in for the lottery server: serves the app's routes and files from a data folder (JDK HttpServer only).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LotteryServer implements HttpHandler {
	/** Route prefix and the file of the data folder it answers with; what follows the prefix is ignored. */
	private static final String[][] ROUTES = {
			{ "/leagues/index", "leagues.xml" },
			{ "/events/index", "events.xml" },
			{ "/results/index", "results.xml" },
			{ "/versions/index", "version.xml" },
			{ "/Wagers/index", "wagers.xml" } };

	private final File dataDir;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final SecureRandom random = new SecureRandom();

	private LotteryServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
	}

	/** Serves dataDir on localhost; port 0 takes a free port. */
	public static LotteryServer start(File dataDir, int port) throws IOException {
		LotteryServer lotteryServer = new LotteryServer(dataDir, port);
		lotteryServer.server.start();
		return lotteryServer;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
		LotteryServer lotteryServer = start(dataDir, port);
		System.out.println("LotteryServer on http://localhost:" + lotteryServer.port() + " serving " + lotteryServer.dataDir);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[4096];
			while (in.read(buffer) != -1) {
			}
			String path = exchange.getRequestURI().getPath();
			File file = new File(dataDir, path);
			for (String[] route : ROUTES) {
				if (path.equals(route[0]) || path.startsWith(route[0] + "/")) {
					file = new File(dataDir, route[1]);
				}
			}
			// putAll keeps the name's case ("Set-Cookie"), which the app compares exactly; add would send "Set-cookie".
			exchange.getResponseHeaders().putAll(Collections.singletonMap("Set-Cookie",
					Collections.singletonList("JSESSIONID=" + Long.toHexString(random.nextLong()) + "; Path=/")));
			if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getPath() + File.separator)) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static String contentType(String name) {
		if (name.endsWith(".xml")) {
			return "text/xml; charset=UTF-8";
		} else if (name.endsWith(".html")) {
			return "text/html; charset=UTF-8";
		} else if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}
}
