// Stand-in for the parks web service (CityPark.php): answers with the parks of a data file that lie inside the asked box.
package parkservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParksServer implements HttpHandler {
	public static File data = new File("stubs/parks.json");
	private static HttpServer server;

	// Listens at the address that the app's setting "parks.service" names.
	public static void start() throws IOException {
		if (server == null) {
			URI address = URI.create(System.getProperty("parks.service"));
			server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
			server.createContext("/interface/park/CityPark.php", new ParksServer());
			server.start();
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		HashMap<String, Double> box = new HashMap<String, Double>();
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].contains("West") || kv[0].contains("East")) {
				box.put(kv[0], Double.valueOf(kv[1]));
			}
		}
		byte[] body;
		try {
			JSONArray parks = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
			JSONArray list = new JSONArray();
			for (int i = 0; i < parks.length(); i++) {
				JSONObject park = parks.getJSONObject(i);
				double x = park.getDouble("X"), y = park.getDouble("Y");
				if (x >= box.get("southWestlngX") && x <= box.get("northEastlngX") && y >= box.get("southWestlatY")
						&& y <= box.get("northEastlatY")) {
					list.put(park);
				}
			}
			body = new JSONObject().put("List", list).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
