/*
 * Gson model for one additional-game entry in a draw's JSON: its "game" code, its "value" result
 * and an array of prize breakdown entries.
 */
package com.draretra.lotterylibrary.core.service.draw.jsonModel;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class AdditionalGameJsonModel {
    @SerializedName("game")
    public String gameCode;

    @SerializedName("value")
    public String resultValue;

    @SerializedName("prizes")
    public AdditionalGamePrizeBreakdownJsonModel[] prizeBreakdown;

    public AdditionalGameJsonModel() {
        super();
    }
}
