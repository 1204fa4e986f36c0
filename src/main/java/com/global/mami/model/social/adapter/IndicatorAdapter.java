/*
 * Draws a row of page dots, one per page, with the current dot red and the others grey. With more
 * than five pages it tracks a five-dot window from start to end around the current page and
 * shrinks the window's edge dots to show that more pages lie beyond. setCount must be called
 * first, because it resets the current page to 0 and recomputes the window. Each later
 * setCurrPosition recomputes the window from the new position and the direction set the last time
 * an end page was reached.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder> {
    private int count;
    private int start;
    private int end;
    private int fromStatus;// 0 起始 1 中间 2 结尾
    private int currPosition;
    private boolean startMin;
    private boolean endMin;
    /**
     * Becomes true on reaching the first page and false on reaching the last. It decides whether
     * the window trails or leads the current dot until the other end is reached.
     */
    private boolean fromStart;// 方向

    public void setCount(int count) {
        this.count = count;
        setCurrPosition(0);
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
        // With five or fewer pages every dot is full size, and start and end keep whatever values
        // they held before.
        if (count > 5) {
            if (currPosition == 0) {// 第一个
                fromStatus = 0;
                fromStart = true;
                start = 0;
                end = 4;
                startMin = false;
                endMin = true;
            } else if (currPosition == count - 1) {// 最后一个
                fromStatus = 2;
                fromStart = false;
                start = count - 5;
                end = count - 1;
                startMin = true;
                endMin = false;
            } else {
                // Moving forward from the first page, the current dot sits second from the right
                // of the window. For example, with 10 pages position 6 gives a window of 3 to 7
                // with both edges small. Position 8 gives 5 to 9, and the end dot is full size
                // because it is the last page. Positions 1 to 3 keep the window at 0 to 4.
                if (fromStart) {
                    if (currPosition > 3 && currPosition < count - 1) {
                        fromStatus = 1;// 中间
                        startMin = true;
                        endMin = currPosition + 1 < count - 1;
                        start = currPosition - 3;
                        end = currPosition + 1;
                    } else {
                        startMin = false;
                        endMin = true;
                        start = 0;
                        end = 4;
                    }
                } else {
                    // Moving backward from the last page, the current dot sits second from the
                    // left. For example, with 10 pages position 4 gives a window of 3 to 7.
                    // Position 1 gives 0 to 4 with a full-size start dot. Positions 6 to 8 keep
                    // the window at 5 to 9.
                    if (currPosition > 0 && currPosition < count - 4) {
                        fromStatus = 1;// 中间
                        startMin = currPosition - 1 > 0;
                        endMin = true;
                        start = currPosition - 1;
                        end = currPosition + 3;
                    } else {
                        startMin = true;
                        endMin = false;
                        start = count - 5;
                        end = count - 1;
                    }
                }
            }
        } else {
            startMin = false;
            endMin = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dot, parent, false);
        return new IndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
        if (position == currPosition) {
            holder.indicator.setBackground(Utils.getRoundRectDrawable(50, 0xffff2837));
        } else {
            holder.indicator.setBackground(Utils.getRoundRectDrawable(50, 0xffe1e1e1));
        }
        // Dot size depends only on the window edges and their flags, while colour depends only on
        // the current position, so the two are set independently.
        if (position == start && startMin) {
            setRadio(holder.indicator, true);
        } else if (position == end && endMin) {
            setRadio(holder.indicator, true);
        } else {
            setRadio(holder.indicator, false);
        }
    }

    /**
     * Sets width and height to 3dp for a small dot or 5dp otherwise, converted to pixels. Both
     * branches assign a size, so a recycled holder never keeps the size from its previous
     * position.
     */
    private void setRadio(View indicator, boolean isSmall) {
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        if (isSmall) {
            layoutParams.width = Utils.dip2px(indicator.getContext(), 3.0F);
            layoutParams.height = Utils.dip2px(indicator.getContext(), 3.0F);
        } else {
            layoutParams.width = Utils.dip2px(indicator.getContext(), 5.0F);
            layoutParams.height = Utils.dip2px(indicator.getContext(), 5.0F);
        }
        indicator.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class IndicatorHolder extends RecyclerView.ViewHolder {
        View indicator;

        public IndicatorHolder(View view) {
            super(view);
            indicator = view.findViewById(R.id.indicator);
        }
    }
}
