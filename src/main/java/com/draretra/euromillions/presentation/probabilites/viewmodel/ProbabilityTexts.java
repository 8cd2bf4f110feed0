/*
 * View model that exposes one formatted string for each hit count from 1 to 13. Each getter passes
 * its fixed key to formatPattern. That method looks the integer up in the shared static table,
 * formats it with the default-locale NumberFormat, and puts the result into the pattern string
 * resource. For example, 139838160 becomes "139,838,160" in an English locale. The table is filled
 * once when the class loads, so every instance reads the same values.
 */
package com.draretra.euromillions.presentation.probabilites.viewmodel;

import android.content.Context;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.text.NumberFormat;
import java.util.HashMap;

public class ProbabilityTexts extends BaseViewModel {

    /**
     * Keys 1 through 13 are the only entries, and every getter passes one of them, so get always
     * finds a value here.
     */
    private static HashMap<Integer, Integer> combinationCounts = new HashMap<Integer, Integer>() {{
        put(1, 139838160);
        put(2, 6991908);
        put(3, 3107514);
        put(4, 621502);
        put(5, 31075);
        put(6, 14125);
        put(7, 13811);
        put(8, 985);
        put(9, 706);
        put(10, 313);
        put(11, 187);
        put(12, 49);
        put(13, 21);
    }};

    private Context context;
    private NumberFormat numberFormat;

    public ProbabilityTexts( Context context ) {
        this.context = context;
        numberFormat = NumberFormat.getInstance();
    }

    private String formatPattern( int hits ) {
        return context.getString(R.string.lbl_probabilites_pattern, numberFormat.format(combinationCounts.get(hits)));
    }

    public String getTenMatchOdds() {
        return formatPattern(10);
    }

    public String getElevenMatchOdds() {
        return formatPattern(11);
    }

    public String getTwelveMatchOdds() {
        return formatPattern(12);
    }

    public String getThirteenMatchOdds() {
        return formatPattern(13);
    }

    public String getOneMatchOdds() {
        return formatPattern(1);
    }

    public String getTwoMatchOdds() {
        return formatPattern(2);
    }

    public String getThreeMatchOdds() {
        return formatPattern(3);
    }

    public String getFourMatchOdds() {
        return formatPattern(4);
    }

    public String getFiveMatchOdds() {
        return formatPattern(5);
    }

    public String getSixMatchOdds() {
        return formatPattern(6);
    }

    public String getSevenMatchOdds() {
        return formatPattern(7);
    }

    public String getEightMatchOdds() {
        return formatPattern(8);
    }

    public String getNineMatchOdds() {
        return formatPattern(9);
    }

    /**
     * A data change only tells bound views to read every getter again.
     */
    @Override
    public void onDataChanged() {
        notifyChange();
    }
}
