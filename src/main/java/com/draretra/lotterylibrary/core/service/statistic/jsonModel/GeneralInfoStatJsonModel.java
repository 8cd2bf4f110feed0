/*
 * Gson model for a lottery's general statistics block: when the statistics start, when they were
 * last updated, how many draws were counted, and the lottery type.
 */
package com.draretra.lotterylibrary.core.service.statistic.jsonModel;

import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDate;

public final class GeneralInfoStatJsonModel {
    @SerializedName("start_date")
    public LocalDate statsFrom;
    @SerializedName("last_update")
    public LocalDate lastUpdate;
    @SerializedName("draw_count")
    public int drawProcessedCount;
    @SerializedName("lottery_type_id")
    public int lotteryTypeId;
}
