package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garrinex.app.testing.Robo;
import com.global.comodule.app.BaseView;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.book.model.BookPlayModel;
import com.global.mami.model.book.presenter.BookPlayPresenter;
import com.global.mami.model.book.view.BookPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A.2: a book's audio is downloaded from the stand-in and kept in the download list for offline play. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void audioIsDownloadedAndListed() {
        Context c = RuntimeEnvironment.getApplication();
        Book.downloaderService();
        BookInfo[] book = new BookInfo[1];
        new BookPlayPresenter(c, new BookPlayView() {
            @Override public void getBookDataSuccess(BookPlayModel data) { book[0] = data.data.info; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }).getBookData(14);
        Robo.idleUntil(() -> book[0] != null);

        File file = new File(c.getExternalFilesDir("download"), "14.mp3");
        DownLoadManager.doDownLoad(book[0], false, file.getPath(), null);
        try { Robo.idleUntil(() -> DownLoadManager.getDownloadBookInfo(14, false).audio_download_tag == 3, 8_000); } catch (AssertionError e) { System.out.println("DBG exists=" + file.exists() + " len=" + file.length() + " tag=" + DownLoadManager.getDownloadBookInfo(14, false).audio_download_tag + " temp=" + java.util.Arrays.toString(file.getParentFile().list())); throw e; }

        assertTrue(file.exists());
        assertEquals(44 + 5 * 8000, file.length());
        assertEquals(14, DownLoadManager.getDownLoadList().get(0).book_id);
    }
}
