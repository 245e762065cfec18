/*
 * Throws the standard exceptions for a broken precondition, so callers read as one line.
 */
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void illegalState(Object message) {
        throw new IllegalStateException(String.valueOf(message));
    }

    public static void invalidArgument(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }

    /**
     * Reports a value found where none of the expected states fits, naming that value.
     */
    public static void inconsistentState(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
