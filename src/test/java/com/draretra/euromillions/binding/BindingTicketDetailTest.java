/*
 * Checks that the ticket detail layout, once bound to a TicketDetailViewModel, reflects the
 * presenter's state after each of three changes: a new selection, a validation, and an added grid.
 * The main looper is idled after each change so the binding's queued updates reach the views
 * before they are checked.
 */
package com.draretra.euromillions.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailViewModel;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = android.app.Application.class)
public class BindingTicketDetailTest {

    @Test
    public void ticketScreenFollowsItsPresenter() {
        // Wraps the plain application in AppTheme so the layout's theme attributes resolve when it
        // is inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The same repository goes to the view model, so it sees the French profile saved here.
        ContextProfileRepository profile = new ContextProfileRepository(context);
        profile.saveProfile(Country.FRANCE);
        // As TicketDetailFragment joins them: bind the inflated screen, then hand it the presenter.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_ticket_detail, null, false);
        FragmentTicketDetailBinding binding = FragmentTicketDetailBinding.bind(view);
        TicketDetailViewModel presenter = new TicketDetailViewModel(context, profile);
        binding.setPresenter(presenter);
        // The new selection has no grid yet; both checkboxes are expected checked and the first
        // grid hidden.
        presenter.setSelection(new Ticket(new GameCode((short) 1, "EUROMILLIONS"), -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.checkBoxOne.isChecked() && binding.checkBoxTwo.isChecked());
        assertEquals(View.GONE, binding.userGridOne.getVisibility());

        // Saving a ticket without a grid shows the missing-grid error.
        presenter.isValid();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.textLabelTwo.getVisibility());

        // A saved grid shows up as the first grid and clears the error.
        presenter.addGrid(new BetSlip());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.userGridOne.getVisibility());
        // Only one grid was added, so the second grid must stay hidden.
        assertEquals(View.GONE, binding.userGridTwo.getVisibility());
        assertEquals(View.GONE, binding.textLabelTwo.getVisibility());
    }
}
