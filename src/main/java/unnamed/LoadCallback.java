/*
 * The single-mode selection callback: the picked row becomes the whole selection and is saved at
 * once (key, redraw, update broadcast, RESULT_OK, finish).
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.lanmefen.app.MarketWidgetConfig;

import org.json.JSONObject;

public final class LoadCallback implements SelectionCallback {
    private final MarketWidgetConfig config;
    private final int appWidgetId;
    private final AppWidgetManager manager;
    private final Intent result;
    private final ComponentName provider;

    /**
     * variant 0, the only one used: save the picked row.
     */
    public LoadCallback(MarketWidgetConfig config, int appWidgetId, AppWidgetManager manager, Intent result,
            ComponentName provider, int variant) {
        this.config = config;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
        this.result = result;
        this.provider = provider;
    }

    @Override
    public void onSelected(JSONObject item) {
        config.selectedSymbols.clear();
        config.selectedSymbols.put(MarketWidgetCatalog.slug(item), item);
        MarketWidgetConfig.saveSelection(config, appWidgetId, manager, result, provider);
    }
}
