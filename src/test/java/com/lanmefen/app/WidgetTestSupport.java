/*
 * Test helpers: the market-data stand-in on the port of the URL setting, widgets bound to the
 * manifest's providers, and broadcasts run to the end.
 */
package com.lanmefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import marketdata.MarketDataServer;

import org.robolectric.RuntimeEnvironment;

final class WidgetTestSupport {
    private WidgetTestSupport() {
    }

    static MarketDataServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return MarketDataServer.start(Uri.parse(app.getString(R.string.market_data_url)).getPort());
    }

    static int bind(Class<?> provider, int id) {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info);
        return id;
    }

    /** Sends a widget broadcast and waits until its async work is done. */
    static void broadcast(String action, Class<?> provider, Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setComponent(new ComponentName(app, provider)).putExtras(extras));
        settle();
    }

    /** Runs the main looper until the app's worker threads are done. */
    static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // onUpdate and the config screen's load run on new threads, named Thread-<n>
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) thread.join(10000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Changes a widget's options, which redraws it from the cache. */
    static View resize(Class<?> provider, int id, Bundle options) throws Exception {
        AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).updateAppWidgetOptions(id, options);
        broadcast(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, provider, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }
}
