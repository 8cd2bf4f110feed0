/*
 * Abstract base that joins Android Parcelable with DateShifter, leaving both contracts to
 * subclasses.
 */
package com.draretra.lotterylibrary.factory;

import android.os.Parcelable;

public abstract class BaseDateShift implements Parcelable, DateShifter {

}
