/*
 * Sends one screen's shipping-address requests and reports the results to its AddressView. Each
 * method builds an Observable from the service inherited from BasePresenter and hands it to
 * HttpTool. On a non-null response it casts the result to the expected model and calls the
 * matching view callback. Add, update and delete then post "EditAddressSuccess" on the LiveDataBus
 * channel "EditAddress", so other observers of that channel learn that the saved addresses
 * changed. The list and add calls take the token as an argument, while update and delete read it
 * from preferences under "TOKEN".
 */
package com.global.mami.model.address.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.address.model.AddressModel;
import com.global.mami.model.address.model.NewAddressModel;
import com.global.mami.model.address.view.AddressView;

import rx.Observable;

public class AddressPresenter extends BasePresenter<AddressView> {
    /**
     * The view that every success callback below reports to.
     */
    private final AddressView view;
    /**
     * Used only to read the stored token in updateAddress and deleteAddress.
     */
    private final Context mContext;

    public AddressPresenter(Context context, AddressView view) {
        super(context);
        this.view = view;
        this.mContext = context;
    }

    /**
     * 查询收货地址列表
     *
     * @param token
     */
    public void getMyAddressList(String token) {
        // The Observable is raw, so the response arrives as Object and is cast to AddressModel in
        // onSuccess.
        Observable addressList = service.getAddressList(token);
        new HttpTool<AddressModel>(addressList).handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // A null response triggers no view callback; every request in this class has the
                // same guard.
                if (response != null) {
                    view.requestSuccess((AddressModel) response);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 添加新收货地址接口
     */
    public void addAddress(String token, int countryId, int provinceId, int cityId, String name, String mobile, String address, int default_id) {

        Observable<BaseModel> observable = service.newAddAddress(token, 1, countryId, provinceId, cityId, name, mobile, address, default_id);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    view.saveAddressSuccess((BaseModel) response);
                    // Posted after the view callback so listeners on the "EditAddress" channel can
                    // refresh; updateAddress and deleteAddress post the same value.
                    LiveDataBus.get().with("EditAddress").setValue("EditAddressSuccess");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 编辑收货地址
     *
     * @param addressId
     * @param contry_id
     * @param province_id
     * @param city_id
     * @param consignee
     * @param mobile
     * @param address
     * @param default_id
     */
    public void updateAddress(int addressId, int contry_id, int province_id, int city_id, String consignee, String mobile, String address, int default_id) {
        // Unlike addAddress, the token comes from preferences rather than a parameter; addressId
        // selects the record being edited.
        Observable<BaseModel> observable = service.updateAddress(PreferenceUtils.getString(mContext, "TOKEN"), addressId, 1, contry_id, province_id, city_id, consignee, mobile, address, default_id);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    view.saveAddressSuccess((BaseModel) response);
                    LiveDataBus.get().with("EditAddress").setValue("EditAddressSuccess");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Fetches regions under parent_id at the given level, both passed through unchanged; the view
     * receives a NewAddressModel holding RegionInfo entries.
     */
    public void getRegion(int parent_id, int level) {
        Observable observable = service.getRegion(parent_id, level);
        new HttpTool<NewAddressModel>(observable).handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    view.getRegionSuccess((NewAddressModel) response);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Deletes addressId using the stored token, with type passed through unchanged; the result
     * goes to deleteAddressSuccess before the change is announced on "EditAddress".
     */
    public void deleteAddress(int addressId, int type) {
        Observable<BaseModel> observable = service.delAddress(PreferenceUtils.getString(mContext, "TOKEN"), addressId, type);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    view.deleteAddressSuccess((BaseModel) response);
                    LiveDataBus.get().with("EditAddress").setValue("EditAddressSuccess");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
