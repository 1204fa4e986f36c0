/*
 * Standalone click callback, not a BaseView, that reports only the clicked item's position.
 */
package com.global.mami.model.social.view;

public interface GoodsShareClickView {
    void click(int position);
}
