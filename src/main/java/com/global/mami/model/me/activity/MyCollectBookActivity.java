/*
 * Shows the user's collections in a two-page tabbed pager whose first page (a CollectBookFragment)
 * has an edit mode toggled from the header. The activity owns the public isEdit flag and pushes
 * each change into that fragment through setEdit, while the remove button hands deletion to the
 * fragment's remove. Page changes rebuild the header from isEdit: page 0 shows the edit toggle,
 * plus the remove button and divider in edit mode, and page 1 hides all three. initView must run
 * after the binding is inflated in onCreate, since every listener goes through binding.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.adapter.CollectPageAdapter;
import com.global.mami.model.me.fragment.CollectBookFragment;
import com.global.mami.model.me.fragment.CollectBooksListFragment;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MyCollectBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的收藏
 */
public class MyCollectBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page 0 of the pager, and the only fragment that receives edit-mode and remove calls from
     * this activity.
     */
    private CollectBookFragment collectBookFragment;
    /**
     * Page 1, which is never told about edit mode, so the header hides the edit controls while it
     * is shown.
     */
    private CollectBooksListFragment collectBooksListFragment;
    /**
     * Shared edit-mode state, flipped only by the edit button and read on page changes, so it
     * survives switching to page 1 and back.
     */
    public boolean isEdit = false;
    public MyCollectBinding binding;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, MyCollectBookActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //加载布局
        initView();
    }

    public void initView() {
        binding.tvTitle.setText("我的收藏");
        binding.tvEdit.setVisibility(View.VISIBLE);
        binding.back.setOnClickListener((v) -> {
            finish();
        });
        binding.tvEdit.setOnClickListener(this);
        binding.tvRemove.setOnClickListener(this);

        // The order of this list fixes the page indices: index 0 must be the collect-book fragment
        // that onPageSelected and onClick assume.
        List<Fragment> frgs = new ArrayList<>();
        collectBookFragment = new CollectBookFragment();
        collectBooksListFragment = new CollectBooksListFragment();
        frgs.add(collectBookFragment);
        frgs.add(collectBooksListFragment);
        binding.vPage.setAdapter(new CollectPageAdapter(getSupportFragmentManager(), frgs));
        // Binds the tab strip to the pager so tab and page selection follow each other.
        binding.xTab.setupWithViewPager(binding.vPage);
        binding.vPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: in edit mode, moving to page 1 hides remove, divider and edit; moving
                // back to page 0 shows "完成" and the remove button again because isEdit was not
                // reset.
                if (position == 0) {
                    if (isEdit) {
                        binding.tvRemove.setVisibility(View.VISIBLE);
                        binding.viewLine.setVisibility(View.VISIBLE);
                        binding.tvEdit.setText("完成");
                    } else {
                        binding.tvRemove.setVisibility(View.GONE);
                        binding.viewLine.setVisibility(View.GONE);
                        binding.tvEdit.setText("编辑");
                    }
                    binding.tvEdit.setVisibility(View.VISIBLE);
                } else {
                    binding.tvRemove.setVisibility(View.GONE);
                    binding.viewLine.setVisibility(View.GONE);
                    binding.tvEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap that Utils.isFastDoubleClick reports as a rapid repeat is ignored.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_edit:
                    // The flag is flipped first and the new value passed to the fragment, so the
                    // fragment and header agree; the header branches mirror page 0 in
                    // onPageSelected.
                    isEdit = !isEdit;
                    collectBookFragment.setEdit(isEdit);
                    if (isEdit) {
                        binding.tvRemove.setVisibility(View.VISIBLE);
                        binding.viewLine.setVisibility(View.VISIBLE);
                        binding.tvEdit.setText("完成");
                    } else {
                        binding.tvRemove.setVisibility(View.GONE);
                        binding.viewLine.setVisibility(View.GONE);
                        binding.tvEdit.setText("编辑");
                    }

                    break;
                case R.id.tv_remove:
                    // Removal is left to the fragment, and isEdit is not changed afterwards, so
                    // edit mode stays on.
                    collectBookFragment.remove();
                    break;
            }
        }
    }
}
