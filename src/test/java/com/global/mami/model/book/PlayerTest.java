package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.dk.MPrepareView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoView;

/** Listening to (and watching) a book on the player page, with the player's rules (trial, timer, play list). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPlayer() throws Exception {
        // the player and its play list live for the whole process; each test is a new start
        PLMediaUtils.mMediaPlayer = null;
        PLMediaUtils.mPlayListData = null;
        PLMediaUtils.setCountDown(0, 0);
        Field f = PlayServiceManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        for (int id = 11; id <= 17; id++) Book.playable(Book.url("media/book-" + id + ".mp3"));
        // the play service, bound as the system binds it (Robolectric binds no service by itself)
        Intent intent = new Intent(app, PlayService.class);
        service = Robolectric.buildService(PlayService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(intent));
    }

    private PlayService service;

    private Activity open(int bookId, boolean autoPlay) {
        // as BookPlayActivity.start(context, id, is_video, auto_play) builds it
        return Robo.launch(new Intent(app, BookPlayActivity.class).putExtra("book_id", bookId)
                .putExtra("is_video", false).putExtra("auto_play", autoPlay)).get();
    }

    private static void idleSeconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void listenUntilTheTrialEndsWithTheNotificationShowingTheBook() {
        Book.loginAs("1"); // no membership: 3 s of trial
        Activity a = open(14, true);
        Robo.idleUntil(PLMediaUtils::isPlaying);
        assertEquals("小王子", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertEquals(14, PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id);

        // playing started the foreground service; as the system runs it, its notification shows the book
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        service.onStartCommand(started, 0, 1);
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        assertEquals("小王子", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("暂停", n.actions[1].title.toString());

        idleSeconds(4);
        assertFalse(PLMediaUtils.isPlaying());
        assertEquals("试听结束，开通会员收听完整版", Book.toast());
    }

    @Test
    public void aMemberHearsTheBookThroughAndThePlayListGoesOnUnlessTheTimerSaysStop() {
        Book.loginAs("2"); // a member: no trial limit
        Activity a = open(15, true);
        Robo.idleUntil(PLMediaUtils::isPlaying);
        ((BookPlayActivity) a).newBook(14, true);
        Robo.idleUntil(() -> PLMediaUtils.isPlaying() && PLMediaUtils.mPlayListData.playList.size() == 2);

        Book.tap(a.findViewById(R.id.ivPre)); // back to book 15
        Robo.idleUntil(() -> "时间简史".contentEquals(((TextView) a.findViewById(R.id.tvName)).getText()));
        idleSeconds(6); // book 15 ends: the list goes on with book 14
        Robo.idleUntil(() -> PLMediaUtils.isPlaying() && PLMediaUtils.mPlayListData.position == 1);

        Book.tap(a.findViewById(R.id.tvCountDown)); // sleep timer: stop after this one
        Book.click(Robo.dialog().getWindow().getDecorView(), "播完当前声音");
        assertEquals(2, PLMediaUtils.getCountType());
        idleSeconds(6);
        assertFalse(PLMediaUtils.isPlaying());
        assertEquals(1, PLMediaUtils.mPlayListData.position);
    }

    /** The play list: pick a book of it, then clear it (after confirming). */
    @Test
    public void pickFromThePlayListThenClearIt() {
        Book.loginAs("2");
        Activity a = open(15, true);
        Robo.idleUntil(PLMediaUtils::isPlaying);
        ((BookPlayActivity) a).newBook(14, true);
        Robo.idleUntil(() -> PLMediaUtils.isPlaying() && PLMediaUtils.mPlayListData.playList.size() == 2);

        Book.tap(a.findViewById(R.id.tvPlayList));
        View list = Robo.dialog().getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(list, "时间简史") != null);
        View row = Robo.find(list, "时间简史");
        while (row.findViewById(R.id.bg) == null) row = (View) row.getParent();
        Book.tap(row.findViewById(R.id.bg));
        Robo.idleUntil(() -> "时间简史".contentEquals(((TextView) a.findViewById(R.id.tvName)).getText()) && PLMediaUtils.isPlaying());
        assertEquals(0, PLMediaUtils.mPlayListData.position);

        Book.tap(a.findViewById(R.id.tvPlayList));
        Book.tap(Robo.dialog().findViewById(R.id.iv_clear));
        Book.click(Robo.dialog().getWindow().getDecorView(), "确定");
        assertTrue(PLMediaUtils.mPlayListData.playList.isEmpty());
        assertFalse(PLMediaUtils.isPlaying());
    }

    /** The video tab shows the book's video with its details; playing it pauses the audio. */
    @Test
    public void watchTheVideoWhichPausesTheAudio() {
        Book.loginAs("2");
        Book.playable(Book.url("media/book-14.mp4"));
        Activity a = Robo.launch(new Intent(app, BookPlayActivity.class).putExtra("book_id", 14)
                .putExtra("is_video", true).putExtra("auto_play", true)).get();
        Robo.idleUntil(PLMediaUtils::isPlaying); // the audio tab starts the book
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "关于爱、责任与驯养的童话。") != null); // the summary, on the video tab
        VideoView video = a.findViewById(R.id.videoView);
        View cover = video.findViewById(R.id.start_play);
        while (!(cover instanceof MPrepareView)) cover = (View) cover.getParent();
        Book.tap(cover);
        Robo.idleUntil(video::isPlaying);
        assertFalse(PLMediaUtils.isPlaying());
    }

    /** The video tab's trial: a non-member's video stops at it under the offer to join, a member's goes on. */
    @Test
    public void theVideoStopsAtTheTrialForANonMemberOnly() {
        VideoView member = watchVideo("2");
        idleSeconds(4);
        assertTrue(member.isPlaying());

        VideoView other = watchVideo("1");
        idleSeconds(4);
        assertFalse(other.isPlaying());
        assertNotNull(Robo.find(other, "开通会员，畅听全部内容"));
    }

    private VideoView watchVideo(String userId) {
        Book.loginAs(userId);
        Book.playable(Book.url("media/book-14.mp4"));
        Activity a = Robo.launch(new Intent(app, BookPlayActivity.class).putExtra("book_id", 14)
                .putExtra("is_video", true).putExtra("auto_play", false)).get();
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "关于爱、责任与驯养的童话。") != null);
        VideoView video = a.findViewById(R.id.videoView);
        View cover = video.findViewById(R.id.start_play);
        while (!(cover instanceof MPrepareView)) cover = (View) cover.getParent();
        Book.tap(cover);
        Robo.idleUntil(video::isPlaying);
        return video;
    }

    @Test
    public void speedIsKeptForTheApp() {
        Book.loginAs("2");
        Activity a = open(14, true);
        Robo.idleUntil(PLMediaUtils::isPlaying);
        Book.tap(a.findViewById(R.id.tvSpeed));
        Book.click(Robo.dialog().getWindow().getDecorView(), "1.5X");
        assertEquals(1.5f, com.global.mami.app.MyApp.getApp().playSpeed, 0f);
        assertEquals("倍速 1.5X", ((TextView) a.findViewById(R.id.tvSpeed)).getText().toString());
    }

    @Test
    public void listeningTimeIsReportedOncePerMinute() throws Exception {
        Book.loginAs("1");
        MPLMediaPlayer player = PLMediaUtils.getMediaPlayer(app);
        player.onInfo(14, 10005, 1000); // MainActivity passes each position report on like this
        assertNull(Book.stored("play_times", "book_id", 14));
        // a minute of listening later (the counter runs on the wall clock)
        Field last = PlayTimeUtils.class.getDeclaredField("timeMillis");
        last.setAccessible(true);
        last.setLong(null, last.getLong(null) - 61_000);
        player.onInfo(14, 10005, 61_000);
        Robo.idleUntil(() -> Book.stored("play_times", "book_id", 14) != null);
        JsonObject rec = Book.stored("play_times", "book_id", 14);
        assertEquals(60, rec.get("seconds").getAsInt());
        assertEquals("1", rec.get("user_id").getAsString());
    }
}
