/*
 * Checks under a US English locale that CurrencyFormatter.format always shows two decimals, that
 * formatAmount prints a whole euro sum without them, and that NumberFormatter groups thousands
 * with commas.
 */
package com.draretra.lotterylibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.ui.format.NumberFormatter;

import java.math.BigDecimal;
import java.util.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = android.app.Application.class)
public class LibUiFormatterTest {

    @Test
    public void prizesKeepCentsJackpotsAndCountsAreWholeAndGrouped() {
        Context context = RuntimeEnvironment.getApplication();
        Currency euro = Currency.getInstance("EUR");

        // 1234.5 comes out padded to two decimals and grouped with a comma, and the whole value 4
        // is likewise padded to €4.00.
        assertEquals("€1,234.50", CurrencyFormatter.format(context, euro, new BigDecimal("1234.5")));
        assertEquals("€4.00", CurrencyFormatter.format(context, euro, new BigDecimal("4")));
        assertEquals("€130,000,000", CurrencyFormatter.formatAmount(context, euro, new BigDecimal("130000000.00")));
        assertEquals("1,234", NumberFormatter.format(context, 1234));
    }
}
