/*
 * A second widget provider that keeps all of MarketWidget's behaviour; MarketWidgetConfig uses its
 * class name to choose multi-symbol mode.
 */
package com.lanmefen.app;

public final class MarketListWidget extends MarketWidget {}
