/*
 * Checks the mini-player bar at the bottom of MainActivity against a play list stored with Hawk
 * before each test. The @Before step resets the static media player and service manager, and binds
 * PlayService through Robolectric's shadow so binding works as it does on a device. It also fixes
 * the free-listening limit at three minutes and registers a five-minute media entry so the shadow
 * player can prepare the audio URL. Tests then log in or not through preferences and tap the bar's
 * views, checking playback state and the intents started.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.PlayService;
import com.global.mami.model.book.PlayServiceManager;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.data.PlayListData;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** The bottom mini-player: it resumes the last audio book where it stopped. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final String audio = TestServer.url() + "media/book-14.mp3";

    /** The play list as the book screen leaves it: 小王子, stopped at 1:00 of 5:00. */
    @Before
    public void lastPlayed() {
        ReflectionHelpers.setStaticField(PLMediaUtils.class, "mMediaPlayer", null); // one player per app run
        // 3 * 60 * 1000 = 180 000 ms, above the stored 60 000 ms position, so listening stays
        // within the free minutes unless a test lowers it.
        PLMediaUtils.limitDuration = 3 * 60 * 1000;
        // Zeroes the static countdown so no timer from an earlier test carries over.
        PLMediaUtils.setCountDown(0, 0);
        // Cleared so the manager is created again and binds to the service registered below.
        ReflectionHelpers.setStaticField(PlayServiceManager.class, "instance", null);
        Intent intent = new Intent(app, PlayService.class); // bound as the system binds it
        // Robolectric returns this binder for a bindService call naming PlayService, so the app
        // gets a real service instance.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                Robolectric.buildService(PlayService.class, intent).create().get().onBind(intent));
        BookInfo b = new BookInfo();
        b.book_id = 14;
        b.book_name = "小王子";
        b.audio = audio;
        // 60 000 of 300 000 ms renders as 01:00/05:00 on the bar, as the first test asserts.
        b.playDuration = 60_000;
        b.totalDuration = 300_000;
        PlayListData list = new PlayListData();
        list.playList = new ArrayList<>();
        list.playList.add(b);
        Hawk.put("playListData", list);
        // Duration 300 000 ms with no preparation delay; the shadow player has no media info for a
        // URL without such an entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(300_000, 0));
    }

    private void login(String token, boolean vip) {
        PreferenceUtils.putString(app, "TOKEN", token);
        PreferenceUtils.putBoolean(app, "is_login", true);
        PreferenceUtils.putBoolean(app, "IS_VIP", vip);
    }

    private static void tap(Activity a, int id) {
        // One second of clock first so back-to-back taps are not dropped as double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robo.shown(a.findViewById(id)).performClick();
    }

    @Test
    public void theBarResumesTheLastBookWhereItStopped() {
        login("token-user-2", true);
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Visible as soon as setup ends, because the list was stored before the activity was
        // built.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_play_bar).getVisibility());
        assertEquals("小王子", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("01:00/05:00", ((TextView) a.findViewById(R.id.tv_progress)).getText().toString());

        tap(a, R.id.iv_play);
        Robo.idleUntil(() -> PLMediaUtils.isPlaying());
        assertEquals(audio, PLMediaUtils.getMediaPlayer(app).getDataSource());
        // At least 60 000 ms shows playback resumed at the stored position rather than from the
        // start.
        assertTrue(PLMediaUtils.getMediaPlayer(app).getCurrentPosition() >= 60_000);

        tap(a, R.id.rl_play_bar);
        Intent book = Robo.nextStarted();
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(14, book.getIntExtra("book_id", 0));
        // The bar was playing when tapped, and the book screen is asked to go on playing.
        assertTrue(book.getBooleanExtra("auto_play", false));
    }

    @Test
    public void playGoesToLoginWhenLoggedOutAndToTheBookPastTheFreeMinutes() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No token or login flag is set yet, so play opens the login screen instead.
        tap(a, R.id.iv_play);
        assertEquals(LoginActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());

        login("token-user-1", false);
        PLMediaUtils.limitDuration = 0; // the book allows no free listening
        tap(a, R.id.iv_play);
        Intent book = Robo.nextStarted();
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(14, book.getIntExtra("book_id", 0));
        // With a zero limit the tap opens the book without starting playback.
        assertTrue(!PLMediaUtils.isPlaying());
    }
}
