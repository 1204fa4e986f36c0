/*
 * Dialog summarising a member's VIP benefits: avatar, name, membership text, yearly savings and
 * book counts. Every value is read from the two beans passed to the constructor, so both must be
 * non-null when the dialog is built. The close icon hands the dialog to the DialogClick callback
 * instead of dismissing it directly.
 */
package com.global.mami.model.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.model.me.view.DialogClick;
import com.garrinex.app.R;

public class VipInfoDialog extends Dialog {

    public VipInfoDialog(@NonNull Context context ,
                         VipHomeModel.DataBean.UserInfoBean userInfoBean ,
                         VipHomeModel.DataBean.GradeBean.GradeListBean gradeListBean ,
                         DialogClick clickView) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vipinfo, null);
        ImageView iv_user_icon = view.findViewById(R.id.iv_user_icon);
        TextView tv_username = view.findViewById(R.id.tv_username);
        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_hello = view.findViewById(R.id.tv_hello);
        TextView tv_save = view.findViewById(R.id.tv_save);
        TextView tv_save_money = view.findViewById(R.id.tv_save_money);
        TextView tv_book = view.findViewById(R.id.tv_book);
        TextView tv_book_money = view.findViewById(R.id.tv_book_money);
        TextView tv_book1 = view.findViewById(R.id.tv_book1);
        TextView tv_book1_money = view.findViewById(R.id.tv_book1_money);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        // Glide loads the avatar asynchronously and crops it to a circle; the text fields are set
        // right away.
        Glide.with(iv_user_icon).load(userInfoBean.avatar).circleCrop().into(iv_user_icon);
        tv_username.setText(userInfoBean.user_name);
        tv_date.setText(userInfoBean.vip_text);
        tv_hello.setText("HI，尊贵的青松阁会员");
        tv_save.setText("私塾卡累计至少为您节省 ");
        // sheng_sum is shown bare after the fixed savings sentence. The book lines embed counts in
        // a sentence and prefix amounts with ¥, e.g. book_sum 12 and book_sheng 360 give a
        // twelve-book line and ¥360.
        tv_save_money.setText(gradeListBean.sheng_sum);
        tv_book.setText("本年已学习书籍" + gradeListBean.book_sum + "本");
        tv_book_money.setText("价值¥"+gradeListBean.book_sheng);
        tv_book1.setText("本年购买书籍" + gradeListBean.goods_sum + "本");
        tv_book1_money.setText("价值¥"+gradeListBean.goods_order_sheng);

        // Passes this dialog to clickCancel, so the caller must dismiss it; nothing here closes
        // the dialog on its own.
        iv_close.setOnClickListener(v -> {
            clickView.clickCancel(this);
        });

        setContentView(view);
    }
}
