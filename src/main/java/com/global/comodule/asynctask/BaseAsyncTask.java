package com.global.comodule.asynctask;

import android.os.AsyncTask;

/**
 * An AsyncTask whose background work is {@link #onExecute}. Progress is always reported as
 * whole numbers (publishProgress(int)); the second type argument is kept for the subclasses'
 * declarations only.
 */
@SuppressWarnings("deprecation")
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Integer, Result> {

    /** Runs on a background thread. */
    @SuppressWarnings("unchecked")
    protected abstract Result onExecute(Params... params);

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        return onExecute(params);
    }
}
