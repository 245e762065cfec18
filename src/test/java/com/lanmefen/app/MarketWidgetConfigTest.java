/*
 * The config screen's jobs, run on the real screen against the market-data stand-in.
 */
package com.lanmefen.app;

import static com.lanmefen.app.WidgetTestSupport.bind;
import static com.lanmefen.app.WidgetTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Spinner;

import marketdata.MarketDataServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketWidgetConfigTest {
    /**
     * This is the same preferences file that the screen saves to, so tests read the saved
     * "symbols.<id>" keys directly.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("market_widgets", Context.MODE_PRIVATE);
    private MarketDataServer server;

    @Before
    public void startServer() throws Exception {
        server = WidgetTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // The null check is needed because @After still runs when startServer throws in @Before,
        // leaving server unset.
        if (server != null) server.stop();
    }

    /**
     * The screen is opened with the configure action and widget id, as the launcher does. The
     * settle call lets the catalog load land before any assertion.
     */
    private ActivityController<MarketWidgetConfig> open(int id) throws Exception {
        ActivityController<MarketWidgetConfig> controller = Robolectric.buildActivity(MarketWidgetConfig.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        controller.setup();
        settle();
        return controller;
    }

    /**
     * Rows are matched by prefix, and the first match wins. A short text such as "Euro" therefore
     * also matches a longer name that starts with it.
     */
    private static int row(MarketWidgetConfig config, String text) {
        for (int index = 0; index < config.listView.getCount(); index++) {
            if (config.listView.getItemAtPosition(index).toString().startsWith(text)) return index;
        }
        throw new AssertionError(text + " not listed");
    }

    private static void tap(MarketWidgetConfig config, String text) {
        int index = row(config, text);
        // performItemClick with a null view goes straight to the list's item-click listener, as a
        // tap would.
        config.listView.performItemClick(null, index, index);
    }

    private static View child(MarketWidgetConfig config, int index) {
        // The index counts children of the list's parent in layout order. Here 1 is the search
        // field and 2 is the category spinner.
        return ((ViewGroup) config.listView.getParent()).getChildAt(index);
    }

    @Test
    public void singleWidgetFiltersAndSavesTheTappedRow() throws Exception {
        MarketWidgetConfig config = open(bind(MarketWidget.class, 21)).get();
        // Eleven rows is the full catalog the server returns.
        assertEquals(11, config.listView.getCount());
        Spinner filters = (Spinner) child(config, 2);
        filters.getOnItemSelectedListener().onItemSelected(filters, null, 3, 3);
        // Filter 3 leaves four rows, PAX Gold among them. row throws if that entry is not shown.
        assertEquals(4, config.listView.getCount());
        row(config, "PAX Gold");
        filters.getOnItemSelectedListener().onItemSelected(filters, null, 0, 0);
        ((SearchView) child(config, 1)).setQuery("DOLLAR", false);
        assertEquals(2, config.listView.getCount());
        // In single mode one tap both saves and finishes the screen with RESULT_OK, with no press
        // of the save button.
        tap(config, "US Dollar");
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertTrue(config.isFinishing());
        // The saved value is a JSON array even when it holds only one symbol.
        assertEquals("usd", new JSONArray(prefs.getString("symbols.21", null)).getJSONObject(0).getString("slug"));
    }

    @Test
    public void listWidgetSavesTwoToFourCheckedSymbols() throws Exception {
        ActivityController<MarketWidgetConfig> controller = open(bind(MarketListWidget.class, 22));
        MarketWidgetConfig config = controller.get();
        tap(config, "Bitcoin");
        // One checked row is not enough in list mode, so save stays disabled.
        assertFalse(config.saveButton.isEnabled());
        tap(config, "Tether");
        assertTrue(config.listView.isItemChecked(row(config, "Tether")));
        assertEquals("Selected: Bitcoin · Tether", config.statusView.getText().toString());
        assertTrue(config.saveButton.isEnabled());
        // checked rows stay listed under a search that neither matches
        ((SearchView) child(config, 1)).setQuery("eurx", false);
        // Both rows still shown are the two checked ones.
        assertEquals(2, config.listView.getCount());
        ((SearchView) child(config, 1)).setQuery("", false);
        // a rotation keeps the selection in progress, and a checked row stays listed whatever the search
        config = controller.recreate().get();
        settle();
        SearchView search = (SearchView) child(config, 1);
        search.setQuery("euro", false);
        assertEquals(3, config.listView.getCount());
        tap(config, "Euro");
        search.setQuery("", false);
        // Bitcoin, Tether, Euro, Turkish and Emami make five checked rows, one over the limit, so
        // save is disabled. Unchecking Emami brings the count back to four.
        for (String name : new String[]{"Turkish", "Emami"}) tap(config, name);
        assertFalse(config.saveButton.isEnabled());
        tap(config, "Emami");
        config.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(4, new JSONArray(prefs.getString("symbols.22", null)).length());
        // reopening preloads the saved selection
        assertEquals(4, open(22).get().selectedSymbols.size());
    }

    @Test
    public void serverDownShowsRetryWhichLoadsOnceItIsUp() throws Exception {
        // The server is stopped before the screen opens, so the first load fails.
        server.stop();
        MarketWidgetConfig config = open(bind(MarketWidget.class, 23)).get();
        assertEquals("Market data is unavailable", config.statusView.getText().toString());
        assertEquals(View.VISIBLE, config.retryButton.getVisibility());
        // The server is started again before the click, so the retry succeeds. settle waits for
        // that load to finish.
        server = WidgetTestSupport.startServer();
        config.retryButton.performClick();
        settle();
        assertEquals(View.GONE, config.retryButton.getVisibility());
        assertEquals(11, config.listView.getCount());
    }

    @Test
    public void invalidIdOrForeignProviderCancels() throws Exception {
        // Id 0 is AppWidgetManager.INVALID_APPWIDGET_ID, so the screen finishes at once.
        assertTrue(open(0).get().isFinishing());
        // Widget 24 is bound to Activity rather than to one of the app's widget providers, so the
        // screen cancels.
        WidgetTestSupport.bind(Activity.class, 24);
        MarketWidgetConfig config = open(24).get();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }
}
