package com.draretra.lotterylibrary.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * Subclasses implement onDataChanged. ResultViewModel calls it after replacing its data.
 */
public abstract class BaseViewModel extends BaseObservable {

    public abstract void onDataChanged();
}
