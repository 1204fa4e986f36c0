/*
 * Bottom-sheet popup for picking a region. onCreate sets the title, binds the three level labels
 * and the close button, and installs a fresh AddressTickAdapter into the list. Callers then fill
 * the adapter and labels through the public fields, which stay null until onCreate has run. The
 * content comes from R.layout.dialog_select_area.
 */
package com.global.mami.model.address;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.address.adapter.AddressTickAdapter;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

public class CheckAddressPopup extends BottomPopupView {

    public AddressTickAdapter adapter;
    private final Context context;

    public TextView tv_province;
    public TextView tv_city;
    public TextView tv_district;

    public CheckAddressPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择地区");
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_district = findViewById(R.id.tv_district);
        // Closing only dismisses the popup and reports no selection back.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = findViewById(R.id.recycler_area);
        adapter = new AddressTickAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 80% of the screen; for example a 2000-pixel screen gives 2000 * 0.8 =
        // 1600, truncated to an int.
        return (int) (Utils.getScreenHeight(context) * .8);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_select_area;
    }
}
