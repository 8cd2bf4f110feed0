package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public final class SwissWinFormatter {

    public static String format(Context context, String number){

        String[] numbers = number.split(";");

        // Anything but exactly five ';' parts is returned unformatted.
        if (numbers.length != 5){
            return number;
        }

        return String.format(context.getResources().getString(R.string.lbl_swisswin_format), numbers[0], numbers[1], numbers[2], numbers[3], numbers[4]);
    }
}
