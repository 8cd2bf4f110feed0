package com.draretra.lotterylibrary.core.service.draw.jsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * One number type of a draw with its drawn numbers; type 1, 2 and 3 are normal, special and refund.
 */
@SuppressWarnings("WeakerAccess")
public final class DrawNumberJsonModel {
    @SerializedName("type")
    public short type;

    @SerializedName("number")
    public short[] number;
}
