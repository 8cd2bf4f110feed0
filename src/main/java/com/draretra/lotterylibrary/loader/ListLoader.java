/*
 * Keeps the last list a background AsyncTaskLoader produced and manages its lifetime.
 * onStartLoading redelivers the cached list, then forces a load when needed. deliverResult swaps
 * the new list into cachedData and empties the list it replaced. Reset and cancel also empty lists
 * through clearItems. Subclasses only implement loadResults, which runs on the worker thread.
 */
package com.draretra.lotterylibrary.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public abstract class ListLoader<E extends List<?>> extends AsyncTaskLoader<E> {

    protected E cachedData = null;

    public ListLoader(final Context aContext) {
        super(aContext);
    }

    @Override
    public void deliverResult(final E data) {
        // After reset a result is neither cached nor delivered; it is emptied instead.
        if (isReset()) {
            clearItems(data);
            return;
        }
        final E oldData = cachedData;
        cachedData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The identity check matters because onStartLoading redelivers cachedData itself. Without
        // it, that list would be cleared right after delivery. Anyone still holding a replaced
        // list sees it emptied.
        if (oldData != null && oldData != data) {
            if (oldData.size() > 0) {
                clearItems(oldData);
            }
        }
    }

    // Empties a list that is no longer delivered.
    protected void clearItems(final E someItems) {
        if (someItems != null) {
            if (someItems.size() > 0) {
                someItems.clear();
            }
        }
    }

    @Override
    public E loadInBackground() {
        return loadResults();
    }

    @Override
    public void onCanceled(final E data) {
        if (data != null) {
            if (data.size() > 0) {
                clearItems(data);
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cachedData != null) {
            if (cachedData.size() > 0) {
                clearItems(cachedData);
            }
        }
        cachedData = null;
    }

    @Override
    protected void onStartLoading() {
        if (cachedData != null) {
            deliverResult(cachedData);
        }
        // Reload when the content changed or nothing is cached yet.
        if (takeContentChanged() || (cachedData == null) || (cachedData.size() == 0)) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    protected abstract E loadResults();

}
