/*
 * The state of a continuation that has not completed yet.
 */
package unnamed;

public final class ActiveMarker {
    public static final ActiveMarker INSTANCE = new ActiveMarker();

    private ActiveMarker() {
    }
}
