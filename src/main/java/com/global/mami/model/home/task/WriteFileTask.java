/*
 * Streams an OkHttp response body into a file on a background task, and reports percent progress
 * and completion through a DownLoadCallback. onExecute copies in 4 KB chunks and publishes a
 * percentage after each chunk. onProgressUpdate forwards a value only when it has changed and only
 * when a positive book id was given. onPostExecute signals completion when onExecute returned
 * null. The callback is optional and must be set before the task runs if its events are wanted.
 */
package com.global.mami.model.home.task;

import com.global.comodule.asynctask.BaseAsyncTask;
import com.global.mami.model.home.view.DownLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class WriteFileTask extends BaseAsyncTask<String, String, String> {

    private ResponseBody response;
    private File downloadFile;
    private DownLoadCallback downLoadCallback;
    /**
     * Stays 0 with the two-argument constructor, which turns off progress forwarding in
     * onProgressUpdate.
     */
    private int book_id;
    /**
     * Holds the last percentage forwarded, so a value repeated across small chunks is sent only
     * once.
     */
    private int preProgress = 0;

    public void setDownLoadCallback(DownLoadCallback downLoadCallback) {
        this.downLoadCallback = downLoadCallback;
    }

    public WriteFileTask(ResponseBody response, File downloadFile, int book_id) {
        this.response = response;
        this.downloadFile = downloadFile;
        this.book_id = book_id;
    }

    public WriteFileTask(ResponseBody response, File downloadFile) {
        this.response = response;
        this.downloadFile = downloadFile;
    }

    @Override
    protected String onExecute(String... url) {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] bytes = new byte[4096];
            // OkHttp gives -1 when the length is unknown, and progress is then never published.
            long total = response.contentLength();
            long process = 0;
            is = response.byteStream();
            os = new FileOutputStream(downloadFile);
            while (true) {
                int count = is.read(bytes);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
                process += count;
                // The percent is computed in long before the int cast: 2048 of 8192 bytes gives
                // 204800 / 8192 = 25.
                if (total > 0)
                    publishProgress((int) ((process * 100) / total));
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure ends the task with a non-null result, so onPostExecute
            // reports no success.
            return "failed";
        } finally {
            try {
                if (is != null) is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Because preProgress starts at 0, a first value of 0 is also dropped.
        if (book_id > 0 && preProgress != values[0]) {
            if (downLoadCallback != null) {
                preProgress = values[0];
                downLoadCallback.getProgress(values[0]);
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Called only when the copy succeeded, in which case onExecute returns null.
        if (result == null && downLoadCallback != null)
            downLoadCallback.downLoadOK();
    }
}
