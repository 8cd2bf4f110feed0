/*
 * Splits a semicolon-separated string and, when exactly five parts result, fills them in order
 * into a resource template; any other count returns the input unchanged.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public final class EuromillionsPlusFormatter {

    public static String format(Context context, String number){

        String[] numbers = number.split(";");

        // For example, "1;2;3;4" gives four parts and comes back as it was.
        if (numbers.length != 5){
            return number;
        }

        return String.format(context.getResources().getString(R.string.lbl_euromillions_plus_format), numbers[0], numbers[1], numbers[2], numbers[3], numbers[4]);
    }
}
