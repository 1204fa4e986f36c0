/*
 * Builds a shop home page from a list of ShopHomeItemTypeModel rows in one RecyclerView, where
 * each row's itemType picks one of eight holder classes and each holder fills its own view binding
 * from that row's fields in setData. Types 1 to 6 are section blocks: a top banner, a horizontal
 * strip with a progress view, stacked images, a two-column grid with a more link, a horizontal
 * list, and a countdown section. Type 7 binds nothing, and any other type is a recommended-book
 * tile. The adapter keeps the most recently created type-6 holder so that the owner's clearTimer
 * call and onViewRecycled can cancel its countdown. list must be set before the RecyclerView asks
 * for positions, and otherTypeCount must match the number of rows ahead of the tiles so the tiles'
 * column margins alternate correctly.
 */
package com.global.mami.model.shop.adapter

import android.content.Intent
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.comodule.utils.JodaUtils
import com.global.mami.app.BaseActivity
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.book.activity.BookDetailsActivity
import com.global.mami.model.home.activity.ArticleActivity
import com.global.mami.model.shop.activity.MoreRecommendActivity
import com.global.mami.model.shop.model.BookGoods
import com.global.mami.model.shop.model.ShopHomeItemTypeModel
import com.global.mami.model.shop.model.ShopHomeModel
import com.global.mami.ui.MCircleIndicator
import com.global.mami.ui.RoundTransformation5
import com.global.mami.utils.Utils
import com.garrinex.app.databinding.ShopMainItem1Binding
import com.garrinex.app.databinding.ShopMainItem2Binding
import com.garrinex.app.databinding.ShopMainItem3Binding
import com.garrinex.app.databinding.ShopMainItem4Binding
import com.garrinex.app.databinding.ShopMainItem5Binding
import com.garrinex.app.databinding.ShopMainItem6Binding
import com.garrinex.app.databinding.ShopMainItem7Binding
import com.garrinex.app.databinding.ShopRecommendedItemBinding
import com.youth.banner.config.IndicatorConfig

//商城首页
class ShopMainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list reports zero items, but getItemViewType and onBindViewHolder use !!, so it must
     * be non-null once any count above zero has been reported. The adapter never calls notify
     * itself, so the owner must notify it after replacing the list.
     */
    var list: ArrayList<ShopHomeItemTypeModel>?=null

    /**
     * Number of rows placed before the recommended tiles; ShopMainHolder8 subtracts it plus one
     * from its layout position to choose left or right column spacing.
     */
    var otherTypeCount = 0

    /**
     * Holds only the last type-6 holder created, so if two ever exist, clearTimer reaches only the
     * newer one.
     */
    private var shopMainHolder6: ShopMainHolder6?=null

    /**
     * Every binding is inflated with the hosting BaseActivity's layoutInflater, so the parent's
     * context must be a BaseActivity or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            1->{
                val binding = ShopMainItem1Binding.inflate((parent.context as BaseActivity).layoutInflater)
                return ShopMainHolder1(binding.root, binding)
            }
            2->{
                val binding = ShopMainItem2Binding.inflate((parent.context as BaseActivity).layoutInflater)
                return ShopMainHolder2(binding.root, binding)
            }
            3->{
                val binding = ShopMainItem3Binding.inflate((parent.context as BaseActivity).layoutInflater)
                return ShopMainHolder3(binding.root, binding)
            }
            4->{
                val binding = ShopMainItem4Binding.inflate((parent.context as BaseActivity).layoutInflater)
                return ShopMainHolder4(binding.root, binding)
            }
            5->{
                val binding = ShopMainItem5Binding.inflate((parent.context as BaseActivity).layoutInflater)
                return ShopMainHolder5(binding.root, binding)
            }
            6->{
                val binding = ShopMainItem6Binding.inflate((parent.context as BaseActivity).layoutInflater)
                // Stored before returning so the adapter's clearTimer can later cancel this
                // holder's countdown.
                shopMainHolder6= ShopMainHolder6(binding.root, binding)

                return  shopMainHolder6!!
            }
            7->{
                // Type 7 keeps no binding, and onBindViewHolder has no branch for it, so its
                // layout is shown as inflated.
                return ShopMainHolder7(
                    ShopMainItem7Binding.inflate((parent.context as BaseActivity).layoutInflater).root
                )
            }
            else->{
                // Any itemType outside 1 to 7 falls back to the recommended-book tile.
                val binding = ShopRecommendedItemBinding.inflate((parent.context as BaseActivity).layoutInflater)
                return  ShopMainHolder8(binding.root, binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return list?.size?: 0
    }

    /**
     * Dispatch is by holder class rather than view type, so the cases in onCreateViewHolder and
     * these branches must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShopMainHolder1){
            holder.setData(list!![position])
        }else if (holder is ShopMainHolder2){
            holder.setData(list!![position])
        }else if (holder is ShopMainHolder3){
            holder.setData(list!![position])
        }else if (holder is ShopMainHolder4){
            holder.setData(list!![position])
        }else if (holder is ShopMainHolder5){
            holder.setData(list!![position])
        }else if (holder is ShopMainHolder6){
            holder.setData(list!![position])
        }else if (holder is ShopMainHolder8){
            // Tile rows must carry non-null goods, or the !! throws during binding.
            holder.setData(list!![position].goods!!,otherTypeCount)
        }
    }

    /**
     * The view type is the model's itemType unchanged, so the values the data carries must match
     * the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return list!![position].itemType
    }

    /**
     * Sizes and decorates the banner once at creation; setData only swaps the click listener and
     * data.
     */
    private class ShopMainHolder1(itemView: View,private val binding: ShopMainItem1Binding):RecyclerView.ViewHolder(itemView) {
        private val topBannerAdapter: ShopTopBannerAdapter

        init {
            binding.bannerTop.setIntercept(false)
            var params=binding.bannerTop.layoutParams as ConstraintLayout.LayoutParams
            // Height is 0.376 of the width left after 24dp of margins; for example, on a 1080px
            // screen where 24dp is 72px, the height is 1008 × 0.376 = 379px after truncation.
            var bannerHeight=(Utils.getScreenWidth(itemView.context)-Utils.dip2px(itemView.context,24f))*0.376f
            params.width=ViewGroup.LayoutParams.MATCH_PARENT
            params.height=bannerHeight.toInt()
            binding.bannerTop.layoutParams=params
            val indicatorConfig = IndicatorConfig.Margins()
            indicatorConfig.bottomMargin = Utils.dip2px(itemView.context, 10f)
            val mCircleIndicator = MCircleIndicator(itemView.context)
            binding.bannerTop.setIndicator(mCircleIndicator, true).setIndicatorMargins(indicatorConfig)
            // The adapter starts empty and is attached to the banner only on the first bind that
            // has images.
            topBannerAdapter = ShopTopBannerAdapter(null)
        }

        fun setData(bean: ShopHomeItemTypeModel){
            // A null or empty top_img leaves the banner showing whatever it last held.
            if (bean.top_img!=null&&!bean.top_img.isEmpty()){
                // Reassigned on every bind; only TopImgBean items with a non-empty link react,
                // opening ArticleActivity with the link in the "url" extra.
                topBannerAdapter.setOnBannerListener { data, position ->
                    if (data is ShopHomeModel.DataBean.TopImgBean) {
                        var bean = (data as ShopHomeModel.DataBean.TopImgBean)
                        if (!TextUtils.isEmpty(bean.link)) {
                            val intent = Intent(itemView.context, ArticleActivity::class.java)
                            intent.putExtra("url", bean.link)
                            itemView.context.startActivity(intent)
                        }
                    }
                }
                topBannerAdapter.setDatas(bean.top_img!!)
                // The first bind with images attaches the adapter; later binds reset the data and
                // move to item 1 when the banner reports more than one item.
                if (binding.bannerTop.adapter==null) {
                    binding.bannerTop.setAdapter(topBannerAdapter)
                } else {
                    if (binding.bannerTop.itemCount>1) {
                        binding.bannerTop.setCurrentItem(1)
                    }
                }
            }
        }
    }

    /**
     * A horizontal snapping strip whose progress view tracks how far the user has scrolled.
     */
    class ShopMainHolder2(itemView: View,private val binding: ShopMainItem2Binding):RecyclerView.ViewHolder(itemView){
        val  gridAdapter: ProductBtnHolderGridAdapter

        init {
            binding.rvType.setHasFixedSize(true)
            binding.rvType.setNestedScrollingEnabled(false)
            LinearSnapHelper().attachToRecyclerView(binding.rvType)
            //横向滑动的线性布局
            var manager= LinearLayoutManager(itemView.context)
            manager.orientation= RecyclerView.HORIZONTAL
            binding.rvType.layoutManager= manager
            gridAdapter= ProductBtnHolderGridAdapter()
            binding.rvType.adapter = gridAdapter
            binding.rvType.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The progress view gets the total item count and the first visible index, but
                    // only while it is visible.
                    if (binding.rvProgressView.visibility == View.VISIBLE) {
                        binding.rvProgressView.setData(gridAdapter.itemCount,manager.findFirstVisibleItemPosition())
                    }
                }
            })
        }

        fun setData(model: ShopHomeItemTypeModel){
            if (model.shop_type!=null&&!model.shop_type.isEmpty()){
                binding.rvType.visibility = View.VISIBLE
                // The progress view is made visible and set to index 0, then kept visible only
                // when there are more than five items; with five or fewer it is hidden, and the
                // scroll listener stops feeding it.
                binding.rvProgressView.visibility = View.VISIBLE
                gridAdapter.setData(model.shop_type)
                binding.rvProgressView.setData(gridAdapter.itemCount,0)
                if (gridAdapter.itemCount>5){
                    binding.rvProgressView.visibility = View.VISIBLE
                }else{
                    binding.rvProgressView.visibility = View.GONE
                }
            }else{
                binding.rvType.visibility = View.GONE
                binding.rvProgressView.visibility = View.GONE
            }
        }
    }

    /**
     * Builds one ImageView per activity image each time it is bound, instead of using a nested
     * adapter.
     */
    private class ShopMainHolder3(itemView: View,private val binding: ShopMainItem3Binding):RecyclerView.ViewHolder(itemView){

        fun setData(model: ShopHomeItemTypeModel){
            if (model.activity_img!=null&&!model.activity_img.isEmpty()){
                // Existing images are removed first so that rebinding does not stack duplicates; a
                // null or empty list leaves the old images in place.
                binding.llImg.removeAllViews()
                var size=model.activity_img.size
                for (i in 0 until size){
                    var view= ImageView(itemView.context)
                    // The view is added before its layout params are read, because the cast needs
                    // the LinearLayout.LayoutParams that the container assigns.
                    binding.llImg.addView(view)

                    var params=view.layoutParams as LinearLayout.LayoutParams
                    params.width=Utils.getScreenWidth(itemView.context)-Utils.dip2px(itemView.context,24f)
                    // Height is the image width divided by Utils.getScale of the entry's size;
                    // every entry must be a CntralImg, or each cast here throws.
                    params.height=(params.width/Utils.getScale((model.activity_img[i] as ShopHomeModel.DataBean.CntralImg).size)).toInt()
                    params.bottomMargin=Utils.dip2px(itemView.context,8f)

                    Glide.with(view).load((model.activity_img[i] as ShopHomeModel.DataBean.CntralImg).img).centerCrop().into(view)
                    // Each click is ignored during a fast double click and when the entry's link
                    // is empty.
                    view.setOnClickListener {
                        if (!Utils.isFastDoubleClick()&&!TextUtils.isEmpty((model.activity_img[i] as ShopHomeModel.DataBean.CntralImg).link)){
                            var intent=Intent(itemView.context,ArticleActivity::class.java)
                            intent.putExtra("url",(model.activity_img[i] as ShopHomeModel.DataBean.CntralImg).link)
                            itemView.context.startActivity(intent)
                        }
                    }
                }
            }
        }

    }

    /**
     * A two-column grid of recommended books; the more button opens MoreRecommendActivity no
     * matter what data is bound.
     */
    private class ShopMainHolder4(itemView: View,private val binding: ShopMainItem4Binding):RecyclerView.ViewHolder(itemView){
        private val shopHotBookAdapter: ShopHotBookAdapter

        init {
            var gridLayoutManager=GridLayoutManager(itemView.context,2)
            binding.rvHot.layoutManager=gridLayoutManager
            shopHotBookAdapter=ShopHotBookAdapter()
            binding.rvHot.adapter=shopHotBookAdapter
            binding.moreHot.setOnClickListener{
                MoreRecommendActivity.start(itemView.context)
            }
        }

        fun setData(model: ShopHomeItemTypeModel){
            // The whole block is hidden when recommend_book_list is null or empty.
            if (model.recommend_book_list!=null&&!model.recommend_book_list.isEmpty()){
                binding.llHot.visibility=View.VISIBLE
                shopHotBookAdapter.setList(model.recommend_book_list)
            }else{
                binding.llHot.visibility=View.GONE
            }
        }
    }

    /**
     * A horizontal list fed from popular_list.
     */
    private class ShopMainHolder5(itemView: View,private val binding: ShopMainItem5Binding):RecyclerView.ViewHolder(itemView) {
        private val popularityRankListAdapter: PopularityRankListAdapter

        init {
            val layoutManager=LinearLayoutManager(itemView.context)
            layoutManager.orientation=LinearLayoutManager.HORIZONTAL
            binding.recyclerRankList.layoutManager=layoutManager
            popularityRankListAdapter= PopularityRankListAdapter()
            binding.recyclerRankList.adapter=popularityRankListAdapter
        }

        fun setData(model: ShopHomeItemTypeModel){
            // There is no else branch, so a null or empty list keeps the rows from the previous
            // bind.
            if (model.popular_list!=null&&!model.popular_list.isEmpty()){
                popularityRankListAdapter.setList(model.popular_list)
            }
        }
    }

    private class ShopMainHolder6(itemView: View,private val binding: ShopMainItem6Binding) :
        RecyclerView.ViewHolder(itemView) {
        private val seckillAdapter: SecKillAdapter
        private var timer: CountDownTimer? = null
        /**
         * Compared by reference, so only the same model object keeps the stored end time; a new
         * object with equal content resets it.
         */
        private var endModel: ShopHomeItemTypeModel? = null
        /**
         * The end instant on the SystemClock.elapsedRealtime clock, in milliseconds.
         */
        private var endAt = 0L

        init {
            val layoutManager = LinearLayoutManager(itemView.context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.rvSec.layoutManager = layoutManager
            seckillAdapter = SecKillAdapter()
            binding.rvSec.adapter = seckillAdapter
        }

        fun setData(model: ShopHomeItemTypeModel) {
            if (model.miao_list != null && !model.miao_list.isEmpty()) {
                seckillAdapter.setList(model.miao_list)
                binding.llSeckill.visibility = View.VISIBLE
                //取消之前的倒计时
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
                // seckill_endtime is treated as seconds remaining; zero or less shows the section
                // without a timer and leaves the last time text.
                if (model.seckill_endtime>0) {
                    // The end time is fixed on the first bind of a model; later binds continue from it.
                    if (endModel !== model) {
                        endModel = model
                        // For example, seckill_endtime 3600 bound at elapsed time 50,000ms gives
                        // endAt 3,650,000; rebinding the same object 600,000ms later starts a
                        // timer of 3,000,000ms.
                        endAt = SystemClock.elapsedRealtime() + model.seckill_endtime * 1000
                    }
                    // Ticks every second from the time still left until endAt.
                    timer = object : CountDownTimer(endAt - SystemClock.elapsedRealtime(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            //转为天时分秒
                            val times = JodaUtils.turntoCustomTime(millisUntilFinished)
                            // The day label appears only when the day part is non-empty and not
                            // "0".
                            if (!TextUtils.isEmpty(times[0]) && times[0] != "0") {
                                binding.tvDay.visibility = View.VISIBLE
                                binding.tvDay.text = times[0] + "\u5929 :"
                            } else {
                                binding.tvDay.visibility = View.GONE
                            }
                            binding.tvHour.text = times[1]
                            binding.tvMinute.text = times[2]
                            binding.tvSecond.text = times[3]
                        }

                        override fun onFinish() {
                            // When the countdown ends, posts "refresh" on the "RefreshSHopHome"
                            // channel for whatever observes it.
                            LiveDataBus.get().with("RefreshSHopHome")
                                .setValue("refresh")
                        }
                    }
                    (timer as CountDownTimer).start()
                }
            } else {
                binding.llSeckill.visibility = View.GONE
            }
        }

        /**
         * Stops the countdown but keeps endModel and endAt, so rebinding the same model resumes
         * toward the same end time.
         */
        fun clearTimer(){
            if (timer!=null) {
                timer!!.cancel()
                timer = null
            }
        }
    }

    /**
     * Reaches only the holder saved in shopMainHolder6, and does nothing if no type-6 holder was
     * ever created.
     */
    fun clearTimer(){
        shopMainHolder6?.clearTimer()
    }

    /**
     * Recycling any type-6 holder cancels the saved holder's timer, which is the same holder when
     * only one exists.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ShopMainHolder6){
            clearTimer()
        }
    }



    /**
     * Carries no fields or binding logic.
     */
    private class ShopMainHolder7(itemView: View):RecyclerView.ViewHolder(itemView){

    }

    /**
     * One book tile in the two-column recommended section, sized and spaced from the screen width.
     */
    private class ShopMainHolder8(itemView: View,private val binding: ShopRecommendedItemBinding):RecyclerView.ViewHolder(itemView){

        fun setData(bookGoods: BookGoods,otherTypeCount:Int){
            var params=binding.ctl.layoutParams as LinearLayout.LayoutParams
            // Each tile takes half of the screen width minus 25dp.
            params.width=(Utils.getScreenWidth(itemView.context)-Utils.dip2px(itemView.context,25f))/2
            // For example, with otherTypeCount 6, tiles at positions 7 and 9 give 0 and 2, so they
            // get a 2.5dp left margin, while position 8 gives 1 and gets 10dp.
            if ((layoutPosition-otherTypeCount-1)%2==0){
                params.leftMargin=Utils.dip2px(itemView.context,2.5f)
            }else{
                params.leftMargin=Utils.dip2px(itemView.context,10f)
            }
            binding.ctl.layoutParams=params

            Glide.with(binding.ivImg).load(bookGoods.image).apply(RequestOptions().transform(RoundTransformation5())).override(400).into(binding.ivImg)
            binding.tvName.text=bookGoods.book_name

            if (!TextUtils.isEmpty(bookGoods.book_title)){
                binding.tvTitle.text=bookGoods.book_title
                binding.tvTitle.visibility=View.VISIBLE
            }else{
                binding.tvTitle.visibility=View.GONE
            }
            // The price is prefixed with a yen sign and formatted by Utils.setPriceNumSize with
            // 11.
            Utils.setPriceNumSize("\u00a5"+bookGoods.shop_price,binding.tvPrice,11)

            if (!TextUtils.isEmpty(bookGoods.des)){
                binding.tvNewPeople.visibility=View.VISIBLE
                binding.tvNewPeople.text=bookGoods.des
            }else{
                binding.tvNewPeople.visibility=View.GONE
            }

            // Replaced on each bind, so a click opens the details of the book currently bound,
            // unless it is a fast double click.
            itemView.setOnClickListener{
                if (!Utils.isFastDoubleClick()){
                    BookDetailsActivity.start(itemView.context,bookGoods.book_id,bookGoods.newcomer_activity)
                }
            }
            if (!TextUtils.isEmpty(bookGoods.mark_img)){
                if (bookGoods.mark_loc==1){ //1商品图片的左下角，其他=右下角
                    binding.ivTagLeft.visibility=View.VISIBLE
                    binding.ivTagRight.visibility=View.GONE

                    // The tag width is mark_percent of the tile width, and its height follows from
                    // getScale of mark_size; for example, a 500px tile with mark_percent 0.3 gives
                    // a 150px wide tag.
                    binding.ivTagLeft.layoutParams.width=((Utils.getScreenWidth(itemView.context)-Utils.dip2px(itemView.context,25f))/2*bookGoods.mark_percent).toInt()
                    binding.ivTagLeft.layoutParams.height=(binding.ivTagLeft.layoutParams.width/Utils.getScale(bookGoods.mark_size)).toInt()

                    Glide.with(binding.ivTagLeft).load(bookGoods.mark_img).into(binding.ivTagLeft)
                }else{
                    binding.ivTagLeft.visibility=View.GONE
                    binding.ivTagRight.visibility=View.VISIBLE

                    // Same sizing as the left tag, applied to the right-hand image.
                    binding.ivTagRight.layoutParams.width=((Utils.getScreenWidth(itemView.context)-Utils.dip2px(itemView.context,25f))/2*bookGoods.mark_percent).toInt()
                    binding.ivTagRight.layoutParams.height=(binding.ivTagRight.layoutParams.width/Utils.getScale(bookGoods.mark_size)).toInt()

                    Glide.with(binding.ivTagRight).load(bookGoods.mark_img).into(binding.ivTagRight)
                }
            }else{
                // With no mark image, both tag views are hidden so a recycled tile shows no
                // leftover tag.
                binding.ivTagLeft.visibility=View.GONE
                binding.ivTagRight.visibility=View.GONE
            }

        }
    }


}
