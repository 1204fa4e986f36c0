/*
 * Reads the category and mode from the fragment arguments, then loads page 1 at once and pages on
 * through the presenter, which answers in getAllTypeItemSuccess. page holds the page last
 * requested and pageCount the server's total, so load-more asks for page + 1 until the two meet.
 * Page 1 replaces the adapter's rows, and later pages append to them.
 */
package com.global.mami.model.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.mami.app.BaseFragment;
import com.global.mami.model.home.adapter.BookCatAdapter;
import com.global.mami.model.social.model.AllTypeItemModel;
import com.global.mami.model.social.presenter.AllTypeItemPresenter;
import com.global.mami.model.social.view.AllTypeItemView;
import com.garrinex.app.databinding.ListBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * One category page of BooksCatActivity (AllTypeTabAdapter): the books of the category in argument "type",
 * paged. "isNewPeople" pages come from the newcomer activity's lists instead.
 */
public class AllTypeItemFragment extends BaseFragment implements AllTypeItemView {

    private ListBinding binding;
    private AllTypeItemPresenter presenter;
    private final BookCatAdapter adapter = new BookCatAdapter();
    private int type;
    private boolean isNewPeople;
    /**
     * Both start at 1, so load-more used before the first answer sees no further page.
     */
    private int page = 1;
    private int pageCount = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // Missing arguments give type 0 and the regular category mode.
        type = args == null ? 0 : args.getInt("type");
        isNewPeople = args != null && args.getBoolean("isNewPeople");
        presenter = new AllTypeItemPresenter(mContext, this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 2 of 5 has loaded, load-more requests page 3; once page
                // equals pageCount, the footer shows no more data.
                if (page < pageCount) {
                    load(page + 1);
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state so load-more works again after a refresh.
                binding.smartRefreshLayout.resetNoMoreData();
                load(1);
            }
        });
        load(1);
        return binding.getRoot();
    }

    private void load(int p) {
        // Recorded before the request so the answer can tell page 1 (replace) from a later page
        // (append).
        page = p;
        if (isNewPeople) {
            presenter.getMoreNewPeopleData(type, token, page);
        } else {
            // getTypeData's arguments land in the API's (condition, type, page): condition 0 = no filter
            presenter.getTypeData(0, type, page);
        }
    }

    @Override
    public void getAllTypeItemSuccess(AllTypeItemModel model) {
        // An answer that arrives after onDestroyView finds binding null and is dropped.
        if (binding == null) {
            return;
        }
        // Both spinners are stopped before the result is checked, so a failed answer still ends
        // the refresh or load-more.
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        // A missing answer, a code other than 1 or absent data leaves the rows and pageCount
        // unchanged.
        if (model == null || model.code != 1 || model.data == null) {
            return;
        }
        pageCount = model.data.page_count;
        if (page == 1) {
            adapter.setList(model.data.list);
        } else {
            adapter.addList(model.data.list);
        }
        // The empty view depends on the adapter's total rows, so an empty later page does not hide
        // earlier results.
        boolean empty = adapter.getItemCount() == 0;
        binding.llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.tvEmpty.setText("暂无内容");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
