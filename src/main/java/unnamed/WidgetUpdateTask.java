/*
 * The work MarketWidget.onUpdate starts on a new thread: refresh the quotes of the given widgets
 * and redraw them, then finish the broadcast's PendingResult from goAsync.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;

public final class WidgetUpdateTask implements Runnable {
    private final Context context;
    private final AppWidgetManager manager;
    private final int[] widgetIds;
    private final BroadcastReceiver.PendingResult pendingResult;

    /**
     * variant picks the body; 1, the only one the code uses, is the update of widgetIds.
     */
    public WidgetUpdateTask(Context context, AppWidgetManager manager, int[] widgetIds,
            BroadcastReceiver.PendingResult pendingResult, int variant) {
        this.context = context;
        this.manager = manager;
        this.widgetIds = widgetIds;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        try {
            MarketWidgetUtils.updateAllWidgets(context, manager, widgetIds);
        } finally {
            // Finished on every path, or the broadcast would be held until the system gives up.
            pendingResult.finish();
        }
    }
}
