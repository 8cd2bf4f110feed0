/*
 * Root Gson model of a statistics document: a general-info object plus arrays of per-number
 * statistics and biggest-jackpot entries.
 */
package com.draretra.lotterylibrary.core.service.statistic.jsonModel;

import com.google.gson.annotations.SerializedName;

public final class StatJsonModel {

    @SerializedName("general_info")
    public GeneralInfoStatJsonModel generalInfos;
    @SerializedName("numbers_stats")
    public NumberStatJsonModel[] numbersStats;
    @SerializedName("biggest_jackpot")
    public JackpotStatJsonModel[] jackpotStats;

}
