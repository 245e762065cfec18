/*
 * The search field's listener: each change of the typed text becomes searchQuery and the list is
 * rebuilt; submitting only closes the keyboard by clearing the field's focus.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.SearchView;

import com.lanmefen.app.MarketWidgetConfig;

/**
 * Each keystroke in the search field triggers a full rebuild of the list, so the list always
 * matches the field's current text.
 */
public final class QueryListener implements SearchView.OnQueryTextListener {
    private final SearchView searchView;
    private final MarketWidgetConfig config;
    /**
     * Passed unchanged to every populateList call, so the rebuilt list keeps the same single or
     * multiple selection mode.
     */
    private final boolean singleSelection;
    private final int appWidgetId;
    private final AppWidgetManager manager;
    private final Intent result;
    private final ComponentName provider;

    public QueryListener(SearchView searchView, MarketWidgetConfig config, boolean singleSelection, int appWidgetId,
            AppWidgetManager manager, Intent result, ComponentName provider) {
        this.searchView = searchView;
        this.config = config;
        this.singleSelection = singleSelection;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
        this.result = result;
        this.provider = provider;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // searchQuery is set before populateList is called, so the rebuild filters on the new
        // text. Returning true tells SearchView that the change was handled.
        config.searchQuery = newText;
        // Each rebuild gets a fresh LoadCallback built from the same widget arguments that this
        // listener was given.
        config.populateList(singleSelection, new LoadCallback(config, appWidgetId, manager, result, provider, 0));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The list already matches the text from onQueryTextChange, so submitting only hides the
        // keyboard. Returning true stops SearchView from running its default submit action.
        searchView.clearFocus();
        return true;
    }
}
