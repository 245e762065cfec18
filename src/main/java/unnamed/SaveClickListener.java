/*
 * The save button's listener: stores the selection through MarketWidgetConfig.saveSelection.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.lanmefen.app.MarketWidgetConfig;

/**
 * The listener holds no selection of its own. The checked symbols live in config, so a click saves
 * whatever is selected at that moment.
 */
public final class SaveClickListener implements View.OnClickListener {
    private final MarketWidgetConfig config;
    private final int appWidgetId;
    private final AppWidgetManager manager;
    private final Intent result;
    private final ComponentName provider;

    public SaveClickListener(MarketWidgetConfig config, int appWidgetId, AppWidgetManager manager, Intent result,
            ComponentName provider) {
        this.config = config;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
        this.result = result;
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        // Nothing is checked here. Whether saving is allowed is controlled by the save button's
        // enabled state, which the config screen sets.
        MarketWidgetConfig.saveSelection(config, appWidgetId, manager, result, provider);
    }
}
