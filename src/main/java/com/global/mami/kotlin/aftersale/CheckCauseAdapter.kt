/*
 * Lists reason strings in a RecyclerView, marks the one equal to the preset selection and reports
 * a tapped string through CheckCauseBack.
 */
package com.global.mami.kotlin.aftersale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrinex.app.R

//选择售后原因
class CheckCauseAdapter(val list: MutableList<String>,select:String,val callback: CheckCauseBack) : RecyclerView.Adapter<CheckCauseAdapter.CheckTypeHolder>() {
    /**
     * Fixed at construction, so tapping a row does not move the check mark by itself.
     */
    private val selectTxt = select

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CheckTypeHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.check_type_item, parent, false)
        return CheckTypeHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CheckTypeHolder, position: Int) {
        holder.setData(list[position])
    }

    inner class CheckTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val ivCheck = itemView.findViewById<ImageView>(R.id.ivCheck)
        fun setData(txt: String) {
            tvTitle.text = txt
            // Set on every bind so a recycled holder reports its current string, not the one it
            // showed before.
            itemView.setOnClickListener {
                callback.getStr(txt)
            }
                // Both branches set an image because holders are reused. Matching is by plain
                // string equality, so duplicate strings in the list would all show as checked.
                if(txt==selectTxt){
                    ivCheck.setImageResource(R.mipmap.select_1)
                }else{
                    ivCheck.setImageResource(R.mipmap.select_0)
                }

        }

    }

}
