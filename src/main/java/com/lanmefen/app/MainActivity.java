/*
 * MainActivity extends BaseActivity and adds only one public constant, zero.
 */
package com.lanmefen.app;

import unnamed.BaseActivity;

public final class MainActivity extends BaseActivity {
    public static final int UNSET = 0;
}
