package com.global.mami.model.book;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The book area's test helpers: a session as the login screen leaves it, and the stand-in's audio files. */
public final class Book {

    private Book() {
    }

    /** Logged in as the seed user with that id (user 1: no membership, user 2: a member). */
    public static void loginAs(String userId) {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(c, "TOKEN", TestServer.store().find("users", "id", userId).get("token").getAsString());
        PreferenceUtils.putString(c, "kf_user_id", userId);
        PreferenceUtils.putBoolean(c, "is_login", true);
    }

    /** Robolectric's MediaPlayer plays only sources it was told about: the stand-in's 5 s file at this url. */
    public static void playable(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    public static String url(String path) {
        return TestServer.url() + path;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView());
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = text(((ViewGroup) v).getChildAt(i));
                if (s != null && !s.isEmpty()) return s;
            }
        }
        return null;
    }

    /** A tap as a user makes it, a moment after the last one (the app drops taps closer than its double-tap interval). */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.garrinex.app.testing.Robo.shown(v).performClick();
    }

    /** Robo.click, as a tap a moment after the last one. */
    public static void click(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.garrinex.app.testing.Robo.click(root, text);
    }

    /** The first object of a stand-in list whose field equals value, read under the store's lock (the server writes meanwhile). */
    public static com.google.gson.JsonObject stored(String list, String field, Object value) {
        synchronized (TestServer.store()) {
            return TestServer.store().find(list, field, value);
        }
    }
}
