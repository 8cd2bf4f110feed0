/*
 * Formats a nine-character raffle code by cutting it into pieces of one, three and five characters
 * for a resource template; other lengths are returned unchanged.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public final class IrelandRaffleFormatter {

    public static String format(Context context, String number){

        if (number.length() != 9){
           return number;
        }

        // For example, "A12345678" gives "A", "123" and "45678".
        return String.format(context.getResources().getString(R.string.lbl_ireland_raffle_format),
                number.substring(0,1),
                number.substring(1,4),
                number.substring(4,9));
    }
}
