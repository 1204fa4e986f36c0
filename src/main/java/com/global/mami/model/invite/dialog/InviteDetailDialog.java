/*
 * Shows a bottom sheet that lists invitation records. The constructor inflates the layout and
 * wires the close icon to dismiss. It then attaches a new InviteDetailAdapter holding the given
 * list and shows either the list or an empty placeholder, depending on the list size, before
 * setting the content view.
 */
package com.global.mami.model.invite.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.BaseBottomDialog;
import com.global.mami.model.invite.adapter.InviteDetailAdapter;
import com.global.mami.model.invite.model.InvitationData;
import com.garrinex.app.R;

import java.util.ArrayList;

public class InviteDetailDialog extends BaseBottomDialog implements View.OnClickListener {
    private ImageView iv_close;
    private RecyclerView recyclerView;
    public InviteDetailDialog(@NonNull Context context,ArrayList<InvitationData> list) {
        super(context,R.style.bottomDialogStyle);
        View inflate= LayoutInflater.from(context).inflate(R.layout.invite_detail_dialog,null);
        iv_close=inflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
               dismiss();
        });
        LinearLayout ll_empty=inflate.findViewById(R.id.ll_empty);
        recyclerView=inflate.findViewById(R.id.rcy_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        InviteDetailAdapter inviteDetailAdapter=new InviteDetailAdapter();
        recyclerView.setAdapter(inviteDetailAdapter);
        // The adapter shares this same list reference.
        inviteDetailAdapter.setData(list);
        // list must not be null, since its size is read directly; an empty list hides the
        // RecyclerView and shows ll_empty instead.
        if (list.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        setContentView(inflate);
    }

    /**
     * Closing is handled by the lambda on iv_close; this method is not registered as a listener in
     * the constructor.
     */
    @Override
    public void onClick(View v) {

    }
}
