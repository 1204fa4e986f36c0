package com.global.comodule.app;

/**
 * Base of every MVP view: the presenters call these around their requests.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}
