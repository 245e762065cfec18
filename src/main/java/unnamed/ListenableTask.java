/*
 * A task whose outcome listeners wait for: its value (null until set) and the head of its stack of
 * waiting threads. Both change only through the compare-and-set hooks of MarketWidgetUtils.
 */
package unnamed;

public class ListenableTask {
    public volatile Object value;
    public volatile TaskWaiter waiters;
}
