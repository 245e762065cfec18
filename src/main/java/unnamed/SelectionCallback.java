/*
 * Told which row was picked in single mode; populateList hands it to the row listener.
 */
package unnamed;

import org.json.JSONObject;

public interface SelectionCallback {
    void onSelected(JSONObject item);
}
