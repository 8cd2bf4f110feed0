/*
 * Splits a nine-character code into a prefix and a remainder for a resource template; other
 * lengths come back unchanged.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

import com.draretra.euromillions.R;

public class UkMillionaireMakerFormatter {

    public static String format(Context context, String number){

        if (number.length() != 9){
            return number;
        }

        // For example, "ABC123456" gives "ABC" and "123456", while "ABCD12345" gives "ABCD" and
        // "12345".
        int charIndex = 3;

        // A letter in the fourth position belongs to the prefix
        if (Character.isLetter(number.charAt(charIndex))){

            charIndex++;
        }

        return String.format(context.getResources().getString(R.string.lbl_uk_millionaire_maker_format),
                number.substring(0, charIndex),
                number.substring(charIndex,9));
    }
}
