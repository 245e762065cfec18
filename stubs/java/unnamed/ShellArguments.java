/*
 * Stand-in for the Flutter embedding's shell arguments: read from the application meta-data
 * "shell_args", one string of arguments separated by spaces.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public final class ShellArguments {
    private ShellArguments() {
    }

    /**
     * The arguments, or null when the meta-data has none.
     */
    public static ArrayList fromMetaData(Bundle metaData) {
        String args = metaData == null ? null : metaData.getString("shell_args");
        if (args == null || args.trim().isEmpty()) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(args.trim().split("\\s+")));
    }
}
