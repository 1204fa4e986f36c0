/*
 * Dialog presenting the service and privacy terms with an agree button. The caller passes a
 * DialogClickInterface whose clickAgree runs when the user agrees, after which the dialog closes
 * itself. show is overridden to restyle the status bar once the window exists.
 */
package com.global.mami.model.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrinex.app.R;

public class ServiceAndPrivacyTipsDialog extends Dialog {

    public interface DialogClickInterface {
        void clickAgree();
    }

    public ServiceAndPrivacyTipsDialog(Context context, DialogClickInterface dci) {
        super(context, R.style.dialog);
        View view= LayoutInflater.from(context).inflate(R.layout.login_dialog_service_privacy,null);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_link = view.findViewById(R.id.tv_link);
        TextView tv_link2 = view.findViewById(R.id.tv_link2);

        // One listener is shared by all three text views and branches on the clicked view's id.
        // For tv_ok it calls clickAgree before dismissing, so the callback runs while the dialog
        // is still showing.
        View.OnClickListener onClickListener=v -> {
            switch (v.getId()){
                case R.id.tv_ok:
                    dci.clickAgree();
                    ServiceAndPrivacyTipsDialog.this.dismiss();
                    break;
            }
        };

        tv_ok.setOnClickListener(onClickListener);
        tv_link.setOnClickListener(onClickListener);
        tv_link2.setOnClickListener(onClickListener);

        setContentView(view);
    }

    @Override
    public void show() {
        // super.show comes first so the window and its decor view exist before the flags change.
        // The status bar is then made fully transparent, draws its own background and uses the
        // light-status-bar style with dark icons.
        super.show();
        Window window = getWindow();
        window.setStatusBarColor(0x00FFFFFF);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
