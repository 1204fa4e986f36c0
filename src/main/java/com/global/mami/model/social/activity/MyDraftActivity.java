/*
 * Shows the drafts stored in Hawk under "DraftList" in a two-column staggered grid, and deletes
 * one after the user confirms in a bottom popup. Each deletion removes the item from draftList,
 * refreshes the adapter and writes the list back to Hawk. Two LiveDataBus channels keep the page
 * in step: "Draft" reloads the list from Hawk, and "refreshNote" with "success" closes the page, a
 * value this page itself posts when its last draft is deleted.
 */
package com.global.mami.model.social.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.dialog.HintPopup;
import com.global.mami.model.dialog.StaggeredItemDecoration;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.model.social.adapter.MyDraftAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MyDraftActivityBinding;

import java.util.List;

/**
 * 我的草稿箱页面
 */
public class MyDraftActivity extends BaseActivity {

    private MyDraftActivityBinding binding;
    private MyDraftAdapter adapter;
    private List<DraftModel> draftList;

    /**
     * Takes no extras; everything shown is read from Hawk.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDraftActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyDraftActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(new StaggeredItemDecoration(MyDraftActivity.this, 0, 1));
        adapter = new MyDraftAdapter();
        // Only taps on the delete icon are handled; any other click the adapter reports is
        // ignored.
        adapter.setItemClickView((view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                deleteDraft(position);
            }
        });
        binding.recycler.setAdapter(adapter);
        // Hawk.get returns null when nothing is stored under the key, so draftList can be null on
        // a first run.
        draftList = Hawk.get("DraftList");
        adapter.setList(draftList);
        binding.back.setOnClickListener(v->finish());
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Observers are bound to this activity's lifecycle through observe(this, ...), so they
        // stop when it is destroyed.
        LiveDataBus.get().with("refreshNote", String.class).observe(this, s -> {
            // Any value other than "success" is ignored.
            if (s.equals("success")) {
                finish();
            }
        });
        LiveDataBus.get().with("Draft", String.class).observe(this, s -> {
            // Reloads from Hawk instead of reading the posted string, so any value on "Draft"
            // triggers a full refresh.
            draftList = Hawk.get("DraftList");
            adapter.setList(draftList);
        });
    }

    /**
     * position is the adapter index captured when the delete icon was tapped; it is only used once
     * the user presses OK.
     */
    private void deleteDraft(final int position) {
        HintPopup hintPopup = new HintPopup(this);
        XPopup.Builder builder = new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        // Title, button texts and colors are set in code each time the popup is
                        // created, on views found by id inside the HintPopup layout.
                        TextView tvTitle = popupView.findViewById(R.id.tv_title);
                        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
                        TextView tvOk = popupView.findViewById(R.id.tv_ok);
                        tvTitle.setText("确定要删除草稿？");
                        tvCancel.setTextColor(getResources().getColor(R.color.text_color_66));
                        tvOk.setTextColor(getResources().getColor(R.color.text_color_gold));
                        tvOk.setText("删除");
                        tvCancel.setOnClickListener(v -> {
                            popupView.dismiss();
                        });
                        tvOk.setOnClickListener(v -> {
                            // Removes by index, so draftList must still hold at least position + 1
                            // items when OK is pressed.
                            draftList.remove(position);
                            adapter.notifyDataSetChanged();
                            // Writing the shortened list back means the next "Draft" reload and
                            // later visits see the deletion.
                            Hawk.put("DraftList", draftList);
                            if (draftList.size() == 0) {
                                // Deleting the last draft posts "success" on "refreshNote", which
                                // reaches this page's own observer and finishes it.
                                LiveDataBus.get().with("refreshNote").setValue("success");
                            }
                            popupView.dismiss();
                        });
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    // Returning false leaves the back key to the popup's default handling.
                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }
                });
        // Shows the confirmation sliding and fading in from the bottom.
        builder.popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(hintPopup)
                .show();
    }
}
