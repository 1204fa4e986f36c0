/*
 * Shows popularity ranking cards, each with a background image, a title and three book slots
 * filled from the card's book list. Binding fills the slots with the first three books. When the
 * list holds at least two full groups of three and the card's time is positive, it also starts a
 * CountDownTimer that shows the next group every time seconds and wraps back to the first. The
 * timer is kept on the holder. It is cancelled before a new one is made on rebind, it cancels
 * itself once the host activity is finishing or destroyed, and it is cancelled in onViewRecycled.
 * Tapping the background opens the ranking list screen for the card's list_id.
 */
package com.global.mami.model.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.shop.activity.RankListActivity;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.model.shop.model.ShopHomeModel;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.ShopHomePopularityBannerBinding;

import java.util.List;

public class PopularityRankListAdapter extends RecyclerView.Adapter<PopularityRankListAdapter.PopularityRankListHolder> {
    private List<ShopHomeModel.DataBean.PopularListBean> list;
    public void setList(List<ShopHomeModel.DataBean.PopularListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PopularityRankListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Casts the parent's context to Activity to get its inflater, so this list must be hosted
        // with an Activity context; the holder's timer makes the same assumption.
        ShopHomePopularityBannerBinding itemBinding = ShopHomePopularityBannerBinding.inflate(((Activity) parent.getContext()).getLayoutInflater());
        return new PopularityRankListHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularityRankListHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    /**
     * Stops the holder's rotation timer when RecyclerView recycles the view, so the timer does not
     * keep writing into a view that is rebound to another card.
     */
    @Override
    public void onViewRecycled(@NonNull PopularityRankListHolder holder) {
        super.onViewRecycled(holder);
        if (holder.timer!=null){
            holder.timer.cancel();
            holder.timer=null;
        }
    }
    public class PopularityRankListHolder extends RecyclerView.ViewHolder{
        private final Context context;
        private final ShopHomePopularityBannerBinding binding;
        /**
         * Rotation timer for the bound card; null when the card does not rotate or after the timer
         * is cancelled.
         */
        private CountDownTimer timer;
        public PopularityRankListHolder(ShopHomePopularityBannerBinding view) {
            super(view.getRoot());
            context=view.getRoot().getContext();
            binding=view;
            int screenWidth= Utils.getScreenWidth(context);
           // Sets each card's width once per holder to the screen width minus
           // Utils.dip2px(context,140).
           binding.rlParent.getLayoutParams().width=screenWidth- Utils.dip2px(context,140);
        }
        public void setData(ShopHomeModel.DataBean.PopularListBean model){
            Glide.with(binding.ivBg).load(model.img).into(binding.ivBg);
             binding.tvTitle.setText(model.title);
             // Only indexes 0 to 2 reach a slot; later books are skipped here and appear only
             // through the rotation below.
             for (int i = 0; i < model.book_list.size(); i++) {
                 BookGoods book = model.book_list.get(i);
                 switch (i){
                     case 0:
                         Glide.with(binding.ivImg1).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(binding.ivImg1);
                         binding.tvIndex1.setText(""+book.id);
                         binding.tvName1.setText(book.book_name);
                         break;
                     case 1:
                         Glide.with(binding.ivImg2).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(binding.ivImg2);
                         binding.tvIndex2.setText(""+book.id);
                         binding.tvName2.setText(book.book_name);
                         break;
                     case 2:
                         Glide.with(binding.ivImg3).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(binding.ivImg3);
                         binding.tvIndex3.setText(""+book.id);
                         binding.tvName3.setText(book.book_name);
                         break;
                 }

             }
            // Number of complete groups of three; leftover books never show. For example, 9 books
            // give 3 groups, and 7 books give 2 groups, so the seventh book is never displayed.
            int countTotal= model.book_list.size()/3;
             if (countTotal>1&&model.time>0){
                 // A one-element array lets the anonymous timer change the group index, because
                 // captured locals must be effectively final.
                 int[] currentCount={0};
                 if (timer!=null){
                     timer.cancel();
                     timer=null;
                 }
                 // A duration of Integer.MAX_VALUE milliseconds (about 24.8 days) keeps the timer
                 // running in practice. The tick interval is model.time seconds; for example, time
                 // 5 gives one tick every 5000 ms.
                 timer=new CountDownTimer(Integer.MAX_VALUE, model.time*1000L) {
                     @Override
                     public void onTick(long l) {
                         // Ticks change the views only while the activity is alive; otherwise the
                         // timer stops itself and clears the holder's field.
                         if (!((Activity)context).isFinishing()&&!((Activity)context).isDestroyed()){
                             currentCount[0]++;
                             // With 9 books the index goes 1, 2, then back to 0, so the groups
                             // start at books 3, 6 and 0 in turn. The end index currentCount*3+3
                             // never exceeds countTotal*3, so subList stays in range.
                             if (currentCount[0] == countTotal){
                                 currentCount[0]=0;
                             }
                             List<BookGoods> goodsList = model.book_list.subList(currentCount[0] * 3, currentCount[0] * 3 + 3);
                             for (int i = 0; i < goodsList.size(); i++) {
                                 BookGoods book = goodsList.get(i);
                                 switch (i){
                                     case 0:
                                         Glide.with(binding.ivImg1).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(binding.ivImg1);
                                         binding.tvIndex1.setText(""+book.id);
                                         binding.tvName1.setText(book.book_name);
                                         break;
                                     case 1:
                                         Glide.with(binding.ivImg2).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(binding.ivImg2);
                                         binding.tvIndex2.setText(""+book.id);
                                         binding.tvName2.setText(book.book_name);
                                         break;
                                     case 2:
                                         Glide.with(binding.ivImg3).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(binding.ivImg3);
                                         binding.tvIndex3.setText(""+book.id);
                                         binding.tvName3.setText(book.book_name);
                                         break;
                                 }
                             }
                         }else{
                             timer.cancel();
                             timer=null;
                         }
                     }

                     @Override
                     public void onFinish() {

                     }
                 };
                 timer.start();
             }

           // isFastDoubleClick drops rapid repeat taps before the ranking list opens.
           binding.ivBg.setOnClickListener(v -> {
               if (Utils.isFastDoubleClick())return;
               RankListActivity.start(context,model.list_id);
           });
        }

    }
}
