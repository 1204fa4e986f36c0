/*
 * Shows the user's shipping addresses and, when given an address id, lets one be picked and
 * returned as the activity result. initView builds the presenter and adapter and requests the list
 * with the inherited token. The presenter answers through requestSuccess, which fills the adapter
 * or shows the empty view. An "EditAddress" bus event repeats the same reload. Taps on a row's
 * select icon in MyAddressHolder come back into choiceAddress.
 */
package com.global.mami.model.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.address.adapter.MyAddressAdapter;
import com.global.mami.model.address.model.AddressInfo;
import com.global.mami.model.address.model.AddressModel;
import com.global.mami.model.address.model.NewAddressModel;
import com.global.mami.model.address.presenter.AddressPresenter;
import com.global.mami.model.address.view.AddressView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MyAddressBinding;

public class MyShippingAddressActivity extends BaseActivity implements View.OnClickListener, AddressView {

    private MyAddressBinding binding;
    private AddressPresenter presenter;
    private MyAddressAdapter adapter;
    LoadingDialog loading;

    /**
     * Lets choiceAddress run only once; it is never reset because the activity finishes after the
     * first call.
     */
    private boolean isChoice = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyShippingAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is stored under the same "choice_address_id" key that initView reads to mark the
     * starting selection.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, MyShippingAddressActivity.class);
        intent.putExtra("choice_address_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyAddressBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initView();
    }

    public void initView() {
        loading = new LoadingDialog(this);
        presenter = new AddressPresenter(this, this);

        // Falls back to -1 when no id was passed; MyAddressHolder only touches the select icons
        // when the id is 0 or more.
        int choice_address_id = getIntent().getIntExtra("choice_address_id", -1);
        adapter = new MyAddressAdapter(this, choice_address_id);

        binding.back.setOnClickListener(this);
        binding.tvAdd.setOnClickListener(this);
        binding.llAdd.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // On this first load the adapter has no list yet, so clear does nothing; the loading
        // dialog stays up until requestSuccess dismisses it.
        loading.show();
        adapter.clear();
        presenter.getMyAddressList(token);
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Every "EditAddress" event, whatever its string payload, clears the rows and reloads the
        // whole list; the observer is bound to this activity's lifecycle.
        LiveDataBus.get().with("EditAddress", String.class).observe(this,
                string -> {
                    loading.show();
                    adapter.clear();
                    presenter.getMyAddressList(token);
                });

    }

    /**
     * The adapter's choice id is updated first so getChoiceAddress can find the matching row,
     * whose fields then go into the RESULT_OK intent. If no row matches, the activity still
     * finishes without setting a result here.
     */
    public void choiceAddress(int address_id) {
        Log.w("addresslog", "-----------choiceAddress------------" + address_id);
        if (isChoice) {
            return;
        }
        isChoice = true;
        adapter.setChoice_id(address_id);
        AddressInfo model = adapter.getChoiceAddress();
        if (null != model) {
            Intent intent = new Intent();
            intent.putExtra("choice_address_id", model.address_id);
            intent.putExtra("is_default", model.is_default);
            intent.putExtra("province", model.province_name);
            Log.w("addresslog", "-----------choiceAddress------------" + model.province_name);
            intent.putExtra("city", model.city_name);
            intent.putExtra("district", model.district_name);
            intent.putExtra("address", model.address);
            intent.putExtra("consignee", model.consignee);
            intent.putExtra("phone", model.phone);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        outanim();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                outanim();
                break;
            case R.id.tvAdd:
            case R.id.llAdd:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("isAdd", true);
                /**
                 * isDefault = true 如果是第一条数据则设置为默认
                 * 　　isDefault = false 如果超过一条数据，不设置默认
                 */
                if (adapter.getItemCount() == 0) {
                    intent.putExtra("isDefault", true);
                }
                startActivity(intent);
                enteranim();
                break;
        }
    }

    /**
     * Loading is shown and dismissed through the LoadingDialog field directly, not through these
     * callbacks.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(AddressModel model) {
        // The dialog is dismissed for every response, but the views change only when code is 1 and
        // data is non-null; otherwise the previous screen state stays.
        loading.dismiss();
        if (model.code == 1 && model.data != null) {
            if (model.data.list != null && model.data.list.size() > 0) {
                binding.rlNoData.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(model.data.list);
                // The add bar shows only below five addresses: four rows keep it visible, five
                // hide it.
                if (model.data.list.size() < 5) {
                    binding.llAdd.setVisibility(View.VISIBLE);
                } else {
                    binding.llAdd.setVisibility(View.GONE);
                }
                binding.rlParent.setBackgroundColor(getResources().getColor(R.color.gap_color));
            } else {
                // An empty or missing list clears old rows, shows the empty view on a white
                // background and loads the response's empty_img into it with Glide.
                adapter.clear();
                binding.llAdd.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.rlNoData.setVisibility(View.VISIBLE);
                binding.rlParent.setBackgroundColor(getResources().getColor(R.color.white));
                Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
            }
        }
    }

    @Override
    public void deleteAddressSuccess(BaseModel model) {

    }

    @Override
    public void saveAddressSuccess(BaseModel model) {

    }

    @Override
    public void getRegionSuccess(NewAddressModel model) {

    }
}
