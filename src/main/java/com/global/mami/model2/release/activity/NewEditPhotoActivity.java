/*
 * addPaths fills paths and ratioList from the intent in onCreate and again in onNewIntent, never
 * beyond 9 photos, and the grid adapter reads paths directly. A tap on a photo saves its index in
 * editPosition and opens the crop screen, whose answer on the "crop" bus replaces that entry.
 * saveDraft copies both lists into a DraftModel, puts it first in the stored list, posts "Draft"
 * and closes the screen. editPosition must be set before the crop answer arrives, or the answer is
 * ignored.
 */
package com.global.mami.model2.release.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrinex.app.R;
import com.garrinex.app.databinding.NewEditPhotoActivityBinding;
import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图文笔记
 * The picked photos (file paths) of a note with its title and text. A photo is cropped in
 * CropPhotoActivity (its "crop" answer replaces the photo and records the ratio); "+" adds photos
 * through AddImgActivity up to 9; "存草稿" keeps the note in the Hawk "DraftList" that MyDraftActivity
 * lists.
 */
public class NewEditPhotoActivity extends BaseActivity implements View.OnClickListener {
    private NewEditPhotoActivityBinding binding;
    private final ArrayList<String> paths = new ArrayList<>();
    /** The crop ratio of each photo, index-aligned with paths ("" while not cropped). */
    private final ArrayList<String> ratioList = new ArrayList<>();
    /**
     * -1 means no photo is waiting for a crop; it is set back to -1 after each answer, so a stray
     * answer is ignored.
     */
    private int editPosition = -1;
    private PhotoEditAdapter adapter;

    /**
     * isAdd: the photos are added to the note being edited (the editor that opened AddImgActivity
     * gets them in onNewIntent). imgCount, the photos it held before, needs no use here.
     */
    public static void start(Context mContext, List<String> paths, boolean isAdd, int imgCount) {
        Intent intent = new Intent(mContext, NewEditPhotoActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes only that type.
        intent.putStringArrayListExtra("paths", new ArrayList<>(paths));
        intent.putExtra("isAdd", isAdd);
        if (isAdd) {
            // With CLEAR_TOP and SINGLE_TOP, an editor already in the task is brought back and
            // gets onNewIntent instead of a second one being made, and the screens above it are
            // closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, List<String> paths) {
        start(mContext, paths, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewEditPhotoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addPaths(getIntent());
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoEditAdapter();
        binding.recycler.setAdapter(adapter);
        binding.ivBack.setOnClickListener(this);
        binding.tvDraft.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents marked isAdd add photos; any other new intent is ignored.
        if (intent.getBooleanExtra("isAdd", false)) {
            addPaths(intent);
            adapter.notifyDataSetChanged();
        }
    }

    private void addPaths(Intent intent) {
        ArrayList<String> list = intent.getStringArrayListExtra("paths");
        if (list != null) {
            for (String path : list) {
                // The cap is checked per photo: with 7 held and 4 arriving, the first 2 are kept
                // and the rest dropped.
                if (paths.size() < 9) {
                    paths.add(path);
                    // An empty ratio is added with each photo to keep the two lists the same
                    // length.
                    ratioList.add("");
                }
            }
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // "<cropped file>-比例-<ratio>" from CropPhotoActivity, for the photo opened last.
        LiveDataBus.get().with("crop", String.class).observe(this, s -> {
            // The answer is dropped when it is null, when no photo is waiting, when the index is
            // out of range, or when the marker is missing.
            if (s != null && editPosition >= 0 && editPosition < paths.size() && s.contains("-比例-")) {
                // The split is made at the last marker: "/x/a.jpg-比例-R" gives the path "/x/a.jpg"
                // and the ratio "R".
                int cut = s.lastIndexOf("-比例-");
                paths.set(editPosition, s.substring(0, cut));
                ratioList.set(editPosition, s.substring(cut + "-比例-".length()));
                adapter.notifyItemChanged(editPosition);
                editPosition = -1;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps that come too close together are ignored.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_draft:
                saveDraft();
                break;
        }
    }

    private void saveDraft() {
        // The draft rows show a draft by its first photo: none is kept without one.
        if (paths.isEmpty()) {
            ToastUtils.showToast(this, "请至少添加一张图片");
            return;
        }
        DraftModel draft = new DraftModel();
        draft.title = binding.etTitle.getText().toString();
        draft.content = binding.etContent.getText().toString();
        // The lists are copied, so later edits on this screen do not change the stored draft.
        draft.paths = new ArrayList<>(paths);
        draft.ratioList = new ArrayList<>(ratioList);
        draft.timestamp = System.currentTimeMillis();
        // Hawk returns null while nothing has been saved under the key, which the next lines
        // handle.
        List<DraftModel> draftList = Hawk.get("DraftList");
        if (draftList == null) {
            draftList = new ArrayList<>();
        }
        // The newest draft goes in front.
        draftList.add(0, draft);
        Hawk.put("DraftList", draftList);
        // Observers of "Draft" are told a draft was saved.
        LiveDataBus.get().with("Draft").setValue("save");
        ToastUtils.showToast(this, "已存入草稿箱");
        finish();
    }

    /** The photos, then a "+" cell while fewer than 9. */
    private class PhotoEditAdapter extends RecyclerView.Adapter<PhotoEditAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_photo_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Positions below the photo count are photos; the one after them is the "+" cell.
            if (position < paths.size()) {
                holder.tv_add.setVisibility(View.GONE);
                Glide.with(holder.iv_pic).load(new File(paths.get(position))).centerCrop().into(holder.iv_pic);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // matches the row if the list has changed since.
                    editPosition = holder.getAdapterPosition();
                    CropPhotoActivity.start(NewEditPhotoActivity.this, paths.get(editPosition));
                });
            } else {
                holder.tv_add.setVisibility(View.VISIBLE);
                // The image is cleared so a recycled cell does not keep an old photo behind the
                // "+".
                holder.iv_pic.setImageDrawable(null);
                // The picker is given the number of photos already held.
                holder.itemView.setOnClickListener(v -> AddImgActivity.start(NewEditPhotoActivity.this, paths.size()));
            }
        }

        @Override
        public int getItemCount() {
            // 4 photos give 5 cells (with "+"), and 9 give 9 cells (no "+").
            return paths.size() < 9 ? paths.size() + 1 : paths.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_add;

            Holder(@NonNull View view) {
                super(view);
                iv_pic = view.findViewById(R.id.iv_pic);
                tv_add = view.findViewById(R.id.tv_add);
            }
        }
    }
}
