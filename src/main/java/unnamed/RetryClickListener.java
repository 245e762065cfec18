/*
 * The retry button's listener: loads the catalog again with the arguments of the first load.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.lanmefen.app.MarketWidgetConfig;

public final class RetryClickListener implements View.OnClickListener {
    private final MarketWidgetConfig config;
    /**
     * This is the language of the first load, kept as it was then, so a retry asks for the same
     * language.
     */
    private final String language;
    private final boolean singleSelection;
    private final int appWidgetId;
    private final AppWidgetManager manager;
    private final Intent result;
    private final ComponentName provider;

    /**
     * The constructor takes the same arguments as startLoading except the language, which it
     * stores so the retry can pass everything back unchanged.
     */
    public RetryClickListener(MarketWidgetConfig config, String language, boolean singleSelection, int appWidgetId,
            AppWidgetManager manager, Intent result, ComponentName provider) {
        this.config = config;
        this.language = language;
        this.singleSelection = singleSelection;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
        this.result = result;
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        // The whole load runs again through the static startLoading. In the config test, once the
        // server is up again, this hides the retry button and fills the list.
        MarketWidgetConfig.startLoading(config, language, singleSelection, appWidgetId, manager, result, provider);
    }
}
