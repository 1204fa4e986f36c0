/*
 * Provides a two-page pager: position 0 returns the AudioFragment and any other position returns
 * the VideoFragment. Both fragments are created once in the constructor, and getItem hands back
 * the same instances each time. Both receive the shared bookTabListener, which forwards calls from
 * one fragment to the other. For example, audioPauseVideo pauses the video fragment, and the seek
 * callbacks pass a position and duration across.
 */
package com.global.mami.model.book.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.global.mami.model.book.fragment.AudioFragment;
import com.global.mami.model.book.fragment.VideoFragment;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.book.model.BookMore;

import java.util.List;

public class BookPlayTabAdapter extends FragmentStatePagerAdapter {

    private AudioFragment audioFragment;
    private VideoFragment videoFragment;


    public BookPlayTabAdapter(@NonNull FragmentManager fm, int bookId, boolean autoPlay) {
        // With this behaviour only the visible page reaches the RESUMED state; the other page is
        // held at most STARTED.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Only the audio fragment gets book_id and auto_play as arguments; the video fragment is
        // created without arguments here.
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putBoolean("auto_play", autoPlay);
        audioFragment = new AudioFragment();
        audioFragment.setArguments(bundle);
        // bookTabListener is non-null at this point because instance field initializers run before
        // the constructor body.
        audioFragment.setBookTabListener(bookTabListener);

        videoFragment = new VideoFragment();
        videoFragment.setBookTabListener(bookTabListener);
    }

    public AudioFragment getAudioFragment() {
        return audioFragment;
    }

    public VideoFragment getVideoFragment() {
        return videoFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return audioFragment;
        } else {
            return videoFragment;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two branches of getItem and getPageTitle.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "音频";
        } else {
            return "视频";
        }
    }


    /**
     * Its methods read audioFragment and videoFragment when they are called, not when this object
     * is created, so it works even though it is initialised before those fragments exist.
     */
    private BookTabListener bookTabListener = new BookTabListener() {

        @Override
        public void setVideoBookInfo(BookInfo bookInfo, List<BookMore> moreList) {
            videoFragment.setBookInfo(bookInfo, moreList);
        }

        @Override
        public void audioPauseVideo() {
            videoFragment.pauseVideo();
        }

        @Override
        public void videoPauseAudio() {
            audioFragment.pauseAudio();
        }

        @Override
        public void audioSetVideoDuration(int position, long duration) {
            videoFragment.setSeek(position, duration);
        }

        @Override
        public void videoSetAudioDuration(int position, long duration) {
            audioFragment.setSeek(position, duration);
        }
    };

    public interface BookTabListener {
        void setVideoBookInfo(BookInfo bookInfo, List<BookMore> moreList);

        void audioPauseVideo();

        void videoPauseAudio();

        void audioSetVideoDuration(int position, long duration);

        void videoSetAudioDuration(int position, long duration);
    }
}
