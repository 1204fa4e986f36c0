/*
 * Bottom popup that shows the tracking steps of one order. onCreate sets up an empty list, then
 * calls LogisticsPresenter.logistics with the stored order_id. The success callback fills the
 * adapter with data.course_list, but only when the response code is 1 and data is not null. The
 * loading callbacks do nothing, and the height is capped at 70 percent of the screen.
 */
package com.global.mami.model.shopping.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shopping.adapter.LogisticsAdapter;
import com.global.mami.model.shopping.model.LogisticsModel;
import com.global.mami.model.shopping.presenter.LogisticsPresenter;
import com.global.mami.model.shopping.view.LogisticsView;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

public class LogisticsPopup extends BottomPopupView {

    private final Context context;
    private RecyclerView recycler;
    /**
     * This is sent to the presenter once, when the popup is created.
     */
    private int order_id;

    public LogisticsPopup(Context context, int order_id) {
        super(context);
        this.context = context;
        this.order_id = order_id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.logistics_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivClose = findViewById(R.id.iv_close);
        recycler = findViewById(R.id.recycler);

        ivClose.setOnClickListener(v -> dismiss());

        recycler.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts empty and gets its rows only from the success callback below.
        LogisticsAdapter adapter = new LogisticsAdapter();
        recycler.setAdapter(adapter);


        // The presenter is not kept in a field. It is created and asked for the order's logistics
        // in a single expression.
        new LogisticsPresenter(context, new LogisticsView() {
            @Override
            public void getSuccess(LogisticsModel logisticsModel) {
                // Any code other than 1 returns early, so the list stays empty and no message is
                // shown.
                if (logisticsModel.code != 1) return;

                // A null data field also leaves the list empty instead of failing on course_list.
                if (null != logisticsModel.data) {
                    adapter.setList(logisticsModel.data.course_list);
                }
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        }).logistics(order_id);
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px screen gives a maximum height of 1400 px.
        return (int) (Utils.getScreenHeight(context) * .7);
    }
}
