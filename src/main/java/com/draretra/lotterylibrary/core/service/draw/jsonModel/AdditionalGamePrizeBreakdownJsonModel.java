/*
 * Gson model of one prize rank of an additional game, with its rank, amount and winner count.
 */
package com.draretra.lotterylibrary.core.service.draw.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One prize rank of an additional game.
 */
@SuppressWarnings("WeakerAccess")
public final class AdditionalGamePrizeBreakdownJsonModel {
    @SerializedName("rank")
    public short rank;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("winners")
    public int winners;
}
