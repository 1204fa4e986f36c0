/*
 * A bottom sheet of four font size options. onCreate colours the option stored under
 * TextSizeCheck, and a tap stores the new choice, reports it to itemClickView and closes the
 * sheet.
 */
package com.global.mami.model.book.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.global.mami.app.MyItemClickView;
import com.garrinex.app.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.hawk.Hawk;

/**
 * The text guide's font size sheet: 小/标准/大/特大 report 1..4 to the screen and are kept under the Hawk
 * key "TextSizeCheck", which the screen reads when it opens.
 */
public class TextStylePopup extends BottomPopupView {
    private final MyItemClickView itemClickView;

    public TextStylePopup(@NonNull Context context, MyItemClickView itemClickView) {
        super(context);
        this.itemClickView = itemClickView;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.text_style_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int[] ids = {R.id.tv_size_1, R.id.tv_size_2, R.id.tv_size_3, R.id.tv_size_4};
        // Nothing stored yet reads as 2, so the second option is highlighted at first.
        int checked = Hawk.get("TextSizeCheck", 2);
        for (int i = 0; i < ids.length; i++) {
            // Sizes are 1-based: tv_size_3 reports and stores 3. The final copy is what each
            // listener captures.
            final int size = i + 1;
            TextView tv = findViewById(ids[i]);
            tv.setTextColor(size == checked ? Color.parseColor("#D1A570") : Color.parseColor("#333333"));
            tv.setOnClickListener(v -> {
                // The choice is stored before the callback, so code run inside itemClick that
                // reads the key already sees the new size.
                Hawk.put("TextSizeCheck", size);
                itemClickView.itemClick(v, size);
                dismiss();
            });
        }
    }
}
