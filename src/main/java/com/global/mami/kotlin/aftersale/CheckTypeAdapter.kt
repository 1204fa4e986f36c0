/*
 * Lists Type entries by name, checks the one whose name equals the preset text and reports the
 * whole tapped Type through CheckTypeBack.
 */
package com.global.mami.kotlin.aftersale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrinex.app.R

class CheckTypeAdapter(val type: MutableList<Type>,select:String,val callback: CheckTypeBack) : RecyclerView.Adapter<CheckTypeAdapter.CheckTypeHolder>() {
    /**
     * Compared against each Type name, not an id, so two entries with the same name would both be
     * checked.
     */
    private val selectTxt = select
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckTypeHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.check_type_item, parent, false)
        return CheckTypeHolder(itemView)
    }

    override fun getItemCount(): Int {
        return type.size
    }

    override fun onBindViewHolder(holder: CheckTypeHolder, position: Int) {
        holder.setData(type[position])
    }

    inner class CheckTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val ivCheck = itemView.findViewById<ImageView>(R.id.ivCheck)
        fun setData(bean: Type) {
            tvTitle.text = bean.name
            // Rebound on each bind, so the listener always carries the Type now at this position.
            itemView.setOnClickListener {
                callback.getStr(bean)
            }
            // Setting both images clears any check left from the row this holder showed earlier.
            if(selectTxt==bean.name){
                ivCheck.setImageResource(R.mipmap.select_1)
            }else{
                ivCheck.setImageResource(R.mipmap.select_0)
            }
        }

    }
}
