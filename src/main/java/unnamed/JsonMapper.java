/*
 * A method reference taking a symbol JSON, described by its receiver, owner, name and signature.
 * Variant 1, the only one used, is MarketWidgetCatalog.slug.
 */
package unnamed;

import java.util.function.Function;

import org.json.JSONObject;

public final class JsonMapper implements Function {
    /**
     * variant picks the body; receiver, owner, name, signature, flags and arity describe the
     * referenced method.
     */
    public JsonMapper(int variant, Object receiver, Class owner, String name, String signature, int flags,
            int arity) {
    }

    @Override
    public Object apply(Object symbol) {
        return MarketWidgetCatalog.slug((JSONObject) symbol);
    }
}
