package com.draretra.lotterylibrary.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * Subclasses override onDataChanged. ResultViewModel calls it after replacing its data.
 */
public abstract class BaseViewModel extends BaseObservable {

    public void onDataChanged() {
        notifyFieldsChanged();
    }

    /**
     * Tells the bindings that the fields changed; by default all of them.
     */
    public void notifyFieldsChanged() {
        notifyChange();
    }

    protected void notifyFieldChanged(int fieldId) {
        notifyPropertyChanged(fieldId);
    }
}
