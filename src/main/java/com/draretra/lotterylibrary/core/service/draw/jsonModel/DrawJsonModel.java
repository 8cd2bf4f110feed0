/*
 * Gson model for one draw's JSON, holding its date plus arrays of drawn numbers, prize breakdowns,
 * additional games and extras.
 */
package com.draretra.lotterylibrary.core.service.draw.jsonModel;

import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDate;

@SuppressWarnings("WeakerAccess")
public final class DrawJsonModel {
    @SerializedName("date")
    public LocalDate drawDate;

    @SerializedName("numbers")
    public DrawNumberJsonModel[] drawNumbers;

    @SerializedName("prizes")
    public DrawPrizeBreakdownJsonModel[] drawPrizes;

    @SerializedName("additional_games")
    public AdditionalGameJsonModel[] drawAdditionalGames;

    @SerializedName("extras")
    public DrawExtraJsonModel[] drawExtra;

    /**
     * Starts as true, so a JSON object without a "full" key reads as complete.
     */
    @SerializedName("full")
    public boolean isComplete = true;

}
