package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.model.BookInfo;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** A member downloads a book's audio from the player page; it is kept in the download list and played offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * FileDownloader does its work in its own service (process ":filedownloader" on a device), which the test binds
     * as the system would (Robolectric binds no service by itself). It is created before the app's first download:
     * in this single process both sides share FileDownloader's message flow, and the app's side must be set last.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }

    /** Waits with the app's clock running: FileDownloader hands its reports to the main thread after a short delay. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        Robo.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    @Test
    public void downloadTheAudioAndPlayItOffline() throws Exception {
        bindDownloadService();
        Book.loginAs("2"); // downloads are for members
        Activity a = Robo.launch(new Intent(app, BookPlayActivity.class).putExtra("book_id", 14)
                .putExtra("is_video", false).putExtra("auto_play", false)).get();
        TextView download = a.findViewById(R.id.tvDownload);
        Robo.idleUntil(() -> "下载".contentEquals(download.getText()));

        Book.tap(download);
        assertEquals("已加入下载队列", Book.toast());
        waitFor(() -> "已下载".contentEquals(download.getText()));

        File file = new File(app.getExternalFilesDir("download"), "14.mp3");
        assertEquals(44 + 5 * 8000, file.length()); // the stand-in's 5 s file, whole
        List<BookInfo> kept = Hawk.get("download");
        assertEquals(14, kept.get(0).book_id);
        assertEquals(3, kept.get(0).audio_download_tag);

        // played from the file from now on
        Book.playable(Uri.fromFile(file).toString());
        Intent play = new Intent(app, PlayService.class);
        PlayService service = Robolectric.buildService(PlayService.class, play).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(play));
        Book.tap(a.findViewById(R.id.ivPlay));
        Robo.idleUntil(PLMediaUtils::isPlaying);
        assertEquals(Uri.fromFile(file).toString(), PLMediaUtils.mMediaPlayer.getDataSource());
    }
}
