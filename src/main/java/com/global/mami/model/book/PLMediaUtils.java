/*
 * Holds the app-wide player and the trial-listening state as static fields. getMediaPlayer lazily
 * creates one MPLMediaPlayer that other classes, PlayService included, share. setCountDown sorts a
 * remaining time into countType and, for a trial, runs a CountDownTimer that keeps
 * countMilliSecond current and pauses the shared player when it ends; callers read the results
 * through the getters.
 */
package com.global.mami.model.book;

import android.content.Context;
import android.os.CountDownTimer;

import com.global.mami.model.book.data.PlayListData;
import com.pili.pldroid.player.AVOptions;

public class PLMediaUtils {
    static MPLMediaPlayer mMediaPlayer;
    static int countType;//0：无限制；1：限定完整试听；2：整本书都不能播放，必须先登录，或者开通vip,或者充值
    public static int limitDuration = 3 * 60 * 1000; //限定完整试听的时间，单位：ms
    public static PlayListData mPlayListData;//播放列表数据
    public static boolean isVip;//标记是否是会员
    static int dialogCountType;//用来给dialog区分两个计时状态
    public static boolean showAI;//默认不显示AI朗读
    public static int indexAI = 0;

    static long countMilliSecond = 0;//总剩余试听时间，只用它来判断时间已经走完并开始暂停，展示
    static CountDownTimer timer;


    /**
     * Only the first call builds the player, so the options and the context passed then are kept;
     * later calls return the same instance whatever context they pass.
     */
    public static MPLMediaPlayer getMediaPlayer(Context context) {
        if (null == mMediaPlayer) {
            AVOptions options = new AVOptions();
            options.setInteger("mediacodec", 2);
            options.setInteger("accurate-seek", 1);
            mMediaPlayer = new MPLMediaPlayer(context, options);
        }
        return mMediaPlayer;
    }

    public static boolean isPlaying() {
        // Returns false until getMediaPlayer has created the player.
        return null != mMediaPlayer ? mMediaPlayer.isPlaying() : false;

    }

    public static int getCountType() {
        return countType;
    }

    /**
     * Any running countdown is cancelled first, even when the new time starts none. Example:
     * 180000 gives countType 1 and a timer; 500 or 1000 gives 0; -1 gives 2 with no timer.
     */
    public static void setCountDown(final long time, int type) {
        dialogCountType = type;
        countMilliSecond = time;
        if (timer != null) timer.cancel();
        if (time > 1000) {
            countType = 1;
            startCountDown(time);
        } else if (time < 0) {
            countType = 2;
        } else {
            countType = 0;
        }
    }

    private static void startCountDown(final long time) {
        if (time > 1000) {
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long l) {
                    countMilliSecond = l;
                }

                @Override
                public void onFinish() {
                    countMilliSecond = 0;
                    mMediaPlayer.pause();

                }
            }.start();
        }

    }

    public static long getCountMilliSecond() {
        return countMilliSecond;
    }

    public static int getDialogCountType() {
        return dialogCountType;
    }

    public static void setDialogCountType(int dialogCountType) {
        PLMediaUtils.dialogCountType = dialogCountType;
    }
}
