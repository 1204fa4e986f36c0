/*
 * Plays one book's video and shows its description, summary, author details, recommendations,
 * purchase link and membership prompts. onCreateView must run first, because setBookInfo relies on
 * the binding and on the adapter and presenter that initView creates. setBookInfo prefers a
 * finished local mp4 over the remote URL, then builds the player controller from its components.
 * The control bar's progress callback keeps currentSeek, the shared PLMediaUtils play list and
 * bookTabListener up to date. onResume registers a download-progress callback that switches
 * playback to the local file once the download reaches 100, and onPause removes that callback.
 */
package com.global.mami.model.book.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseFragment;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.PlayTimeUtils;
import com.global.mami.model.book.activity.MindMapActivity;
import com.global.mami.model.book.activity.TextGuideActivity;
import com.global.mami.model.book.adapter.BooKPlayRecommendAdapter;
import com.global.mami.model.book.adapter.BookPlayTabAdapter;
import com.global.mami.model.book.dialog.PlaySpeedDialog;
import com.global.mami.model.book.dk.MControlView;
import com.global.mami.model.book.dk.MGestureView;
import com.global.mami.model.book.dk.MPrepareView;
import com.global.mami.model.book.dk.MStandardVideoController;
import com.global.mami.model.book.dk.MTitleView;
import com.global.mami.model.book.dk.MVipView;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.book.model.BookMore;
import com.global.mami.model.book.presenter.PlayTimePresenter;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.activity.VipActivity;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.BookFragmentVideoBinding;

import java.io.File;
import java.util.List;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Hosted by a screen that also plays audio: the tab listener is told to pause audio when video
 * starts, and it receives each video progress value.
 */
public class VideoFragment extends BaseFragment {

    /**
     * Assigned in onCreateView. Only isPlaying checks it for null; the other methods assume the
     * view already exists.
     */
    public BookFragmentVideoBinding binding;

    /**
     * Set only when setBookInfo receives a non-null book. setSeek, onProgress and the download
     * callback compare book_id against it.
     */
    private BookInfo mBookInfo;
    private PlayTimePresenter playTimePresenter;
    /**
     * A new overlay is built on each setBookInfo call. onResume calls vipOK on it once the user is
     * a member.
     */
    private MVipView mVipView;

    BooKPlayRecommendAdapter bookAdapter;
    private BookPlayTabAdapter.BookTabListener bookTabListener;
    /**
     * Last known playback position. onProgress and setSeek write it; refreshProgress and
     * pauseVideo read it.
     */
    private long currentSeek = 0;
    /**
     * Stays null until playback first reaches STATE_PLAYING. The full-screen button reads it to
     * choose the full-screen mode.
     */
    private int[] videoSize;

    private boolean showAuthorInfo = false;
    /**
     * Becomes true once the current book has been found in, or added to, the shared play list.
     * After that, onProgress skips the search.
     */
    private Boolean inListAndFrist = false;

    /**
     * Ignored until the control bar exists and when the id belongs to another book. It only stores
     * the value; refreshProgress, which onResume calls, applies it.
     */
    public void setSeek(int bookId, long current) {
        if (mControlView != null && (mBookInfo != null && bookId == mBookInfo.book_id)) {
            this.currentSeek = current;
        }
    }

    /**
     * Does nothing before setBookInfo has created the control bar.
     */
    public void refreshProgress() {
        if (mControlView != null) {
            mControlView.setCurrSeek(currentSeek);
        }
    }

    public void setBookTabListener(BookPlayTabAdapter.BookTabListener bookTabListener) {
        this.bookTabListener = bookTabListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BookFragmentVideoBinding.inflate(getLayoutInflater());
        // initView must run before setBookInfo, because it creates bookAdapter and
        // playTimePresenter.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = binding.rlVideoRoom.getLayoutParams();
        layoutParams.width = Utils.getScreenWidth(mContext);
        // 0.5625 is 9/16, giving a 16:9 box. For example, a width of 1080 gives 607.5, which the
        // int cast truncates to 607.
        layoutParams.height = (int) ((double) layoutParams.width * 0.5625);
        binding.rlVideoRoom.setLayoutParams(layoutParams);
        binding.vipTip.setOnClickListener(view -> {
            // Repeated quick taps are dropped, so only one activity is started.
            if (!Utils.isFastDoubleClick()) {
                if (isLogin()) {
                    VipActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
            }
        });
        binding.llBuy.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                // setBookInfo hides this button when there is no goods URL, and this check also
                // covers taps before any book is set.
                if (mBookInfo != null && !TextUtils.isEmpty(mBookInfo.book_goods_url)) {
                    Intent intent = new Intent(mContext, ArticleActivity.class);
                    intent.putExtra("url", mBookInfo.book_goods_url);
                    startActivity(intent);
                }
            }
        });
        binding.videoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == BaseVideoView.STATE_PLAYING) {
                    // Pauses audio so that only the video plays. This needs setBookTabListener to
                    // have been called before playback starts.
                    bookTabListener.videoPauseAudio();
                    videoSize = binding.videoView.getVideoSize();
                }
            }
        });

        binding.rvComments.setLayoutManager(new LinearLayoutManager(mContext));
        // The recommendation row gets its own horizontal manager, separate from the vertical one
        // used for comments.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvBooks.setLayoutManager(linearLayoutManager);
        binding.rvBooks.setHasFixedSize(true);
        bookAdapter = new BooKPlayRecommendAdapter();
        binding.rvBooks.setAdapter(bookAdapter);
        // Used by onProgress to upload play time.
        playTimePresenter = new PlayTimePresenter(mContext);

    }

    /**
     * The dialog opens with the current speed. The chosen speed is kept in playSpeed, so a later
     * setBookInfo reapplies it to the new control bar. mControlView must already exist; the
     * control bar's speed button calls this method.
     */
    public void showSpeedDialog() {

        PlaySpeedDialog playSpeedDialog = new PlaySpeedDialog(mContext, playSpeed1 -> {
            playSpeed = playSpeed1;
            mControlView.setPlaySpeed(playSpeed);
        }, playSpeed);
        playSpeedDialog.show();
    }

    public void setBookInfo(BookInfo bookInfo, List<BookMore> list) {
        // Recommendations are updated even when bookInfo is null, and an empty or null list hides
        // the section.
        if (list != null && list.size() > 0) {
            bookAdapter.setData(list);
            binding.llRecommend.setVisibility(View.VISIBLE);
        } else {
            binding.llRecommend.setVisibility(View.GONE);
        }
        if (bookInfo != null) {
            // Seconds are converted to milliseconds in a shared static field. For example,
            // trial_time 30 becomes 30000.
            PLMediaUtils.limitDuration = bookInfo.trial_time * 1000;
            if (bookInfo.guide_mind == 1) {
                binding.llMindMapAndGuide.setVisibility(View.VISIBLE);
                binding.llMindMap.setOnClickListener(view -> {
                    // When the book supplies a tip text, the tap shows the tip instead of opening
                    // the mind map. The text guide below follows the same rule.
                    if (!TextUtils.isEmpty(bookInfo.mind_map_tip)) {
                        ToastUtils2.show(mContext, bookInfo.mind_map_tip);
                        return;
                    }
                    MindMapActivity.start(mContext, bookInfo.book_id);
                });
                binding.llTextGuide.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(bookInfo.guide_text_tip)) {
                        ToastUtils2.show(mContext, bookInfo.guide_text_tip);
                        return;
                    }
                    TextGuideActivity.start(mContext, bookInfo.book_id);
                });
            } else {
                binding.llMindMapAndGuide.setVisibility(View.GONE);
            }

            mVipView = new MVipView(mContext);
            mVipView.setTipText(bookInfo.open_prime_tips);
            // HTML content, when present, replaces the plain description block.
            if (!TextUtils.isEmpty(bookInfo.book_content_wap)) {
                binding.llDes.setVisibility(View.GONE);
                binding.webview.setVisibility(View.VISIBLE);

                binding.webview.getSettings().setJavaScriptEnabled(true);
                binding.webview.getSettings().setBuiltInZoomControls(true);
                binding.webview.getSettings().setDisplayZoomControls(false);
                binding.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
                binding.webview.setWebChromeClient(new WebChromeClient());
                binding.webview.setWebViewClient(new WebViewClient());
                binding.webview.getSettings().setDefaultTextEncodingName("UTF-8");

                binding.webview.getSettings().setBlockNetworkImage(false);
                // Mixed content is never allowed: plain http resources are not loaded into a secure
                // page where JavaScript runs.
                binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                // The HTML string is loaded directly with a null base URL, as UTF-8 text/html.
                binding.webview.loadDataWithBaseURL(null, bookInfo.book_content_wap, "text/html", "UTF-8", null);
            } else {
                binding.webview.setVisibility(View.GONE);
                binding.llDes.setVisibility(View.VISIBLE);
            }

            //展开/收起作者信息
            binding.tvCheck.setOnClickListener(view -> refreshAuthorInfo());
            // The arrow and the text both toggle the same expanded state.
            binding.ivCheck.setOnClickListener(view -> refreshAuthorInfo());


            // Stored only after the click listeners are set; those listeners capture the bookInfo
            // parameter rather than this field.
            mBookInfo = bookInfo;
            if (!TextUtils.isEmpty(mBookInfo.book_desc)) {
                binding.tvDes.setText(mBookInfo.book_desc);
            }

            binding.tvVipTip.setText(mBookInfo.prime_tips);
            // Read from the shared membership flag each time a book is set, and again in onResume.
            binding.vipTip.setVisibility(PLMediaUtils.isVip ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(mBookInfo.book_goods_url)) {
                binding.llBuy.setVisibility(View.VISIBLE);
            } else {
                binding.llBuy.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mBookInfo.summary)) {
                binding.rlSummary.setVisibility(View.GONE);
                binding.tvSummary.setVisibility(View.GONE);
            } else {
                binding.rlSummary.setVisibility(View.VISIBLE);
                binding.tvSummary.setVisibility(View.VISIBLE);
                binding.tvSummary.setText(bookInfo.summary);
            }
            if (!TextUtils.isEmpty(mBookInfo.author)) {
                binding.tvAuthorName.setText(mBookInfo.author);
            }
            if (TextUtils.isEmpty(mBookInfo.author_img)) {
                binding.ivAuthor.setVisibility(View.GONE);
            } else {
                binding.ivAuthor.setVisibility(View.VISIBLE);
                Glide.with(binding.ivAuthor).load(mBookInfo.author_img).circleCrop().into(binding.ivAuthor);
            }
            if (TextUtils.isEmpty(mBookInfo.author_information)) {
                binding.tvAuthorInfo.setVisibility(View.GONE);
            } else {
                binding.tvAuthorInfo.setVisibility(View.VISIBLE);
                binding.tvAuthorInfo.setText(mBookInfo.author_information);
            }


            // Starts with the remote URL; the loop below replaces it when a finished download file
            // exists.
            binding.videoView.setUrl(bookInfo.video);

            boolean isLocalPlay = false;
            // Stops at the first downloaded-video record for this book.
            for (BookInfo bookInfo1 : DownLoadManager.getDownLoadList()) {
                if (bookInfo1.book_id == mBookInfo.book_id && bookInfo1.is_video_download) {
                    downLoadBookInfo = bookInfo1;
                    // Tag 3 means the download is complete. The file is the book id plus .mp4 in
                    // the app's external download folder, so book 42 is stored as 42.mp4.
                    if (bookInfo1.video_download_tag == 3) {
                        File file_audio = new File(mContext.getExternalFilesDir("download"), mBookInfo.book_id + ".mp4");
                        if (file_audio.exists()) {
                            isLocalPlay = true;
                            Uri uri = Uri.fromFile(file_audio);
                            String videoPath = uri.toString();
                            binding.videoView.setUrl(videoPath);
                        } else {
                            //数据已经删除，需要移除请求
                            DownLoadManager.list_downLoad.remove(downLoadBookInfo);
                            // Saves the shortened list under the key download, so the removed
                            // record does not come back later.
                            Hawk.put("download", DownLoadManager.list_downLoad);
                            binding.videoView.setUrl(bookInfo.video);
                        }
                    } else {
                        binding.videoView.setUrl(bookInfo.video);
                    }
                    break;
                }
            }


            MStandardVideoController controller = new MStandardVideoController(mContext);

            MPrepareView prepareView = new MPrepareView(mContext);//准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            if (TextUtils.isEmpty(bookInfo.video_cover)) {
                thumb.setImageResource(R.mipmap.video_cover);
            } else {
                Glide.with(thumb).load(bookInfo.video_cover).into(thumb);
            }

            MGestureView gestureView = new MGestureView(mContext);//滑动控制视图
            MTitleView mTitleView = new MTitleView(mContext);

            mTitleView.setTitle(bookInfo.book_name);
            CompleteView completeView = new CompleteView(mContext);//自动完成播放界面

            mControlView = new MControlView(mContext);//点播控制条视图
            // The 1000L makes the seconds-to-milliseconds product a long, so a large total_time
            // does not overflow int arithmetic.
            mControlView.setDefauleTime(mBookInfo.total_time * 1000L);
            if (isLocalPlay) {
                // Shows the download as complete for a local file.
                mControlView.setDownLoadProgress(100);
            }
            mControlView.setMdkClickListener(new MControlView.MdkClickListener() {
                @Override
                public void clickPlaySpeed() {
                    showSpeedDialog();
                }

                @Override
                public void clickFullScreen() {
                    // A landscape video (width greater than height) uses the control bar's toggle.
                    // A portrait video uses the video view's own full screen. For example,
                    // 1920x1080 toggles, 720x1280 calls startFullScreen. Before the first play,
                    // the size is unknown and the toggle is used.
                    if (videoSize != null) {
                        if (videoSize[0] > videoSize[1]) {
                            mControlView.toggleFullScreen();
                        } else {
                            binding.videoView.startFullScreen();
                        }
                    } else {
                        mControlView.toggleFullScreen();
                    }
                }

                @Override
                public void clickDownLoad() {
                    // Downloading needs a login first and then membership; without membership a
                    // dialog offers the upgrade.
                    if (isLogin()) {
                        if (PLMediaUtils.isVip) {
                            // The queued toast appears only when this book has no download record
                            // yet. The download call below runs on every tap regardless.
                            if (downLoadBookInfo == null) {
                                ToastUtils2.show(mContext, "已加入下载队列");
                                downLoadBookInfo = mBookInfo;
                            }
                            File file_image = new File(mContext.getExternalFilesDir("download"), mBookInfo.book_id + ".mp4");
                            DownLoadManager.doDownLoad(mBookInfo, true, file_image.getPath(), null);
                        } else {
                            new TipsDialog(mContext, "开通会员才可以下载哦", null, "取消", "去开通", new TipsDialogClick() {
                                @Override
                                public void clickCancel(TipsDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickConfirm(TipsDialog dialog) {
                                    VipActivity.start(mContext);
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else {
                        LoginActivity.start(mContext);
                    }
                }

                @Override
                public void onProgress(int i) {
                    // Runs on the first progress callback only. The loop has no break, so if the
                    // book appears more than once, the last matching index wins. For example, with
                    // books [7, 42, 9] and book 42, position becomes 1.
                    if (!inListAndFrist) {
                        //匹配播放列表
                        int index = 0;
                        for (BookInfo bookInfo1 : PLMediaUtils.mPlayListData.playList) {
                            if (bookInfo1.book_id == mBookInfo.book_id) {
                                PLMediaUtils.mPlayListData.position = index;
                                inListAndFrist = true;
                            }
                            index++;
                        }
                        if (!inListAndFrist) {
                            //没有匹配上，新增
                            PLMediaUtils.mPlayListData.playList.add(mBookInfo);
                            // The appended entry is the last one, so with three items already
                            // present, position becomes 3.
                            PLMediaUtils.mPlayListData.position = PLMediaUtils.mPlayListData.playList.size() - 1;
                            inListAndFrist = true;
                        }
                    }
                    //初始化播放器赋值进度
                    currentSeek = i;
                    // Passes each progress value for this book to the hosting screen.
                    bookTabListener.videoSetAudioDuration(mBookInfo.book_id, i);
                    //60秒上传一次
                    if (PlayTimeUtils.is60Second()) {
                        // The upload sends the current book's id together with the token field.
                        playTimePresenter.postPlayTime(mBookInfo.book_id, token);
                    }
                }
            });
            // Applies the remembered speed, which is 1.0 unless the dialog has changed it.
            mControlView.setPlaySpeed(playSpeed);

            controller.addControlComponent(mTitleView);
            controller.addControlComponent(gestureView);
            controller.addControlComponent(completeView);
            controller.addControlComponent(prepareView);
            controller.addControlComponent(mControlView);
            controller.addControlComponent(mVipView);
            // The VIP overlay is added after the control bar, so the bar is moved to the front to
            // draw above it.
            mControlView.bringToFront();
            // The record looked up here replaces whatever the loop above stored, and it decides
            // the download indicator shown.
            BookInfo downLoadBookInfo2 = DownLoadManager.getDownloadBookInfo(mBookInfo.book_id, true);
            downLoadBookInfo = downLoadBookInfo2;
            if (downLoadBookInfo2 == null) {
                // -1 tells the control bar there is no download.
                mControlView.setDownLoadProgress(-1);
            } else {
                //检查下载
                if (downLoadBookInfo.video_download_tag == 3) {
                    File file_audio = new File(mContext.getExternalFilesDir("download"), downLoadBookInfo.book_id + ".mp4");
                    if (file_audio.exists()) {
                        mControlView.setDownLoadProgress(100);
                    } else {
                        mControlView.setDownLoadProgress(-1);
                        // The record says complete but the file is gone, so the stale record is
                        // removed and the bar shows no download.
                        DownLoadManager.removeDownLoad(downLoadBookInfo);
                    }
                } else {
                    // 1-等待下载，2-开始下载，3-下载完成
                    mControlView.setDownLoadProgress(downLoadBookInfo.video_download_progress);
                }
            }
            // The controller is attached only after all its components have been added.
            binding.videoView.setVideoController(controller);
        }

    }

    /**
     * showAuthorInfo starts false, so the first tap expands the author section and the next tap
     * collapses it.
     */
    public void refreshAuthorInfo() {
        showAuthorInfo = !showAuthorInfo;
        if (showAuthorInfo) {
            binding.tvCheck.setText("收起");
            binding.ivCheck.setImageResource(R.mipmap.arrow_gold_up);
            binding.rlAuthorTitle.setVisibility(View.VISIBLE);
            binding.llAuthorInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvCheck.setText("点击查看全部");
            binding.ivCheck.setImageResource(R.mipmap.arrow_gold_down);
            binding.rlAuthorTitle.setVisibility(View.GONE);
            binding.llAuthorInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the last position in the current play-list entry so it can be resumed later, then
     * pauses through the control bar.
     */
    public void pauseVideo() {
        // Before any video progress the play list may not hold an entry at position yet.
        if (PLMediaUtils.mPlayListData.position < PLMediaUtils.mPlayListData.playList.size())
            PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration = currentSeek;
        if (mControlView != null) {
            mControlView.pause();
        }
    }

    /**
     * Returns false before the view has been created.
     */
    public boolean isPlaying() {
        if (binding != null) {
            return binding.videoView.isPlaying();
        } else {
            return false;
        }
    }

    private MControlView mControlView;
    private float playSpeed = 1.0f;

    @Override
    public void onPause() {
        super.onPause();
        // Removes the callback so that download updates are not delivered while the fragment is
        // paused.
        DownLoadManager.setDownLoadProgressInterface(null);
    }

    /**
     * The download record for the current book, or null when it has none. clickDownLoad uses null
     * to decide whether to show the queued toast.
     */
    private BookInfo downLoadBookInfo;

    @Override
    public void onResume() {
        super.onResume();
        if (PLMediaUtils.isVip) {
            if (mVipView != null) {
                mVipView.vipOK();
            }
        }
        // Refreshed on every resume, because membership may have changed on another screen.
        binding.vipTip.setVisibility(PLMediaUtils.isVip ? View.GONE : View.VISIBLE);

        DownLoadManager.setDownLoadProgressInterface((book_id, isVideo, progress) -> {
            // Only video progress for the current book is handled; audio updates and other books
            // are ignored.
            if (mControlView != null && mBookInfo.book_id == book_id && isVideo) {
                mControlView.setDownLoadProgress(progress);
                if (progress == 100) {
                    //下载成功
                    if (mContext != null) {
                        // The position and playing state are read before setUrl, so playback can
                        // resume at the same point from the local file.
                        long currentSeek_2 = binding.videoView.getCurrentPosition();
                        boolean isPower = binding.videoView.isPlaying();
                        File file_audio = new File(mContext.getExternalFilesDir("download"), mBookInfo.book_id + ".mp4");
                        Uri uri = Uri.fromFile(file_audio);
                        String videoPath = uri.toString();
                        binding.videoView.setUrl(videoPath);
                        if (isPower) {
                            binding.videoView.start();
                            binding.videoView.seekTo(currentSeek_2);
                        }
                    }
                }
            }
        });
        // Applies any seek stored through setSeek while the fragment was not showing.
        refreshProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The player is released while the binding still exists, before the view is torn down.
        binding.videoView.release();
        super.onDestroyView();
    }

    public boolean onBackPressed() {
        // Lets the video view handle Back first; the returned flag tells the caller whether the
        // press was handled.
        return binding.videoView.onBackPressed();
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Observed with this fragment as lifecycle owner. A non-empty URL releases the current
        // player and loads the new address; an empty one is ignored.
        LiveDataBus.get().with("refreshVideo", String.class).observe(this, videoUrl -> {
            if (!TextUtils.isEmpty(videoUrl)) {
                binding.videoView.release();
                binding.videoView.setUrl(videoUrl);
            }
        });
    }


}
