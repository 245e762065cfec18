/*
 * The config screen's catalog load, run on its own thread by startLoading. It fetches the symbol
 * list, then on the UI thread, while the screen is still open, either shows the rows or shows the
 * retry button and the unavailable status.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.lanmefen.app.MarketWidgetConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class LoadTask implements Runnable {
    private final MarketWidgetConfig config;
    private final String language;
    private final boolean singleSelection;
    private final int appWidgetId;
    private final AppWidgetManager manager;
    private final Intent result;
    private final ComponentName provider;

    /**
     * variant 0, the only one used: load and show the catalog.
     */
    public LoadTask(MarketWidgetConfig config, String language, boolean singleSelection, int appWidgetId,
            AppWidgetManager manager, Intent result, ComponentName provider, int variant) {
        this.config = config;
        this.language = language;
        this.singleSelection = singleSelection;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
        this.result = result;
        this.provider = provider;
    }

    @Override
    public void run() {
        List<JSONObject> loaded = MarketWidgetCatalog.loadCatalog(config, language, true);
        config.runOnUiThread(() -> {
            // the user may have left while the fetch ran
            if (config.isFinishing() || config.isDestroyed()) {
                return;
            }
            if (loaded.isEmpty()) {
                // config.items is still empty here, so updateStatus shows the unavailable status
                config.retryButton.setVisibility(View.VISIBLE);
                MarketWidgetConfig.updateStatus(config, new ArrayList<>(), singleSelection);
                return;
            }
            config.items = loaded;
            config.populateList(singleSelection,
                    new LoadCallback(config, appWidgetId, manager, result, provider, 0));
        });
    }
}
