/*
 * Keeps process-wide static state for book audio and video downloads made with FileDownloader.
 * doDownLoad records a book in the persisted list_downLoad (stored through Hawk under the key
 * "download"), starts a task, and tracks it in the parallel lists list_task and list_book until
 * its completed callback removes it. Listener callbacks write progress and byte totals into the
 * captured BookInfo, update any DownLoadingHolder attached as the task tag, and report to the
 * single global progressInterface. A book can have two independent entries, keyed by book_id
 * together with is_video_download.
 */
package com.global.mami.model.book;

import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.me.holder.DownLoadingHolder;
import com.global.mami.utils.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DownLoadManager {

    /**
     * Running tasks. Entry i belongs to list_book entry i, so both lists must be added to, set and
     * removed at the same index. Both stay null until the first doDownLoad.
     */
    public static List<BaseDownloadTask> list_task;
    public static List<BookInfo> list_book;
    /**
     * Every download record, newest first. It is loaded lazily from Hawk and written back when
     * entries are added, removed or finished, and at most once every 2 seconds during progress.
     */
    public static List<BookInfo> list_downLoad;
    /**
     * Time in milliseconds of the last throttled save from a progress callback, shared by all
     * tasks.
     */
    public static long lastSaveTime;

    /**
     * Looks up the stored record for one book and media kind, loading the list from Hawk on first
     * use. A missing store yields an empty list, and so null here.
     */
    public static BookInfo getDownloadBookInfo(int book_id, boolean is_video_download) {
        if (list_downLoad == null) {
            list_downLoad = Hawk.get("download");
            if (list_downLoad == null) {
                list_downLoad = new ArrayList<>();
            }
        }
        for (BookInfo bookInfo : list_downLoad) {
            if (bookInfo.book_id == book_id && bookInfo.is_video_download == is_video_download) {
                return bookInfo;
            }
        }
        return null;
    }

    /**
     * Returns the live static list, not a copy, so changes made by callers affect what the next
     * save writes.
     */
    public static List<BookInfo> getDownLoadList() {
        if (list_downLoad == null) {
            list_downLoad = Hawk.get("download");
            if (list_downLoad == null) {
                list_downLoad = new ArrayList<>();
            }
        }
        return list_downLoad;
    }

    /**
     * Counts tasks started but not yet completed; gives 0 before the first download.
     */
    public static int getTaskCount() {
        if (list_task == null) {
            return 0;
        } else {
            return list_task.size();
        }
    }

    /**
     * Returns the index of the matching running task in list_book, which is also its index in
     * list_task. Gives -1 when none matches or no download has started. Matching uses book_id and
     * is_video_download, not object identity.
     */
    public static int hasTask(BookInfo bookInfo) {
        if (list_book == null) {
            return -1;
        }
        int i = 0;
        for (BookInfo book : list_book) {
            if (bookInfo.book_id == book.book_id && bookInfo.is_video_download == book.is_video_download) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Single global progress listener; each call passes the book id, the media kind and a whole
     * percentage.
     */
    public interface DownLoadProgressInterface {
        void onProgress(int id, boolean is_video, int progress);
    }

    public static DownLoadProgressInterface progressInterface;

    /**
     * Replaces any earlier listener; passing null stops progress reports.
     */
    public static void setDownLoadProgressInterface(DownLoadProgressInterface progressInterface) {
        DownLoadManager.progressInterface = progressInterface;
    }

    /**
     * Removes the record with List.remove and saves the list. It leaves list_task and list_book
     * untouched, so a running task keeps going.
     */
    public static void removeDownLoad(BookInfo bookInfo) {
        if (list_downLoad == null) {
            list_downLoad = Hawk.get("download");
        }
        list_downLoad.remove(bookInfo);
        Hawk.put("download", list_downLoad);
    }

    /**
     * Starts a download of bookInfo's video or audio URL into path and returns the id from
     * task.start(). If a stored record for that book and kind already exists, that stored object
     * is used in place of the argument, so progress lands in the persisted entry. A non-null
     * holder becomes the task tag and receives status and progress.
     */
    public static int doDownLoad(BookInfo bookInfo, boolean is_video_download, String path, DownLoadingHolder holder) {
        boolean hasTask = false;
        // Set first because the record lookups and the listener all key on this flag.
        bookInfo.is_video_download = is_video_download;
        // On the very first download both task lists are created together, and nothing can be
        // running yet.
        if (list_task == null) {
            list_task = new ArrayList<>();
            list_book = new ArrayList<>();
            hasTask = false;
        } else {
            for (BookInfo book : list_book) {
                if (bookInfo.book_id == book.book_id && book.is_video_download == is_video_download) {
                    hasTask = true;
                }
            }
        }

        // Finds the stored record for this book and kind; if several match, the last one wins.
        boolean isContain = false;
        BookInfo bookInfoTemp = null;
        for (BookInfo book : getDownLoadList()) {
            if (bookInfo.book_id == book.book_id && book.is_video_download == is_video_download) {
                isContain = true;
                bookInfoTemp = book;
            }
        }
        // For a new record, the tag for this kind is set to 1 here, to 2 once the task starts, and
        // to 3 when it completes.
        if (!isContain) {
            if (is_video_download) {
                bookInfo.video_download_tag = 1;
            } else {
                bookInfo.audio_download_tag = 1;
            }
            // Inserted at index 0 so the stored list stays newest first.
            list_downLoad.add(0, bookInfo);
        } else {
            bookInfo = bookInfoTemp;
        }

        if (is_video_download) {
            BaseDownloadTask task = createDownloadTask(path, bookInfo.video, bookInfo);
            if (holder != null)
                task.setTag(holder);
            // Keeps the id returned by start() on the record; doDownLoad also returns it.
            bookInfo.task_id = task.start();
            bookInfo.video_download_tag = 2;
            // A running entry is not added to the lists twice. A new task is still started, its
            // id replaces task_id and it takes the old task's place in list_task.
            if (!hasTask) {
                list_task.add(task);
                list_book.add(bookInfo);
            } else {
                int index = hasTask(bookInfo);
                list_task.set(index, task);
                list_book.set(index, bookInfo);
            }
        } else {
            // Same steps as the video branch, using the audio URL and the audio tag.
            BaseDownloadTask task = createDownloadTask(path, bookInfo.audio, bookInfo);
            if (holder != null)
                task.setTag(holder);
            bookInfo.task_id = task.start();
            bookInfo.audio_download_tag = 2;
            if (!hasTask) {
                list_task.add(task);
                list_book.add(bookInfo);
            } else {
                int index = hasTask(bookInfo);
                list_task.set(index, task);
                list_book.set(index, bookInfo);
            }
        }

        // Saves here so a new record or tag change is stored even if no progress callback fires.
        Hawk.put("download", list_downLoad);
        return bookInfo.task_id;
    }

    /**
     * Builds the task but does not start it. The listener closes over bookInfo, so every callback
     * updates that one record. A task relaunched by doDownLoad gets a fresh listener for the same
     * record.
     */
    private static BaseDownloadTask createDownloadTask(String path, String url, final BookInfo bookInfo) {
        // With false, setPath treats path as the target file rather than a directory. Progress
        // callbacks are capped at 300 per download, and speed is recomputed at most every 400 ms.
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        // Gives a whole percentage, for example 1,500 of 6,000 bytes gives 25. An
                        // unknown totalBytes (0 or less) gives 0.
                        int progress = totalBytes > 0 ? (int) (soFarBytes * 100.0f / totalBytes) : 0;
                        if (progressInterface != null) {
                            progressInterface.onProgress(bookInfo.book_id, bookInfo.is_video_download, progress);
                        }
                        if (bookInfo.is_video_download) {
                            bookInfo.video_download_progress = progress;
                            bookInfo.video_totalBytes = totalBytes;
                        } else {
                            bookInfo.audio_download_progress = progress;
                            bookInfo.audio_totalBytes = totalBytes;
                        }
                        // Only a DownLoadingHolder tag gets UI updates. The size text pairs a
                        // status prefix with byte counts formatted by Utils.getPrintSize.
                        if (task.getTag() != null && task.getTag() instanceof DownLoadingHolder) {
                            ((DownLoadingHolder) task.getTag()).setSize("连接中 " + Utils.getPrintSize(soFarBytes) + "/" + Utils.getPrintSize(totalBytes));
                            ((DownLoadingHolder) task.getTag()).setProgress(progress);
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        int progress = totalBytes > 0 ? (int) (soFarBytes * 100.0f / totalBytes) : 0;
                        if (progressInterface != null) {
                            progressInterface.onProgress(bookInfo.book_id, bookInfo.is_video_download, progress);
                        }
                        if (bookInfo.is_video_download) {
                            bookInfo.video_download_progress = progress;
                            bookInfo.video_totalBytes = totalBytes;
                        } else {
                            bookInfo.audio_download_progress = progress;
                            bookInfo.audio_totalBytes = totalBytes;
                        }
                        if (task.getTag() != null && task.getTag() instanceof DownLoadingHolder) {
                            ((DownLoadingHolder) task.getTag()).setSize(Utils.getPrintSize(soFarBytes) + "/" + Utils.getPrintSize(totalBytes));
                            ((DownLoadingHolder) task.getTag()).setProgress(progress);
                        }
                        // Throttles saves to once per 2 seconds across all tasks. With
                        // lastSaveTime at 10,000 ms, a callback at 11,500 skips saving, and one at
                        // 12,001 saves and moves lastSaveTime to 12,001.
                        if (System.currentTimeMillis() - lastSaveTime > 2000) {
                            lastSaveTime = System.currentTimeMillis();
                            Hawk.put("download", list_downLoad);
                        }
                    }

                    // Shows an error status on the tagged holder only. Two known message prefixes
                    // get fixed texts, other messages are appended, and a null message gives the
                    // bare error text. The task stays in list_task and list_book and the tag is
                    // not changed, so a later doDownLoad for the same book replaces it at its
                    // index.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        if (task.getTag() != null && task.getTag() instanceof DownLoadingHolder) {
                            if (e.getMessage() != null) {
                                if (e.getMessage().startsWith("Unable to resolve host")) {
                                    ((DownLoadingHolder) task.getTag()).setSize("下载错误 网络异常");
                                } else if (e.getMessage().startsWith("The file is too large to store")) {
                                    ((DownLoadingHolder) task.getTag()).setSize("下载错误 存储空间不足");
                                } else {
                                    ((DownLoadingHolder) task.getTag()).setSize("下载错误 " + e.getMessage());
                                }
                            } else {
                                ((DownLoadingHolder) task.getTag()).setSize("下载错误");
                            }
                        }
                    }

                    // Same bookkeeping as pending, run once the connection is made; the holder
                    // text uses its own status prefix.
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        int progress = totalBytes > 0 ? (int) (soFarBytes * 100.0f / totalBytes) : 0;
                        if (progressInterface != null) {
                            progressInterface.onProgress(bookInfo.book_id, bookInfo.is_video_download, progress);
                        }
                        if (bookInfo.is_video_download) {
                            bookInfo.video_download_progress = progress;
                            bookInfo.video_totalBytes = totalBytes;
                        } else {
                            bookInfo.audio_download_progress = progress;
                            bookInfo.audio_totalBytes = totalBytes;
                        }
                        if (task.getTag() != null && task.getTag() instanceof DownLoadingHolder) {
                            ((DownLoadingHolder) task.getTag()).setSize("连接成功 " + Utils.getPrintSize(soFarBytes) + "/" + Utils.getPrintSize(totalBytes));
                            ((DownLoadingHolder) task.getTag()).setProgress(progress);
                        }
                    }

                    // Progress is recorded on pause too, so the record holds the percentage where
                    // the download stopped. This callback does not write to Hawk, so the paused
                    // values are stored only by a later save.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        int progress = totalBytes > 0 ? (int) (soFarBytes * 100.0f / totalBytes) : 0;
                        if (progressInterface != null) {
                            progressInterface.onProgress(bookInfo.book_id, bookInfo.is_video_download, progress);
                        }
                        if (bookInfo.is_video_download) {
                            bookInfo.video_download_progress = progress;
                            bookInfo.video_totalBytes = totalBytes;
                        } else {
                            bookInfo.audio_download_progress = progress;
                            bookInfo.audio_totalBytes = totalBytes;
                        }
                        if (task.getTag() != null && task.getTag() instanceof DownLoadingHolder) {
                            ((DownLoadingHolder) task.getTag()).setSize("下载暂停 " + Utils.getPrintSize(soFarBytes) + "/" + Utils.getPrintSize(totalBytes));
                            ((DownLoadingHolder) task.getTag()).setProgress(progress);
                        }
                    }

                    // Removes the finished task from both lists at the same index, marks the
                    // record done with tag 3, and saves. It then reports 100 whatever the last
                    // computed percentage was.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        int index = hasTask(bookInfo);
                        if (index >= 0) {
                            list_task.remove(index);
                            list_book.remove(index);
                        }
                        if (bookInfo.is_video_download) {
                            bookInfo.video_download_tag = 3;
                        } else {
                            bookInfo.audio_download_tag = 3;
                        }
                        Hawk.put("download", list_downLoad);
                        if (progressInterface != null) {
                            progressInterface.onProgress(bookInfo.book_id, bookInfo.is_video_download, 100);
                        }
                        if (task.getTag() != null && task.getTag() instanceof DownLoadingHolder) {
                            ((DownLoadingHolder) task.getTag()).completed(bookInfo);
                        }
                    }

                    // Passes warnings to the base class only; no record or holder is changed.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
        return task;
    }
}
