package com.global.comodule.asynctask;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Empties Glide's image caches: the disk cache in the background, then the memory cache on the
 * main thread.
 */
public class CleanGlideTask extends BaseAsyncTask<Void, Void, Void> {

    private final Context context;

    public CleanGlideTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void onExecute(Void... params) {
        Glide.get(context).clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Glide.get(context).clearMemory();
    }
}
