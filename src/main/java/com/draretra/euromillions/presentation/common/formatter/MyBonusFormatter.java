/*
 * Turns a dash-separated list of bracketed "amount;label" entries into one line per entry. The
 * amount is formatted as euros, then the label and the amount fill a resource template, and the
 * lines are joined with newlines.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;

import java.math.BigDecimal;
import java.util.Currency;

public final class MyBonusFormatter {

    public static String format(Context context, String input){

        String result = "";
        String[] numbersToFormat = input.split("-");
        String myBonusFormat = context.getResources().getString(R.string.lbl_my_bonus_format);

        for(int index = 0; index <numbersToFormat.length; index ++) {

            numbersToFormat[index] = numbersToFormat[index].replace("[", "");
            numbersToFormat[index] = numbersToFormat[index].replace("]", "");

            // Each entry needs at least two parts and a numeric first part; otherwise indexing or
            // BigDecimal parsing throws.
            String[] numbers = numbersToFormat[index].split(";");

            String euroLabel = numbers[1];
            String gainsFormatted = CurrencyFormatter.format(context, Currency.getInstance("EUR"), new BigDecimal(numbers[0]));

            // For example, "[5;A]-[10;B]" gives two lines, the first filled with label A and 5
            // euros.
            result += (result != "" ? "\n" : "") + String.format(myBonusFormat, euroLabel, gainsFormatted);
        }

        return result;
    }
}
