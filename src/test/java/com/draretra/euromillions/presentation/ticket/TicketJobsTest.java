/*
 * Exercises the ticket list and ticket editor of MainActivity with France as the profile and the
 * tutorials and rating prompt out of the way. A save does not write directly: the save menu item
 * starts TicketService, which Robolectric only records. save() and runService() therefore take the
 * recorded intent and run the service synchronously before the list is checked. The tickets tab is
 * page 1 of the main pager, and the detail screen is read through the data binding of the fragment
 * tagged TicketTabFragment. Helpers end each click or menu action with idle() and use waitFor for
 * views and lists that fill later.
 */
package com.draretra.euromillions.presentation.ticket;

import static com.draretra.euromillions.AndroidHost.idle;
import static com.draretra.euromillions.AndroidHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draretra.euromillions.AndroidHost;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.binding.CardBaseBinding;
import com.draretra.euromillions.binding.FragmentTicketDetailBinding;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.google.android.material.textfield.TextInputLayout;
import com.draretra.lotterylibrary.common.rating.RatingPrompt;
import com.draretra.lotterylibrary.core.service.draw.DrawOrder;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateSucceededEvent;
import com.draretra.lotterylibrary.core.service.draw.UpdateDrawService;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketService;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.stub.server.ResultsServer;
import com.draretra.lotterylibrary.presentation.view.number.GridNumberView;

import java.util.Currency;

import lottery.calc.core.calculator.draw.DrawCalculator;
import lottery.calc.core.calculator.draw.DrawDateCalculator;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The tickets tab and the ticket editor as MainActivity shows them; TicketService runs as the
 * system would run it.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

    /**
     * The application used for preferences, strings and the record of started services.
     */
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The database is forgotten and sticky events cleared so each test starts with no tickets,
        // which newTicket asserts through the tutorial.
        AndroidHost.forgetDatabase();
        EventBus.getDefault().removeAllStickyEvents();
        app = RuntimeEnvironment.getApplication();
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
        // The tutorials for saving tickets, saving grids and draws are marked done before the
        // activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_tutorial_save_ticket_done), true)
                .putBoolean(app.getString(R.string.param_tutorial_save_grid_done), true)
                .putBoolean(app.getString(R.string.param_tutorial_draw_done), true).commit();
        // The rating prompt that follows a save has been answered before.
        RatingPrompt.dismiss(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void newTicketIsSavedListedAndReopenedWithItsGrids() {
        newTicket();
        EditText name = activity.findViewById(R.id.txtTicketName);
        // Focus is taken and dropped around setText, so the field goes through the same focus
        // changes as when typed by hand.
        name.requestFocus();
        name.setText("Office pool");
        name.clearFocus();
        // A new ticket starts with both checkboxes checked, and the reopened ticket is expected to
        // keep them.
        assertTrue(ticket().checkBoxOne.isChecked());
        assertTrue(ticket().checkBoxTwo.isChecked());

        // A grid chosen by taps, then a generated one.
        click(R.id.fabNewGrid);
        tap("txtNormalNumber", 4, 9, 16, 23, 42);
        tap("txtStarNumber", 3, 12);
        menu(R.id.menu_save_grid);
        click(R.id.fabNewGrid);
        // The generate dialog is confirmed at its default counts, so the second grid gets 5 + 2 =
        // 7 values.
        menu(R.id.menu_generate_grid);
        activity.getSupportFragmentManager().findFragmentByTag("GenerateGridDialogFragment")
                .getView().findViewById(R.id.confirmButton).performClick();
        idle();
        menu(R.id.menu_save_grid);

        click(R.id.fabNewExtra);
        ((EditText) activity.findViewById(R.id.txtMyMillionValue)).setText("AB1234567");
        menu(R.id.menu_save_extra);

        // Runs TicketService on the recorded intent; without it the list would stay empty.
        save();
        showList(1);
        CardBaseBinding row = DataBindingUtil.getBinding(list().getChildAt(0));
        assertEquals("Office pool", row.firstText.getText().toString());

        open(0);
        // Waiting on the second grid ensures the stored grids are loaded, not just the first view
        // laid out.
        waitFor(() -> ticket().userGridTwo.getVisibility() == View.VISIBLE);
        assertEquals("Office pool", ((EditText) activity.findViewById(R.id.txtTicketName)).getText().toString());
        // The first grid keeps its five numbers then its two stars in tap order.
        assertEquals("4 9 16 23 42 3 12", numbers(ticket().userGridOne));
        assertEquals(7, numbers(ticket().userGridTwo).split(" ").length);
        assertEquals(View.GONE, ticket().userGridThree.getVisibility());
        assertTrue(ticket().checkBoxOne.isChecked());
        assertTrue(ticket().checkBoxTwo.isChecked());
        assertEquals(View.VISIBLE, ticket().extraTicketOne.getVisibility());
        // Spaces are stripped before the check, so it holds however the code is grouped on screen.
        assertTrue(ticket().extraTicketOne.getText().toString().replace(" ", "").contains("AB1234567"));
    }

    @Test
    public void invalidExtraCodeAndTicketWithoutGridShowTheirErrorsAndAreNotSaved() {
        newTicket();
        click(R.id.fabNewExtra);
        ((EditText) activity.findViewById(R.id.txtMyMillionValue)).setText("AB12345");
        menu(R.id.menu_save_extra);
        TextInputLayout input = activity.findViewById(R.id.tilMyMillion);
        assertEquals(app.getString(R.string.error_mymillion_invalid), input.getError().toString());
        // No sticky GridActionEvent means the bad code never reached the ticket.
        assertNull(EventBus.getDefault().getStickyEvent(GridActionEvent.class));

        // Going back leaves the extra editor and returns to the ticket, which must show no extra.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        assertEquals(View.GONE, ticket().extraTicketOne.getVisibility());
        menu(R.id.menu_save_ticket);
        // A ticket with no grid starts no service, so nothing is stored; label two becomes visible
        // instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(View.VISIBLE, ticket().textLabelTwo.getVisibility());
    }

    @Test
    public void winningsOfAStoredDrawShowInTheList() throws Exception {
        // A draw on the first draw day of a new ticket, won by its grid 1 2 3 4 5 + 1 2.
        LocalDate day = LocalDate.now();
        // Finds the first Tuesday or Friday on or after today, the EuroMillions draw days, so a
        // ticket saved today takes part in this draw.
        while (day.getDayOfWeek() != DateTimeConstants.TUESDAY && day.getDayOfWeek() != DateTimeConstants.FRIDAY) {
            day = day.plusDays(1);
        }
        ResultsServer server = AndroidHost.startServer();
        try {
            // One draw of 1 2 3 4 5 with stars 1 2, whose rank 1 pays 1300.00 to one winner.
            server.load("[{\"date\":\"" + day + "\",\"numbers\":[{\"type\":1,\"number\":[1,2,3,4,5]},"
                    + "{\"type\":2,\"number\":[1,2]}],\"prizes\":[{\"rank\":1,\"amount\":\"1300.00\",\"winners\":1}],"
                    + "\"extras\":[],\"additional_games\":[]}]");
            // The service is run directly with the extras it reads, rather than through the app,
            // so the draw is stored before any ticket exists.
            Intent update = new Intent(app, UpdateDrawService.class);
            update.putExtra("lottery_key", new GameCode((short) 2, app.getString(R.string.euromillions_lottery_code)));
            update.putExtra("country_code_key", "FR");
            update.putExtra("order_key", DrawOrder.AFTER);
            update.putExtra("draw_calculator_key", new DrawCalculator(Currency.getInstance("EUR")));
            update.putExtra("draw_date_calculator_key", new DrawDateCalculator());
            update.putExtra("draw_keep_draw_count_key", -1);
            Robolectric.buildService(UpdateDrawService.class, update).create().startCommand(0, 1);
            // The sticky success event marks the end of the update, so the server can be stopped.
            waitFor(() -> EventBus.getDefault().getStickyEvent(DrawUpdateSucceededEvent.class) != null);
        } finally {
            server.stop();
        }
        saveTicketWithOneGrid();
        CardBaseBinding row = DataBindingUtil.getBinding(list().getChildAt(0));
        // Only digits are compared: 1300.00 shown in any currency format leaves 130000.
        assertEquals("130000", row.fifthText.getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void editedGridIsSavedWithTheTicket() {
        saveTicketWithOneGrid();
        open(0);
        // Tapping the first grid opens it in the grid editor.
        ticket().userGridOne.performClick();
        idle();
        // Tapping 5 clears it and tapping 6 adds it, turning 1 2 3 4 5 into 1 2 3 4 6.
        tap("txtNormalNumber", 5, 6);
        menu(R.id.menu_save_grid);
        // The ticket shows the edit before saving; the checks after reopening prove it was stored.
        assertEquals("1 2 3 4 6 1 2", numbers(ticket().userGridOne));
        save();
        showList(1);
        open(0);
        assertEquals("1 2 3 4 6 1 2", numbers(ticket().userGridOne));
    }

    @Test
    public void ticketIsDeletedAfterTheConfirmation() {
        saveTicketWithOneGrid();
        open(0);
        menu(R.id.menu_delete_ticket);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDeletionDialogFragment")).getDialog();
        // The positive button confirms, and the deletion then runs through TicketService on the
        // next line.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        runService();
        showList(0);
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void duplicateSavesACopy() {
        saveTicketWithOneGrid();
        open(0);
        menu(R.id.menu_duplicate_ticket);
        // Duplicating shows the toast; the copy is stored only by the save that follows, giving
        // two rows.
        assertEquals(app.getString(R.string.message_ticket_duplicated), ShadowToast.getTextOfLatestToast());
        save();
        showList(2);
        for (int i = 0; i < 2; i++) {
            CardBaseBinding row = DataBindingUtil.getBinding(list().getChildAt(i));
            assertEquals("Copy me", row.firstText.getText().toString());
        }
    }

    @Test
    public void aViewRebuiltFromSavedStateShowsTheTicket() {
        saveTicketWithOneGrid();
        open(0);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("TicketTabFragment");
        Bundle state = new Bundle();
        // The state is saved and a new view built from it without a container, as after a
        // configuration change.
        fragment.onSaveInstanceState(state);
        View rebuilt = fragment.onCreateView(activity.getLayoutInflater(), null, state);
        idle();
        assertEquals("Copy me", ((EditText) rebuilt.findViewById(R.id.txtTicketName)).getText().toString());
        FragmentTicketDetailBinding binding = DataBindingUtil.getBinding(rebuilt);
        // The rebuilt binding must show the saved grid, not an empty one.
        assertEquals("1 2 3 4 5 1 2", numbers(binding.userGridOne));
    }

    /**
     * Leaves one saved ticket named Copy me with grid 1 2 3 4 5 + 1 2 listed on the tickets tab.
     */
    private void saveTicketWithOneGrid() {
        newTicket();
        EditText name = activity.findViewById(R.id.txtTicketName);
        name.requestFocus();
        name.setText("Copy me");
        name.clearFocus();
        click(R.id.fabNewGrid);
        tap("txtNormalNumber", 1, 2, 3, 4, 5);
        tap("txtStarNumber", 1, 2);
        menu(R.id.menu_save_grid);
        save();
        showList(1);
    }

    /** The button of the tickets tab, once the tickets are loaded; none yet, so the tutorial shows. */
    private void newTicket() {
        waitFor(() -> list() != null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> activity.findViewById(R.id.fabNewTicket).getVisibility() == View.VISIBLE);
        // These checks hold only while no ticket is stored, so call this only on a fresh database.
        assertEquals(View.VISIBLE, ((View) list().getParent()).findViewById(R.id.txtTutorialTitle).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        click(R.id.fabNewTicket);
    }

    /** Shows the tickets tab once the tickets tab is back and lists count tickets. */
    private void showList(int count) {
        waitFor(() -> list() != null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Item count and child count must both match, so the rows are laid out and getChildAt can
        // reach them.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == count
                && list().getChildCount() == count);
    }

    /**
     * Opens the ticket at that row and waits for its detail screen to show the first grid.
     */
    private void open(int row) {
        list().getChildAt(row).performClick();
        waitFor(() -> ticket() != null && ticket().userGridOne.getVisibility() == View.VISIBLE);
    }

    private void save() {
        menu(R.id.menu_save_ticket);
        // Only the first recorded start is taken, and it must be TicketService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(TicketService.class.getName(), intent.getComponent().getClassName());
        // create then startCommand run the service synchronously on the main looper.
        Robolectric.buildService(TicketService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Like save but without the menu click or the class check, for actions that start the service
     * themselves.
     */
    private void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        Robolectric.buildService(TicketService.class, intent).create().startCommand(0, 1);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rvTicketList);
    }

    private FragmentTicketDetailBinding ticket() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("TicketTabFragment");
        // Returns null while the detail fragment is missing or has no view, so waitFor predicates
        // can poll it without failing.
        return fragment == null || fragment.getView() == null ? null : DataBindingUtil.getBinding(fragment.getView());
    }

    /**
     * Reads cells txtNumber1 to txtNumber18 of a grid and joins the visible, non-empty ones with
     * spaces; a 5 + 2 grid gives seven values, such as 1 2 3 4 5 1 2.
     */
    private static String numbers(View grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 18; i++) {
            TextView cell = grid.findViewById(grid.getResources().getIdentifier("txtNumber" + i, "id", grid.getContext().getPackageName()));
            if (cell.getVisibility() == View.VISIBLE && cell.getText().length() > 0) {
                text.append(text.length() > 0 ? " " : "").append(cell.getText());
            }
        }
        return text.toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * All cells are tapped before a single idle.
     */
    private void tap(String prefix, int... numbers) {
        for (int number : numbers) {
            int id = activity.getResources().getIdentifier(prefix + number, "id", activity.getPackageName());
            ((GridNumberView) activity.findViewById(id)).performClick();
        }
        idle();
    }

    @After
    public void tearDown() {
        // Pausing unregisters the screens from the event bus, which outlives the test.
        controller.pause().stop().destroy();
    }
}
