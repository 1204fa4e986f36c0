package com.global.mami.model2.release.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garrinex.app.R;
import com.garrinex.app.databinding.NewReleaseHomeActivityBinding;
import com.global.comodule.permission.PermissionUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.model2.release.fragment.NewPhotoAlbumFragment;

/**
 * 发布笔记：选择图片
 * Hosts NewPhotoAlbumFragment, which reads how many photos a note may take from picSize.
 */
public class NewReleaseHomeActivity extends BaseActivity {
    /** How many photos may still be picked for the note. */
    public int picSize = 9;
    private NewPhotoAlbumFragment photoAlbumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewReleaseHomeActivityBinding binding = NewReleaseHomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBar();
        photoAlbumFragment = new NewPhotoAlbumFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, photoAlbumFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: back from the app's settings page, where storage may have been allowed.
        if (requestCode == 4 && !photoAlbumFragment.isFrist
                && PermissionUtils.hasPermissions(this, permission.WRITE_EXTERNAL_STORAGE)) {
            photoAlbumFragment.initView();
        }
    }
}
