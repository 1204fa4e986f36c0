/*
 * Extends BaseView with one callback that delivers a ShareDynamicBean to the implementer.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.ShareDynamicBean;

public interface ShareView extends BaseView {
    void getShareDynamicBean(ShareDynamicBean shareDynamicBean);
}
