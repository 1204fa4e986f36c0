/*
 * Collects consignee, phone, region and street address, then adds or updates the address through
 * AddressPresenter, which answers through the AddressView callbacks below. The region is picked in
 * three rounds: loadLevel records the level and asks for its children, getRegionSuccess fills the
 * sheet's list, and pickRegion stores the choice and asks for the next level. Because of this,
 * level and regions must always match the last request. A saving flag blocks a second request
 * until the answer arrives. In checkout mode a successful save reloads the address list, and
 * requestSuccess picks the saved entry and returns it as the activity result.
 */
package com.global.mami.model.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.model.address.CheckAddressPopup;
import com.global.mami.model.address.model.AddressInfo;
import com.global.mami.model.address.model.AddressModel;
import com.global.mami.model.address.model.NewAddressModel;
import com.global.mami.model.address.presenter.AddressPresenter;
import com.global.mami.model.address.view.AddressView;
import com.global.mami.model.me.model.RegionInfo;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.AddAddressActivityBinding;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * Adds a shipping address ("isAdd" true) or edits the one in "addressInfo". "isDefault" presets the default
 * switch. The region is picked level by level (province, city, district) in the CheckAddressPopup sheet.
 * Opened from checkout with "check_out" true, it hands the saved address back as the address list does
 * (choice_address_id, is_default, province, city, district, address, consignee, phone).
 */
public class AddAddressActivity extends BaseActivity implements AddressView, View.OnClickListener {

    /** region_type of the three levels; provinces hang below the country, region 1. */
    private static final int PROVINCE = 1, CITY = 2, DISTRICT = 3, COUNTRY_ID = 1;

    private AddAddressActivityBinding binding;
    private AddressPresenter presenter;
    private CheckAddressPopup popup;

    /**
     * True when creating. It is forced to true when no addressInfo was passed, so an update never
     * runs without the address whose id it needs.
     */
    private boolean isAdd;
    private boolean checkOut;
    private boolean isDefault;
    private AddressInfo info;

    /**
     * Region ids chosen so far, where 0 means not chosen. Choosing a higher level resets the lower
     * ids to 0 and their names to empty, so a city from an earlier province never survives.
     */
    private int province, city, district;
    private String province_name = "", city_name = "", district_name = "";
    /** The level the sheet shows, and its list. */
    private int level = PROVINCE;
    /**
     * Cleared to null while a request is pending, so a tap on a list that is out of date is
     * ignored in pickRegion.
     */
    private List<RegionInfo> regions;
    /**
     * True while an add or update request is out. Later taps on save do nothing until
     * saveAddressSuccess resets it.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddAddressActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new AddressPresenter(this, this);
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        checkOut = getIntent().getBooleanExtra("check_out", false);
        isDefault = getIntent().getBooleanExtra("isDefault", false);
        info = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
        // With no AddressInfo there is nothing to edit, so the screen adds, whatever the isAdd
        // extra says. The fields are filled only when editing an address that was passed in.
        if (info == null) {
            isAdd = true;
        } else if (!isAdd) {
            binding.etConsignee.setText(info.consignee);
            binding.etPhone.setText(info.phone);
            binding.etAddress.setText(info.address);
            province = info.province;
            city = info.city;
            district = info.district;
            // Null names become empty strings, so the region line never shows the text null.
            province_name = nonNull(info.province_name);
            city_name = nonNull(info.city_name);
            district_name = nonNull(info.district_name);
            binding.tvRegion.setText(province_name + " " + city_name + " " + district_name);
        }
        binding.tvTitle.setText(isAdd ? "新增收货地址" : "编辑收货地址");
        showDefault();
        binding.back.setOnClickListener(this);
        binding.tvRegion.setOnClickListener(this);
        binding.llDefault.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void showDefault() {
        binding.ivDefault.setImageResource(isDefault ? R.mipmap.select_1 : R.mipmap.select_0);
    }

    @Override
    public void onClick(View v) {
        // This guard covers every button here, including the default switch, so a quick second tap
        // is dropped.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
            outanim();
        } else if (id == R.id.tvRegion) {
            showRegionPopup();
        } else if (id == R.id.llDefault) {
            isDefault = !isDefault;
            showDefault();
        } else if (id == R.id.tvSave) {
            save();
        }
    }

    private void showRegionPopup() {
        // The sheet is built and registered with XPopup once, then reused. Every later open only
        // shows it again.
        if (popup == null) {
            popup = new CheckAddressPopup(this);
            new XPopup.Builder(this).asCustom(popup);
        }
        popup.show();
        // The listeners are set again on each open, replacing the earlier ones. Each open restarts
        // at the province level, and the earlier choice is still ticked through getRegionSuccess.
        popup.adapter.setOnRecyclerViewListener((position, view) -> pickRegion(position));
        popup.tv_province.setOnClickListener(v -> loadLevel(PROVINCE));
        popup.tv_city.setOnClickListener(v -> loadLevel(CITY));
        loadLevel(PROVINCE);
    }

    /** Shows the sheet's tabs for the levels chosen so far and asks for the regions of a level. */
    private void loadLevel(int newLevel) {
        level = newLevel;
        // Example at the CITY level: the province tab shows the chosen province name, and the city
        // tab is visible with the placeholder. The district tab stays hidden.
        popup.tv_province.setText(newLevel > PROVINCE ? province_name : "请选择");
        popup.tv_city.setVisibility(newLevel >= CITY ? View.VISIBLE : View.GONE);
        popup.tv_city.setText(newLevel > CITY ? city_name : "请选择");
        popup.tv_district.setVisibility(newLevel == DISTRICT ? View.VISIBLE : View.GONE);
        popup.tv_district.setText("请选择");
        // The parent of the request is the level above. For PROVINCE it is COUNTRY_ID 1, for CITY
        // the province id, and for DISTRICT the city id. For example, after picking province 5,
        // the city request is getRegion(2, 5).
        int parent = newLevel == PROVINCE ? COUNTRY_ID : newLevel == CITY ? province : city;
        regions = null;
        presenter.getRegion(newLevel, parent);
    }

    private void pickRegion(int position) {
        if (regions == null || position >= regions.size()) {
            return;
        }
        RegionInfo region = regions.get(position);
        // Marks the tapped row before the sheet moves to the next level or closes.
        popup.adapter.setTick(region.region_id);
        if (level == PROVINCE) {
            province = region.region_id;
            province_name = region.region_name;
            // A new province makes any earlier city and district invalid.
            city = district = 0;
            city_name = district_name = "";
            loadLevel(CITY);
        } else if (level == CITY) {
            city = region.region_id;
            city_name = region.region_name;
            district = 0;
            district_name = "";
            loadLevel(DISTRICT);
        } else {
            district = region.region_id;
            district_name = region.region_name;
            regionChosen();
        }
    }

    private void regionChosen() {
        binding.tvRegion.setText(province_name + " " + city_name + " " + district_name);
        popup.dismiss();
    }

    @Override
    public void getRegionSuccess(NewAddressModel model) {
        // Answers that come before the sheet exists, or that carry a code other than 1, are
        // dropped.
        if (popup == null || model.code != 1) {
            return;
        }
        // At the province level an empty answer is not treated as a choice. A city with no
        // districts ends here with district still 0, which save accepts.
        if ((model.data == null || model.data.isEmpty()) && level > PROVINCE) {
            // a region without a lower level: what is chosen so far is the whole region
            regionChosen();
            return;
        }
        regions = model.data;
        // The id chosen earlier for this level, or 0, so the list highlights the current choice
        // when it is reopened.
        int tick = level == PROVINCE ? province : level == CITY ? city : district;
        popup.adapter.setRegionList(regions, tick);
    }

    private void save() {
        String consignee = binding.etConsignee.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        String address = binding.etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.showToast(this, "请输入收货人姓名");
        } else if (!phone.matches("1\\d{10}")) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
        } else if (province == 0 || city == 0) {
            ToastUtils.showToast(this, "请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请输入详细地址");
        } else if (!saving) {
            saving = true;
            int is_default = isDefault ? 1 : 0;
            if (isAdd) {
                presenter.addAddress(token, province, city, district, address, consignee, phone, is_default);
            } else {
                // Here info is never null, because onCreate forces adding when no address was
                // passed.
                presenter.updateAddress(info.address_id, province, city, district, address, consignee, phone, is_default);
            }
        }
    }

    @Override
    public void saveAddressSuccess(BaseModel model) {
        // Cleared on any answer, so after a failed save the user can tap save again.
        saving = false;
        if (model.code != 1) {
            ToastUtils.showToast(this, model.msg);
            return;
        }
        ToastUtils.showToast(this, TextUtils.isEmpty(model.msg) ? "保存成功" : model.msg);
        if (checkOut) {
            // the answer carries no id: the saved address is found in the list
            presenter.getMyAddressList(token);
        } else {
            finish();
            outanim();
        }
    }

    @Override
    public void requestSuccess(AddressModel model) {
        if (model.code != 1 || model.data == null || model.data.list == null) {
            return;
        }
        AddressInfo saved = null;
        for (AddressInfo item : model.data.list) {
            // When adding, the entry with the largest address_id is taken; for example, ids 3, 9
            // and 7 give 9. When editing, the entry whose id equals the edited one is taken.
            if (isAdd ? saved == null || item.address_id > saved.address_id : item.address_id == info.address_id) {
                saved = item;
            }
        }
        // When no entry is found, no result is set. The screen still closes, and the caller gets
        // the default cancelled result.
        if (saved != null) {
            Intent intent = new Intent();
            intent.putExtra("choice_address_id", saved.address_id);
            intent.putExtra("is_default", saved.is_default);
            intent.putExtra("province", saved.province_name);
            intent.putExtra("city", saved.city_name);
            intent.putExtra("district", saved.district_name);
            intent.putExtra("address", saved.address);
            intent.putExtra("consignee", saved.consignee);
            intent.putExtra("phone", saved.phone);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        outanim();
    }

    /**
     * AddressView callbacks that this screen does not use.
     */
    @Override
    public void deleteAddressSuccess(BaseModel model) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
