// Stand-in for the game's back end, which the SDK's ExManager calls. Not the real server: it answers
// the video config from a file and counts each player's rewarded views in memory. Binds to loopback.
// Start: java stubs/server/backend/BackendServer.java PORT CONFIG_FILE
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
	private final Map<Long, Integer> views = new HashMap<Long, Integer>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("back-end stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Serves on the given port of loopback (0 picks a free one), reading the config file on each request. */
	public static HttpServer start(int port, final Path config) throws IOException {
		final BackendServer backend = new BackendServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/init_advideo_config", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
			}
		});
		server.createContext("/advideo_reward", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, backend.reward(exchange.getRequestURI().getRawQuery()));
			}
		});
		server.start();
		return server;
	}

	private synchronized String reward(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
		}
		long playerId = parse(params.get("player_id"));
		long adType = parse(params.get("ad_type"));
		if (playerId <= 0) {
			return answer(2, "player_id must be a number above 0");
		}
		if (adType < 1 || adType > 5) {
			return answer(2, "ad_type must be 1 to 5");
		}
		Integer count = views.get(playerId);
		count = count == null ? 1 : count + 1;
		views.put(playerId, count);
		return answer(1, "rewarded view " + count + " of player " + playerId);
	}

	private static long parse(String number) {
		try {
			return Long.parseLong(number);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String answer(int code, String message) {
		return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
