/*
 * Formats an eight- or nine-character code as two pieces in one of two resource templates,
 * returning other lengths unchanged.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public final class M1lhaoFormatter {

    public static String format(Context context, String number){

        if (number.length() != 8 && number.length() != 9){
            return number;
        }

        if (number.length() == 8){

            // An eight-character code splits 3+5, so "ABC12345" gives "ABC" and "12345".
            return String.format(context.getResources().getString(R.string.lbl_m1lhao_standard_format),
                    number.substring(0,3),
                    number.substring(3,8));
        }

        // A nine-character code splits 4+5, so "ABCD12345" gives "ABCD" and "12345".
        return String.format(context.getResources().getString(R.string.lbl_m1lhao_exceptionnal_format),
                number.substring(0,4),
                number.substring(4,9));
    }
}
