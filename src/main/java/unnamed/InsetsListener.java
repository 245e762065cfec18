/*
 * Keeps the config screen's content clear of the system bars: the root is padded by the bars'
 * insets plus the screen's own padding (API 30 and up).
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final int padding;

    public InsetsListener(int padding) {
        this.padding = padding;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(padding + bars.left, padding + bars.top, padding + bars.right, padding + bars.bottom);
        return insets;
    }
}
