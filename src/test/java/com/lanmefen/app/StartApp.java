/*
 * Starts the app as a launcher would, against the running market-data stand-in: places both
 * widgets, configures each on its config screen, lets the update run, prints what they show, taps
 * one to open MainActivity, and writes PNGs of every screen under target/. Not part of the test
 * run: the README's start command runs it.
 */
package com.lanmefen.app;

import static com.lanmefen.app.WidgetTestSupport.bind;
import static com.lanmefen.app.WidgetTestSupport.settle;
import static com.lanmefen.app.WidgetTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void start() throws Exception {
        // Robolectric sends the update to both providers; a fresh view per update keeps rows from stacking
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        MarketWidgetConfig single = configure(bind(MarketWidget.class, 1));
        single.listView.performItemClick(null, 0, 0);
        MarketWidgetConfig list = configure(bind(MarketListWidget.class, 2));
        for (int row = 0; row < 3; row++) list.listView.performItemClick(null, row, row);
        list.getWindow().getDecorView().jumpDrawablesToCurrentState();
        snapshot(list.getWindow().getDecorView(), "config");
        list.saveButton.performClick();
        settle();
        for (int id = 1; id <= 2; id++) {
            View widget = shadowOf(manager).getViewFor(id);
            snapshot(widget, "widget-" + id);
            System.out.println("Widget " + id + ":");
            print(widget);
        }
        shadowOf(manager).getViewFor(1).findViewById(R.id.widget_root).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        View screen = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("MainActivity shows:\n" + ((android.widget.TextView) screen).getText());
        snapshot(main.getWindow().getDecorView(), "main");
    }

    private MarketWidgetConfig configure(int id) throws Exception {
        MarketWidgetConfig config = Robolectric.buildActivity(MarketWidgetConfig.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
                .setup().get();
        settle();
        System.out.println("Config screen for widget " + id + ": " + config.listView.getCount() + " symbols, status '"
                + config.statusView.getText() + "'");
        return config;
    }

    /** Prints each quote view: the widget itself, or each row of the list widget. */
    private static void print(View view) {
        ViewGroup rows = view.findViewById(R.id.widget_rows);
        for (int index = 0; rows != null && index < rows.getChildCount(); index++) print(rows.getChildAt(index));
        if (rows == null) {
            System.out.println("  " + text(view, R.id.widget_name) + " | " + text(view, R.id.widget_code) + " | "
                    + text(view, R.id.widget_price) + " | " + text(view, R.id.widget_change_up) + " "
                    + text(view, R.id.widget_change_down) + " | " + text(view, R.id.widget_status));
        }
    }

    private static void snapshot(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 240, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
