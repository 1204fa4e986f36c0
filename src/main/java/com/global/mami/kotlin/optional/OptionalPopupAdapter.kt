/*
 * Shows a list of goods rows in a popup, each with a cover, name, price and a quantity stepper.
 * The caller supplies data through setList, and each bind wires the row's stepper and delete icon
 * to that row's book_id. Each holder acts as its own ShopCartView with its own ShopPresenter and
 * LoadingDialog, so replies come back to the holder that sent the request. Stepper and delete
 * clicks show the dialog and send the token saved under the "TOKEN" preference. On a successful
 * selectBookSuccess reply, the holder posts "Success" on the "OptionalRefresh" LiveDataBus key.
 */
package com.global.mami.kotlin.optional

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.comodule.ui.LoadingDialog
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BaseModel
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.shop.model.ShopGoodsModel
import com.global.mami.model.shop.presenter.ShopPresenter
import com.global.mami.model.shop.view.ShopCartView
import com.global.mami.ui.RoundTransformation5
import com.global.mami.ui.ToggleNumView_mini
import com.garrinex.app.R

class OptionalPopupAdapter(context: Context) : RecyclerView.Adapter<OptionalPopupAdapter.OptionalPopupHolder>() {

    /**
     * Stays null until setList is called; getItemCount reports 0 until then.
     */
    private var list: List<Goods>? = null

    /**
     * Swaps in the new list reference and redraws every row, since notifyDataSetChanged carries no
     * diff.
     */
    fun setList(data: List<Goods>) {
        this.list = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalPopupHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.optional_popup_goods_item, parent, false)
        return OptionalPopupHolder(itemView)
    }

    override fun getItemCount(): Int {
        if (list != null) {
            return list!!.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: OptionalPopupHolder, position: Int) {
        // Positions only reach this method when getItemCount is above 0, which means list is
        // non-null and the position is within its size.
        holder.setData(list!![position])
    }

    class OptionalPopupHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ShopCartView{

        private val ivBook: ImageView
        private val ivDelete: ImageView
        private val tvName: TextView
        private val tvPrice: TextView
        private val numView: ToggleNumView_mini

        /**
         * Created once per holder in init and kept across rebinds, so a recycled holder reuses the
         * same presenter and dialog.
         */
        private val presnter: ShopPresenter
        private var loadingDialog: LoadingDialog

        init {

            ivBook = itemView.findViewById(R.id.ivBook)
            ivDelete = itemView.findViewById(R.id.ivDelete)
            tvName = itemView.findViewById(R.id.tvName)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            numView = itemView.findViewById(R.id.numView)

            presnter = ShopPresenter(itemView.context, this)
            loadingDialog = LoadingDialog(itemView.context)
        }

        /**
         * Replaces every view value and every listener on each bind, so a recycled holder only
         * acts on the book_id of the good it last bound.
         */
        fun setData(good: Goods) {

            // Each cover is drawn through RoundTransformation5 before Glide places it in ivBook.
            val option = RequestOptions()
                .transform(RoundTransformation5())
            Glide.with(ivBook)
                .load(good.image)
                .apply(option)
                .into(ivBook)

            tvName.text = good.book_name
            // shop_price is joined as it is after the yuan sign, with no formatting, so 12.5 shows
            // as "¥12.5".
            tvPrice.text = "¥" + good.shop_price

            numView.setKc(good.number)

            // setCurrentNum takes text, so the numeric goods_number is converted with toString.
            numView.setCurrentNum(good.goods_number.toString())

            // The count i from the stepper goes to changeNum unchanged, and the token is read
            // again on each click.
            numView.setOnMinusListener { i ->
                loadingDialog.show()
                presnter.changeNum(PreferenceUtils.getString(itemView.context, "TOKEN"), good.book_id, i)
            }

            numView.setOnPlusListener { i ->
                loadingDialog.show()
                presnter.changeNum(PreferenceUtils.getString(itemView.context, "TOKEN"), good.book_id, i)
            }

            // Removal uses the same token and book_id, and it also puts the loading dialog up
            // first.
            ivDelete.setOnClickListener{
                loadingDialog.show()
                presnter.removeBook(PreferenceUtils.getString(itemView.context, "TOKEN"), good.book_id)
            }

        }

        /**
         * The dialog is dismissed for any reply code, but only code 1 posts the refresh, so
         * observers of "OptionalRefresh" reload only after a success.
         */
        override fun selectBookSuccess(model: BaseModel) {
            loadingDialog.dismiss()
            if (model.code == 1) {
                LiveDataBus.get().with("OptionalRefresh").value = "Success"
            }
        }

        /**
         * The other ShopCartView callbacks do nothing in a row.
         */
        override fun getGoodsListSuccess(model: ShopGoodsModel) {
        }

        override fun selectAllBookSuccess(model: BaseModel) {
        }

        override fun showLoading() {
        }

        override fun hideLoading() {
        }

    }
}
