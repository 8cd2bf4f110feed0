/*
 * Fills a resource template with the five parts of a semicolon-separated string. Input that does
 * not split into exactly five parts is returned unchanged.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public final class ExtraLuxFormatter {

    public static String format(Context context, String number){

        String[] numbers = number.split(";");

        // For example, "7;8;9;10;11;12" has six parts and is returned as it is.
        if (numbers.length != 5){
            return number;
        }

        return String.format(context.getResources().getString(R.string.lbl_extralux_format), numbers[0], numbers[1], numbers[2], numbers[3], numbers[4]);
    }
}
