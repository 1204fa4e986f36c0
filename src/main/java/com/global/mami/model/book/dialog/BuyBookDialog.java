/*
 * Bottom dialog that shows a book's cover, title, price text and an optional tip, and lets the
 * user pick a quantity with a ToggleNumView_mini before buying. The plus and minus listeners copy
 * each number the stepper reports into buyNum. The buy button hands that value to the caller's
 * BuyBookInterface and then closes the dialog.
 */
package com.global.mami.model.book.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseBottomDialog;
import com.global.mami.ui.ToggleNumView_mini;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class BuyBookDialog extends BaseBottomDialog {

    /**
     * Starts at 1 to match the stepper's initial value, so buying without touching the stepper
     * sends 1.
     */
    private int buyNum = 1;

    public BuyBookDialog(Context context, String title, String priceText, String img, String priceNum, int kc, String tip, BuyBookInterface buyBookInterface) {
        super(context, R.style.bottomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.buy_book_dialog, null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });

        ImageView ivBook = view.findViewById(R.id.iv_book);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvPriceText = view.findViewById(R.id.tv_des);
        TextView tvTitle = view.findViewById(R.id.tv_name);
        TextView tvTip = view.findViewById(R.id.tvTip);
        // When the tip is null or empty, the tip row is set to GONE rather than left blank, so it
        // takes no space.
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        } else {
            tvTip.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvPriceText.setText(priceText);
        ToggleNumView_mini toggleNumView = view.findViewById(R.id.num_view);
        toggleNumView.setCurrentNum("1");
        // kc is passed to the stepper unchanged, and this class itself applies no limit to buyNum.
        toggleNumView.setKc(kc);
        toggleNumView.setOnMinusListener(new ToggleNumView_mini.OnMinusInterface() {
            @Override
            public void clickMinusBtn(int num) {
                buyNum = num;
            }
        });

        toggleNumView.setOnPlusListener(new ToggleNumView_mini.OnPlusInterface() {
            @Override
            public void clickPlusBtn(int num) {
                buyNum = num;
            }
        });
        view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so that clickBuy is not fired twice for one
                // purchase.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                buyBookInterface.clickBuy(buyNum);
                dismiss();
            }
        });

        // Glide loads the cover from img into ivBook, with the request tied to the image view's
        // lifecycle.
        Glide.with(ivBook).load(img).into(ivBook);
        // Utils.setPriceNumSize fills tvPrice from the priceNum string, with 14 as its size
        // argument.
        Utils.setPriceNumSize(priceNum, tvPrice, 14);
        toggleNumView.setCurrentNum("1");
        setContentView(view);

    }

    /**
     * Callback that receives the quantity held in buyNum at the moment the buy button is pressed.
     */
    public interface BuyBookInterface {
        void clickBuy(int buyNum);
    }
}
