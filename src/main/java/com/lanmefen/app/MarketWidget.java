/*
 * Handles the lifecycle callbacks of home-screen market widgets. Each widget's chosen symbols live
 * in the "market_widgets" preferences under "symbol.<id>" and "symbols.<id>". A change of options
 * redraws one widget at once through MarketWidgetUtils. Deleting a widget drops both of its keys,
 * and a restore moves the stored values from old ids to new ids by position. onUpdate hands the
 * work to a WidgetUpdateTask on a new thread and passes it the PendingResult from goAsync, so the
 * broadcast can outlive the callback.
 */
package com.lanmefen.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.IndexedEntry;
import unnamed.ListHelper;
import unnamed.MarketWidgetUtils;
import unnamed.WidgetUpdateTask;

public class MarketWidget extends AppWidgetProvider {
    /**
     * Static, so it is shared by every provider instance and holds at most four worker threads.
     */
    public static final ExecutorService workerPool = Executors.newFixedThreadPool(4);
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int widgetId, Bundle options) {
        // Each getClass call throws NullPointerException early when an argument is null; the
        // returned class is discarded.
        context.getClass();
        manager.getClass();
        options.getClass();
        MarketWidgetUtils.updateWidget(context, manager, widgetId);
    }
    @Override
    public final void onDeleted(Context context, int[] widgetIds) {
        context.getClass();
        widgetIds.getClass();
        // Both key forms are removed because either provider may own the id.
        SharedPreferences.Editor editor = context.getSharedPreferences("market_widgets", Context.MODE_PRIVATE).edit();
        for (int id : widgetIds) editor.remove("symbol." + id).remove("symbols." + id);
        editor.apply();
    }
    @Override
    public final void onRestored(Context context, int[] oldIds, int[] newIds) {
        context.getClass();
        oldIds.getClass();
        newIds.getClass();
        SharedPreferences prefs = context.getSharedPreferences("market_widgets", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Each prefix is moved on its own. Reads come from the stored preferences, not the editor,
        // so pending removals can't hide a value. A later put for a key in the same editor
        // replaces an earlier remove of it, so a new id equal to an old one keeps its value.
        for (String prefix : (List<String>) ListHelper.listOf(new String[]{"symbol", "symbols"})) {
            List<String> selections = new ArrayList<>(oldIds.length);
            for (int id : oldIds) selections.add(prefs.getString(prefix + "." + id, null));
            for (int id : oldIds) editor.remove(prefix + "." + id);

            // pair each old selection with the new id at the same position
            List<IndexedEntry> mappedSelections = new ArrayList<>(
                Math.min(selections.size(), newIds.length)
            );

            int selectionIndex = 0;

            for (String selection : selections) {
                // Pairing stops at the shorter array. For example, oldIds {5,6,7} and newIds
                // {9,10} map 5 to 9 and 6 to 10, and 7's value is only removed.
                if (selectionIndex >= newIds.length) break;
                mappedSelections.add(
                    new IndexedEntry(newIds[selectionIndex], selection)
                );
                selectionIndex += 1;
            }

            for (IndexedEntry mappedSelection : mappedSelections) {
                int id = ((Number) mappedSelection.index).intValue();
                String selection = (String) mappedSelection.value;
                // A null means the old widget had nothing under this prefix, so the new key stays
                // absent.
                if (selection != null) editor.putString(prefix + "." + id, selection);
            }
        }
        // All removes and puts are applied together in one asynchronous write.
        editor.apply();
    }
    @Override
    public final void onUpdate(Context context, final AppWidgetManager manager, int[] widgetIds) {
        context.getClass(); manager.getClass(); widgetIds.getClass();
        // goAsync keeps the receiver alive after onUpdate returns; the task gets the pending
        // result.
        final PendingResult pendingResult = goAsync();
        new Thread(new WidgetUpdateTask(context, manager, widgetIds, pendingResult, 1)).start();
    }
}
