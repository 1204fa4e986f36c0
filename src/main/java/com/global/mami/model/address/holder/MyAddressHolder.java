/*
 * Binds one saved address row and wires its actions. The select icon sends the address id to the
 * hosting MyShippingAddressActivity, and the right-hand area opens AddAddressActivity for editing.
 * The set-default and delete buttons call this holder's own AddressPresenter, with the holder as
 * its view; its callbacks do nothing, so the row itself does not react to those results. The
 * context must be a MyShippingAddressActivity for the select tap and a BaseActivity for the edit
 * tap, since both are cast.
 */
package com.global.mami.model.address.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.model.address.activity.AddAddressActivity;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.address.model.AddressInfo;
import com.global.mami.model.address.model.AddressModel;
import com.global.mami.model.address.model.NewAddressModel;
import com.global.mami.model.address.presenter.AddressPresenter;
import com.global.mami.model.address.view.AddressView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class MyAddressHolder extends RecyclerView.ViewHolder implements AddressView {

    private Context context;

    private final View rl_right;
    private final TextView tv_default;
    private final TextView tv_province_city;
    private final TextView tv_address;
    private final TextView tv_name_phone;
    private final ImageView iv_select;

    private final View viewLine;
    private final TextView tvDelete;
    private final TextView tvSetDefault;

    /**
     * Updated in setData only when choice_id is 0 or more; otherwise it keeps the value from an
     * earlier bind.
     */
    public boolean isChoice;
    /**
     * Copied from is_default on each bind and sent to the edit screen as the "isDefault" extra.
     */
    private boolean isDefault;

    private final AddressPresenter presenter;

    public MyAddressHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        rl_right = itemView.findViewById(R.id.rl_right);
        tv_default = itemView.findViewById(R.id.tv_default);
        tv_province_city = itemView.findViewById(R.id.tv_province_city);
        tv_address = itemView.findViewById(R.id.tv_address);
        tv_name_phone = itemView.findViewById(R.id.tv_name_phone);
        iv_select = itemView.findViewById(R.id.iv_select);

        viewLine = itemView.findViewById(R.id.viewLine);
        tvDelete = itemView.findViewById(R.id.tvDelete);
        tvSetDefault = itemView.findViewById(R.id.tvSetDefault);
        // One presenter per holder, created once and reused across rebinds of different addresses.
        presenter = new AddressPresenter(itemView.getContext(), this);
    }

    public void setData(AddressInfo model, int choice_id, boolean flag) {
        // Province, city and district joined with single spaces, for example "A B C".
        tv_province_city.setText(model.province_name + " " + model.city_name + " " + model.district_name);
        tv_address.setText(model.address);
        tv_name_phone.setText(model.consignee + " " + model.phone);
        if (flag) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

        // Only is_default equal to 1 counts as default: the default label shows and the
        // set-default button hides; any other value does the reverse.
        if (model.is_default == 1) {
            tv_default.setVisibility(View.VISIBLE);
            isDefault = true;
            tvSetDefault.setVisibility(View.GONE);
        } else {
            tvSetDefault.setVisibility(View.VISIBLE);
            tv_default.setVisibility(View.GONE);
            isDefault = false;
        }

        // A negative choice_id, such as the activity's -1 fallback, leaves the select icon exactly
        // as the layout or an earlier bind left it.
        if (choice_id >= 0) {
            iv_select.setVisibility(View.VISIBLE);
            if (choice_id == model.address_id) {
                //待选地址与当前item一致   显示选中图片
                isChoice = true;
                iv_select.setImageResource(R.mipmap.select_1);
            } else {
                isChoice = false;
                iv_select.setImageResource(R.mipmap.select_0);
            }
        }

        // Listeners are replaced on every bind so they capture the current row's model instead of
        // an earlier one.
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick filters rapid repeat taps before the activity's own one-time
                // guard is reached.
                if (!Utils.isFastDoubleClick()) {
                    ((MyShippingAddressActivity)context).choiceAddress(model.address_id);
                }
            }
        });

        rl_right.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("isAdd", false);
                intent.putExtra("isDefault", isDefault);
                intent.putExtra("addressInfo", model);
                context.startActivity(intent);
                ((BaseActivity) context).enteranim();
            }
        });

        tvSetDefault.setOnClickListener(v -> {
            // Resends the stored region ids and contact fields unchanged, with the last argument 1
            // to mark this address as default.
            presenter.updateAddress(model.address_id, model.province, model.city, model.district, model.address, model.consignee, model.phone, 1);
        });

        tvDelete.setOnClickListener(v -> {
            // Sends the current is_default together with the address id.
            presenter.deleteAddress(model.address_id, model.is_default);
        });
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void requestSuccess(AddressModel model) {}

    @Override
    public void deleteAddressSuccess(BaseModel model) {}

    @Override
    public void saveAddressSuccess(BaseModel model) {}

    @Override
    public void getRegionSuccess(NewAddressModel model) {}
}
