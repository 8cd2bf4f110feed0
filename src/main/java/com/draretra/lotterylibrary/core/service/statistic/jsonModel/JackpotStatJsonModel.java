/*
 * Gson model for one biggest-jackpot entry: its draw date, its amount, and a currency id read from
 * the "currency" key.
 */
package com.draretra.lotterylibrary.core.service.statistic.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

public final class JackpotStatJsonModel {

    public LocalDate date;
    public BigDecimal amount;
    @SerializedName("currency")
    public short currencyId;
}
