/*
 * The category spinner's listener: the chosen position becomes categoryFilter and the list is
 * rebuilt.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanmefen.app.MarketWidgetConfig;

/**
 * This listener follows the same pattern as the search listener: store the filter on config, then
 * rebuild the list.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final MarketWidgetConfig config;
    private final boolean singleSelection;
    private final int appWidgetId;
    private final AppWidgetManager manager;
    private final Intent result;
    private final ComponentName provider;

    public SpinnerSelectionListener(MarketWidgetConfig config, boolean singleSelection, int appWidgetId,
            AppWidgetManager manager, Intent result, ComponentName provider) {
        this.config = config;
        this.singleSelection = singleSelection;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
        this.result = result;
        this.provider = provider;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is stored as is, so the filter values follow the order of the
        // spinner's entries. In the config test, position 3 narrows eleven rows to four.
        config.categoryFilter = position;
        // Each rebuild gets a fresh LoadCallback built from the same widget arguments that this
        // listener was given.
        config.populateList(singleSelection, new LoadCallback(config, appWidgetId, manager, result, provider, 0));
    }

    /**
     * Nothing happens when the selection is cleared. categoryFilter keeps its last value and the
     * list stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
