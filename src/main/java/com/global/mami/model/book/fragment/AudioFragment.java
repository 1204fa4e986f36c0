/*
 * Plays one book's audio on the app-wide MPLMediaPlayer together with the shared play list
 * PLMediaUtils.mPlayListData. initData asks BookPlayPresenter for the book, and getBookDataSuccess
 * fills the views, sets the global member flag and trial limit, and may start playback. isCurrent
 * decides whether the player's current item is this book. That tells play, the play button, the
 * seek bar and showProgress whether to act on the player or only on the position saved in
 * mBookInfo. A half-second tick while resumed, plus the player's listener callbacks, feed
 * showProgress, which also writes the position into the list entry and enforces the trial limit.
 */
package com.global.mami.model.book.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseFragment;
import com.global.mami.app.MyApp;
import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.MPLMediaPlayer;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.activity.MindMapActivity;
import com.global.mami.model.book.activity.TextGuideActivity;
import com.global.mami.model.book.adapter.BooKPlayRecommendAdapter;
import com.global.mami.model.book.adapter.BookPlayTabAdapter;
import com.global.mami.model.book.data.PlayListData;
import com.global.mami.model.book.dialog.PlayCountTimeDialog;
import com.global.mami.model.book.dialog.PlayListClickListener;
import com.global.mami.model.book.dialog.PlayListDialog;
import com.global.mami.model.book.dialog.PlaySpeedDialog;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.book.model.BookPlayModel;
import com.global.mami.model.book.presenter.BookPlayPresenter;
import com.global.mami.model.book.view.BookPlayView;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.activity.VipActivity;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.BookFragmentAudioBinding;
import com.orhanobut.hawk.Hawk;
import com.pili.pldroid.player.PLOnInfoListener;

import java.io.File;
import java.util.ArrayList;

/**
 * The audio tab of the player page: the book (arguments "book_id", "auto_play"), play/pause of the
 * shared player with the book in the shared play list, next/previous, speed, sleep timer, play list,
 * download for offline play, the entries to the mind map and the text guide, and the trial limit:
 * without membership playback stops at PLMediaUtils.limitDuration. Its comment views are filled by
 * BookPlayActivity.
 */
public class AudioFragment extends BaseFragment implements BookPlayView, MPLMediaPlayer.AudioFragmentListener {

    private static final int TICK_MS = 500;

    public BookFragmentAudioBinding binding;

    private BookPlayTabAdapter.BookTabListener bookTabListener;
    private BookPlayPresenter presenter;
    private MPLMediaPlayer player;
    private BookInfo mBookInfo;
    private int bookId;
    private boolean autoPlay;
    private boolean seeking;
    private boolean listPicked;
    private final BooKPlayRecommendAdapter bookAdapter = new BooKPlayRecommendAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again every TICK_MS whether or not anything is playing, but refreshes only
     * while this book plays. It stops only through removeCallbacks in onStop and onDestroyView.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying() && isCurrent()) {
                showProgress((int) player.getCurrentPosition());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };
    private final DownLoadManager.DownLoadProgressInterface downloadProgress = (id, isVideo, progress) -> {
        // Ignores video downloads and other books. The binding check drops reports that arrive
        // after the view is gone.
        if (!isVideo && mBookInfo != null && mBookInfo.book_id == id && binding != null) {
            binding.tvDownload.setText(progress >= 100 ? "已下载" : "下载中" + progress + "%");
        }
    };

    public void setBookTabListener(BookPlayTabAdapter.BookTabListener bookTabListener) {
        this.bookTabListener = bookTabListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BookFragmentAudioBinding.inflate(inflater, container, false);
        // The play list is read from Hawk only once, while nothing is in memory. If nothing was
        // saved, or the saved list is null, it becomes empty, so the code below can index playList
        // without null checks.
        if (PLMediaUtils.mPlayListData == null) {
            PLMediaUtils.mPlayListData = Hawk.get("playListData");
            if (PLMediaUtils.mPlayListData == null || PLMediaUtils.mPlayListData.playList == null) {
                PLMediaUtils.mPlayListData = new PlayListData();
                PLMediaUtils.mPlayListData.playList = new ArrayList<>();
            }
        }
        // The shared player is given the application context rather than this fragment's activity.
        player = PLMediaUtils.getMediaPlayer(mContext.getApplicationContext());
        player.setAudioFragmentListener(this);
        presenter = new BookPlayPresenter(mContext, this);
        initView();
        initData();
        return binding.getRoot();
    }

    private void initView() {
        binding.rvComments.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvBooks.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        binding.rvBooks.setAdapter(bookAdapter);
        binding.ivPlay.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) return;
            // The button pauses only when this book is the one playing. If the player is busy with
            // another book, the tap switches to and plays this book.
            if (player.isPlaying() && isCurrent()) {
                pauseAudio();
            } else {
                play();
            }
        });
        binding.ivNext.setOnClickListener(v -> skip(true));
        binding.ivPre.setOnClickListener(v -> skip(false));
        binding.tvSpeed.setOnClickListener(v -> new PlaySpeedDialog(mContext, speed -> {
            MyApp.getApp().playSpeed = speed;
            player.setPlaySpeed(speed);
            showSpeed();
        }, MyApp.getApp().playSpeed == 0 ? 1f : MyApp.getApp().playSpeed).show());
        binding.tvCountDown.setOnClickListener(v -> new PlayCountTimeDialog(mContext, (count, position) -> {
            PLMediaUtils.setCountDown(count, position);
            showCountDown();
        }).show());
        binding.tvPlayList.setOnClickListener(v -> {
            PlayListDialog dialog = new PlayListDialog(mContext, new PlayListClickListener() {
                @Override
                public void clickBook(BookInfo bookInfo, int position) {
                    // Picking a different entry sets listPicked. That makes play() load the entry
                    // fresh instead of resuming the loaded player, even when the book ids match.
                    if (PLMediaUtils.mPlayListData.position != position) listPicked = true;
                    PLMediaUtils.mPlayListData.position = position;
                    switchBook(bookInfo.book_id, true);
                }

                @Override
                public void clickClear() {
                    player.clear();
                }
            });
            dialog.setPlaying(player.isPlaying());
            dialog.setData();
            dialog.show();
        });
        binding.tvDownload.setOnClickListener(v -> download());
        binding.tvOpenVip.setOnClickListener(v -> {
            if (isLogin()) {
                VipActivity.start(mContext);
            } else {
                LoginActivity.start(mContext);
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) binding.tvCurrent.setText(Utils.getHMS(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is dragged, showProgress leaves it alone, so the tick does not
                // fight the finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // When this book is loaded in the player, the player seeks. Otherwise the position
                // is only saved on mBookInfo for the next play.
                if (isCurrent() && player.getDuration() > 0) {
                    player.seekTo(seekBar.getProgress());
                } else if (mBookInfo != null) {
                    mBookInfo.playDuration = seekBar.getProgress();
                }
            }
        });
        showSpeed();
        showCountDown();
    }

    /** (Re)reads the arguments and loads the book; BookPlayActivity calls it again for another book. */
    public void initData() {
        Bundle args = getArguments();
        // Without arguments the book id is 0 and auto play is off.
        bookId = args == null ? 0 : args.getInt("book_id", 0);
        autoPlay = args != null && args.getBoolean("auto_play", false);
        // The presenter is null until onCreateView, which calls this again after creating it.
        if (presenter != null) presenter.getBookData(bookId);
    }

    @Override
    public void getBookDataSuccess(BookPlayModel model) {
        if (binding == null) return;
        if (model.code != 1 || model.data == null || model.data.info == null) {
            ToastUtils2.show(mContext, model.msg);
            return;
        }
        BookInfo info = model.data.info;
        // An answer for an id other than the current bookId is dropped; it belongs to a book the
        // tab no longer shows.
        if (info.book_id != bookId) return; // an answer for a book the tab no longer shows
        PLMediaUtils.isVip = model.data.is_vip == 1;
        // trial_time is multiplied by 1000, so 300 gives a limit of 300000 on the scale of the
        // player positions it is compared with.
        PLMediaUtils.limitDuration = info.trial_time * 1000;
        BookInfo listed = listed(info.book_id);
        // A book already in the play list keeps its saved position and length, so the bar shows
        // where listening stopped.
        if (listed != null) {
            info.playDuration = listed.playDuration;
            info.totalDuration = listed.totalDuration;
        }
        mBookInfo = info;
        Glide.with(binding.ivCover).load(info.image).into(binding.ivCover);
        binding.tvName.setText(info.book_name);
        binding.tvAuthor.setText(TextUtils.isEmpty(info.play_author) ? info.author : info.author + " · " + info.play_author);
        binding.tvDes.setText(TextUtils.isEmpty(info.book_desc) ? info.summary : info.book_desc);
        binding.vipTip.setVisibility(PLMediaUtils.isVip ? View.GONE : View.VISIBLE);
        binding.tvVipTip.setText(TextUtils.isEmpty(info.prime_tips) ? info.open_prime_tips : info.prime_tips);
        boolean guide = info.guide_mind == 1;
        binding.tvMindMap.setVisibility(guide ? View.VISIBLE : View.GONE);
        binding.tvTextGuide.setVisibility(guide ? View.VISIBLE : View.GONE);
        // Set again for every book, so each tap uses that book's info. A non-empty tip is shown
        // instead of opening the page.
        binding.tvMindMap.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(info.mind_map_tip)) {
                ToastUtils2.show(mContext, info.mind_map_tip);
                return;
            }
            MindMapActivity.start(mContext, info.book_id);
        });
        binding.tvTextGuide.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(info.guide_text_tip)) {
                ToastUtils2.show(mContext, info.guide_text_tip);
                return;
            }
            TextGuideActivity.start(mContext, info.book_id);
        });
        if (model.data.more != null && !model.data.more.isEmpty()) {
            bookAdapter.setData(model.data.more);
            binding.llRecommend.setVisibility(View.VISIBLE);
        } else {
            binding.llRecommend.setVisibility(View.GONE);
        }
        if (getActivity() instanceof BookPlayActivity) {
            BookPlayActivity activity = (BookPlayActivity) getActivity();
            activity.setReadPlan(info.book_id, info.is_in_reading_plan);
            activity.setCollect(info.is_collect == 1, 0);
            // The video tab is offered only for a book that has a video.
            activity.setNoScroll(TextUtils.isEmpty(info.video));
        }
        if (bookTabListener != null) bookTabListener.setVideoBookInfo(info, model.data.more);
        showDownload();
        showPlayState();
        showProgress((int) info.playDuration);
        // Cleared once used, so a later reload of the same book does not start playback again.
        if (autoPlay) {
            autoPlay = false;
            play();
        }
    }

    /** Plays this book: it joins the shared play list (or is found there) and becomes its current item. */
    private void play() {
        if (mBookInfo == null) return;
        // A non-member whose saved position is at or past the limit starts over. For example, with
        // a limit of 300000 and a saved 310000, playback starts at 0.
        if (!PLMediaUtils.isVip && limitReached(mBookInfo.playDuration)) mBookInfo.playDuration = 0;
        // Audio and video do not play together, so the video tab is paused first.
        if (bookTabListener != null) bookTabListener.audioPauseVideo();
        // Resumes only when this book is loaded in the player and no list entry was just picked.
        // In every other case the book is placed in the list and loaded fresh.
        if (isCurrent() && player.getDuration() > 0 && !listPicked) {
            if (!PLMediaUtils.isVip && limitReached(player.getCurrentPosition())) player.seekTo(0);
            player.start();
        } else {
            listPicked = false;
            int index = indexOf(mBookInfo.book_id);
            if (index < 0) {
                PLMediaUtils.mPlayListData.playList.add(mBookInfo);
                index = PLMediaUtils.mPlayListData.playList.size() - 1;
            } else {
                // An entry already present is replaced by the newer info rather than added a
                // second time.
                PLMediaUtils.mPlayListData.playList.set(index, mBookInfo);
            }
            PLMediaUtils.mPlayListData.position = index;
            // The list is saved so that onCreateView can restore it in a later session.
            Hawk.put("playListData", PLMediaUtils.mPlayListData);
            player.newDataPlay();
        }
        player.showMainBottomPlayBar();
        showPlayState();
    }

    private void skip(boolean next) {
        if (Utils.isFastDoubleClick()) return;
        PlayListData data = PLMediaUtils.mPlayListData;
        // With zero or one books there is nowhere to move, so only a toast is shown.
        if (data.playList.size() <= 1) {
            ToastUtils2.show(mContext, next ? "已经是最后一本了" : "已经是第一本了");
            return;
        }
        if (next) player.nextPlay();
        else player.previousPlay();
        // Shows the book at the list position after the player's move, without starting it here.
        switchBook(data.playList.get(data.position).book_id, false);
    }

    /** Shows another book of the play list; play: start it too. */
    private void switchBook(int id, boolean play) {
        // The same book is not reloaded; it is only played if that was asked for.
        if (id == bookId) {
            if (play) play();
            return;
        }
        // Inside BookPlayActivity, the activity swaps the book. Elsewhere the arguments are
        // replaced and initData reloads the tab.
        if (getActivity() instanceof BookPlayActivity) {
            ((BookPlayActivity) getActivity()).newBook(id, play);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", id);
            bundle.putBoolean("auto_play", play);
            setArguments(bundle);
            initData();
        }
    }

    private void download() {
        if (Utils.isFastDoubleClick() || mBookInfo == null) return;
        if (!isLogin()) {
            LoginActivity.start(mContext);
            return;
        }
        if (!PLMediaUtils.isVip) {
            ToastUtils2.show(mContext, "开通会员才可以下载哦");
            return;
        }
        BookInfo done = DownLoadManager.getDownloadBookInfo(mBookInfo.book_id, false);
        // A record with audio_download_tag 3 counts as done only if the file still exists. If the
        // file is gone, it is queued again.
        if (done != null && done.audio_download_tag == 3 && audioFile(mBookInfo.book_id).exists()) {
            ToastUtils2.show(mContext, "已下载");
            return;
        }
        ToastUtils2.show(mContext, "已加入下载队列");
        DownLoadManager.doDownLoad(mBookInfo, false, audioFile(mBookInfo.book_id).getPath(), null);
        showDownload();
    }

    private File audioFile(int id) {
        // Audio files are named by book id, such as 42.mp3, in the app's external download folder.
        return new File(mContext.getExternalFilesDir("download"), id + ".mp3");
    }

    private void showDownload() {
        if (mBookInfo == null) return;
        BookInfo d = DownLoadManager.getDownloadBookInfo(mBookInfo.book_id, false);
        if (d == null) {
            binding.tvDownload.setText("下载");
        } else if (d.audio_download_tag == 3) {
            binding.tvDownload.setText("已下载");
        } else {
            binding.tvDownload.setText("下载中" + d.audio_download_progress + "%");
        }
    }

    private void showSpeed() {
        float speed = MyApp.getApp().playSpeed == 0 ? 1f : MyApp.getApp().playSpeed;
        binding.tvSpeed.setText("倍速 " + speed + "X");
    }

    private void showCountDown() {
        int type = PLMediaUtils.getCountType();
        // Type 1 shows the time left on the timer, type 2 shows the stop-after-this-book text, and
        // any other type shows the plain label.
        binding.tvCountDown.setText(type == 1 ? "定时 " + Utils.getHMS(PLMediaUtils.getCountMilliSecond())
                : type == 2 ? "播完当前" : "定时");
    }

    private void showPlayState() {
        if (binding == null) return;
        boolean playing = player.isPlaying() && isCurrent();
        binding.ivPlay.setImageResource(playing ? R.mipmap.book_pause : R.mipmap.book_play);
    }

    /** The play position of this book (ms): progress bar, times, the play list item, and the trial limit. */
    private void showProgress(int position) {
        if (binding == null || mBookInfo == null) return;
        // The player's length is used while this book is loaded; otherwise the length saved in
        // mBookInfo is used.
        long duration = isCurrent() && player.getDuration() > 0 ? player.getDuration() : mBookInfo.totalDuration;
        // At least 1, so the bar never gets a maximum of 0 for a book whose length is not known
        // yet.
        binding.seekBar.setMax((int) Math.max(duration, 1));
        if (!seeking) binding.seekBar.setProgress(position);
        binding.tvCurrent.setText(Utils.getHMS(position));
        binding.tvTotal.setText(Utils.getHMS(duration));
        // The code below writes the list entry and checks the limit, so it runs only while this
        // book plays.
        if (!isCurrent() || !player.isPlaying()) return;
        // By isCurrent, the entry at the list position is this book.
        BookInfo item = PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position);
        item.playDuration = position;
        item.totalDuration = duration;
        if (bookTabListener != null) bookTabListener.audioSetVideoDuration(mBookInfo.book_id, position);
        if (!PLMediaUtils.isVip && limitReached(position)) {
            player.pause();
            // The saved position goes back to 0 after the limit, so the next play starts over.
            item.playDuration = 0;
            binding.vipTip.setVisibility(View.VISIBLE);
            ToastUtils2.show(mContext, "试听结束，开通会员收听完整版");
        }
        showCountDown();
    }

    private boolean limitReached(long position) {
        // A limit of 0 means no limit, so positions are never cut off.
        return PLMediaUtils.limitDuration > 0 && position >= PLMediaUtils.limitDuration;
    }

    private BookInfo listed(int id) {
        int i = indexOf(id);
        return i < 0 ? null : PLMediaUtils.mPlayListData.playList.get(i);
    }

    private int indexOf(int id) {
        for (int i = 0; i < PLMediaUtils.mPlayListData.playList.size(); i++) {
            if (PLMediaUtils.mPlayListData.playList.get(i).book_id == id) return i;
        }
        return -1;
    }

    /** Whether the shared player's current item is this tab's book. */
    private boolean isCurrent() {
        PlayListData data = PLMediaUtils.mPlayListData;
        // The position is checked against the list size, so an empty or cleared list gives false
        // instead of an index error.
        return mBookInfo != null && data != null && data.position < data.playList.size()
                && data.playList.get(data.position).book_id == mBookInfo.book_id;
    }

    /** The video tab started: the audio stops where it is. */
    public void pauseAudio() {
        if (player != null && player.isPlaying()) player.pause();
        showPlayState();
    }

    /** The video of book bookId reached ms: the audio goes on from there next time. */
    public void setSeek(int bookId, long ms) {
        BookInfo item = listed(bookId);
        // The list entry takes the video's position unless the player is playing this tab's book,
        // in which case the running audio keeps its own position.
        if (item != null && !(player.isPlaying() && isCurrent())) item.playDuration = ms;
        // The shown position changes only when the player is idle, so a playing audio track is not
        // overwritten.
        if (mBookInfo != null && mBookInfo.book_id == bookId && !player.isPlaying()) {
            mBookInfo.playDuration = ms;
            showProgress((int) ms);
        }
    }

    // ---- the shared player's listener -------------------------------------------------------------

    @Override
    public void onPlayInfo(int bookId, int what, int extra) {
        // Progress is taken from extra only for the audio frame event about this tab's book. The
        // play button is refreshed on every event.
        if (what == PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING && mBookInfo != null && bookId == mBookInfo.book_id) showProgress(extra);
        showPlayState();
    }

    @Override
    public void next(int position) {
        PlayListData data = PLMediaUtils.mPlayListData;
        // A position outside the list is ignored.
        if (position >= 0 && position < data.playList.size()) switchBook(data.playList.get(position).book_id, false);
    }

    /** Both the fragment's lifecycle and the player (it paused) come here. */
    @Override
    public void onPause() {
        super.onPause();
        showPlayState();
    }

    @Override
    public void onPlayListClear() {
        if (binding == null) return;
        showPlayState();
        binding.seekBar.setProgress(0);
        binding.tvCurrent.setText(Utils.getHMS(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tick starts on each resume and stops in onStop.
        handler.post(tick);
        // The download manager keeps one listener, so this tab takes it over while resumed.
        DownLoadManager.setDownLoadProgressInterface(downloadProgress);
        showDownload();
        showPlayState();
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(tick);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        // Both are cleared only if they still point here, so a newer screen's registration is not
        // undone.
        if (player != null && player.getAudioFragmentListener() == this) player.setAudioFragmentListener(null);
        if (DownLoadManager.progressInterface == downloadProgress) DownLoadManager.setDownLoadProgressInterface(null);
        // Set to null so that callbacks arriving later return early on their binding checks.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
