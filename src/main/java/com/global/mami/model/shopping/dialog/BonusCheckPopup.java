/*
 * Bottom popup that lists the bonus entries handed in by the caller, lets the user mark at most
 * one, and reports the marked entry's bonus_id and type_money through the CheckBonus callback when
 * confirm is tapped. Selection state lives in the is_selected field of the caller's own BonusInfo
 * objects, so the adapter, the click handler and the confirm handler all read and write the same
 * list. The height is capped at three quarters of the screen.
 */
package com.global.mami.model.shopping.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.book.adapter.BonusPopupAdapter;
import com.global.mami.model.book.model.BonusPopupModel;
import com.global.mami.model.book.presenter.BonusPresenter;
import com.global.mami.model.book.view.BonusPopupView;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

import java.util.List;

public class BonusCheckPopup extends BottomPopupView implements BonusPopupView {

    private final Context context;
    private RecyclerView recyclerView;
    private BonusPresenter presenter;
    private BonusPopupAdapter adapter;
    private List<BonusInfo> list;
    private CheckBonus checkBonus;

    public BonusCheckPopup(Context context, List<BonusInfo> list, CheckBonus checkBonus) {
        super(context);
        this.context = context;
        this.list = list;
        this.checkBonus = checkBonus;
    }

    /**
     * Receives a bonus_id of 0 and an empty type_money when nothing is selected at confirm time.
     */
    public interface CheckBonus {
        void checkBonusId(int bonus_id, String type_money);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bonus_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        presenter = new BonusPresenter(context, this);
        ImageView ivClose = findViewById(R.id.ivColse);
        TextView tvConfirm = findViewById(R.id.tvConfirm);

        tvConfirm.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ivClose.setOnClickListener(v -> dismiss());

        adapter = new BonusPopupAdapter(true);
        adapter.setList(list);

        // Toggles selection while keeping at most one entry at 1. With A selected, tapping B
        // clears every entry and then sets B. Tapping B again clears B, leaving nothing selected.
        adapter.setItemClickListener((view, position) -> {
            if (list.get(position).is_selected == 1) {
                list.get(position).is_selected = 0;
            } else {
                for (BonusInfo bonusInfo : list) {
                    bonusInfo.is_selected = 0;
                }
                list.get(position).is_selected = 1;
            }

            // A full refresh is used because a tap can change two rows: the old choice and the new
            // one.
            adapter.notifyDataSetChanged();
        });

        recyclerView.setAdapter(adapter);

        tvConfirm.setOnClickListener(v -> {
            // The popup is dismissed before the callback runs, so the callback fires after the
            // dismiss call.
            dismiss();
            // These defaults are what the callback gets when no entry has is_selected equal to 1.
            int select_id = 0;
            String type_money = "";
            for (BonusInfo bonusInfo : list) {
                if (bonusInfo.is_selected == 1) {
                    select_id = bonusInfo.bonus_id;
                    type_money = bonusInfo.type_money;
                }
            }
            checkBonus.checkBonusId(select_id, type_money);
        });
    }


    @Override
    public void getListSuccess(BonusPopupModel bonusPopupModel) {

    }

    @Override
    public void getBonusSuccess(CodeModel codeModel) {

    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px screen gives a maximum height of 1500 px.
        return (int) (Utils.getScreenHeight(context) * .75);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
