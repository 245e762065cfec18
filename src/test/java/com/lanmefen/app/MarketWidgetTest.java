/*
 * The widget jobs, run through the real providers and broadcasts.
 */
package com.lanmefen.app;

import static com.lanmefen.app.WidgetTestSupport.bind;
import static com.lanmefen.app.WidgetTestSupport.broadcast;
import static com.lanmefen.app.WidgetTestSupport.resize;
import static com.lanmefen.app.WidgetTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import marketdata.MarketDataServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * This is the preferences file that both the quote cache and the widget selections live in.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("market_widgets", Context.MODE_PRIVATE);

    /**
     * The update broadcast is sent for one id, then the views that Robolectric's AppWidgetManager
     * holds for that id are read back.
     */
    private View update(Class<?> provider, int id) throws Exception {
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, provider,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        return shadowOf(manager).getViewFor(id);
    }

    /** Redraws from the cache alone, as a change of options does. */
    private View redraw(int id, JSONObject quote, long checkedAgo, boolean failed) throws Exception {
        // The widget's "symbol.<id>" entry and the English cache entry for its slug are written,
        // with the check time set checkedAgo ms in the past. Resizing with empty options then
        // makes the provider draw.
        prefs.edit().putString("symbol." + id, quote.toString())
                .putString("quote.en." + quote.getString("slug"), quote.toString())
                .putLong("quote.en." + quote.getString("slug") + ".checked", System.currentTimeMillis() - checkedAgo)
                .putBoolean("quote.en." + quote.getString("slug") + ".failed", failed).commit();
        return resize(MarketWidget.class, id, new Bundle());
    }

    @Test
    public void updateFetchesTheQuoteAndDrawsItFresh() throws Exception {
        // A live server is used here, and its usd quote draws as "61,500 Toman".
        MarketDataServer server = WidgetTestSupport.startServer();
        try {
            View view = update(MarketWidget.class, bind(MarketWidget.class, 7));
            assertEquals("US Dollar", text(view, R.id.widget_name));
            assertEquals("61,500 Toman", text(view, R.id.widget_price));
            assertTrue(text(view, R.id.widget_change_up).startsWith("↑ "));
            assertFalse(text(view, R.id.widget_status).contains("Last price"));
            // The default is true, so this assertion fails if the failed key was never written.
            assertFalse(prefs.getBoolean("quote.en.usd.failed", true));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedFetchKeepsTheCachedPriceWithTheLastPriceLabel() throws Exception {
        // No server runs in this test, so the fetch fails. The quote cached beforehand is drawn
        // without a unit, under the Last price label.
        int id = bind(MarketWidget.class, 8);
        prefs.edit().putString("quote.en.usd", "{\"slug\":\"usd\",\"name\":\"US Dollar\",\"price\":\"60000\"}").commit();
        View view = update(MarketWidget.class, id);
        // The default is false, so only a failure that was actually written passes.
        assertTrue(prefs.getBoolean("quote.en.usd.failed", false));
        assertEquals("60,000", text(view, R.id.widget_price));
        assertTrue(text(view, R.id.widget_status).startsWith("Last price"));
    }

    @Test
    public void listWidgetShowsOneRowPerSymbolUpToItsHeight() throws Exception {
        int id = bind(MarketListWidget.class, 9);
        prefs.edit().putString("symbols." + id, "[{\"slug\":\"usd\"},{\"slug\":\"eur\"},{\"slug\":\"btc\"},"
                + "{\"slug\":\"paxg\"},{\"slug\":\"try\"}]").commit();
        Bundle options = new Bundle();
        // The appWidgetMinHeight option is in dp. In this test 120 fits two rows and 200 fits
        // three of the five.
        options.putInt("appWidgetMinHeight", 120);
        ViewGroup rows = resize(MarketListWidget.class, id, options).findViewById(R.id.widget_rows);
        assertEquals(2, rows.getChildCount());
        options.putInt("appWidgetMinHeight", 200);
        rows = resize(MarketListWidget.class, id, options).findViewById(R.id.widget_rows);
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void pricesScaleAndLabelsFollowTheQuote() throws Exception {
        int id = bind(MarketWidget.class, 10);
        View view = redraw(id, new JSONObject("{\"slug\":\"btc\",\"name\":\"Bitcoin\",\"code\":\"BTC\","
                + "\"price\":\"2500000000\",\"unit\":\"usd\",\"change_pct\":\"-1.25\"}"), 0, false);
        // 2,500,000,000 is drawn as "2.5B", followed by the unit in upper case. A negative
        // change_pct fills only the down view, and its sign is not shown.
        assertEquals("2.5B USD", text(view, R.id.widget_price));
        assertEquals("↓ 1.25%", text(view, R.id.widget_change_down));
        assertNull(text(view, R.id.widget_change_up));
        assertEquals("BTC", text(view, R.id.widget_code));
        view = redraw(id, new JSONObject("{\"slug\":\"btc\",\"name\":\"Bitcoin\",\"price\":\"12345678\","
                + "\"unit\":\"points\"}"), 31 * 60000L, false);
        // 12,345,678 becomes "12.346M": up to three decimals, with trailing zeros dropped as in
        // "2.5B". The unit "points" adds no suffix.
        assertEquals("12.346M", text(view, R.id.widget_price));
        // The fetch did not fail, but a check 31 minutes old still brings the Last price label.
        assertTrue(text(view, R.id.widget_status).startsWith("Last price · "));
        view = redraw(id, new JSONObject("{\"slug\":\"btc\",\"name\":\"Bitcoin\",\"price\":\"n/a\"}"), 0, false);
        // A price that is not a number, such as "n/a", draws a dash and "No price", with no change
        // arrow.
        assertEquals("—", text(view, R.id.widget_price));
        assertTrue(text(view, R.id.widget_status).startsWith("No price"));
        assertNull(text(view, R.id.widget_change_down));
    }

    @Test
    public void deleteDropsBothKeysAndRestoreMovesThemByPosition() throws Exception {
        prefs.edit().putString("symbol.5", "a").putString("symbols.6", "b").putString("symbol.7", "c").commit();
        // There are three old ids but only two new ones. Ids pair by position, so 5 becomes 9 and
        // 6 becomes 10, each keeping its key prefix, and the unpaired 7 is dropped.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_RESTORED, MarketWidget.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, new int[]{5, 6, 7})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{9, 10}));
        assertEquals("a", prefs.getString("symbol.9", null));
        assertEquals("b", prefs.getString("symbols.10", null));
        assertFalse(prefs.contains("symbol.7"));
        // Deleting widget 10 removes its "symbols.10" key and leaves widget 9's entry alone.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, MarketWidget.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 10));
        assertFalse(prefs.contains("symbols.10"));
        assertTrue(prefs.contains("symbol.9"));
    }

    @Test
    public void tappingAWidgetOpensMainActivityOnTheSymbol() throws Exception {
        int id = bind(MarketWidget.class, 11);
        View view = redraw(id, new JSONObject("{\"slug\":\"eur\",\"name\":\"Euro\",\"price\":\"1\"}"), 0, false);
        view.findViewById(R.id.widget_root).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sampleapp://symbols/eur", started.getDataString());
    }
}
