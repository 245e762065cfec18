/*
 * Text checks.
 */
package unnamed;

public final class TextHelpers {
    private TextHelpers() {
    }

    /**
     * True for an empty text or one made only of white space.
     */
    public static boolean isBlank(CharSequence text) {
        for (int index = 0; index < text.length(); index++) {
            if (!Character.isWhitespace(text.charAt(index))) {
                return false;
            }
        }
        return true;
    }
}
