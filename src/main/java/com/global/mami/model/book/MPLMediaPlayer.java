/*
 * Extends PLMediaPlayer to play book audio from the shared playlist in PLMediaUtils.mPlayListData,
 * where position selects the current item. newDataPlay picks a finished local download or the
 * item's remote audio URL, applies the start position and speed, and prepares asynchronously; the
 * prepared listener then starts playback. start requests audio focus and refreshes the playback
 * service. pause notifies the bottom bar and audio fragment listeners and usually abandons focus,
 * and system focus changes pause, duck or resume playback. On completion the item's saved position
 * is reset, and the player advances unless the count type is 2.
 */
package com.global.mami.model.book;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.MyApp;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.book.presenter.PlayTimePresenter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.File;
import java.io.IOException;

public class MPLMediaPlayer extends PLMediaPlayer {
    private Context mContext;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private AudioManager audioManager;
    private AudioAttributes playbackAttributes;
    private AudioFocusRequest focusRequest;

    private PlayTimePresenter playTimePresenter;
    private BottomPlayListener bottomPlayListener;
    private AudioFragmentListener audioFragmentListener;

    /**
     * Wires the completion, prepared and audio-focus handling once per instance. AudioFocusRequest
     * needs Android 8.0 (API 26) or later.
     */
    public MPLMediaPlayer(Context context, AVOptions option) {
        super(context, option);
        this.mContext = context;
        setBufferingEnabled(true);
        setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // pause() also abandons focus and notifies listeners. The finished item's
                // playDuration is zeroed so the start-position option replays it from the
                // beginning next time.
                pause();
                PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration = 0;
                // 如果是倒计时配置，播完当前不切换下一个
                if (PLMediaUtils.getCountType() == 2) {
                    Log.w("jinroh", "MPLMediaPlayer---------onCompletion----------------倒计时播完当前，无操作");
                } else {
                    Log.w("jinroh", "MPLMediaPlayer---------onCompletion----------------判断播放列表大于0，自动播放下一个");
                    // nextPlay does nothing when the playlist has fewer than two items, so a
                    // single item stops after one play.
                    nextPlay();
                }
            }
        });
        setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                // Starts as soon as preparation ends, and applies the speed again at that point.
                start();
                setPlaySpeed(MyApp.getApp().playSpeed);
            }
        });

        playTimePresenter = new PlayTimePresenter(mContext);
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // A permanent loss pauses and abandons focus, so playback resumes only
                        // through an explicit start.
                        pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Keeps the focus request so that the later gain resumes playback.
                        pause(false);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Lowers both channels to 30% while ducking; the next gain restores full
                        // volume.
                        setVolume(0.30f, 0.30f);
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // start() requests focus again, and the volume is reset in case ducking
                        // lowered it.
                        start();
                        setVolume(1.0f, 1.0f);
                        break;
                }
            }
        };
        // Requests full gain and allows a delayed grant. A delayed grant arrives as
        // AUDIOFOCUS_GAIN through the listener, which the builder requires when delayed gain is
        // accepted.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                .build();
    }

    private void requestAudioFocus() {
        audioManager.requestAudioFocus(focusRequest);
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

    /**
     * Starting always requests focus and binds the playback service. The service update is skipped
     * when getService() returns null.
     */
    @Override
    public void start() {
        super.start();
        // 开始播放时请求音频焦点
        requestAudioFocus();

        PlayServiceManager.getInstance(mContext).bindService();
        if (PlayServiceManager.getInstance(mContext).getService() != null)
            PlayServiceManager.getInstance(mContext).getService().update();
    }

    /**
     * The public pause always releases focus.
     */
    @Override
    public void pause() {
        pause(true);
    }

    /**
     * Shared by pause() and the transient focus-loss case. Listeners are notified first, then
     * focus is optionally released and the service refreshed.
     */
    private void pause(boolean releaseFocus) {
        super.pause();
        if (bottomPlayListener != null) {
            bottomPlayListener.onPause();
        }
        if (audioFragmentListener != null) {
            audioFragmentListener.onPause();
        }
        // 暂停播放时释放音频焦点
        if (releaseFocus) abandonAudioFocus();
        Log.w("jinroh", "MPLMediaPlayer-------------pause--------------");
        if (PlayServiceManager.getInstance(mContext).getService() != null) {
            Log.w("jinroh", "MPLMediaPlayer-------------getService() != null--------------");
            PlayServiceManager.getInstance(mContext).getService().update();
        }
    }

    /**
     * Steps back with wrap-around: with 3 items, position 0 becomes 2. Lists with fewer than two
     * items are left alone.
     */
    public void previousPlay() {
        if (PLMediaUtils.mPlayListData == null || PLMediaUtils.mPlayListData.playList == null || PLMediaUtils.mPlayListData.playList.size() <= 1) {
            return;
        }
        PLMediaUtils.mPlayListData.position--;
        if (PLMediaUtils.mPlayListData.position == -1) {
            PLMediaUtils.mPlayListData.position = PLMediaUtils.mPlayListData.playList.size() - 1;
        }
        newDataPlay();
    }

    /**
     * Steps forward with wrap-around: with 3 items, position 2 becomes 0.
     */
    public void nextPlay() {
        if (PLMediaUtils.mPlayListData == null || PLMediaUtils.mPlayListData.playList == null || PLMediaUtils.mPlayListData.playList.size() <= 1) {
            return;
        }
        PLMediaUtils.mPlayListData.position++;
        if (PLMediaUtils.mPlayListData.position == PLMediaUtils.mPlayListData.playList.size()) {
            PLMediaUtils.mPlayListData.position = 0;
        }
        newDataPlay();
    }

    /**
     * Loads the current item. The audio (non-video) download record is checked first: a record
     * with tag 3 whose file download/<book_id>.mp3 exists under the external files dir plays
     * locally, and every other case streams the item's audio URL. All three branches set the same
     * options, with start-position taken from the item's playDuration cast to int.
     */
    public void newDataPlay() {
        BookInfo bookInfo = DownLoadManager.getDownloadBookInfo(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id, false);
        if (bookInfo != null && bookInfo.audio_download_tag == 3) {
            File file = new File(mContext.getExternalFilesDir("download"), bookInfo.book_id + ".mp3");
            if (file.exists()) {
                try {
                    setDataSource(Uri.fromFile(file).toString());
                    // A zero speed is skipped here; onPrepared applies the speed again after
                    // preparation.
                    if (MyApp.getApp().playSpeed != 0)
                        setPlaySpeed(MyApp.getApp().playSpeed);
                    AVOptions options = new AVOptions();
                    options.setInteger("mediacodec", 2);
                    options.setInteger("accurate-seek", 1);
                    options.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                    setAVOptions(options);
                    // prepareAsync returns at once; playback begins in the prepared listener.
                    prepareAsync();

                    // The bottom bar's onCompletion is called as soon as the new item is queued,
                    // before it is prepared.
                    if (bottomPlayListener != null) bottomPlayListener.onCompletion();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    setDataSource(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).audio);
                    if (MyApp.getApp().playSpeed != 0)
                        setPlaySpeed(MyApp.getApp().playSpeed);
                    AVOptions options = new AVOptions();
                    options.setInteger("mediacodec", 2);
                    options.setInteger("accurate-seek", 1);
                    options.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                    setAVOptions(options);
                    prepareAsync();

                    if (bottomPlayListener != null) bottomPlayListener.onCompletion();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                setDataSource(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).audio);
                if (MyApp.getApp().playSpeed != 0)
                    setPlaySpeed(MyApp.getApp().playSpeed);
                AVOptions options = new AVOptions();
                options.setInteger("mediacodec", 2);
                options.setInteger("accurate-seek", 1);
                options.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                setAVOptions(options);
                prepareAsync();

                if (bottomPlayListener != null) bottomPlayListener.onCompletion();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports play time when PlayTimeUtils.is60Second() is true, passing the stored TOKEN
     * preference, then forwards the event to the audio fragment listener.
     */
    public void onInfo(int what, int arg1, int arg2) {
        if (PlayTimeUtils.is60Second()) {
            playTimePresenter.postPlayTime(what, PreferenceUtils.getString(MyApp.getApp(), "TOKEN"));
        }
        if (audioFragmentListener != null)
            audioFragmentListener.onPlayInfo(what, arg1, arg2);
    }

    public void audioFragmentNext(int position) {
        if (audioFragmentListener != null)
            audioFragmentListener.next(position);
    }

    /**
     * Returns an empty string when no playlist is loaded or position is past its end; getBookName
     * uses the same check.
     */
    public String getCover() {
        if (PLMediaUtils.mPlayListData != null && PLMediaUtils.mPlayListData.playList != null && PLMediaUtils.mPlayListData.playList.size() > PLMediaUtils.mPlayListData.position)
            return PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).image;
        return "";
    }

    public String getBookName() {
        if (PLMediaUtils.mPlayListData != null && PLMediaUtils.mPlayListData.playList != null && PLMediaUtils.mPlayListData.playList.size() > PLMediaUtils.mPlayListData.position)
            return PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_name;
        return "";
    }

    public BottomPlayListener getBottomPlayListener() {
        return bottomPlayListener;
    }

    public void setBottomPlayListener(BottomPlayListener bottomPlayListener) {
        this.bottomPlayListener = bottomPlayListener;
    }

    public void setAudioFragmentListener(AudioFragmentListener audioFragmentListener) {
        this.audioFragmentListener = audioFragmentListener;
    }

    public AudioFragmentListener getAudioFragmentListener() {
        return audioFragmentListener;
    }

    /**
     * Stops playback and releases focus through pause(), then tells the fragment that the list was
     * cleared and hides the bottom bar.
     */
    public void clear() {
        pause();
        if (audioFragmentListener != null)
            audioFragmentListener.onPlayListClear();
        if (bottomPlayListener != null)
            bottomPlayListener.hideBottomPlayBar();
    }

    public void showMainBottomPlayBar() {
        if (bottomPlayListener != null)
            bottomPlayListener.showBottomPlayBar();
    }

    public void hideMainBottomPlayBar() {
        if (bottomPlayListener != null)
            bottomPlayListener.hideBottomPlayBar();
    }

    /**
     * Callbacks for the bottom play bar; newDataPlay also calls onCompletion when a new item
     * starts loading.
     */
    public interface BottomPlayListener {
        void onPause();

        void onCompletion();

        void showBottomPlayBar();

        void hideBottomPlayBar();
    }

    /**
     * Callbacks for the audio fragment listener: info events, next requests from
     * audioFragmentNext, pause and playlist clearing.
     */
    public interface AudioFragmentListener {
        void onPlayInfo(int what, int arg1, int arg2);

        void next(int position);

        void onPause();

        void onPlayListClear();
    }
}
