/*
 * Lets the user pick up to nine pictures in total (minus imgCount already chosen elsewhere) from
 * the device's albums and pass them on for editing. initView loads the local image sets, shows the
 * JPEG and PNG items of the first set in a three-column grid, and keeps the picks in selectList
 * and selectPathList. Tapping the title opens an album popup that swaps the grid's list. A
 * SelectModel posted on the bus replaces both pick lists. OK hands the picked paths to
 * NewEditPhotoActivity and always finishes.
 */
package com.global.mami.model2.release.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model2.release.adapter.PhotoAdapter;
import com.global.mami.model2.release.adapter.PhotoAlbumAdapter;
import com.global.mami.model2.release.dialog.AlbumPopup;
import com.global.mami.model2.release.model.SelectModel;
import com.global.mami.ui.GridItemDecoration;
import com.global.mami.ui.ypximagepicker.GetMimeTypes;
import com.global.mami.utils.ToastUtils2;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.AddImgBinding;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 添加图片
 */
public class AddImgActivity extends BaseActivity implements View.OnClickListener {
    private AddImgBinding binding;
    private PhotoAdapter adapter;
    /**
     * Number of pictures the caller already has; the pick limit is 9 minus this value.
     */
    private int imgCount;
    /**
     * URI strings of the picked items, in pick order; kept index-aligned with selectPathList
     * because both lists are added to and removed from together.
     */
    private List<String> selectList;
    private List<String> selectPathList;
    /**
     * Image sets returned by ImagePicker.provideMediaSets; the album popup lists them and index 0
     * is the set loaded at start.
     */
    private List<ImageSet> allLocalPhotos;
    /**
     * JPEG/PNG items of the first image set, reused when the popup's first album is chosen again.
     */
    private List<ImageItem> allPicList;


    /**
     * The count travels as the "ImgCount" extra, which initView reads with a default of 0.
     */
    public static void start(Context mContext, int count) {
        Intent intent = new Intent(mContext, AddImgActivity.class);
        //添加参数Count
        intent.putExtra("ImgCount", count);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddImgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    protected void initView() {
        // Both lists start empty here; liveDataBus may later swap them for the lists of a posted
        // SelectModel.
        selectList = new ArrayList<>();
        selectPathList = new ArrayList<>();
        //获取添加图片数量，用来控制计算最多9张
        imgCount = getIntent().getIntExtra("ImgCount", 0);
        //获取本地图片
        ImagePicker.provideMediaSets(this, GetMimeTypes.getPICTypes(), allImageSets -> {
            allLocalPhotos = allImageSets;
            // With no image sets the callback stops early, so allPicList stays null and the grid
            // stays empty.
            if (allLocalPhotos.isEmpty()) {
                return;
            }
            //暴露方法，获取本地图片
            Set<MimeType> mimeTypes = new HashSet<MimeType>();
            mimeTypes.add(MimeType.JPEG);
            mimeTypes.add(MimeType.PNG);
            // Only the first image set is loaded up front, limited to JPEG and PNG.
            ImagePicker.provideMediaItemsFromSet(this, allLocalPhotos.get(0), mimeTypes, (items, currentIndex) -> {
                allPicList = items;
                // The loaded list is also stored in Hawk under "AlbumList" before it is shown.
                Hawk.put("AlbumList", allPicList);
                adapter.setList(allPicList);
            });
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.recycler.setLayoutManager(layoutManager);
        // Three columns with spacing 10, matching the three-span GridLayoutManager above.
        binding.recycler.addItemDecoration(new GridItemDecoration(3, 10, true));
        adapter = new PhotoAdapter();
        binding.recycler.setAdapter(adapter);
        adapter.setListener((v, position) -> {
            switch (v.getId()) {
                //打开预览
                case R.id.iv_pic:
                    // Preview opens only once at least one picture is picked, with both pick
                    // lists, the tapped position and imgCount.
                    if (selectList.size() > 0) {
                        com.global.mami.model2.release.activity.PhotoPreViewActivity.start(this, selectList, selectPathList, position, imgCount);
                    }
                    break;
                //选择/取消选择图片
                case R.id.rl_check:
                    //2.判断是否已经选中
                    boolean existVideoUri = selectList.contains(adapter.getList().get(position).getUri().toString());
                    //3.取消
                    if (existVideoUri) {
                        // A picked item is unpicked by removing its URI and its path, and then
                        // every grid cell is refreshed.
                        selectList.remove(adapter.getList().get(position).getUri().toString());
                        selectPathList.remove(adapter.getList().get(position).path);
                        adapter.setSelectList(selectList);
                        adapter.notifyDataSetChanged();
                    } else {
                        //4.最多选择9张图片
                        if (selectList.size() < (9 - imgCount)) {
                            // Reached only while selectList.size() < 9 - imgCount; for example,
                            // imgCount 3 allows six picks, and a seventh tap falls through to the
                            // toast.
                            selectList.add(adapter.getList().get(position).getUri().toString());
                            selectPathList.add(adapter.getList().get(position).path);
                            adapter.setSelectList(selectList);
                            // Adding a pick refreshes only the tapped cell.
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils2.show(this, "最多只能选择9张图片");
                        }
                    }
                    break;
            }
        });
        click();
    }

    protected void click() {
        binding.tvTitle.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.tvOk.setOnClickListener(this);
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // A SelectModel posted under "SelectModel" replaces both pick lists by reference and
        // redraws the grid with the new marks.
        LiveDataBus.get().with("SelectModel", SelectModel.class).observe(this, selectModel -> {
            if (selectModel != null) {
                selectList = selectModel.selectList;
                selectPathList = selectModel.selectPathList;
                adapter.setSelectList(selectList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops an album list below rlTop; choosing an album retitles the screen and reloads the grid.
     */
    private void albumPopup() {
        new XPopup.Builder(this)
                .atView(binding.rlTop)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        RecyclerView recyclerView = popupView.findViewById(R.id.recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(AddImgActivity.this));
                        PhotoAlbumAdapter albumAdapter = new PhotoAlbumAdapter();
                        // The popup adapter is given the pick count only when there is at least
                        // one pick.
                        if (selectList != null && selectList.size() > 0) {
                            albumAdapter.setSelectNum(selectList.size());
                        }
                        albumAdapter.setList(allLocalPhotos);
                        albumAdapter.setListener((v, position) -> {
                            binding.tvTitle.setText(allLocalPhotos.get(position).name);
                            // Album 0 reuses the cached JPEG/PNG list; any other album is loaded
                            // now with GetMimeTypes.getPICTypes().
                            if (position == 0) {
                                adapter.setList(allPicList);
                            } else {
                                ImagePicker.provideMediaItemsFromSet(AddImgActivity.this, allLocalPhotos.get(position), GetMimeTypes.getPICTypes(), (items, currentIndex) -> adapter.setList(items));
                            }
                            // The popup closes right after the choice, which triggers onDismiss
                            // below.
                            popupView.dismiss();
                        });
                        recyclerView.setAdapter(albumAdapter);
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        // While the list is open the title arrow points up and close and OK are
                        // hidden.
                        setIocn(R.mipmap.up);
                        binding.ivClose.setVisibility(View.GONE);
                        binding.tvOk.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Restores the down arrow and the close and OK buttons.
                        setIocn(R.mipmap.down);
                        binding.ivClose.setVisibility(View.VISIBLE);
                        binding.tvOk.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }
                })
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new AlbumPopup(this))
                .show();
    }

    /**
     * 设置TextView的drawableRight
     *
     * @param mid
     */
    private void setIocn(int mid) {
        // mid is a drawable resource id, here the up or down arrow shown at the right of the
        // title.
        Drawable drawable = getResources().getDrawable(mid);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                albumPopup();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_ok:
                // With no picks, OK just closes the screen; otherwise the paths and imgCount go to
                // NewEditPhotoActivity before it closes.
                if (selectPathList.size() > 0) {
                    NewEditPhotoActivity.start(this, selectPathList, true, imgCount);
                }
                finish();
                break;
        }
    }
}
