package com.global.mami.model.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;

import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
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

    /** The downloader's service, bound as the system would bind it (Robolectric runs no service by itself). */
    public static void downloaderService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }
}
