// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: the picker's screen, a dialog with a
// grid of the images (drawn by the app's presenter); a tap chooses or un-chooses an image (its number in the choice
// order shows on it, in the presenter's theme colour); the title counts the chosen ones against the maximum.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The library itself picks in its own full-screen activity, while this stub picks inside an
 * AlertDialog over the caller's activity, with the grid as its only page.
 */
final class PickerDialog {
    interface OnChosen {
        void onChosen(ArrayList<ImageItem> chosen);
    }

    private final Activity activity;
    private final IPickerPresenter presenter;
    private final List<ImageItem> items;
    private final int maxCount;
    private final int columnCount;
    private final boolean autoComplete;
    private final ArrayList<ImageItem> chosen = new ArrayList<>();
    private final OnChosen onChosen;
    private final Runnable onCancel;
    private final PickerUiConfig uiConfig;
    private AlertDialog dialog;

    PickerDialog(Activity activity, IPickerPresenter presenter, List<ImageItem> items, int maxCount, int columnCount,
                 boolean autoComplete, List<ImageItem> preselected, OnChosen onChosen, Runnable onCancel) {
        this.activity = activity;
        this.presenter = presenter;
        this.items = items;
        this.maxCount = maxCount;
        this.columnCount = columnCount;
        this.autoComplete = autoComplete;
        this.onChosen = onChosen;
        this.onCancel = onCancel;
        PickerUiConfig config = presenter.getUiConfig(activity);
        this.uiConfig = config != null ? config : new PickerUiConfig();
        for (ImageItem item : items) {
            if (preselected.contains(item) && chosen.size() < maxCount) {
                chosen.add(item);
            }
        }
    }

    void show() {
        final int cellSize = activity.getResources().getDisplayMetrics().widthPixels / columnCount;
        GridView grid = new GridView(activity);
        grid.setNumColumns(columnCount);
        grid.setBackgroundColor(uiConfig.getPickerBackgroundColor());
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(activity);
                ImageItem item = items.get(position);
                presenter.displayImage(cell.image, item, cellSize, false);
                int index = chosen.indexOf(item);
                cell.badge.setText(index >= 0 ? String.valueOf(index + 1) : "");
                ((GradientDrawable) cell.badge.getBackground()).setColor(index >= 0 ? uiConfig.getThemeColor() : 0x66000000);
                cell.image.setAlpha(index >= 0 ? 0.7f : 1f);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = items.get(position);
            if (autoComplete) {
                chosen.clear();
                chosen.add(item);
                dialog.dismiss();
                onChosen.onChosen(new ArrayList<>(chosen));
                return;
            }
            if (chosen.contains(item)) {
                chosen.remove(item);
            } else if (chosen.size() >= maxCount) {
                presenter.tip(activity, "最多只能选择" + maxCount + "张图片");
                return;
            } else {
                chosen.add(item);
            }
            adapter.notifyDataSetChanged();
            dialog.setTitle(title());
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title())
                .setView(grid)
                .setNegativeButton("取消", (d, which) -> onCancel.run())
                .setOnCancelListener(d -> onCancel.run());
        if (!autoComplete) {
            builder.setPositiveButton("完成", (d, which) -> onChosen.onChosen(new ArrayList<>(chosen)));
        }
        dialog = builder.create();
        dialog.show();
    }

    private String title() {
        return autoComplete ? "选择图片" : "选择图片 (" + chosen.size() + "/" + maxCount + ")";
    }

    /** A square image with the choice number in a circle at its top right. */
    private static final class Cell extends FrameLayout {
        final ImageView image;
        final TextView badge;

        Cell(Context context) {
            super(context);
            int pad = dp(context, 1);
            setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(dp(context, 1), Color.WHITE);
            badge.setBackground(circle);
            LayoutParams lp = new LayoutParams(dp(context, 22), dp(context, 22), Gravity.TOP | Gravity.END);
            lp.setMargins(0, dp(context, 4), dp(context, 4), 0);
            addView(badge, lp);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        private static int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
