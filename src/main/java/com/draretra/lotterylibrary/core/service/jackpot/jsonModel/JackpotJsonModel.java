/*
 * Gson model for one jackpot entry; amount has no annotation, so it binds to the JSON key
 * "amount".
 */
package com.draretra.lotterylibrary.core.service.jackpot.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

public final class JackpotJsonModel {

    @SerializedName("lottery_id")
    public short lotteryId;

    @SerializedName("date")
    public LocalDate drawDate;

    public BigDecimal amount;
}
