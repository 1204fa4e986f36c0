/*
 * List adapter that fills one row per Operate with a Glide-loaded icon, title, description and
 * button label. It reports button taps to InviteClickCallBack with the row's position and item.
 */
package com.global.mami.kotlin.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.kotlin.clickNoRepeat
import com.garrinex.app.R

/**
 * The invite tasks: icon, title, reward text and the button (its label from the server), which
 * hands the task to the callback.
 */
class InviteTaskAdapter(private val list: List<Operate>, private val callBack: InviteClickCallBack) :
    RecyclerView.Adapter<InviteTaskAdapter.TaskHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder {
        return TaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.invite_task_item, parent, false))
    }

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val bean = list[position]
        Glide.with(holder.ivIcon).load(bean.img).into(holder.ivIcon)
        holder.tvTitle.text = bean.title
        holder.tvDes.text = bean.des
        holder.tvBtn.text = bean.button
        // The listener is set anew on every bind, so a recycled row reports the task it currently
        // shows; the position passed is the one from bind time.
        holder.tvBtn.clickNoRepeat {
            callBack.clickItem(position, bean)
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Looks up each child view once per holder, so binds only assign data.
     */
    class TaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDes: TextView = itemView.findViewById(R.id.tvDes)
        val tvBtn: TextView = itemView.findViewById(R.id.tvBtn)
    }
}
