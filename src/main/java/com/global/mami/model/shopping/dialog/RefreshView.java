package com.global.mami.model.shopping.dialog;

/**
 * Told by the pay sheet when the order has been paid, so the screen behind it can move on.
 */
public interface RefreshView {
    void doRefresh();
}
