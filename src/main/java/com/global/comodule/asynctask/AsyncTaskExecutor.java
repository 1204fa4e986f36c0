package com.global.comodule.asynctask;

import android.os.AsyncTask;

/**
 * Starts tasks on the shared thread pool, so that they run side by side instead of one after
 * another as AsyncTask.execute does.
 */
@SuppressWarnings("deprecation")
public class AsyncTaskExecutor {

    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
