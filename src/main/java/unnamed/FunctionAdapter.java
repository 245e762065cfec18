/*
 * Small stateless functions of the config screen, picked by variant: 2 gives a symbol's name for
 * the status line, 5 tells whether an element is null (so a filter can drop nulls).
 */
package unnamed;

import java.util.function.Function;

import org.json.JSONObject;

public final class FunctionAdapter implements Function {
    private final int variant;

    public FunctionAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public Object apply(Object element) {
        if (variant == 2) {
            return ((JSONObject) element).optString("name");
        }
        return element == null;
    }
}
