/*
 * Bottom popup that lists bonus entries and lets the user claim one through a BonusPresenter.
 * onCreate sends the list request first and then wires the views. The presenter answers through
 * getListSuccess, which stores the entries in the list field and fills the adapter. A claim goes
 * out through getBonus and comes back through getBonusSuccess, which shows the server message and
 * reloads the list so the statuses refresh. Item taps read the shared list field, so it holds data
 * only after a successful load.
 */
package com.global.mami.model.book.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.book.adapter.BonusPopupAdapter;
import com.global.mami.model.book.model.BonusPopupModel;
import com.global.mami.model.book.presenter.BonusPresenter;
import com.global.mami.model.book.view.BonusPopupView;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

import java.util.List;

public class BonusPopup extends BottomPopupView implements BonusPopupView {

    private Context context;
    private BonusPopupAdapter adapter;
    private BonusPresenter presenter;
    private List<BonusInfo> list;

    public BonusPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bonus_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        presenter = new BonusPresenter(context, this);
        presenter.getBonusList();

        ImageView ivColse = findViewById(R.id.ivColse);
        RecyclerView rv = findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(context));
        ivColse.setOnClickListener(v -> dismiss());
        adapter = new BonusPopupAdapter(false);
        adapter.setItemClickListener((view,position)->{
            // Only entries with status 0 send a claim request, and taps on any other entry do
            // nothing.
            if (list.get(position).status == 0){
                presenter.getBonus(list.get(position).type_id);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at three quarters of the screen height, truncated to int; for example, a
        // 1920 px screen gives 1440.
        return (int) (Utils.getScreenHeight(context) * 0.75);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void getListSuccess(BonusPopupModel bonusPopupModel) {

        // A response with any code other than 1 is ignored, which leaves the previous list and
        // adapter contents in place.
        if (bonusPopupModel.code == 1){
            list = bonusPopupModel.data;
            adapter.setList(bonusPopupModel.data);
        }
    }

    @Override
    public void getBonusSuccess(CodeModel codeModel) {

        // Only a code of 1 shows the message and triggers a reload; other results are silently
        // dropped.
        if (codeModel.code == 1){
            ToastUtils2.show(context,codeModel.msg);
            presenter.getBonusList();
        }
    }
}
