/*
 * Shows the device's photos in a three-column grid, gated on storage write permission, and builds
 * a multi-photo selection. The selection lives in the static SelectList lists as two parallel
 * lists: URI strings in selectList and file paths in selectPathList. Grid taps, the horizontal
 * strip of chosen photos and a "SelectModel" message on LiveDataBus all change those lists, then
 * refresh the grid, the strip and the bottom bar's count. The title opens a popup of media sets
 * that swaps the grid's contents, and the done button hands the path list to NewEditPhotoActivity.
 * Most listeners use objects that only exist after initView has run.
 */
package com.global.mami.model2.release.fragment;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.comodule.permission.PermissionUtils;
import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseFragment;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model2.release.activity.NewEditPhotoActivity;
import com.global.mami.model2.release.activity.NewReleaseHomeActivity;
import com.global.mami.model2.release.activity.PhotoPreViewActivity;
import com.global.mami.model2.release.adapter.NewSelectPhotoAdapter;
import com.global.mami.model2.release.adapter.PhotoAdapter;
import com.global.mami.model2.release.adapter.PhotoAlbumAdapter;
import com.global.mami.model2.release.dialog.AlbumPopup;
import com.global.mami.model2.release.model.SelectList;
import com.global.mami.model2.release.model.SelectModel;
import com.global.mami.model.social.view.MyItemClickListener;
import com.global.mami.picker.PermissionHintPopup;
import com.global.mami.ui.GridItemDecoration;
import com.global.mami.ui.ypximagepicker.GetMimeTypes;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.NewFragmentPhotoAlbumBinding;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageSet;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoAlbumFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set to true once initView has run, which happens only after storage permission is held.
     */
    public boolean isFrist = false;
    private NewFragmentPhotoAlbumBinding binding;
    public PhotoAdapter adapter;
    /**
     * The media sets delivered by ImagePicker; this stays null until that callback runs, and the
     * album popup lists it.
     */
    private List<ImageSet> allLocalPhotos;
    private NewSelectPhotoAdapter selectPhotoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = NewFragmentPhotoAlbumBinding.inflate(getLayoutInflater());

        // With permission, the grid is built now. Without it, the no-permission panel is shown and
        // a request with code 1 is made, and onPermissionGranted builds the grid later.
        if (PermissionUtils.hasPermissions(mContext, permission.WRITE_EXTERNAL_STORAGE)) {
            initView();
        } else {
            ((BaseActivity) requireActivity()).setPermissionHintPopup(new PermissionHintPopup(requireActivity(), getString(R.string.rationale_store)));
            PermissionUtils.executePermissionsRequest(NewPhotoAlbumFragment.this,
                    new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1);
            binding.rlPage.setVisibility(View.GONE);
            binding.llNoPermission.setVisibility(View.VISIBLE);
        }
        // These listeners are attached in both branches because tv_go_set belongs to the
        // no-permission panel, while the close and title views sit in the top bar.
        binding.tvGoSet.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.tvTitle.setOnClickListener(this);
        return binding.getRoot();
    }

    public void initView() {
        setTopHeight(binding.viewTop);
        isFrist = true;
        binding.rlPage.setVisibility(View.VISIBLE);
        binding.llNoPermission.setVisibility(View.GONE);
        // The shared lists are created if they are missing and cleared in place otherwise, so each
        // entry into this screen starts with an empty selection.
        if (SelectList.selectList == null) {
            SelectList.selectList = new ArrayList<>();
        } else {
            SelectList.selectList.clear();
        }

        if (SelectList.selectPathList == null) {
            SelectList.selectPathList = new ArrayList<>();
        } else {
            SelectList.selectPathList.clear();
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new GridItemDecoration(3, 10, true));
        adapter = new PhotoAdapter();
        binding.recycler.setAdapter(adapter);
        adapter.setListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_check:
                        // The host must be a NewReleaseHomeActivity, because its picSize sets the
                        // limit. When picSize is 0, only a toast is shown and nothing is selected.
                        if (((NewReleaseHomeActivity) requireActivity()).picSize == 0) {
                            ToastUtils.showToast(mContext, "最多选择9张图片");
                        } else {
                            // A selected photo is found by its URI string, and tapping it again
                            // removes it. The matching path is removed by value, which keeps the
                            // two lists aligned.
                            if (SelectList.selectList.contains(adapter.getList().get(position).getUri().toString())) {
                                SelectList.selectList.remove(adapter.getList().get(position).getUri().toString());
                                SelectList.selectPathList.remove(adapter.getList().get(position).path);
                                adapter.setSelectList(SelectList.selectList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A photo is added only while the count is below picSize. For
                                // example, with picSize 3 and two chosen, a third is added; once
                                // three are chosen, the next tap shows the limit toast instead.
                                if (SelectList.selectList.size() < ((NewReleaseHomeActivity) requireActivity()).picSize) {
                                    SelectList.selectList.add(adapter.getList().get(position).getUri().toString());
                                    SelectList.selectPathList.add(adapter.getList().get(position).path);
                                    adapter.setSelectList(SelectList.selectList);
                                    adapter.notifyItemChanged(position);
                                    // Video checking is switched off as soon as any photo is
                                    // selected, and is switched back on only when the selection
                                    // becomes empty again.
                                    adapter.setvideoIsCanCheck(false);
                                } else {
                                    ToastUtils.showToast(mContext, "本次最多只能选择" + ((NewReleaseHomeActivity) requireActivity()).picSize + "张图片");
                                }
                            }
                            // The bottom bar becomes INVISIBLE so it keeps its space, while the
                            // strip becomes GONE. The done label shows the count, for example
                            // "完成(2)" for two photos.
                            if (SelectList.selectList.size() > 0) {
                                binding.rlBottom.setVisibility(View.VISIBLE);
                                binding.recyclerSelect.setVisibility(View.VISIBLE);
                                binding.tvOk.setText("完成(" + SelectList.selectList.size() + ")");
                                selectPhotoAdapter.setList(SelectList.selectList);
                            } else {
                                binding.rlBottom.setVisibility(View.INVISIBLE);
                                binding.recyclerSelect.setVisibility(View.GONE);
                                adapter.setvideoIsCanCheck(true);
                            }
                        }
                        break;
                    case R.id.iv_pic:
                        // The preview pages through the selection: it opens at the tapped photo's
                        // place there, and only for a selected photo.
                        int index = SelectList.selectList.indexOf(adapter.getList().get(position).getUri().toString());
                        if (index >= 0) {
                            PhotoPreViewActivity.start(mContext, SelectList.selectList, SelectList.selectPathList, index);
                        }
                        break;
                }
            }
        });

        // Opens the first media set; with no sets the grid stays empty. The sets are kept for the
        // album popup.
        ImagePicker.provideMediaSets(getActivity(), GetMimeTypes.getPICTypes(), allLocalPhotos -> {
            this.allLocalPhotos = allLocalPhotos;
            if (allLocalPhotos == null || allLocalPhotos.isEmpty()) {
                return;
            }
            // Loads the first set, and both callbacks replace the grid's list. Only the second
            // callback also stores the list in Hawk under "AlbumList".
            ImagePicker.provideMediaItemsFromSetWithPreload(getActivity(), allLocalPhotos.get(0), GetMimeTypes.getPICTypes(), 40, list -> {
                adapter.setList(list);
            }, (list, set) -> {
                adapter.setList(list);
                Hawk.put("AlbumList", list);
            });
        });

        // Removing from the strip works by position in both lists, so the two lists must stay
        // index-aligned. The whole grid is then redrawn so the tapped photo's check mark clears.
        selectPhotoAdapter = new NewSelectPhotoAdapter();
        selectPhotoAdapter.setListener((view, position) -> {
            SelectList.selectList.remove(position);
            SelectList.selectPathList.remove(position);
            selectPhotoAdapter.notifyDataSetChanged();
            binding.tvOk.setText("完成(" + SelectList.selectList.size() + ")");
            adapter.setSelectList(SelectList.selectList);
            adapter.notifyDataSetChanged();
            if (SelectList.selectList.size() == 0) {
                binding.rlBottom.setVisibility(View.INVISIBLE);
                binding.recyclerSelect.setVisibility(View.GONE);
                adapter.setvideoIsCanCheck(true);
            }
        });
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerSelect.setLayoutManager(manager1);
        binding.recyclerSelect.setAdapter(selectPhotoAdapter);
        // The done button is wired only here, so it does nothing until permission has been
        // granted.
        binding.tvOk.setOnClickListener(this);
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> permissions) {
        super.onPermissionGranted(requestCode, permissions);
        // Permission is checked again before the grid is built, because this callback may run
        // after other grants.
        if (PermissionUtils.hasPermissions(mContext, permission.WRITE_EXTERNAL_STORAGE)) {
            initView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_set:
                // Opens this app's system details page so the user can grant storage by hand.
                // Request code 4 goes through the activity, so the activity receives the result.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
                requireActivity().startActivityForResult(intent, 4);
                break;
            case R.id.iv_close:
                requireActivity().finish();
                break;
            case R.id.tv_ok:
                // The editor receives file paths, not URI strings.
                NewEditPhotoActivity.start(mContext, SelectList.selectPathList);
                break;
            case R.id.tv_title:
                albumPopup();
                break;
        }
    }

    /**
     * 相册列表
     */
    private void albumPopup() {
        // The popup is anchored below the top bar and is built fresh on each title tap.
        new XPopup.Builder(mContext)
                .atView(binding.rlTop)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        RecyclerView recyclerView = popupView.findViewById(R.id.recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter();
                        // The album adapter is given the current selection count only when that
                        // count is non-zero.
                        if (SelectList.selectList != null && SelectList.selectList.size() > 0) {
                            adapter.setSelectNum(SelectList.selectList.size());
                        }
                        adapter.setList(allLocalPhotos);
                        adapter.setListener((view, position) -> {
                            // The title changes to the chosen set's name right away. The grid is
                            // refilled only by the second callback, because the first one is
                            // empty, and this path does not update Hawk. The popup closes without
                            // waiting for the load to finish.
                            binding.tvTitle.setText(allLocalPhotos.get(position).name);
                            ImagePicker.provideMediaItemsFromSetWithPreload(getActivity(), allLocalPhotos.get(position), GetMimeTypes.getPICTypes(), 40, list -> {

                            }, (list, set) -> {
                                NewPhotoAlbumFragment.this.adapter.setList(list);
                            });
                            popupView.dismiss();
                        });
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        // While the popup is open, the title arrow points up and the close button
                        // is hidden; onDismiss reverses both.
                        setIocn(R.mipmap.up);
                        binding.ivClose.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        setIocn(R.mipmap.down);
                        binding.ivClose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }
                })
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new AlbumPopup(mContext))
                .show();
    }

    private void setIocn(int icon) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's minimum size first.
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // The observer is tied to this fragment's lifecycle, and a null model is ignored. The
        // static lists are replaced by the model's own list objects, then the grid, the strip and
        // the bottom bar are refreshed in the same way as after a grid tap.
        LiveDataBus.get().with("SelectModel", SelectModel.class).observe(this, model -> {
            if (model != null) {
                SelectList.selectList = model.selectList;
                SelectList.selectPathList = model.selectPathList;
                adapter.setSelectList(model.selectList);
                adapter.notifyDataSetChanged();
                if (SelectList.selectList.size() > 0) {
                    binding.rlBottom.setVisibility(View.VISIBLE);
                    binding.recyclerSelect.setVisibility(View.VISIBLE);
                    binding.tvOk.setText("完成(" + SelectList.selectList.size() + ")");
                    selectPhotoAdapter.setList(SelectList.selectList);
                } else {
                    binding.rlBottom.setVisibility(View.INVISIBLE);
                    binding.recyclerSelect.setVisibility(View.GONE);
                    adapter.setvideoIsCanCheck(true);
                }
            }
        });
    }
}
