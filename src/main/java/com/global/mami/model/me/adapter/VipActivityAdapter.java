/*
 * Lays out the membership plans as selectable cards, each with a name, price, crossed-out original
 * price, description and one of two badge images. One card is selected at a time. select_index
 * starts at 0, and a tap on another card moves it there, tells the listener the new index and
 * redraws all cards so the old one loses its highlight. The gift flag given to setList only
 * affects the card at position 1; every other card gets false.
 */
package com.global.mami.model.me.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class VipActivityAdapter extends RecyclerView.Adapter<VipActivityAdapter.VipActivityHolder> {
    private List<VipHomeModel.DataBean.PrimeStdModel> list;
    /**
     * Index of the highlighted card. setList does not reset it, so a new list keeps the same
     * position selected.
     */
    private int select_index = 0;
    private onSelectListener listener;
    private Boolean isGift;

    public void setList(List<VipHomeModel.DataBean.PrimeStdModel> list, Boolean isGift){
        this.list = list;
        this.isGift = isGift;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VipActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_card, parent, false);
        return new VipActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipActivityHolder holder, int position) {
        // Selection is found by comparing each position with select_index at bind time, which is
        // why the click handler refreshes the whole list rather than one item.
        holder.setData(list.get(position), select_index == position, position==1?isGift:false);
        holder.ll_content.setOnClickListener(view->{
            // Tapping the card that is already selected does nothing, so the listener only hears
            // about real changes.
            if (select_index!=position){
                select_index = position;
                if (listener!=null)listener.onSelect(select_index);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    /**
     * Receives the newly selected position.
     */
    public interface onSelectListener{void onSelect(int select_index);}

    public static class VipActivityHolder extends RecyclerView.ViewHolder{
        private TextView tv_title, tv_price, tv_desc, tv_price1;
        private LinearLayout ll_content;
        private ImageView iv_xsyh, iv_xsyh1;
        public VipActivityHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Sizes each card to half of the screen width after taking away 12dp. For example, a
            // 1080 px screen where 12dp is 36 px gives (1080 - 36) / 2 = 522 px.
            layoutParams.width = (Utils.getScreenWidth(itemView.getContext())- Utils.dip2px(itemView.getContext(), 12))/2;
            ll_content = itemView.findViewById(R.id.llContent);
            iv_xsyh = itemView.findViewById(R.id.iv_xsyh);
            iv_xsyh1 = itemView.findViewById(R.id.iv_xsyh1);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price1 = itemView.findViewById(R.id.tv_price1);
            // Adds the strike-through flag to the existing paint flags so the original price is
            // drawn crossed out.
            tv_price1.getPaint().setFlags(tv_price1.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }

        public void setData(VipHomeModel.DataBean.PrimeStdModel model, boolean select, Boolean isGift){
            tv_title.setText(model.prime_name);
            tv_price.setText(model.prime_norm_price);

            tv_price1.setText(model.prime_orig_price);
            // The original price is blanked when it is empty or when the plan name contains the
            // substring checked here; otherwise it is shown with the currency prefix and period
            // suffix.
            if (TextUtils.isEmpty(model.prime_orig_price) || (model.prime_name.indexOf("体验")!=-1)){
                tv_price1.setText("");
            }else {
                tv_price1.setText("￥"+model.prime_orig_price+"/年");
            }

            // isGift chooses which of the two badge views is visible; exactly one is shown per
            // card.
            if(isGift ){
                iv_xsyh.setVisibility(View.GONE);
                iv_xsyh1.setVisibility(View.VISIBLE);
            }else{
                iv_xsyh.setVisibility(View.VISIBLE);
                iv_xsyh1.setVisibility(View.GONE);
            }
            tv_desc.setText(model.prime_desc);

            // Selected and unselected cards swap both the card background and the description
            // background.
            if (select){
                ll_content.setBackgroundResource(R.drawable.border_10_yellow);
                tv_desc.setBackgroundResource(R.drawable.sharp_5_yellowish);
            }else {
                ll_content.setBackgroundResource(R.drawable.sharp_10_white_stroke_gray);
                tv_desc.setBackgroundResource(R.drawable.sharp_5_yellowish1);
            }
        }
    }
}
