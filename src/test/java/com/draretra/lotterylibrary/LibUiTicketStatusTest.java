/*
 * Checks the status text, colour and display name that AbstractTicketStatusViewModel derives from
 * a ticket's end date, using tickets that end a chosen number of days from today.
 */
package com.draretra.lotterylibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.ticket.status.AbstractTicketStatusViewModel;

import java.util.Currency;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibUiTicketStatusTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AbstractTicketStatusViewModel endingIn(int days) {
        Ticket ticket = new Ticket(new GameCode((short) 1, "EUROMILLIONS"), 1);
        // The end date is set relative to today, so the day boundaries hold whenever the test
        // runs.
        ticket.setEndDate(LocalDate.now().plusDays(days));
        // The class is abstract, so an empty anonymous subclass is enough to run its shared logic.
        return new AbstractTicketStatusViewModel(context, Currency.getInstance("EUR"), ticket) {
        };
    }

    private void assertStatus(int days, int text, int color) {
        AbstractTicketStatusViewModel model = endingIn(days);
        // Both sides are resolved through the same context, so the test follows the resource
        // values rather than fixed text or colour numbers.
        assertEquals(context.getString(text), model.getStatusText());
        assertEquals(ContextCompat.getColor(context, color), model.getStatusColor());
    }

    @Test
    public void statusWarnsTwoDaysBeforeTheEndInclusive() {
        // Boundaries: a ticket that ended yesterday is ended, today through two days ahead ends
        // soon, and three days ahead is valid.
        assertStatus(-1, R.string.ticket_status_ended, R.color.status_ended);
        assertStatus(0, R.string.ticket_status_ends_soon, R.color.status_ends_soon);
        assertStatus(2, R.string.ticket_status_ends_soon, R.color.status_ends_soon);
        assertStatus(3, R.string.ticket_status_valid, R.color.status_valid);
        // an unnamed ticket shows the default name
        assertEquals(context.getString(R.string.ticket_default_name), endingIn(3).getDisplayName());
    }
}
