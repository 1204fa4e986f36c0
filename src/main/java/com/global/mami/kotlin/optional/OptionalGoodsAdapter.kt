/*
 * Shows each Goods entry as a card with its image, name, price, optional text tags and an optional
 * mark image, and handles taps on the card and on its cart icon. The adapter reads the nullable
 * list field, and OptionalGoodsHolder.setData rebuilds every part of a card from one bean on each
 * bind. A card tap opens the book detail screen. A cart tap either sends an add-to-cart request
 * through the holder's own BookGoodsPresenter with the stored token, or opens login when the
 * stored login flag is false.
 */
package com.global.mami.kotlin.optional

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.model.book.activity.BookDetailsActivity
import com.global.mami.model.book.model.AddCartModel
import com.global.mami.model.book.model.GoodsModel
import com.global.mami.model.book.presenter.BookGoodsPresenter
import com.global.mami.model.book.view.BookDetailsView
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.utils.StringCheckUtils
import com.global.mami.utils.Utils
import com.garrinex.app.R

class OptionalGoodsAdapter : RecyclerView.Adapter<OptionalGoodsAdapter.OptionalGoodsHolder>() {

    /**
     * Plain var with no setter, so assigning a new list does not refresh the RecyclerView by
     * itself.
     */
    public var list: List<Goods>? = null


    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; parent is passed
     * only so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalGoodsHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holiday_goods_item, parent, false)
        return OptionalGoodsHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so no bind happens until a list is assigned.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: OptionalGoodsHolder, position: Int) {

        // The non-null assertion relies on getItemCount having been nonzero, which needs list to
        // be non-null.
        holder.setData(list!![position])
    }


    /**
     * Views are looked up once per holder. Holders are recycled, so setData must reset every view
     * it touches.
     */
    class OptionalGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivGoods: ImageView = itemView.findViewById(R.id.ivGoods)
        private val addCart: ImageView = itemView.findViewById(R.id.addCart)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val llTag: LinearLayout = itemView.findViewById(R.id.llTag)
        private val ivTagLeft: ImageView = itemView.findViewById(R.id.ivTagLeft)
        private val ivTagRight: ImageView = itemView.findViewById(R.id.ivTagRight)
        /**
         * Created once in init and kept for the holder's lifetime, bound to the item view's
         * context.
         */
        private val presnter: BookGoodsPresenter


        init {
            // Square goods image, half the screen width minus spacing
            ivGoods.layoutParams.width =
                (Utils.getScreenWidth(itemView.context) - Utils.dip2px(itemView.context, 15f)) / 2
            ivGoods.layoutParams.height =
                (Utils.getScreenWidth(itemView.context) - Utils.dip2px(itemView.context, 15f)) / 2

            // Every callback of this view is empty, so results reported by the presenter are not
            // shown by this holder.
            presnter = BookGoodsPresenter(itemView.context, object : BookDetailsView {

                override fun getBookDetailSuccess(model: GoodsModel) {
                }

                override fun getCartNumSuccess(model: AddCartModel) {

                }

                override fun addCartSuccess(model: AddCartModel) {

                }

                override fun showLoading() {

                }

                override fun hideLoading() {
                }
            })
        }


        /**
         * Listeners are set again on each bind so that they capture the current bean rather than
         * the one bound before recycling.
         */
        fun setData(bean: Goods) {

            Glide.with(ivGoods).load(bean.image).into(ivGoods)
            Glide.with(addCart).load(bean.cart_icon).into(addCart)
            tvName.text = bean.book_name
            // The price is prefixed with ¥ and formatted by Utils.setPriceNumSize with the value
            // 11.
            Utils.setPriceNumSize("¥${bean.shop_price}", tvPrice, 11)

            if (bean.des.isNotEmpty()) {
                llTag.visibility = View.VISIBLE
                // Clearing first stops tags from an earlier bound item from piling up in a
                // recycled holder.
                llTag.removeAllViews()
                bean.des.forEach {
                    val textView = TextView(itemView.context)
                    textView.text = it
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                    textView.setBackgroundResource(R.drawable.border_5_green)


                    // des_color is parsed only when it is non-empty and passes isARGB, which keeps
                    // Color.parseColor from receiving an unchecked string. Otherwise only the text
                    // turns green, and the border keeps the resource's own stroke.
                    if (!TextUtils.isEmpty(bean.des_color) && StringCheckUtils.isARGB(bean.des_color)) {
                        textView.setTextColor(Color.parseColor(bean.des_color))
                        val drawable =
                            textView.background.mutate() as GradientDrawable
                        drawable.setStroke(1, Color.parseColor(bean.des_color))
                    } else {
                        textView.setTextColor(Color.parseColor("#55AA69"))
                    }
                    val padding = Utils.dip2px(itemView.context, 5f)
                    textView.setPadding(padding, 0, padding, 0)
                    textView.gravity = Gravity.CENTER
                    // The view is added before its params are read, because LinearLayout assigns
                    // LinearLayout.LayoutParams during addView. The cast below depends on that.
                    llTag.addView(textView)
                    val layoutParams =
                        textView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = Utils.dip2px(itemView.context, 16f)
                    // Every tag gets the 5 dp left margin, including the first one.
                    layoutParams.leftMargin = Utils.dip2px(itemView.context, 5f)
                    textView.layoutParams = layoutParams

                }
            } else {
                llTag.visibility = View.GONE
            }






            itemView.setOnClickListener {
                // Utils.isFastDoubleClick filters repeated taps so the detail screen is not
                // started twice.
                if (!Utils.isFastDoubleClick()) {
                    BookDetailsActivity.start(itemView.context, bean.book_id)
                }
            }
            addCart.setOnClickListener {
                // The login flag and the token are read from preferences at tap time, not at bind
                // time.
                if (PreferenceUtils.getBoolean(itemView.context, "is_login")) {
                    presnter.addCart(
                        bean.book_id,
                        PreferenceUtils.getString(itemView.context, "TOKEN"), 1
                    )
                } else {
                    LoginActivity.start(itemView.context)
                }
            }


            // A mark_loc of 1 puts the mark on the left. Any other value puts it on the right.
            if (!TextUtils.isEmpty(bean.mark_img)) {
                if (bean.mark_loc == 1) {
                    ivTagLeft.visibility = View.VISIBLE
                    ivTagRight.visibility = View.GONE
                    ivTagLeft.run {
                        // Worked example: with a 1080 px screen, dip2px(25) returning 75 and
                        // mark_percent 0.3, the width is (1005 / 2 = 502) * 0.3 = 150.6, truncated
                        // to 150. The height is that width divided by Utils.getScale(mark_size).
                        layoutParams.width =
                            (((Utils.getScreenWidth(itemView.context) - Utils.dip2px(itemView.context, 25f)) / 2) * bean.mark_percent).toInt()

                        layoutParams.height =
                            (layoutParams.width / Utils.getScale(bean.mark_size)).toInt()
                        Glide.with(ivTagLeft).load(bean.mark_img).into(ivTagLeft)
                    }
                } else {
                    ivTagLeft.visibility = View.GONE
                    ivTagRight.visibility = View.VISIBLE
                    ivTagRight.run {
                        layoutParams.width =
                            (((Utils.getScreenWidth(itemView.context) - Utils.dip2px(itemView.context, 25f)) / 2) * bean.mark_percent).toInt()

                        layoutParams.height =
                            (layoutParams.width / Utils.getScale(bean.mark_size)).toInt()
                        Glide.with(ivTagRight).load(bean.mark_img).into(ivTagRight)
                    }
                }
            } else {
                // Hiding both marks stops a recycled holder from showing the previous item's mark.
                ivTagLeft.visibility = View.GONE
                ivTagRight.visibility = View.GONE
            }

        }
    }


}
