/*
 * Presents a fixed list of seven report reasons in a bottom sheet and lets the user confirm once
 * at least one is checked. The reasons are built fresh as unchecked ReportBean items in every
 * onCreate and handed to ReportAdapter for display. The confirm button then scans report_bean with
 * isCheck, so a tick only counts if it is written to these same bean objects. Confirming only
 * shows a success toast and closes the sheet; this class sends the chosen reasons nowhere.
 */
package com.global.mami.model.social.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.adapter.ReportAdapter;
import com.global.mami.model.social.model.ReportBean;
import com.global.mami.utils.ToastUtils2;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

public class ReportPopup extends BottomPopupView {
    private Context context;

    public ReportPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<ReportBean> report_bean = new ArrayList<>();
        report_bean.add(new ReportBean("广告软文", false));
        report_bean.add(new ReportBean("低俗色情", false));
        report_bean.add(new ReportBean("不友善内容", false));
        report_bean.add(new ReportBean("标题、内容夸张", false));
        report_bean.add(new ReportBean("内容质量差", false));
        report_bean.add(new ReportBean("与内容不符", false));
        report_bean.add(new ReportBean("侵权（抄袭、侵犯名誉等）", false));
        RecyclerView recyclerView = findViewById(R.id.recycler_report);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(v -> dismiss());
        // With no reason checked the sheet stays open and only a hint toast appears; with one or
        // more checked it toasts success and dismisses.
        tv_ok.setOnClickListener(v -> {
            if (isCheck(report_bean)) {
                ToastUtils2.show(context, "举报成功");
                dismiss();
            } else {
                ToastUtils2.show(context, "至少选择一项内容");
            }
        });
        ReportAdapter reportAdapter = new ReportAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(reportAdapter);
        reportAdapter.setList(report_bean);

    }

    /**
     * Returns true at the first bean whose isCheck is set and stops scanning; an empty list, or
     * one with nothing checked, returns false.
     */
    public boolean isCheck(List<ReportBean> list) {
        boolean ischeck = false;
        for (ReportBean bean : list
        ) {
            if (bean.isCheck) {
                ischeck = true;
                break;
            }
        }
        return ischeck;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.report_popup;
    }
}
