/*
 * The catalog's rules: slugs, queries, language, gold, the saved symbols and the fetched list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lanmefen.app.R;

import java.util.List;

import marketdata.MarketDataServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies real SharedPreferences, resources and locale qualifiers; the
 * "market_widgets" file is the one loadSymbols reads, as its assertions show once keys are
 * written.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketWidgetCatalogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("market_widgets", Context.MODE_PRIVATE);

    /**
     * Fixtures go through the catalog's own parser, which returns null for JSON that is not an
     * object and for null text.
     */
    private static JSONObject symbol(String json) {
        return MarketWidgetCatalog.parseObject(json);
    }

    @Test
    public void slugsAndQueries() {
        // slug is null when the key is absent; validSlug also rejects a path-like value such as
        // "../etc" and a null symbol.
        assertNull(MarketWidgetCatalog.slug(symbol("{\"name\":\"x\"}")));
        assertNull(MarketWidgetCatalog.validSlug(symbol("{\"slug\":\"../etc\"}")));
        assertNull(MarketWidgetCatalog.validSlug(null));
        assertEquals("eurusd", MarketWidgetCatalog.validSlug(symbol("{\"slug\":\"eurusd\"}")));
        assertNull(MarketWidgetCatalog.parseObject("[1]"));
        assertNull(MarketWidgetCatalog.parseObject(null));
        JSONObject euro = symbol("{\"slug\":\"eurusd\",\"name\":\"Euro\",\"code\":\"EUR/USD\"}");
        // A blank query matches anything; otherwise the query is matched without regard to case
        // against the code ("eur/") or the name ("EURO"), and "dollar" fails since no field holds
        // it.
        assertTrue(MarketWidgetCatalog.matchesQuery(euro, " "));
        assertTrue(MarketWidgetCatalog.matchesQuery(euro, "eur/"));
        assertTrue(MarketWidgetCatalog.matchesQuery(euro, "EURO"));
        assertFalse(MarketWidgetCatalog.matchesQuery(euro, "dollar"));
    }

    @Test
    public void goldAndBullion() {
        // Gold is decided per symbol, not only by category: paxg counts though its category is
        // crypto, while btc in the same category does not; gold_coins is not bullion.
        assertTrue(MarketWidgetCatalog.isGold(symbol("{\"slug\":\"paxg\",\"category\":\"crypto\"}")));
        assertTrue(MarketWidgetCatalog.isGold(symbol("{\"slug\":\"geram18\",\"category\":\"gold\"}")));
        assertFalse(MarketWidgetCatalog.isGold(symbol("{\"slug\":\"btc\",\"category\":\"crypto\"}")));
        assertTrue(MarketWidgetCatalog.isBullion(symbol("{\"slug\":\"ounce\",\"category\":\"bullion\"}")));
        assertFalse(MarketWidgetCatalog.isBullion(symbol("{\"slug\":\"sekke\",\"category\":\"gold_coins\"}")));
    }

    @Test
    @Config(qualifiers = "fa")
    public void persianLocaleGivesFa() {
        assertEquals("fa", MarketWidgetCatalog.resolveLanguage(app));
    }

    @Test
    public void savedSymbolsComeFromTheListThenTheSingleKeyThenTheDefault() {
        // Fallback order for widget id 1: with no keys the first symbol is usd, a "symbol.1" key
        // overrides that, and a "symbols.1" list overrides both, giving its 2 entries.
        assertEquals("usd", MarketWidgetCatalog.slug(MarketWidgetCatalog.loadSymbols(app, 1).get(0)));
        prefs.edit().putString("symbol.1", "{\"slug\":\"btc\"}").commit();
        assertEquals("btc", MarketWidgetCatalog.slug(MarketWidgetCatalog.loadSymbols(app, 1).get(0)));
        prefs.edit().putString("symbols.1", "[{\"slug\":\"try\"},{\"slug\":\"eurusd\"}]").commit();
        assertEquals(2, MarketWidgetCatalog.loadSymbols(app, 1).size());
    }

    @Test
    public void catalogIsFetchedInTheLanguageCachedAndKeptWhenTheServerIsDown() throws Exception {
        // With no server running the fetch yields an empty list rather than throwing.
        assertTrue(MarketWidgetCatalog.loadCatalog(app, "en", true).isEmpty());
        // The port comes from the market_data_url string, and the server is stopped in finally
        // even if the fetch throws.
        MarketDataServer server = MarketDataServer.start(Uri.parse(app.getString(R.string.market_data_url)).getPort());
        List<JSONObject> fa;
        try {
            fa = MarketWidgetCatalog.loadCatalog(app, "fa", true);
        } finally {
            server.stop();
        }
        assertEquals("بیت‌کوین", fa.get(0).getString("name"));
        // After the server stops, both a read with false and a failed fetch return the cached fa
        // list at the same size; the cache is per language, so en stays empty.
        assertEquals(fa.size(), MarketWidgetCatalog.loadCatalog(app, "fa", false).size());
        assertEquals(fa.size(), MarketWidgetCatalog.loadCatalog(app, "fa", true).size());
        assertTrue(MarketWidgetCatalog.loadCatalog(app, "en", false).isEmpty());
    }
}
