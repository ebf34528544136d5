/*
 * Stand-in for the contest's web API and its photo bucket, which can't be had here: a small
 * working server on the JDK's own HTTP server, on 127.0.0.1. Point ELCommon.serverurl and
 * ELCommon.s3url at http://127.0.0.1:PORT/ to use it.
 *
 * It serves, from entries.tsv and photos/ in its folder (entries.tsv: entry id, display name,
 * before and after photo keys, vote count, created_at as yyyy-MM-dd HH:mm:ss, owner, tab-separated;
 * a row with fewer columns gives an entry without the fields it lacks):
 *   GET  api/search?query=Q    the entries whose display name contains Q (an empty query gives all)
 *   POST api/vote              form fields access_token, do_vote, entry_id: adds do_vote to the count
 *   GET  KEY.jpg               a photo of the bucket, 404 when absent
 *
 * Run from the project's root: java stubs/server/ContestServer.java [PORT] [FOLDER]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContestServer {
	private static final String[] FIELDS = { "entry_id", "user_display_name", "before_photo_key",
			"after_photo_key", "vote_count", "created_at" };
	private static final int OWNER = 6;

	private final List<String[]> entries = new ArrayList<String[]>();
	private final Path photos;
	private final HttpServer http;

	public ContestServer(Path folder, int port) throws IOException {
		for (String line : Files.readAllLines(folder.resolve("entries.tsv"), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				entries.add(line.split("\t"));
			}
		}
		photos = folder.resolve("photos");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/api/search")) {
				search(exchange);
			} else if (path.equals("/api/vote") && exchange.getRequestMethod().equals("POST")) {
				vote(exchange);
			} else {
				photo(exchange, path);
			}
		} catch (NumberFormatException e) {
			send(exchange, 400, "text/plain", "bad number".getBytes(StandardCharsets.UTF_8));
		}
	}

	private void search(HttpExchange exchange) throws IOException {
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		String query = params.getOrDefault("query", "").toLowerCase();
		StringBuilder json = new StringBuilder("{\"response\":{\"entries\":[");
		for (String[] entry : entries) {
			if (entry.length > 1 && !entry[1].toLowerCase().contains(query)) {
				continue;
			}
			json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
			for (int i = 0; i < FIELDS.length && i < entry.length; i++) {
				json.append(i == 0 ? "" : ",").append(quote(FIELDS[i])).append(':').append(quote(entry[i]));
			}
			boolean mine = entry.length > OWNER && entry[OWNER].equals(params.get("access_token"));
			json.append(",\"is_mine\":").append(quote(mine ? "1" : "0")).append('}');
		}
		json.append("]}}");
		send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void vote(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		Map<String, String> params = form(body);
		for (String[] entry : entries) {
			if (entry.length > 4 && entry[0].equals(params.get("entry_id"))) {
				int votes = Integer.parseInt(entry[4]) + Integer.parseInt(params.getOrDefault("do_vote", ""));
				entry[4] = String.valueOf(votes);
				String json = "{\"response\":{\"vote_count\":" + quote(entry[4]) + "}}";
				send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		send(exchange, 404, "text/plain", "no such entry".getBytes(StandardCharsets.UTF_8));
	}

	private void photo(HttpExchange exchange, String path) throws IOException {
		Path name = Paths.get(path).getFileName();
		Path file = name == null ? null : photos.resolve(name.toString());
		if (file == null || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "image/jpeg", Files.readAllBytes(file));
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/server");
		ContestServer server = new ContestServer(folder, port);
		System.out.println("Contest stand-in server on http://127.0.0.1:" + server.getPort() + "/");
	}
}
