/*
 * Delete confirmation sheet. Cancel only closes it, while confirming runs the caller's DelBook
 * callback and then closes. The popup itself deletes nothing.
 */
package com.global.mami.model.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

//删除提示
@SuppressLint("ViewConstructor")
public class DelHintPopup extends BottomPopupView {
    private final DelBook delBook;

    public DelHintPopup(@NonNull Context context, DelBook delBook) {
        super(context);
        this.delBook = delBook;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_delete = findViewById(R.id.tv_delete);

        tv_cancel.setOnClickListener((View v) -> dismiss()
        );

        // delSuccess is called on confirmation, before any deletion has happened. A tap while
        // Utils.isFastDoubleClick() returns true does nothing.
        tv_delete.setOnClickListener((View v) -> {
            if (!Utils.isFastDoubleClick()) {
                delBook.delSuccess();
                dismiss();
            }
        });

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.del_hint;
    }


    /**
     * Implemented by the caller to carry out the deletion once the user confirms.
     */
    public interface DelBook {
        void delSuccess();
    }

}
