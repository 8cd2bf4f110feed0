package com.draretra.lotterylibrary.core.service.draw.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One prize rank of a draw; winnersCountry stays null when the server sends no country count.
 */
@SuppressWarnings("WeakerAccess")
public final class DrawPrizeBreakdownJsonModel {
    @SerializedName("rank")
    public short rank;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("winners")
    public int winners;

    @SerializedName("winners_country")
    public Integer winnersCountry;
}
