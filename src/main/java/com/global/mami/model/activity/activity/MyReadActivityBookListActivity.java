/*
 * Shows the signed-in user's books for a reading activity as a vertical list, with a back button
 * and a link to the activity rules. onCreate wires the views and the adapter first. It then
 * creates the presenter, whose success callback writes the book list into that adapter and keeps
 * the rule link. The request is sent with the token stored under "TOKEN". Until a load succeeds
 * the rule link is null, so tapping the rule view does nothing.
 */
package com.global.mami.model.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.activity.adapter.MyReadActivityBookAdapter;
import com.global.mami.model.activity.model.MyReadActivityBookModel;
import com.global.mami.model.activity.presenter.MyReadActivityBookListPresenter;
import com.global.mami.model.activity.view.MyReadActivityBookView;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class MyReadActivityBookListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    MyReadActivityBookAdapter adapter;
    MyReadActivityBookListPresenter presenter;
    /**
     * Rule page link taken from the last successful load; it stays null before that, and onClick
     * ignores taps while it is empty.
     */
    String rule;

    View iv_back;
    View tv_rule;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyReadActivityBookListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets the layout extend under the status bar and asks for dark status bar icons, so the
        // content shows through the transparent bar set above.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent-status flag is cleared, hence this pair of flag changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_list_activity);
        setStatusBar();
        recyclerView = findViewById(R.id.recyclerView);
        iv_back = findViewById(R.id.iv_back);
        tv_rule = findViewById(R.id.tv_rule);

        iv_back.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        adapter = new MyReadActivityBookAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The presenter is built after the adapter because its success callback writes straight
        // into it.
        presenter = new MyReadActivityBookListPresenter(this,
                new MyReadActivityBookView() {
                    @Override
                    public void getBookListSuccess(MyReadActivityBookModel model) {
                        adapter.setData(model.data.list);
                        rule = model.data.rule_link;
                    }


                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void hideLoading() {

                    }
                });
        // Starts the load using the token saved in preferences.
        presenter.getMyShareBookList(PreferenceUtils.getString(this, "TOKEN"));
    }


    @Override
    public void onClick(View v) {
        // Drops a tap that follows another too quickly, so one double tap cannot finish twice or
        // open two rule pages.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_rule) {
            if (!TextUtils.isEmpty(rule)) {
                ArticleActivity.start(this, rule, false);
            }
        }
    }
}
