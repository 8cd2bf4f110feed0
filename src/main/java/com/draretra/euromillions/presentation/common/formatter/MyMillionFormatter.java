/*
 * Formats a nine- or eleven-character code into one of two resource templates; any other length
 * comes back unchanged.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public class MyMillionFormatter {

    public static String format(Context context, String number){

        if (number.length() != 9 && number.length() != 11){
            return number;
        }

        if (number.length() == 9){

             // Nine characters split 2+3+4, so "AB1234567" gives "AB", "123" and "4567".
             return String.format(context.getResources().getString(R.string.lbl_mymillion_standard_format),
                     number.substring(0,2),
                     number.substring(2,5),
                     number.substring(5,9));
        }

        // Eleven characters split 1+3+3+4, so "ABC12345678" gives "A", "BC1", "234" and "5678".
        return String.format(context.getResources().getString(R.string.lbl_mymillion_exceptionnal_format),
                number.substring(0,1),
                number.substring(1,4),
                number.substring(4,7),
                number.substring(7,11));


    }
}
