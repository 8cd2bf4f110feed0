package com.draretra.lotterylibrary.core.service.draw.jsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * One extra game result of a draw; value may hold several results separated by commas.
 */
@SuppressWarnings("WeakerAccess")
public final class DrawExtraJsonModel {
    @SerializedName("code")
    public String code;

    @SerializedName("value")
    public String value;
}
