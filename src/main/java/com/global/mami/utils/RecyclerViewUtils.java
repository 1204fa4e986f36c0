/*
 * Renders every adapter item of a RecyclerView into one off-screen Bitmap, whatever is currently
 * scrolled into view. The base method returns null for a null view, a null or empty adapter, or a
 * missing layout manager. Otherwise it makes two passes, each creating and binding a fresh
 * ViewHolder per item. The first pass measures the items to size the bitmap. The second pass lays
 * them out and draws them stacked vertically with 30px gaps over the view's background, or white
 * when there is none. Two overloads call it and then scale the result, either with
 * createScaledBitmap or onto a canvas with a chosen Bitmap.Config.
 */
package com.global.mami.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {


    /**
     * 完整绘制 RecyclerView 所有内容（包括滚动区域）
     *
     * @param recyclerView 目标 RecyclerView
     * @return 完整内容的 Bitmap，失败返回 null
     */
    @Nullable
    public static Bitmap getFullBitmap(@Nullable RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return null;
        }

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }

        // 保存原始滚动位置
        int savedScrollY = recyclerView.getScrollY();

        // Only chooses the axis on which the finally block writes the saved scroll value back.
        boolean isHorizontal = lm.canScrollHorizontally();

        try {
            // 1. 计算完整内容尺寸
            int totalHeight = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom() + 30;
            int totalWidth = recyclerView.getPaddingLeft() + recyclerView.getPaddingRight();

            // Height is top and bottom padding, plus 30, plus each item's height plus 30. Example:
            // no padding and two 100px items give 30+130+130=290, which matches the second pass,
            // where the items span 30–130 and 160–260 and leave a 30px margin at both ends.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Fresh holders leave the views on screen untouched. Each item is measured at the
                // view's current width minus horizontal padding, with unbounded height.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                // Adds a 30px margin on each side. Example: with no padding, a 1080px item makes
                // the bitmap 1140 wide and is drawn from x=30 to 1110.
                int itemWidth = holder.itemView.getMeasuredWidth() + 2 * 30;
                totalHeight = totalHeight + holder.itemView.getMeasuredHeight() + 30;
                totalWidth = Math.max(totalWidth, itemWidth + recyclerView.getPaddingLeft() + recyclerView.getPaddingRight());
            }

            // 2. 创建 Bitmap
            Bitmap bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // 绘制背景
            if (recyclerView.getBackground() != null) {
                // The background drawable is stretched over the whole bitmap, not just the visible
                // area.
                recyclerView.getBackground().setBounds(0, 0, totalWidth, totalHeight);
                recyclerView.getBackground().draw(canvas);
            } else {
                canvas.drawColor(android.graphics.Color.WHITE);
            }

            // 3. 遍历所有 item 绘制到 Bitmap
            int offset = recyclerView.getPaddingTop() + 30;
            // Binding again must measure as in the first pass, or items would overflow or
            // underfill the bitmap height computed above.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                int width = holder.itemView.getMeasuredWidth();
                int height = holder.itemView.getMeasuredHeight();
                int left = recyclerView.getPaddingLeft() + 30;
                int bottom = height + offset;
                // layout gives the item its size, and the canvas translate places it, because
                // View.draw paints in the view's own coordinates.
                holder.itemView.layout(left, offset, width + left, bottom);

                // 绘制该 item
                canvas.save();
                canvas.translate(left, offset);
                holder.itemView.draw(canvas);
                canvas.restore();

                // The next item starts 30px below the bottom of this one.
                offset = bottom + 30;
            }

            return bitmap;
        } finally {
            // 恢复滚动位置
            if (isHorizontal) {
                // Runs even when bitmap creation throws, for example on OutOfMemoryError.
                recyclerView.scrollTo(savedScrollY, 0);
            } else {
                recyclerView.scrollTo(0, savedScrollY);
            }
        }
    }

    /**
     * 完整绘制 RecyclerView 所有内容，支持缩放
     *
     * @param recyclerView 目标 RecyclerView
     * @param scale        缩放比例 (0.0 ~ 1.0)
     * @return 缩放后的 Bitmap，失败返回 null
     */
    @Nullable
    public static Bitmap getFullBitmap(@Nullable RecyclerView recyclerView, float scale) {
        // Any scale outside (0, 1] falls back to 1, which keeps full size.
        if (scale <= 0 || scale > 1) {
            scale = 1.0f;
        }

        Bitmap fullBitmap = getFullBitmap(recyclerView);
        if (fullBitmap == null) {
            return null;
        }

        // Sizes are truncated. Example: 1140x290 at 0.5 gives 570x145.
        int scaledWidth = (int) (fullBitmap.getWidth() * scale);
        int scaledHeight = (int) (fullBitmap.getHeight() * scale);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(fullBitmap, scaledWidth, scaledHeight, true);
        // The full bitmap is recycled only when a distinct bitmap came back, so the returned one
        // is never recycled.
        if (fullBitmap != scaledBitmap) {
            fullBitmap.recycle();
        }

        return scaledBitmap;
    }

    /**
     * 完整绘制 RecyclerView 所有内容，支持缩放和配置
     *
     * @param recyclerView 目标 RecyclerView
     * @param scale        缩放比例
     * @param config       Bitmap 配置
     * @return 配置后的 Bitmap，失败返回 null
     */
    @Nullable
    public static Bitmap getFullBitmap(@Nullable RecyclerView recyclerView, float scale, @NonNull Bitmap.Config config) {
        Bitmap fullBitmap = getFullBitmap(recyclerView);
        if (fullBitmap == null) {
            return null;
        }

        // Unlike the two-argument form, scale is not clamped here. A scale that truncates either
        // size to 0 or below makes Bitmap.createBitmap throw IllegalArgumentException.
        int scaledWidth = (int) (fullBitmap.getWidth() * scale);
        int scaledHeight = (int) (fullBitmap.getHeight() * scale);

        Bitmap resultBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
        Canvas canvas = new Canvas(resultBitmap);
        // Scaling the canvas and drawing at the origin resamples the full image into the new
        // bitmap with the requested config.
        canvas.scale(scale, scale);
        canvas.drawBitmap(fullBitmap, 0, 0, null);

        // The full bitmap is always recycled here, since it is never returned.
        fullBitmap.recycle();
        return resultBitmap;
    }
}
