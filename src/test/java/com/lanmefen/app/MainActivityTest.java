/*
 * MainActivity's jobs: the launcher start, a widget's tap, and the initial route it is handed.
 */
package com.lanmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MarketWidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromTheLauncherAndFromAWidgetTap() throws Exception {
        // The launcher intent carries no route, so the screen shows "route: null".
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(text(activity).contains("route: null"));

        // The intent built for widget 3 and slug "usd" is sent. Robolectric records the activity
        // start it causes, and that recorded intent opens a second MainActivity, which shows the
        // slug.
        MarketWidgetUtils.buildSymbolIntent(app, 3, "usd").send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        assertTrue(text(activity).contains("symbol: usd"));
    }

    @Test
    public void initialRouteTakesTheMetaDataArgumentOverTheBundle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("io.flutter.InitialRoute", "/bundle");
        // With no meta-data set, the bundle's io.flutter.InitialRoute value is the route, and a
        // null bundle gives null.
        assertEquals("/bundle", MarketWidgetUtils.getInitialRoute(activity, bundle));
        assertNull(MarketWidgetUtils.getInitialRoute(activity, null));
        Bundle metaData = new Bundle();
        metaData.putString("shell_args", "--trace --route=/quotes");
        // shell_args is placed in the application meta-data after the activity already exists. Its
        // --route= value then wins over the bundle, which shows that getInitialRoute reads the
        // meta-data on every call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("/quotes", MarketWidgetUtils.getInitialRoute(activity, bundle));
    }

    /**
     * The shown text is taken from the content view's first child. This helper breaks if
     * MainActivity puts any other view first.
     */
    private static String text(MainActivity activity) {
        return ((TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
    }
}
