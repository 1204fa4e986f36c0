/*
 * Row view for one category bar entry: binds the name, highlights the row when its item id equals
 * the selected id, and reports taps by item id.
 */
package com.global.mami.model.search.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.search.view.ISearchView;
import com.global.mami.model.shop.model.ClassifyBean;
import com.garrinex.app.R;

public class SearchBarHolder extends RecyclerView.ViewHolder {
    private TextView tv_ename,tv_cname;
    private View v_isCurr;
    /**
     * Item id from the last bind; the click listener reads it at tap time, so a recycled holder
     * reports the item it currently shows.
     */
    private int id;

    public SearchBarHolder(@NonNull View itemView, ISearchView clickView) {
        super(itemView);

        v_isCurr = itemView.findViewById(R.id.v_iscurr);
        tv_cname = itemView.findViewById(R.id.tv_cname);
        tv_ename = itemView.findViewById(R.id.tv_ename);
        itemView.setOnClickListener(v -> {
            clickView.clickBar(id);
        });
    }

    public void setData(ClassifyBean item,int curr){
        id = item.id;
        tv_cname.setText(item.name);
        // Selected rows show the indicator and red text in both labels; other rows hide it and use
        // dark and light gray text.
        if(id == curr){
            v_isCurr.setVisibility(View.VISIBLE);
            tv_cname.setTextColor(0xFFFF2837);
            tv_ename.setTextColor(0xFFFF2837);
        }else{
            v_isCurr.setVisibility(View.GONE);
            tv_cname.setTextColor(0xFF333333);
            tv_ename.setTextColor(0xFFB9B9B9);
        }
    }
}
