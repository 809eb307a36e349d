/*
 * Replaces the report server at https://www.reportserver.example/reports/gps/, which can't be had here.
 * Start it with `java stubs/reportserver/ReportServer.java PORT`; the app's JVM reaches it through the
 * properties https.proxyHost=127.0.0.1 and https.proxyPort=PORT, where it answers CONNECT and serves the
 * tunnelled requests by their path, and trusts its certificate through javax.net.ssl.trustStore=STORE
 * and javax.net.ssl.trustStorePassword=PASSWORD (changeit). STORE is made once by keytool.
 * Posts are kept in memory. Bodies are read as ShareActivity sends them: "&key=value", values not encoded.
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves three form endpoints over TLS on a loopback port the system picks, and reaches them only
 * through a plain-socket proxy on the given port that answers CONNECT with 200 and then splices
 * bytes both ways. Insert appends the parsed form to posts, alldata returns the posts whose
 * device_id equals the request's as a JSON array under "Android", and deletegps removes posts
 * matching on five keys. The handlers share posts, a copy-on-write list, so the loop in alldata
 * walks a snapshot while inserts go on. port() and stop() read fields the constructor sets.
 */
public class ReportServer {

	// each post: device_id, lat, long, event, day, time
	public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
	/**
	 * A fixed name in the temp directory, so the key pair made on a first start is reused by later
	 * starts.
	 */
	public static final Path STORE = Path.of(System.getProperty("java.io.tmpdir"), "reportserver.p12");
	public static final String PASSWORD = "changeit";
	private final HttpsServer server;
	private final ServerSocket proxy;

	public ReportServer(int port) throws Exception {
		// waitFor blocks until keytool exits, so the store exists before it is loaded below; the
		// name is both CN and SAN, so host checks for that name pass.
		if (!Files.exists(STORE)) {
			new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
					"-keystore", STORE.toString(), "-storepass", PASSWORD, "-keyalg", "RSA", "-alias", "server",
					"-validity", "3650", "-dname", "CN=www.reportserver.example", "-ext", "SAN=dns:www.reportserver.example")
					.inheritIO().start().waitFor();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(STORE.toFile(), PASSWORD.toCharArray()), PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		// Port 0 takes any free port; the proxy later reads it back from getAddress.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/reports/gps/alldata.php", exchange -> {
			Map<String, String> form = read(exchange);
			StringBuilder json = new StringBuilder();
			for (Map<String, String> post : posts) {
				// Objects.equals treats two missing values as equal, so a request without
				// device_id gets the posts that also lacked one. Two matching posts give
				// {"Android":[{...},{...}]}, none gives {"Android":[]}.
				if (Objects.equals(post.get("device_id"), form.get("device_id"))) {
					// The comma goes only before the second and later objects; values are put in
					// as stored, not escaped.
					json.append(json.length() == 0 ? "" : ",").append(String.format(
							"{\"time\":\"%s\",\"day\":\"%s\",\"lat\":\"%s\",\"long\":\"%s\",\"event\":\"%s\"}",
							post.get("time"), post.get("day"), post.get("lat"), post.get("long"), post.get("event")));
				}
			}
			answer(exchange, "{\"Android\":[" + json + "]}");
		});
		server.createContext("/reports/gps/insert.php", exchange -> {
			posts.add(read(exchange));
			answer(exchange, "1");
		});
		server.createContext("/reports/gps/deletegps.php", exchange -> {
			Map<String, String> form = read(exchange);
			// A post goes only when all five keys are equal; event is not compared, so posts
			// differing only in event are removed together.
			posts.removeIf(post -> List.of("device_id", "lat", "long", "day", "time").stream()
					.allMatch(key -> Objects.equals(post.get(key), form.get(key))));
			answer(exchange, "1");
		});
		server.start();
		proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				// Ends when stop() closes the socket and accept throws, which the catch below
				// swallows.
				while (true) {
					Socket client = proxy.accept();
					InputStream in = client.getInputStream();
					// skips the CONNECT request up to its blank line
					for (int ends = 0, b; ends < 4 && (b = in.read()) >= 0;) {
						ends = b == '\r' || b == '\n' ? ends + 1 : 0;
					}
					client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					// Each tunnel goes to the local HTTPS server, whatever host the CONNECT named.
					Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
					// One thread per direction; whichever stream ends first closes both sockets,
					// which ends the other copy.
					pipe(in, target.getOutputStream(), client, target);
					pipe(target.getInputStream(), client.getOutputStream(), client, target);
				}
			} catch (IOException stopped) {
			}
		}).start();
	}

	public int port() {
		return proxy.getLocalPort();
	}

	public void stop() throws IOException {
		proxy.close();
		server.stop(0);
	}

	private static void pipe(InputStream from, OutputStream to, Socket... ends) {
		new Thread(() -> {
			try {
				from.transferTo(to);
			} catch (IOException closed) {
			}
			for (Socket end : ends) {
				try {
					end.close();
				} catch (IOException closed) {
				}
			}
		}).start();
	}

	// a post's date is kept, and served back, as "day"
	private static Map<String, String> read(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		// With "&device_id=7&lat=1.5" the leading empty piece has no '=' (indexOf gives -1) and is
		// skipped, giving {device_id=7, lat=1.5}. A repeated key keeps its last value; values stay
		// URL-encoded.
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				String key = pair.substring(0, equals);
				form.put(key.equals("date") ? "day" : key, pair.substring(equals + 1));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		// The length is the UTF-8 byte count, not the character count.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		// The proxy thread is not a daemon, so the JVM keeps serving after main returns.
		new ReportServer(Integer.parseInt(args[0]));
		System.out.println("report server on 127.0.0.1:" + args[0] + ", its certificate in " + STORE);
	}
}
