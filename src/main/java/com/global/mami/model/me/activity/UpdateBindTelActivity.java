/*
 * Shows the currently bound phone number passed in through start, with a button that opens
 * UpdatePhoneActivity to change it. The screen listens on the LiveDataBus "UpdatePhone" channel
 * and closes itself when "Success" is posted, so it leaves the stack together with the change
 * flow.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.UpdateTelBinding;

//更换手机号
public class UpdateBindTelActivity extends BaseActivity implements View.OnClickListener {

    private UpdateTelBinding binding;

    /**
     * The number is stored under the "mobile" extra, which initView reads back into the text view.
     */
    public static void start(Context context,String s) {
        Intent starter = new Intent(context, UpdateBindTelActivity.class);
        starter.putExtra("mobile",s);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpdateTelBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initView();
    }

    public void initView() {
        binding.back.setOnClickListener(this);
        binding.tvUpdate.setOnClickListener(this);

        Intent intent=getIntent();
        String mobile = intent.getStringExtra("mobile");

        binding.tvMobile.setText(mobile);
    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick flags are dropped, so a quick double tap cannot open
        // the next screen twice.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_update:
                    UpdatePhoneActivity.start(this);
                    break;
                case R.id.back:
                    finish();
                    break;
            }
        }
    }


    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get().with("UpdatePhone", String.class).observe(this, status -> {
            // Any other message on the channel is ignored.
            if (status.equals("Success")){
                finish();
            }
        });
    }
}
