/*
 * Returns the input unchanged whatever its length; the Context is never read.
 */
package com.draretra.euromillions.presentation.common.formatter;

import android.content.Context;

public final class PassThroughFormatter {

    public static String format(Context context, String number){

        if (number.length() != 8){
        }

        return number;
    }
}
