/*
 * Number parsing that gives null instead of throwing.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumberParsing {
    private NumberParsing() {
    }

    /**
     * The decimal value of text, or null when text is null or not a plain decimal number.
     */
    public static BigDecimal toBigDecimalOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException unused) {
            return null;
        }
    }
}
