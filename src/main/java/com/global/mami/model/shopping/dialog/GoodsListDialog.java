/*
 * Bottom dialog that is fully built in its constructor. It inflates a layout, sets a fixed title
 * and shows the given goods in a vertical list. The close icon dismisses the dialog.
 */
package com.global.mami.model.shopping.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.BaseBottomDialog;
import com.global.mami.model.shopping.adapter.GoodsListAdapter;
import com.global.mami.model.shopping.model.SingleGoods;
import com.garrinex.app.R;

import java.util.List;

public class GoodsListDialog extends BaseBottomDialog {

    public GoodsListDialog(Context context, List<SingleGoods> goodsList) {
        super(context, R.style.bottomDialogStyle);

        // The layout is inflated with no parent, so the dialog window, not a container, decides
        // how the root view is sized.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_goodslist, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("商品清单");
        RecyclerView rv_goods = view.findViewById(R.id.rv_goods_list);

        GoodsListAdapter adapter = new GoodsListAdapter(goodsList);
        rv_goods.setLayoutManager(new LinearLayoutManager(context));
        // This tells the list that changes to the adapter's content will not change the list's own
        // size.
        rv_goods.setHasFixedSize(true);
        rv_goods.setAdapter(adapter);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // All child views are wired before the view becomes the dialog content.
        setContentView(view);
    }
}
