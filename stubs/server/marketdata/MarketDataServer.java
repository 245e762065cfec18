/*
 * Stand-in for the market-data server the app talks to (not to be had here): a small HTTP server
 * serving from stubs/server/marketdata/market-data.json, read relative to the working directory.
 *   GET /symbols?lang=en|fa      the symbol list, names in the asked language
 *   GET /quote/<slug>?lang=...   one symbol's quote; an unknown slug gets 404
 * change_pct is worked out from price and previous_close, updated_at is the time of the request.
 * Run: main([port]), default 8765; tests use start(port) and stop().
 */
package marketdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarketDataServer {
    private final HttpServer server;
    private final JSONArray data;

    private MarketDataServer(int port) throws Exception {
        data = new JSONArray(new String(Files.readAllBytes(
                Paths.get("stubs/server/marketdata/market-data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static MarketDataServer start(int port) throws Exception {
        return new MarketDataServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("market data on port " + port);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String query = exchange.getRequestURI().getQuery();
        String language = query != null && query.contains("lang=fa") ? "fa" : "en";
        String path = exchange.getRequestURI().getPath();
        String body = null;
        try {
            if (path.equals("/symbols")) {
                JSONArray list = new JSONArray();
                for (int index = 0; index < data.length(); index++) {
                    list.put(quote(data.getJSONObject(index), language));
                }
                body = list.toString();
            } else if (path.startsWith("/quote/")) {
                String slug = path.substring("/quote/".length());
                for (int index = 0; index < data.length(); index++) {
                    if (data.getJSONObject(index).getString("slug").equals(slug)) {
                        body = quote(data.getJSONObject(index), language).toString();
                    }
                }
            }
        } catch (Exception failure) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // One symbol as served: the data's fields with the name in the language and the worked-out ones.
    private static JSONObject quote(JSONObject entry, String language) throws Exception {
        BigDecimal price = new BigDecimal(entry.getString("price"));
        BigDecimal previous = new BigDecimal(entry.getString("previous_close"));
        BigDecimal change = price.subtract(previous).multiply(BigDecimal.valueOf(100))
                .divide(previous, 2, RoundingMode.HALF_UP);
        return new JSONObject()
                .put("slug", entry.getString("slug"))
                .put("name", entry.getJSONObject("name").getString(language))
                .put("code", entry.getString("code"))
                .put("category", entry.getString("category"))
                .put("flag", entry.optString("flag"))
                .put("unit", entry.getString("unit"))
                .put("price", entry.getString("price"))
                .put("change_pct", change.toPlainString())
                .put("updated_at", OffsetDateTime.now(ZoneOffset.UTC)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")))
                .put("last_known", false);
    }
}
