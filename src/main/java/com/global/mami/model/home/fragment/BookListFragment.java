/*
 * Shows one ranked chart. The chart id travels in the arguments and is read back in onCreateView,
 * where a BookPresenter request for that chart's details is sent; the answer arrives in
 * chartsDetails, which fills the adapter. The other BookView callbacks are left empty, since this
 * page only sends the chartsDetails request.
 */
package com.global.mami.model.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.mami.app.BaseFragment;
import com.global.mami.model.home.adapter.BookListAdapter;
import com.global.mami.model.social.model.BookListDetailsModel;
import com.global.mami.model.social.model.BooksModel;
import com.global.mami.model.social.model.ChartsDetailsModel;
import com.global.mami.model.social.model.ChartsIndexModel;
import com.global.mami.model.social.presenter.BookPresenter;
import com.global.mami.model.social.view.BookView;
import com.garrinex.app.databinding.ListBinding;

/**
 * One chart of BookListActivity (a page of BookListPageAdapter): its books, ranked.
 */
public class BookListFragment extends BaseFragment implements BookView {

    private ListBinding binding;
    private final BookListAdapter adapter = new BookListAdapter();
    private int list_id;

    /**
     * The no-argument constructor lets the system recreate the fragment; the id then comes back
     * from the saved arguments.
     */
    public BookListFragment() {
    }

    /**
     * Stores the id in the arguments rather than in a field, so it survives recreation through the
     * empty constructor.
     */
    public BookListFragment(int list_id) {
        Bundle args = new Bundle();
        args.putInt("list_id", list_id);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListBinding.inflate(inflater, container, false);
        // Without arguments the id is 0.
        list_id = getArguments() == null ? 0 : getArguments().getInt("list_id");
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
        // The request is sent each time the view is created, so coming back to this page reloads
        // the chart.
        new BookPresenter(mContext, this).chartsDetails(list_id, token);
        return binding.getRoot();
    }

    @Override
    public void chartsDetails(ChartsDetailsModel model) {
        // Skips the answer when the view is gone or the reply is missing, has a code other than 1
        // or has no data; the list then stays as it was.
        if (binding != null && model != null && model.code == 1 && model.data != null) {
            adapter.setList(model.data.book_list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void booksIndex(BooksModel model) {
    }

    @Override
    public void chartsIndex(ChartsIndexModel model) {
    }

    @Override
    public void bookListDetails(BookListDetailsModel model) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
