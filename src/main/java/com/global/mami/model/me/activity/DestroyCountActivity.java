/*
 * Drives the account-cancellation screen. On creation it asks the presenter for the tip content,
 * and the presenter answers through getSuccess, which fills the title, the list adapter, the
 * agreement link, the continue flag and the error text. Commit only goes on when the agreement
 * icon is toggled on and the server flag equals 1; a confirmation dialog then sends the
 * cancellation request. On a code-1 reply, sendSuccess opens the main screen and clears the stored
 * login, VIP and customer-service state before finishing. Until getSuccess succeeds, isCanContinue
 * stays 0 and link stays null.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.adapter.AccuntCancelAdapter;
import com.global.mami.model.me.model.CauseModel;
import com.global.mami.model.me.model.LogOutModel;
import com.global.mami.model.me.presenter.DestoryCountPresenter;
import com.global.mami.model.me.view.DestoryCountView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.Unicorn;
import com.garrinex.app.R;
import com.garrinex.app.databinding.ActivityDistroycountBinding;

//注销账户
public class DestroyCountActivity extends BaseActivity implements DestoryCountView, View.OnClickListener {

    private ActivityDistroycountBinding binding;
    /**
     * Toggled by the check icon and starts false, so commit is refused until the user taps the
     * icon once.
     */
    private boolean isCheck = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, DestroyCountActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDistroycountBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());


        initView();

    }

    DestoryCountPresenter presenter;
    private AccuntCancelAdapter adapter;

    private void initView() {
        // The presenter gets this activity as both context and view, so its results come back
        // through getSuccess and sendSuccess.
        presenter = new DestoryCountPresenter(this, this);

        // The back arrow finishes the screen, then calls outanim for the exit animation.
        binding.back.setOnClickListener(view -> {
            finish();
            outanim();

        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccuntCancelAdapter();
        binding.recycler.setAdapter(adapter);
        // The reply arrives in getSuccess, which sets the fields that the commit and service
        // clicks read later.
        presenter.getTip(token);

        binding.tvCommit.setOnClickListener(this);
        binding.ivCheck.setOnClickListener(this);
        binding.tvService.setOnClickListener(this);

    }

    @Override
    public void getSuccess(LogOutModel model) {
        // Only code 1 with non-null data updates the screen; any other reply leaves the defaults,
        // which block commit.
        if (model.code == 1) {
            if (model.data != null) {
                binding.tvTitleHint.setText(model.data.big_title);
                link=model.data.link;
                isCanContinue=model.data.is_can_continue;
                errorTip=model.data.error_tip;
                adapter.setList(model.data.content);
            }
        }

    }
    /**
     * Null until a successful getSuccess, so tapping the service text earlier passes a null url.
     */
    private String link;
    /**
     * 1 allows submission; any other value, including the default 0, shows errorTip instead.
     */
    private int isCanContinue;
    private String errorTip;

    @Override
    public void getCause(CauseModel model) {


    }

    @Override
    public void sendSuccess(LogOutModel model) {
        // The message is shown for every reply, whether it succeeded or not.
        ToastUtils2.show(getApplicationContext(),model.msg);
        if (model.code == 1) {
            Intent intent = new Intent(DestroyCountActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
            // Runs after MainActivity is started; logout also finishes this screen, so the main
            // screen is left showing.
            logout();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }




    @Override
    public void onClick(View v) {
        // Taps flagged as rapid repeats are ignored, so one quick double tap cannot flip the check
        // twice or open two dialogs.
        if (Utils.isFastDoubleClick()) {

            return;

        }


        switch (v.getId()) {


            case R.id.iv_check:

                // Each tap flips the state, and the icon is set to match it.
                isCheck = !isCheck;

                if (isCheck) {
                    binding.ivCheck.setImageResource(R.mipmap.select_1);

                } else {
                    binding.ivCheck.setImageResource(R.mipmap.select_0);

                }


                break;
            case R.id.tv_commit:
                // The agreement is checked first, then the server flag: for example, checked with
                // isCanContinue 0 shows errorTip, while unchecked always shows the agreement
                // prompt.
                if (isCheck){

                    if (isCanContinue==1){
                        TipsDialog dialog = new TipsDialog(this, "确定无误提交注销", "注销账号后无法恢复，请您知悉", "再想想", "确定", new TipsDialogClick() {
                            @Override
                            public void clickCancel(TipsDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickConfirm(TipsDialog dialog) {
                                dialog.dismiss();
                                // The request is sent only on confirm; cancel just closes the
                                // dialog.
                                presenter.sendDestoryCount(token);
                            }
                        });
                        dialog.show();
                    }else{
                        ToastUtils2.show(this,errorTip);

                    }
                }
                else{
                    ToastUtils2.show(this,"请同意注销协议");
                }


                break;
            case R.id.iv_back:
                finish();


                break;
            case R.id.tv_service:
                Intent intent = new Intent(this, ArticleActivity.class);
                // The agreement link is handed to ArticleActivity under the "url" key.
                intent.putExtra("url", link);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Stores empty strings for the user id and TOKEN and false for the login and VIP flags, resets
     * the in-memory VIP flag, deletes the cached Hawk entry, logs out of Unicorn, then closes with
     * the exit animation.
     */
    private void logout() {
        PreferenceUtils.putString(this, "kf_user_id", "");
        PreferenceUtils.putBoolean(this, "is_login", false);
        PreferenceUtils.putString(this, "TOKEN", "");
        PreferenceUtils.putBoolean(this, "IS_VIP", false);    // 会员字段
        // The static flag is reset separately, because writing the stored preference does not
        // change it.
        PLMediaUtils.isVip = false;
        Hawk.delete("MyIndexTopModel");
        Unicorn.logout();
        finish();
        outanim();

    }


}
