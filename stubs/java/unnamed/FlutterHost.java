/*
 * Stand-in for the Flutter embedding's host interface: what getInitialRoute asks of the activity.
 */
package unnamed;

import android.content.pm.PackageManager;

public interface FlutterHost {
    PackageManager getPackageManager();

    String getPackageName();
}
