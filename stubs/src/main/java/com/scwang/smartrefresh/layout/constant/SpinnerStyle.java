/*
 * Replacement for com.scwang.smartrefresh.layout.constant.SpinnerStyle of SmartRefreshLayout 1.x,
 * which no registry serves: how a header moves while the layout is pulled.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides in above the content and the content moves down with it. */
    Translate
}
