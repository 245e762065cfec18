/*
 * A predicate bound to the config screen: true when the symbol's slug is in its selection.
 */
package unnamed;

import com.lanmefen.app.MarketWidgetConfig;

import java.util.function.Function;

import org.json.JSONObject;

public final class LambdaAdapter implements Function {
    private final MarketWidgetConfig config;

    /**
     * variant 2, the only one used: the selection test of populateList.
     */
    public LambdaAdapter(int variant, MarketWidgetConfig config) {
        this.config = config;
    }

    @Override
    public Object apply(Object symbol) {
        return config.selectedSymbols.containsKey(MarketWidgetCatalog.slug((JSONObject) symbol));
    }
}
