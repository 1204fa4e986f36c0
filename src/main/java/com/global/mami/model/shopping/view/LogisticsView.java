/*
 * Single callback through which a screen receives logistics data as a LogisticsModel.
 */
package com.global.mami.model.shopping.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.shopping.model.LogisticsModel;

/**
 * 物流信息视图
 */
public interface LogisticsView extends BaseView {

    void getSuccess(LogisticsModel model);

}
