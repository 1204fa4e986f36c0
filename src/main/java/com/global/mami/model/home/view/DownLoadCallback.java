/*
 * Receives whole-number percent progress and a completion notice from WriteFileTask while a
 * download is written to a file.
 */
package com.global.mami.model.home.view;

public interface DownLoadCallback {
    void getProgress(int progress);
    void downLoadOK();
}
