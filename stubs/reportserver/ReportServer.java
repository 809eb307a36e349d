/*
 * Replaces the report server at http://www.reportserver.example/reports/gps/, which can't be had here.
 * Start it with `java stubs/reportserver/ReportServer.java PORT`; the app's JVM reaches it through the
 * properties http.proxyHost=127.0.0.1 and http.proxyPort=PORT, and it serves such requests by their path.
 * Posts are kept in memory. Bodies are read as ShareActivity sends them: "&key=value", values not encoded.
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServer {

	// each post: device_id, lat, long, event, day, time
	public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public ReportServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/reports/gps/alldata.php", exchange -> {
			Map<String, String> form = read(exchange);
			StringBuilder json = new StringBuilder();
			for (Map<String, String> post : posts) {
				if (Objects.equals(post.get("device_id"), form.get("device_id"))) {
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
			posts.removeIf(post -> List.of("device_id", "lat", "long", "day", "time").stream()
					.allMatch(key -> Objects.equals(post.get(key), form.get(key))));
			answer(exchange, "1");
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// a post's date is kept, and served back, as "day"
	private static Map<String, String> read(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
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
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new ReportServer(Integer.parseInt(args[0]));
		System.out.println("report server on 127.0.0.1:" + args[0]);
	}
}
