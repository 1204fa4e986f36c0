package com.global.mami.model.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.global.mami.utils.Utils;

/**
 * Gaps of a two-column staggered grid: the first headerCount items (headers, full width) get none;
 * the others get gapDp dp on their outer sides and half of it between the columns and rows.
 */
public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerCount;
    private final int gap;

    public StaggeredItemDecoration(Context context, int headerCount, int gapDp) {
        this.headerCount = headerCount;
        this.gap = Utils.dip2px(context, gapDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < headerCount) return;
        int column = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        outRect.left = column == 0 ? gap : gap / 2;
        outRect.right = column == 0 ? gap / 2 : gap;
        outRect.bottom = gap;
    }
}
