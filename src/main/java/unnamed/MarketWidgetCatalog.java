/*
 * The market-data catalog: symbol lists and a widget's saved symbols, read from the market-data
 * server (base URL R.string.market_data_url) and the "market_widgets" preferences, plus the
 * small rules on symbols that the config screen and the widgets share.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmefen.app.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarketWidgetCatalog {
    public static final MarketWidgetCatalog instance = new MarketWidgetCatalog();

    // They guard asset paths, so only short lower-case codes pass.
    public static final CompiledRegex FLAG_PATTERN = new CompiledRegex("[a-z]{2,8}");
    public static final CompiledRegex MARKET_CODE_PATTERN = new CompiledRegex("[a-z]{2,8}");
    // A slug safe inside a URL, a preference key and a deep link.
    private static final CompiledRegex SLUG_PATTERN = new CompiledRegex("[a-z0-9_-]{1,40}");

    private MarketWidgetCatalog() {
    }

    public static String slug(JSONObject symbol) {
        String slug = symbol.optString("slug");
        return TextHelpers.isBlank(slug) ? null : slug;
    }

    public static String validSlug(JSONObject symbol) {
        String slug = symbol == null ? null : slug(symbol);
        return slug != null && SLUG_PATTERN.pattern.matcher(slug).matches() ? slug : null;
    }

    public static JSONObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception unreadable) {
            return null;
        }
    }

    public static String resolveLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "fa".equals(locale.getLanguage()) ? "fa" : "en";
    }

    /**
     * Gold: the gold coins, geram18 and the bullion quote, and any symbol whose slug or code
     * names gold, and the gold-backed crypto "paxg" (category crypto).
     */
    public static boolean isGold(JSONObject symbol) {
        String slug = symbol.optString("slug");
        return "gold_coins".equals(symbol.optString("category")) || "geram18".equals(slug)
                || isBullion(symbol) || slug.contains("gold") || "paxg".equals(slug);
    }

    /** Bullion: only the ounce quote, category "bullion". */
    public static boolean isBullion(JSONObject symbol) {
        return "bullion".equals(symbol.optString("category"));
    }

    public static boolean matchesQuery(JSONObject symbol, String query) {
        if (TextHelpers.isBlank(query)) {
            return true;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        for (String field : new String[]{"name", "code", "slug"}) {
            if (symbol.optString(field).toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The saved list "symbols.<id>", else the single "symbol.<id>", else the default usd, so a
     * widget placed without config still draws.
     */
    public static List<JSONObject> loadSymbols(Context context, int widgetId) {
        SharedPreferences prefs = context.getSharedPreferences("market_widgets", Context.MODE_PRIVATE);
        List<JSONObject> list = toList(prefs.getString("symbols." + widgetId, null));
        if (!list.isEmpty()) {
            return list;
        }
        JSONObject single = parseObject(prefs.getString("symbol." + widgetId, null));
        if (single == null) {
            single = parseObject("{\"slug\":\"usd\",\"code\":\"USD\",\"name\":\"USD\"}");
        }
        List<JSONObject> result = new ArrayList<>();
        result.add(single);
        return result;
    }

    /**
     * fetch false: the list cached under "catalog.<lang>" by the last fetch. fetch true: fetched
     * from the server and cached; on failure the cached list. Either way empty when nothing is had.
     */
    public static List<JSONObject> loadCatalog(Context context, String language, boolean fetch) {
        SharedPreferences prefs = context.getSharedPreferences("market_widgets", Context.MODE_PRIVATE);
        String key = "catalog." + language;
        if (fetch) {
            try {
                String text = get(context.getString(R.string.market_data_url) + "/symbols?lang=" + language);
                List<JSONObject> fetched = toList(text);
                prefs.edit().putString(key, text).commit();
                return fetched;
            } catch (Exception failure) {
                // falls back to the cache below
            }
        }
        return toList(prefs.getString(key, null));
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    // The objects of a JSON array text; empty for null or unreadable text.
    private static List<JSONObject> toList(String text) {
        List<JSONObject> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int index = 0; index < array.length(); index++) {
                JSONObject item = array.optJSONObject(index);
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (Exception unreadable) {
            list.clear();
        }
        return list;
    }
}
