/*
 * The row listener of the config list. In single mode the clicked item goes to the callback; in
 * multi mode the click adds or removes the item's slug in the selection (the list itself toggles
 * the check mark) and the status line and save button follow.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanmefen.app.MarketWidgetConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList<JSONObject> shownItems;
    private final boolean singleSelection;
    private final MarketWidgetConfig config;
    private final SelectionCallback callback;

    public ItemClickListener(ArrayList<JSONObject> shownItems, boolean singleSelection, MarketWidgetConfig config,
            SelectionCallback callback) {
        this.shownItems = shownItems;
        this.singleSelection = singleSelection;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject item = shownItems.get(position);
        if (singleSelection) {
            callback.onSelected(item);
            return;
        }
        String slug = MarketWidgetCatalog.slug(item);
        if (config.selectedSymbols.remove(slug) == null) {
            config.selectedSymbols.put(slug, item);
        }
        config.dirty = true;
        MarketWidgetConfig.updateStatus(config, shownItems, false);
    }
}
