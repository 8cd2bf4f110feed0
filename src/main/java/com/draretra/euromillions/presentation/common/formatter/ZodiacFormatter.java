/*
 * Builds and shows two-part zodiac values. join writes "gamblerSign;lotterySign", formatSign shows
 * such a value as its prefix, a dash and the localized name of its suffix, and zodiacName maps
 * twelve sign keys to string resources. The keys are public mutable statics read by zodiacName, so
 * reassigning one changes which input matches.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import app.lottery.prize.JokerPlusPrize;

import com.draretra.euromillions.R;

public final class ZodiacFormatter {

    /**
     * zodiacName compares these keys by exact, case-sensitive equality.
     */
    public static String aries = "BELIER";
    public static String taurus = "TAUREAU";
    public static String gemini = "GEMEAUX";
    public static String cancer = "CANCER";
    public static String leo = "LION";
    public static String virgo = "VIERGE";
    public static String libra = "BALANCE";
    public static String scorpio = "SCORPION";
    public static String sagittarius = "SAGITTAIRE";
    public static String capricorn = "CAPRICORNE";
    public static String aquarius = "VERSEAU";
    public static String pisces = "POISSONS";

    public static String join(String gamblerSign, String lotterySign) {

        // Neither argument is checked against the sign keys.
        return gamblerSign + ";" + lotterySign;
    }

    public static String formatSign(Context context, String number){

        String[]numbers = number.split(";");

        // Input with no semicolon, such as "BELIER", or with three parts, such as "A;B;C", is
        // returned unchanged.
        if (numbers.length != 2){
            return number;
        }

        // Only the suffix passes through zodiacName; the prefix is printed unchanged before the
        // dash.
        return
                JokerPlusPrize.getPrefix(number) + " - " +
                zodiacName(context,JokerPlusPrize.getSuffix(number));
    }

    /**
     * Tests the keys in order and returns the first matching label. An unknown key, including a
     * lowercase one, comes back unchanged, and a null sign throws NullPointerException.
     */
    public static String zodiacName(Context context, String sign){
        if (sign.equals(aries)){
            return context.getString(R.string.lbl_zodiaque_belier);
        }

        if (sign.equals(taurus)){
            return context.getString(R.string.lbl_zodiaque_taureau);
        }

        if (sign.equals(gemini)){
            return context.getString(R.string.lbl_zodiaque_gemeaux);
        }

        if (sign.equals(cancer)){
            return context.getString(R.string.lbl_zodiaque_cancer);
        }

        if (sign.equals(leo)){
            return context.getString(R.string.lbl_zodiaque_lion);
        }

        if (sign.equals(virgo)){
            return context.getString(R.string.lbl_zodiaque_vierge);
        }

        if (sign.equals(libra)){
            return context.getString(R.string.lbl_zodiaque_balance);
        }

        if (sign.equals(scorpio)){
            return context.getString(R.string.lbl_zodiaque_scorpion);
        }

        if (sign.equals(sagittarius)){
            return context.getString(R.string.lbl_zodiaque_sagittaire);
        }

        if (sign.equals(capricorn)){
            return context.getString(R.string.lbl_zodiaque_capricorne);
        }

        if (sign.equals(aquarius)){
            return context.getString(R.string.lbl_zodiaque_verseau);
        }

        if (sign.equals(pisces)){
            return context.getString(R.string.lbl_zodiaque_poissons);
        }

        return sign;
    }
}
