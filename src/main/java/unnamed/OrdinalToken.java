/*
 * A constant token told apart by its ordinal (MarketWidgetUtils.TOKEN_ZERO .. TOKEN_THREE).
 */
package unnamed;

public final class OrdinalToken {
    public final int ordinal;

    public OrdinalToken(int ordinal) {
        this.ordinal = ordinal;
    }
}
