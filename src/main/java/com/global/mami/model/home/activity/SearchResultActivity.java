/*
 * Runs a search results screen. The keyword passed to start() fills an edit box, and a pager with
 * two titled pages sits below it. Every edit to the box is published as the full text on the
 * LiveDataBus channel "SearchKeyWordChange". The text watcher is registered before the keyword is
 * written into the box, so the starting keyword is also published and the clear button shows
 * whenever that keyword is non-empty.
 */
package com.global.mami.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.adapter.SearchPageAdapter;
import com.garrinex.app.databinding.SearchResultActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    private SearchResultActivityBinding binding;

    /**
     * Puts the keyword under the "keyWord" extra, which initView reads back when the screen is
     * created.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchResultActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.tvCancel.setOnClickListener(v -> {
            finish();
        });
        String keyWord = getIntent().getStringExtra("keyWord");
        SearchPageAdapter pageAdapter = new SearchPageAdapter(getSupportFragmentManager());
        List<String> titles = new ArrayList<>();
        // Page order follows this list: the first title is page index 0 and the second is index 1.
        titles.add("听书");
        titles.add("纸质书");
        pageAdapter.setList(titles, keyWord);
        binding.viewPage.setAdapter(pageAdapter);
        binding.xTabLayout.setupWithViewPager(binding.viewPage);
        // The screen opens on the second page (index 1), not the first.
        binding.viewPage.setCurrentItem(1);

        binding.ivClear.setOnClickListener(v -> {
            binding.searchResultEdit.setText("");
        });
        binding.searchResultEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text. Tapping it empties
                // the box, which triggers this callback again and hides the button.
                if (s.length() > 0) {
                    binding.ivClear.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClear.setVisibility(View.GONE);
                }
                // Publishes on every change, including the empty string produced by the clear
                // button.
                LiveDataBus.get().with("SearchKeyWordChange").setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This runs after the watcher is attached so that setting the initial keyword goes through
        // onTextChanged like a typed edit.
        binding.searchResultEdit.setText(keyWord);
    }


}
