/*
 * Abstract base that joins Parcelable with ItemFactory; subclasses supply both the parcel code and
 * calculate.
 */
package com.draretra.lotterylibrary.factory;

import android.os.Parcelable;

public abstract class BaseItemHolder implements Parcelable, ItemFactory {

}
