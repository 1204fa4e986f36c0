/*
 * Callbacks through which AddressPresenter hands parsed responses back to the screen: the address
 * list, save results for add or edit, region lookups, and deletions.
 */
package com.global.mami.model.address.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.address.model.AddressModel;
import com.global.mami.model.address.model.NewAddressModel;

public interface AddressView extends BaseView {

    void requestSuccess(AddressModel addressModel);

    void saveAddressSuccess(BaseModel addressModel);

    void getRegionSuccess(NewAddressModel response);

    void deleteAddressSuccess(BaseModel response);
}
