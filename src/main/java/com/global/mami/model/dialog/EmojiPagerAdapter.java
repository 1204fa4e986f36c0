/*
 * ViewPager adapter with exactly two pages. Each page is a freshly built nine-column RecyclerView
 * grid whose EmojiRecyclerAdapter receives the page index and the shared EmojiClickView.
 */
package com.global.mami.model.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

public class EmojiPagerAdapter extends PagerAdapter {
    private EmojiClickView emojiView;
    private boolean isEmoji;

    public EmojiPagerAdapter(EmojiClickView emojiView) {
        this.emojiView = emojiView;
        this.isEmoji = isEmoji;
    }


    /**
     * instantiateItem returns the page view itself as its key, so plain identity matches them.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setHasFixedSize(true);
        //设置列表
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 9));
        //设置适配器
        recyclerView.setAdapter(new EmojiRecyclerAdapter(position, emojiView));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page built in instantiateItem; the pager builds a new one from scratch if
        // that page comes back.
        container.removeView((RecyclerView) object);
    }

    @Override
    public int getCount() {
        // Fixed page count; no page past index 1 is ever created.
        return 2;

    }
}
