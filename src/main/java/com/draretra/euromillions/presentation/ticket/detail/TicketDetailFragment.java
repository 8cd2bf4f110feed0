/*
 * Screen for creating or editing one ticket. onCreate reads the ticket id argument, and
 * onCreateView binds the layout, then restores or creates the TicketDetailViewModel, which a
 * one-shot loader fills for a stored id. While the fragment is resumed it is registered on the
 * EventBus: grid and extra edits, grid clicks, date picks, deletion confirmations and
 * TicketService results arrive as events and are applied to the view model or handed to
 * MainActivity. Save, delete and duplicate come from the options menu, and save and delete start
 * TicketService with the ticket and an action. A save tutorial overlay is shown until it has been
 * hidden once.
 */
package com.draretra.euromillions.presentation.ticket.detail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;

import lottery.calc.core.calculator.draw.DrawCalculator;
import app.lottery.prize.PrizeResolver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.euromillions.binding.FragmentTicketDetailBinding;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.ToolbarActivity;
import com.draretra.euromillions.presentation.common.placeholder.Placeholder;
import com.draretra.euromillions.presentation.common.view.userFilledGrid.GridClickEvent;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.EmptyHolder;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.euromillions.presentation.event.GridSaveEvent;
import com.draretra.euromillions.presentation.event.NumberHolder;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailListener;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailViewModel;
import com.draretra.euromillions.presentation.target.ToolbarPosition;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketAction;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketOperationEvent;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketOperationException;
import com.draretra.lotterylibrary.core.service.ticket.management.TicketService;
import com.draretra.lotterylibrary.loader.result.ResultLoader;
import com.draretra.lotterylibrary.loader.result.ResultQuery;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.ui.datepicker.DatePickerFragment;
import com.draretra.lotterylibrary.ui.datepicker.DateSelectedEvent;

import java.util.Currency;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class TicketDetailFragment extends BaseFragment implements TicketDetailListener {
    /**
     * Its selection is the ticket being edited. A sequence of -1 on that ticket decides menu
     * visibility, INSERT versus UPDATE on save, and whether deletion is sent.
     */
    private TicketDetailViewModel presenter;

    private ScrollView scrollView;
    private FloatingActionButton newGridButton;
    private TextView ticketNameView;
    /**
     * -1 means no stored ticket. It is replaced from the fragment arguments in onCreate.
     */
    private long ticketId = -1;
    /**
     * Set from outside through setRefreshPending; onResume consumes it by calling notifyChange
     * once and clearing it.
     */
    private boolean refreshPending = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_ticket, menu);

        // For a ticket with sequence -1, delete and duplicate are hidden, and
        // onTicketDeletionConfirmation ignores such tickets as well.
        if (presenter.getSelection().getSequence() == -1) {
            menu.findItem(R.id.menu_delete_ticket).setVisible(false);
            menu.findItem(R.id.menu_duplicate_ticket).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_detail, container, false);
        scrollView = view.findViewById(R.id.svTicket);
        newGridButton = view.findViewById(R.id.fabNewGrid);
        ticketNameView = view.findViewById(R.id.txtTicketName);
        // The binding must exist before restoreTicket runs, because both restoreTicket and
        // initPresenter hand the view model to it.
        binding = FragmentTicketDetailBinding.bind(view);
        binding.setListener(this);

        restoreTicket(savedInstanceState);
        restoreScrollPosition(savedInstanceState);

        // When the name field loses focus, its trimmed text is written into the view model. The
        // cast requires txtTicketName to be an EditText.
        ticketNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && view != null) {
                    EditText editText = (EditText) view;
                    if (editText.getText() != null) {
                        String value = editText.getText().toString().trim();
                        presenter.setName(value);
                    }
                }
            }
        });

        return view;
    }

    // region BaseFragment Methods
    // -----------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save_ticket) {
            // While the save tutorial is showing, the first tap only hides it and does not save; a
            // later tap saves.
            if (!dismissSaveTutorial(false)) {
                saveTicket();
            }

            return true;
        }
        else if (id == R.id.menu_delete_ticket) {
            showDeleteConfirmation();
            return true;
        }
        else if (id == R.id.menu_duplicate_ticket) {
            duplicateTicket();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are received only between onResume and onPause. Sticky edits posted while paused
        // are delivered when onResume registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Deferred refresh: a request made while hidden runs once, here, and the flag is cleared
        // so it does not run again.
        if (refreshPending) {
            refreshPending = false;
            presenter.notifyChange();
        }
    }

    /**
     * Asks for the views to be refreshed the next time this fragment shows.
     */
    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The ticket is parcelled so restoreTicket can rebuild the view model from it. The scroll
        // offset is stored as an {x, y} pair.
        if (presenter != null && presenter.getSelection() != null) {
            outState.putParcelable("BundleTicketData", presenter.getSelection());
        }

        if (scrollView != null) {
            outState.putIntArray("BundleScrollviewPosition", new int[]{scrollView.getScrollX(), scrollView.getScrollY()});
        }
    }

    // endregion BaseFragment Methods

    // region Misc
    // ------------------------------------------------------------------------------------------

    private void initPresenter() {
        // On first creation with a stored id, the selection starts as a new Ticket carrying that
        // id until loader 50 delivers the stored ticket. Without an id, a Ticket with sequence -1
        // is used. If the view model already exists because the view was rebuilt on the same
        // instance, only the new binding receives it.
        if (presenter == null) {
            presenter = new TicketDetailViewModel(getContext(), countryConfig);
            binding.setPresenter(presenter);

            if (ticketId != -1) {
                // onLoadFinished sets this back to false when a ticket arrives.
                presenter.setPlus(true);
                GameCode code = ((App) getContext().getApplicationContext()).getLotteryKey();
                presenter.setSelection(new Ticket(code, ticketId));

                Bundle args = new Bundle();
                args.putLong("BundleTicketIdLoader", ticketId);
                // Loader id 50 matches destroyLoader(50) in onLoadFinished. The id travels under
                // "BundleTicketIdLoader", which onCreateLoader reads.
                LoaderManager.getInstance(this).initLoader(50, args, ticketLoaderCallbacks);
            }
            else {
                GameCode code = ((App) getContext().getApplicationContext()).getLotteryKey();
                presenter.setSelection(new Ticket(code, -1));
                presenter.setPlus(false);
            }
        }
        else {
            presenter.setPlus(false);
            binding.setPresenter(presenter);
        }
    }

    private void restoreTicket(Bundle savedInstanceState) {
        // A saved ticket takes priority over the argument id: it is used as it was saved and no
        // loader starts, so the ticket state saved before recreation is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("BundleTicketData")) {
            if (presenter == null) {
                presenter = new TicketDetailViewModel(getContext(), countryConfig);

                Ticket ticket = savedInstanceState.getParcelable("BundleTicketData");

                presenter.setSelection(ticket);
                presenter.setPlus(false);
                binding.setPresenter(presenter);
            }
            else {
                // The view was rebuilt on this instance: its new binding gets the presenter.
                binding.setPresenter(presenter);
            }
        }
        else {
            initPresenter();
        }
    }

    private void restoreScrollPosition(Bundle savedInstanceState) {
        // pos[0] is x and pos[1] is y, in the order onSaveInstanceState writes them.
        if (savedInstanceState != null && savedInstanceState.containsKey("BundleScrollviewPosition")) {
            // The saved position is applied once the scroll view is laid out
            int[] pos = savedInstanceState.getIntArray("BundleScrollviewPosition");
            scrollView.post(() -> scrollView.scrollTo(pos[0], pos[1]));
        }
    }

    // Receiver
    // -----------------------------------------------------------------------------------------

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGridSaved(GridSaveEvent e) {
        // The sticky event is removed after it is applied, so the next register in onResume does
        // not deliver it again and apply it a second time.
        applyGridSaved(e);

        // Remove the sticky event once handled
        EventBus.getDefault().removeStickyEvent(GridSaveEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExtraSaved(GridActionEvent e) {
        // Same handling as onGridSaved, applied to the extras instead of the grids.
        applyExtraSaved(e);

        // Remove the sticky event once handled
        EventBus.getDefault().removeStickyEvent(GridActionEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGridClick(GridClickEvent e) {
        MainActivity main = (MainActivity) getActivity();
        // The event's grid id is used as an index into the selection's bets list.
        BetSlip slip = presenter.getSelection().getBets().get(e.getGridId());
        main.openGrid(slip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketExtraClick(NumberHolder e) {
        MainActivity main = (MainActivity) getActivity();
        // The value is an index into presenter.extras.
        main.openTicketDetail(presenter.extras.get(e.getValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketServiceError(TicketOperationException e) {
        // The error's class name is used as the log tag.
        Log.e(e.getError().getClass().getName(), "TicketTabFragment", e.getError());

        // Only INSERT and DELETE show a toast. UPDATE and any other action show nothing, but every
        // error is still recorded to Crashlytics below.
        switch (e.getAction()) {
            case INSERT:
                Toast.makeText(getContext(), getString(R.string.error_save_ticket), Toast.LENGTH_SHORT).show();
                break;
            case DELETE:
                Toast.makeText(getContext(), getString(R.string.error_delete_ticket), Toast.LENGTH_SHORT).show();
                break;
            default:
        }

        FirebaseCrashlytics.getInstance().recordException(e.getError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketServiceSuccess(TicketOperationEvent e) {
        // Both events are posted sticky, so subscribers that register later still receive them.
        // closeEditor(true) then leaves this screen.
        EventBus.getDefault().postSticky(new EmptyHolder());

        Placeholder empty = new Placeholder();
        EventBus.getDefault().postSticky(empty);

        MainActivity main = (MainActivity) getActivity();
        main.closeEditor(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketDeletionConfirmation(DeleteConfirmationEvent e) {
        // The confirmation dialog serves several deletion types, and only TICKET is handled here.
        if (e.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.TICKET) {
            // A deletion is sent only for a stored ticket. It uses the same "ticket_key" and
            // "action_key" extras as saveTicket.
            if (presenter.getSelection().getSequence() != -1) {
                Intent service = new Intent(getActivity(), TicketService.class);
                service.putExtra("ticket_key", presenter.getSelection());
                service.putExtra("action_key", TicketAction.DELETE);

                getActivity().startService(service);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateSet(DateSelectedEvent e) {
        applyDatePicked(e);
    }

    // endregion Misc

    // region Ui Methods
    // ------------------------------------------------------------------------------------------

    private void markSaveTutorialDone() {
        try {
            // A failure to write the flag is logged and reported, not thrown. This method runs
            // from the overlay's hide callback and from the tutorial's catch block.
            SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            settings.putBoolean(getString(R.string.param_tutorial_save_ticket_done), true);
            settings.apply();
        }
        catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log("Error while flagging save ticket tutorial done");
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void applyGridSaved(GridSaveEvent e) {
        // GridSaveEvent edits the grids, while GridActionEvent in applyExtraSaved edits the
        // extras.
        switch (e.getAction()) {
            // NEW, UPDATE and DELETE map to add, replace and remove. Any other action is ignored.
            case NEW:
                presenter.addGrid(e.getGrid());
                break;
            case UPDATE:
                presenter.replaceGrid(e.getGrid());
                break;
            case DELETE:
                presenter.removeGrid(e.getGrid());
                break;
            default:
        }
    }

    private void applyExtraSaved(GridActionEvent e) {
        // Same mapping as applyGridSaved, applied to the extras list.
        switch (e.getAction()) {
            case NEW:
                presenter.addExtra(e.getGrid());
                break;
            case UPDATE:
                presenter.replaceExtra(e.getGrid());
                break;
            case DELETE:
                presenter.removeExtra(e.getGrid());
                break;
            default:
        }
    }

    private void applyDatePicked(DateSelectedEvent e) {
        // A switch on a null String throws NullPointerException, so the event must carry a tag.
        String tag = e.getLabel();
        // The tags must match the ones passed to showDatePicker, and other tags are ignored.
        // "From" sets the start date and "To" sets the end date.
        switch (tag) {
            case "DatePickerFromTag":
                presenter.setStartDate(e.getDate());
                break;
            case "DatePickerToTag":
                presenter.setEndDate(e.getDate());
                break;
        }
    }

    // endregion Ui Methods

    // region Ajouter Grille
    // ------------------------------------------------------------------------------------------

    @Override
    public void onNewGridClick(View view) {
        // The new-grid and ticket-detail buttons only forward to MainActivity, which opens the
        // matching screen.
        MainActivity main = (MainActivity) getActivity();
        main.showGridFromMenu();
    }

    @Override
    public void onTicketDetailClick(View view) {
        MainActivity main = (MainActivity) getActivity();
        main.showTicketDetailFromMenu();
    }

    // endregion Ajouter Grille

    // region Delete Ticket
    // ------------------------------------------------------------------------------------------

    private void showDeleteConfirmation() {
        // The dialog reports its answer as a DeleteConfirmationEvent, which
        // onTicketDeletionConfirmation handles.
        FragmentManager transac = getActivity().getSupportFragmentManager();

        ConfirmDeletionDialogFragment
                .newInstance(ConfirmDeletionDialogFragment.DeleteType.TICKET)
                .show(transac, "ConfirmDeletionDialogFragment");
    }

    // endregion Delete Ticket

    // region Duplicate Ticket
    // ------------------------------------------------------------------------------------------

    private void duplicateTicket() {
        Ticket source = presenter.getSelection();
        // The copy replaces the selection, so later edits and saves act on the copy. Whether a
        // save then sends INSERT or UPDATE depends on the sequence that copy() gives the copy.
        Ticket copy = source.copy();

        presenter.setSelection(copy);

        Toast.makeText(getContext(), getString(R.string.message_ticket_duplicated), Toast.LENGTH_LONG).show();
    }

    // endregion Duplicate Ticket

    // region Checkbox
    // ------------------------------------------------------------------------------------------

    @Override
    public void onPlusOptionClick(View view) {
        // Each checkbox handler casts the clicked view to CheckBox and passes its checked state
        // after the click to the view model.
        CheckBox checkBox = (CheckBox) view;
        presenter.setPlusOption(checkBox.isChecked());
    }

    @Override
    public void onTuesdayClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        presenter.setTuesday(checkBox.isChecked());
    }

    @Override
    public void onFridayClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        presenter.setFriday(checkBox.isChecked());
    }

    @Override
    public void onDrawFlagClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        presenter.setDrawFlag(checkBox.isChecked());
    }

    // endregion Checkbox

    // region Sauvegarde ticket
    // ------------------------------------------------------------------------------------------

    private void saveTicket() {
        // An invalid ticket starts no service. Instead, focus is requested on the new-grid button
        // through its parent.
        if (presenter.isValid()) {
            Intent service = new Intent(getActivity(), TicketService.class);
            service.putExtra("ticket_key", presenter.getSelection());

            Currency currency = countryConfig.getProfile().getCurrency(getContext());
            // The DrawCalculator is built with the currency of the current profile.
            service.putExtra("draw_calculator_key", new DrawCalculator(currency));

            // A sequence of -1 sends INSERT, and any other sequence sends UPDATE.
            if (presenter.getSelection().getSequence() == -1) {
                service.putExtra("action_key", TicketAction.INSERT);
            }
            else {
                service.putExtra("action_key", TicketAction.UPDATE);
            }

            // Only the profiles listed below get a PrizeResolver under "extra_calculator_key". Any
            // other profile sends no such extra.
            switch (countryConfig.getProfile()) {
                case FRANCE:
                case UNITED_KINGDOM:
                case MONACO:
                case SWITZERLAND:
                case LUXEMBOURG:
                case IRELAND:
                case SPAIN:
                case PORTUGAL:
                case BELGIUM:
                    service.putExtra("extra_calculator_key", new PrizeResolver());
                    break;
            }

            getActivity().startService(service);
        }
        else {
            newGridButton.getParent().requestChildFocus(newGridButton, newGridButton);
        }
    }

    // endregion Sauvegarde ticket

    private void showDatePicker(String tag, LocalDate date) {
        // A picker already registered under the tag is reused. It is shown only when it has no
        // dialog or its dialog is not showing, so a second tap does not open a second dialog.
        DatePickerFragment datePicker = (DatePickerFragment) getFragmentManager().findFragmentByTag(tag);

        if (datePicker == null) {
            datePicker = DatePickerFragment.newInstance();
        }

        if (datePicker.getDialog() == null || datePicker.getDialog().isShowing() == false) {
            Bundle args = new Bundle();
            // The date is passed as epoch milliseconds at the start of that day in the default
            // time zone, so it must not be null.
            args.putLong("dateBundle", date.toDateTimeAtStartOfDay().getMillis());
            datePicker.setArguments(args);
            datePicker.show(getFragmentManager(), tag);
        }
    }

    @Override
    public void onStartDateClick(View view) {
        // The start date uses the From tag, which applyDatePicked stores as the start date.
        showDatePicker("DatePickerFromTag", presenter.getSelection().getStartDate());
    }

    @Override
    public void onEndDateClick(View view) {
        // The end date uses the To tag, which applyDatePicked stores as the end date.
        showDatePicker("DatePickerToTag", presenter.getSelection().getEndDate());
    }

    public static TicketDetailFragment newInstance() {
        // An id of -1 makes initPresenter start with an empty ticket and no loader.
        return newInstanceForTicket(-1);
    }

    public static TicketDetailFragment newInstanceForTicket(long ticketId) {
        // Clearing leftover sticky grid and extra events first keeps a new editor from applying
        // another editor's edits when it first registers.
        EventBus.getDefault().removeStickyEvent(GridActionEvent.class);
        EventBus.getDefault().removeStickyEvent(GridSaveEvent.class);

        Bundle args = new Bundle();
        // onCreate reads this key. If it is absent, ticketId stays at -1.
        args.putLong("BundleArgsTicketId", ticketId);

        TicketDetailFragment fragment = new TicketDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private FragmentTicketDetailBinding binding;
    private ProfileRepository countryConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key also falls back to -1.
            ticketId = args.getLong("BundleArgsTicketId", -1);
        }

        // The profile repository must exist before onCreateView, because creating the view model
        // and saving both use it.
        countryConfig = new ContextProfileRepository(getContext());
        setHasOptionsMenu(true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs once the activity exists, because the tutorial needs the activity's toolbar.
        showSaveTutorial();
    }

    private ShowcaseView saveTutorial = null;

    private void showSaveTutorial() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The tutorial is built only while the done flag is false and the toolbar is present.
        // Hiding the overlay in any way sets the flag through the listener below.
        boolean isTutorialDone = settings.getBoolean(getString(R.string.param_tutorial_save_ticket_done), false);

        if (!isTutorialDone) {
            ToolbarActivity baseAct = (ToolbarActivity) getActivity();
            Toolbar toolbar = baseAct.getToolbar();

            if (toolbar != null) {
                try {
                    ShowcaseView.Builder saveTutoBuilder = new ShowcaseView.Builder(getActivity());
                    saveTutoBuilder.withMaterialShowcase();
                    saveTutoBuilder.setStyle(R.style.CustomShowcaseTheme);
                    saveTutoBuilder.setTarget(new ToolbarPosition(toolbar, R.id.menu_save_ticket));
                    saveTutoBuilder.hideOnTouchOutside();
                    saveTutoBuilder.setContentTitle(getString(R.string.tutorial_save_ticket_title));
                    saveTutoBuilder.setContentText(getString(R.string.tutorial_save_ticket_content));
                    saveTutoBuilder.setShowcaseEventListener(new SimpleShowcaseEventListener() {
                        @Override
                        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                            markSaveTutorialDone();
                        }
                    });
                    saveTutorial = saveTutoBuilder.build();
                    saveTutorial.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
                    saveTutorial.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
                }
                catch (Exception e) {
                    // If building fails, an overlay that is already showing is hidden and the
                    // tutorial is marked done, so it is not attempted again.
                    if (saveTutorial != null && saveTutorial.isShowing()) {
                        saveTutorial.hide();
                    }

                    markSaveTutorialDone();
                }
            }
        }
    }

    /**
     * Returns true only when saveTutorial exists and is showing. With reset set to true, the done
     * flag is cleared so showSaveTutorial builds the tutorial again.
     */
    public boolean dismissSaveTutorial(boolean reset) {
        if (saveTutorial != null && saveTutorial.isShowing()) {
            saveTutorial.hide();

            if (reset) {
                SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                settings.putBoolean(getString(R.string.param_tutorial_save_ticket_done), false);
                settings.apply();
            }

            return true;
        }

        return false;
    }

    private final LoaderManager.LoaderCallbacks<List<Ticket>> ticketLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<Ticket>>() {
                @Override
                public Loader<List<Ticket>> onCreateLoader(int id, Bundle args) {
                    ResultQuery.Builder queryBuilder = new ResultQuery.Builder();
                    // Only the minimum id is set from the loader args, and onLoadFinished takes
                    // the first ticket returned.
                    queryBuilder.setMinId(args.getLong("BundleTicketIdLoader"));

                    ResultQuery query = queryBuilder.build();
                    return new ResultLoader(getContext(), query);
                }

                @Override
                public void onLoadFinished(Loader<List<Ticket>> loader, List<Ticket> data) {
                    // An empty result keeps the selection built in initPresenter and leaves
                    // setPlus at true.
                    if (data.size() > 0) {
                        presenter.setSelection(data.get(0));
                        presenter.setPlus(false);
                    }

                    // Destroying loader 50 after the first result makes this a one-shot load, so
                    // later content changes do not overwrite the user's edits.
                    LoaderManager.getInstance(TicketDetailFragment.this).destroyLoader(50);
                }

                @Override
                public void onLoaderReset(Loader<List<Ticket>> loader) {
                }
            };
}
