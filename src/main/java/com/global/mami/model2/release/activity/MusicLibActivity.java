/*
 * Shows the music library fetched by MusicPresenter and lets the user preview or pick a track.
 * getMusicLibs flattens each group header and its tracks into one list. Tapping a row previews the
 * track, downloading it first if needed, and plays it on the main-looper handler. The "use" button
 * posts the chosen RecommendListBean on the bus and finishes; if the file is missing, it downloads
 * the track while a loading dialog is shown. Track files live under the app's external "music"
 * directory, and playback is stopped on close, back, pause and destroy.
 */
package com.global.mami.model2.release.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.asynctask.AsyncTaskExecutor;
import com.global.comodule.http.RetrofitClient;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.StringUtils;
import com.global.mami.api.AppApiService;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.view.DownLoadCallback;
import com.global.mami.model2.home.task.WriteFileTask;
import com.global.mami.model2.release.adapter.MusicLibAdapter;
import com.global.mami.model2.release.model.MusicLibsModel;
import com.global.mami.model2.release.model.MusicModel;
import com.global.mami.model2.release.model.RecommendListBean;
import com.global.mami.model2.release.presenter.MusicPresenter;
import com.global.mami.model2.release.view.MusicView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MusicLibActivityBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音乐库
 */
public class MusicLibActivity extends BaseActivity implements View.OnClickListener, MusicView {
    private MusicLibActivityBinding binding;
    private MusicLibAdapter adapter;
    private List<Object> listAll;
    private LoadingDialog loadingDialog;
    //音乐时长，作为循环播放的间隔
    private long mEndTime;
    private MediaPlayer mMediaPlayer;
    /**
     * Runs the replay runnable on the main thread.
     */
    private Handler mPlayHandler = new Handler(Looper.getMainLooper());
    /**
     * Local file for the last tapped track; musicFile returns null for names that resolve outside
     * the music directory.
     */
    private File selectMusicFile = null;
    /**
     * Row of the track chosen with "use"; downLoadOK reads it to check that the finished download
     * is still that track.
     */
    private int selectMusicPosition = 0;

    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        // Looping is set once here, because the player is only reset and never recreated until
        // onDestroy.
        mMediaPlayer.setLooping(true);
    }

    /**
     * Seeks to the start, plays, and schedules itself again after mEndTime ms, so playback
     * restarts about once per track length.
     */
    final private Runnable mMusicRunnable = new Runnable() {
        @Override
        public void run() {
            mMediaPlayer.seekTo((int) 0);
            mMediaPlayer.start();
            mPlayHandler.postDelayed(this, mEndTime - 0);
        }
    };

    /**
     * start play music and set play thread
     */
    private void startToPlay(String path) {
        try {
            // Loads and prepares the file synchronously; the replay runnable is posted with no
            // delay, so it starts playback on a later main-loop pass.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mPlayHandler.postDelayed(mMusicRunnable, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * stop play music
     */
    private void stopToPlay() {
        if (mMediaPlayer != null) {
            // Cancels the pending replay first; the player is stopped and reset to idle only while
            // it is playing.
            mPlayHandler.removeCallbacks(mMusicRunnable);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        }
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, MusicLibActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MusicLibActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        initPlayer();
        listAll = new ArrayList<>();
        MusicPresenter presenter = new MusicPresenter(this, this);
        presenter.getMusicLibs();
        adapter = new MusicLibAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        adapter.setListener((v, position) -> {
            if (v.getId() == R.id.tv_use) {
                // Only track rows can be used; group header rows are ignored by this button.
                if (listAll.get(position) instanceof RecommendListBean) {
                    //传递被选中的音乐
                    selectMusicPosition = position;
                    RecommendListBean recommendListBean = (RecommendListBean) listAll.get(position);
                    // A null file means the name resolved outside the music directory, and nothing
                    // happens.
                    selectMusicFile = musicFile(recommendListBean.file_name);
                    if (selectMusicFile == null) {
                        return;
                    }
                    // An existing file is used at once; otherwise the track is downloaded, and the
                    // open loading dialog tells downLoadOK that this was a "use" tap.
                    if (selectMusicFile.exists()) {
                        LiveDataBus.get().with("RecommendListBean").setValue(recommendListBean);
                        stopToPlay();
                        finish();
                    } else {
                        loadingDialog.show();
                        doDownLoad(recommendListBean.audio_url, selectMusicFile);
                    }
                }
            } else if (v.getId() == R.id.tv_more) {
                // The "more" button only stops any preview.
                stopToPlay();
            } else {
                // Any other tap expects a track row at this position, clears every check mark and
                // checks only the tapped track.
                for (int i = 0; i < listAll.size(); i++) {
                    if (listAll.get(i) instanceof RecommendListBean) {
                        ((RecommendListBean) listAll.get(i)).isCheck = false;
                    }
                }
                RecommendListBean recommendListBean = (RecommendListBean) listAll.get(position);
                recommendListBean.isCheck = true;
                adapter.notifyDataSetChanged();
                selectMusicFile = musicFile(recommendListBean.file_name);
                if (selectMusicFile == null) {
                    return;
                }
                if (!selectMusicFile.exists()) {
                    doDownLoad(recommendListBean.audio_url, selectMusicFile);
                } else {
                    stopToPlay();
                    startToPlay(selectMusicFile.getPath());
                    // mEndTime is read after prepare; on this click path the replay runnable has
                    // not run yet, so its next delay uses this duration.
                    mEndTime = mMediaPlayer.getDuration();
                }
            }
        });
        click();
    }

    protected void click() {
        binding.ivClose.setOnClickListener(this);
    }

    /**
     * Builds the target file in the music directory and rejects names whose canonical path leaves
     * it.
     */
    private File musicFile(String fileName) {
        File dir = getExternalFilesDir("music");
        File file = new File(dir, fileName);
        try {
            // With no external directory, the canonical path of new File("") is used as the base.
            String base = (dir == null ? new File("") : dir).getCanonicalPath() + File.separator;
            // For example, "a.mp3" resolves to "<music>/a.mp3" and is kept, while "../a.mp3"
            // resolves outside "<music>/" and returns null.
            if (!file.getCanonicalPath().startsWith(base)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                stopToPlay();
                finish();
                break;
        }
    }

    @Override
    public void getMusicLibs(MusicLibsModel model) {
        // Only code 1 with data is shown; each group is added followed by its tracks, so list
        // positions mix headers and RecommendListBean rows.
        if (model.code == 1) {
            if (model.data != null) {
                for (MusicLibsModel.DataBean.TypeListBean bean : model.data.audio_library) {
                    listAll.add(bean);
                    listAll.addAll(bean.audio_list);
                }
                adapter.setList(listAll);
            }
        }
    }

    @Override
    public void getMusic(MusicModel model) {

    }

    private void doDownLoad(String url, File temp) {
        // Uses a fixed base URL; each track's audio_url is passed as a dynamic URL.
        AppApiService appApiService = RetrofitClient.createApi("https://m.musiclib.example/", AppApiService.class, this);
        if (!StringUtils.isEmpty(url)) {
            Call<ResponseBody> call = appApiService.downloadFileWithDynamicUrlAsync(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Unsuccessful responses or empty bodies are dropped without a message, and
                    // the loading dialog stays as it was.
                    if (response.isSuccessful() && response.body() != null) {
                        // The response body is written to temp on a background task; the track is
                        // used or played once the file is whole.
                        WriteFileTask asyncTask = new WriteFileTask(response.body(), temp);
                        asyncTask.setDownLoadCallback(new DownLoadCallback() {
                            @Override
                            public void getProgress(int progress) {
                            }

                            @Override
                            public void downLoadOK() {
                                if (mMediaPlayer != null) {
                                    // A showing loading dialog marks a download started by "use";
                                    // otherwise the download was for a preview.
                                    if (loadingDialog.isShowing()) {
                                        RecommendListBean recommendListBean = (RecommendListBean) listAll.get(selectMusicPosition);
                                        // The download is posted only if it is still the file for
                                        // the row chosen with "use".
                                        if (temp.equals(musicFile(recommendListBean.file_name))) {
                                            LiveDataBus.get().with("RecommendListBean").setValue(recommendListBean);
                                            stopToPlay();
                                            finish();
                                        }
                                    } else {
                                        // A finished preview download is played at once, replacing
                                        // any current playback.
                                        stopToPlay();
                                        startToPlay(temp.getPath());
                                        mEndTime = mMediaPlayer.getDuration();
                                    }
                                }
                            }
                        });
                        AsyncTaskExecutor.executeAsyncTask(asyncTask);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure closes the loading dialog and shows a short failure toast.
                    loadingDialog.dismiss();
                    Toast.makeText(MusicLibActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops playback before the normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopToPlay();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replays are removed before the player is released; both references are then
        // cleared, which is why other methods check mMediaPlayer for null.
        mPlayHandler.removeCallbacks(mMusicRunnable);
        mMediaPlayer.release();
        mPlayHandler = null;
        mMediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any preview.
        if (mMediaPlayer != null) {
            stopToPlay();
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Any non-null track posted on "RecommendListBean", including the one this screen posts
        // itself, stops playback and closes the screen.
        LiveDataBus.get().with("RecommendListBean", RecommendListBean.class).observe(this, recommendListBean -> {
            if (recommendListBean != null) {
                stopToPlay();
                finish();
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
