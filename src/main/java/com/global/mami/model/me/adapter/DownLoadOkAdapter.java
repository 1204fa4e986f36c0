/*
 * Lists downloaded books with cover, name and file size, and lets the user open one for playback
 * or delete it after confirming. One click listener per row handles both the delete icon and the
 * row itself, told apart by view id. Deleting removes the local .mp4 or .mp3 file and drops the
 * entry from DownLoadManager and from the list. It then redraws and calls
 * DownLoadOkAdapterListener so the owner can react to the change.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.io.File;
import java.util.List;

public class DownLoadOkAdapter extends RecyclerView.Adapter<DownLoadOkAdapter.DownLoadOKHolder> {

    private List<BookInfo> list;
    private DownLoadOkAdapterListener adapterListener;
    public void setAdapterListener(DownLoadOkAdapterListener adapterListener) {
        this.adapterListener=adapterListener;
    }

    public void setData(List<BookInfo> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DownLoadOKHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.download_ok_item,parent,false);
        return new DownLoadOKHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownLoadOKHolder holder, int position) {
        // The cover is drawn through the BookBorder transformation.
        Glide.with(holder.iv_book).load(list.get(position).image).apply(new RequestOptions().transform(new BookBorder())).into(holder.iv_book);
        holder.tv_name.setText(list.get(position).book_name);
        // Shows the byte total for the media the entry was downloaded as: video_totalBytes for
        // video, audio_totalBytes otherwise. Utils.getPrintSize formats the number.
        holder.tv_size.setText(Utils.getPrintSize(list.get(position).is_video_download?list.get(position).video_totalBytes:list.get(position).audio_totalBytes));
        // Created on each bind so it closes over this row's position. Both clicks are ignored
        // while Utils.isFastDoubleClick returns true.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()){
                    switch (v.getId()){
                        case R.id.iv_del:
                            new TipsDialog(holder.itemView.getContext(), "确认删除吗?", null, "取消", "删除", new TipsDialogClick() {
                                @Override
                                public void clickCancel(TipsDialog tipsDialog) {
                                    tipsDialog.dismiss();
                                }

                                @Override
                                public void clickConfirm(TipsDialog tipsDialog) {
                                    File file;
                                    if (list.get(position).is_video_download){
                                        // The file name is the book id plus an extension chosen by
                                        // media type, in the app's external "download" directory;
                                        // for example, book 42 downloaded as video is
                                        // download/42.mp4.
                                        file = new File(holder.itemView.getContext().getExternalFilesDir("download"), list.get(position).book_id+".mp4");
                                    }else{
                                        file = new File(holder.itemView.getContext().getExternalFilesDir("download"), list.get(position).book_id+".mp3");
                                    }
                                    // A missing file is skipped, so the entry can still be removed
                                    // when the file is already gone. The result of delete is not
                                    // checked.
                                    if (file.exists()) file.delete();
                                    // The file and the manager entry are handled before
                                    // list.remove, because after removal list.get(position) would
                                    // point at the next item.
                                    DownLoadManager.removeDownLoad(list.get(position));
                                    // remove(Object) drops the first element equal to this entry.
                                    // notifyDataSetChanged then rebinds every row so the captured
                                    // positions match the shorter list.
                                    list.remove(list.get(position));
                                    notifyDataSetChanged();
                                    // Called only after the list has changed, so the owner sees
                                    // the new size.
                                    if (adapterListener!=null){
                                        adapterListener.delete_notify();
                                    }
                                    tipsDialog.dismiss();

                                }
                            }).show();

                            break;
                        case R.id.rl_root:
                            // Video downloads open BookPlayActivity with two extra flags; audio
                            // ones pass only the book id.
                            if (list.get(position).is_video_download){
                                BookPlayActivity.start(holder.itemView.getContext(),list.get(position).book_id,true,false);
                            }else{
                                BookPlayActivity.start(holder.itemView.getContext(),list.get(position).book_id);
                            }

                            break;
                    }

                }
            }
        };
        holder.iv_del.setOnClickListener(listener);
        holder.rl_root.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class DownLoadOKHolder extends RecyclerView.ViewHolder{
        ImageView iv_book;
        TextView tv_name;
        TextView tv_size;
        TextView tv_play_progress;
        View rl_root;
        View iv_del;
        public DownLoadOKHolder(@NonNull View itemView) {
            super(itemView);
            iv_book=itemView.findViewById(R.id.iv_book);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_size=itemView.findViewById(R.id.tv_size);
            tv_play_progress=itemView.findViewById(R.id.tv_play_progress);
            rl_root=itemView.findViewById(R.id.rl_root);
            iv_del=itemView.findViewById(R.id.iv_del);
        }
    }
    public interface DownLoadOkAdapterListener{
        /**
         * Called after each confirmed deletion, once the row is gone from the list.
         */
        void delete_notify();
    }
}
