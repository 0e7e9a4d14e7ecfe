/*
 * Stands in for the app's content API server (AirAsia.URL): answers the apis/*.php calls, a
 * province's data/ and localtion/ addresses and the img/ pictures from the files in
 * stubs/apiserver, with {base} in them replaced by this server's address.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer implements HttpHandler {

	private static final File DIR = new File("stubs/apiserver");
	private HttpServer server;

	private ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/", this);
		server.start();
	}

	public static ApiServer start() throws IOException {
		return new ApiServer(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new ApiServer(Integer.parseInt(args[0])).getBaseUrl());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/app/";
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/app/".length());
		Map<String, String> params = new HashMap<String, String>();
		addParams(params, exchange.getRequestURI().getRawQuery());
		if (exchange.getRequestMethod().equals("POST")) {
			addParams(params, new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		}
		byte[] body;
		String type;
		File picture = new File(DIR, path.substring(path.indexOf('/') + 1));
		if (path.startsWith("img/") && path.endsWith(".png") && picture.isFile()) {
			body = Files.readAllBytes(picture.toPath());
			type = "image/png";
		} else {
			String json = answer(path, params);
			if (json == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/app/";
			body = json.replace("{base}", base).getBytes("UTF-8");
			type = "application/json; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String answer(String path, Map<String, String> params) throws IOException {
		if (path.equals("apis/get_country.php")) {
			return read("country.json");
		} else if (path.equals("apis/get_banner.php")) {
			return read("banner.json");
		} else if (path.equals("apis/get_province.php")) {
			return pick("province.json", params.get("country"));
		} else if (path.equals("apis/get_translationV2.php")) {
			return pick("translation.json", params.get("country"));
		} else if (path.equals("apis/get_hotel.php")) {
			return pick("hotel.json", params.get("pv"));
		} else if (path.equals("apis/get_tips.php")) {
			return pick("tips.json", params.get("pv"));
		} else if (path.startsWith("localtion/")) {
			return pick("localtion.json", path.substring("localtion/".length()));
		} else if (path.startsWith("data/")) {
			String id = path.substring("data/".length());
			String places = member(read("places.json"), id);
			if (places == null) {
				return "[]";
			}
			return "[\"Places\", " + places + ", \"Restaurants\", " + pick("restaurants.json", id)
					+ ", \"Food\", " + pick("food.json", id) + "]";
		}
		return null;
	}

	private static void addParams(Map<String, String> params, String text) throws IOException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DIR, name).toPath()), "UTF-8");
	}

	private static String pick(String name, String id) throws IOException {
		String value = member(read(name), id);
		return value == null ? "[]" : value;
	}

	/** The text of the value under key in a JSON object whose keys hold no escapes, or null. */
	private static String member(String json, String key) {
		int i = json.indexOf('{') + 1;
		while (true) {
			int start = json.indexOf('"', i);
			if (start < 0) {
				return null;
			}
			int end = json.indexOf('"', start + 1);
			int value = json.indexOf(':', end) + 1;
			i = endOfValue(json, value);
			if (json.substring(start + 1, end).equals(key)) {
				return json.substring(value, i).trim();
			}
			i++;
		}
	}

	private static int endOfValue(String json, int i) {
		int depth = 0;
		for (; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '"') {
				for (i++; json.charAt(i) != '"'; i++) {
					if (json.charAt(i) == '\\') {
						i++;
					}
				}
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				if (depth == 0) {
					return i;
				}
				depth--;
			} else if (c == ',' && depth == 0) {
				return i;
			}
		}
		return i;
	}
}
