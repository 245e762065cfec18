/*
 * Plain stand-in for the Flutter engine's host activity: no engine runs; one text view shows what
 * the engine would be handed, the initial route and the deep link with its symbol.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class BaseActivity extends Activity implements FlutterHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        TextView view = new TextView(this);
        view.setText("route: " + MarketWidgetUtils.getInitialRoute(this, getIntent().getExtras())
                + "\nlink: " + link
                + "\nsymbol: " + (link != null ? link.getLastPathSegment() : null));
        setContentView(view);
    }
}
