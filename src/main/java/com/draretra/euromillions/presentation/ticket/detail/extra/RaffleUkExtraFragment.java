/*
 * Edits one EUROMILLIONS_RAFFLE_UK order through a single text field, and reports save or delete
 * to the rest of the app through sticky EventBus posts. loadTicket in onCreate fills the ticket
 * and action fields from saved state, from arguments (UPDATE) or from a new order (NEW), and every
 * later step reads them. On save, isValidCode strips whitespace, insists on exactly 9 characters,
 * and accepts either 3 letters and 6 digits or 4 letters and 5 digits. Delete goes through a
 * confirmation dialog whose DeleteConfirmationEvent is handled only while the fragment is
 * registered, between onResume and onPause.
 */
package com.draretra.euromillions.presentation.ticket.detail.extra;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.RaffleUkExtraBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.formatter.UkMillionaireMakerFormatter;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.lotterylibrary.f.d.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RaffleUkExtraFragment extends BaseFragment {

    /**
     * Exists only between onCreateView and onDestroyView; isValidCode, saveTicket and the watcher
     * all read it.
     */
    private RaffleUkExtraBinding binding = null;
    private Order ticket;
    /**
     * Set to NEW or UPDATE by loadTicket and read by the menu, both posts and saved state; delete
     * confirmation switches it to DELETE.
     */
    private GridAction action;

    private void showDeleteDialog() {
        // The dialog's DeleteType lets onGridDeletionConfirmation pick out the reply meant for
        // this editor.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment
                .newInstance(ConfirmDeletionDialogFragment.DeleteType.UK_MILLIONNAIRE_MAKER);
        dialogFragment.show(fragmentManager, "ConfirmDeletionDialogFragment");
    }

    /**
     * The ticket == null guard keeps an order already held by this instance from being replaced.
     * Saved state wins over arguments. Arguments mean an existing order (UPDATE), and no arguments
     * mean a fresh one (NEW). The keys must match onSaveInstanceState and newInstanceWithTicket.
     */
    private void loadTicket(Bundle savedInstanceState) {
        if (ticket == null) {
            if (savedInstanceState == null) {
                Bundle args = getArguments();
                if (args != null) {
                    ticket = args.getParcelable("raffleUkKeyBundle");
                    action = GridAction.UPDATE;
                } else {
                    ticket = new Order();
                    ticket.setCode("EUROMILLIONS_RAFFLE_UK");
                    action = GridAction.NEW;
                }
            } else {
                ticket = savedInstanceState.getParcelable("raffleUkKeySavedInstance");
                action = (GridAction) savedInstanceState
                        .getSerializable("actionKeySavedInstance");
            }
        }
    }

    private boolean isValidCode() {
        Editable editable = binding.txtRaffleUkValue.getText();
        String value = "";
        if (editable != null) {
            // Strips all whitespace, so "ABC 123 456" is checked as "ABC123456".
            value = binding.txtRaffleUkValue.getText().toString().replaceAll("\\s", "");
        }

        // Both helpers index up to position 8 without checking length, so this guard keeps them
        // from throwing StringIndexOutOfBoundsException on shorter input.
        if (value.length() != 9) {
            return false;
        }

        // Both formats are 9 characters long; "ABCD12345" fails the short check at index 3 ('D' is
        // not a digit) and then passes the long one.
        boolean isValidCode = isValidShortFormat(value);
        if (!isValidCode) {
            isValidCode = isValidLongFormat(value);
        }

        return isValidCode;
    }

    // 3 letters followed by 6 digits
    private boolean isValidShortFormat(String input) {
        int i;
        // The loops share i, so the digit loop continues from the first position after the
        // letters; length 9 is guaranteed by isValidCode.
        for (i = 0; i < 3; i++) {
            if (!Character.isLetter(input.charAt(i)))
                return false;
        }
        // Covers indexes 3 to 8, which is 6 digits; e.g. "ABC123456" passes.
        for (; i < 9; i++) {
            if (!Character.isDigit(input.charAt(i)))
                return false;
        }

        return true;
    }

    // 4 letters followed by 5 digits
    private boolean isValidLongFormat(String input) {
        int i;
        // Character.isLetter accepts any Unicode letter of either case, not only A to Z.
        for (i = 0; i < 4; i++) {
            if (!Character.isLetter(input.charAt(i)))
                return false;
        }
        // Covers indexes 4 to 8, which is 5 digits.
        for (; i < 9; i++) {
            if (!Character.isDigit(input.charAt(i)))
                return false;
        }

        return true;
    }

    /**
     * Without arguments, loadTicket creates a new EUROMILLIONS_RAFFLE_UK order with action NEW.
     */
    public static RaffleUkExtraFragment newInstance() {
        return new RaffleUkExtraFragment();
    }

    public static RaffleUkExtraFragment newInstanceWithTicket(final Order ticket) {
        Bundle args = new Bundle();
        // The key must match the one loadTicket reads for the UPDATE case.
        args.putParcelable("raffleUkKeyBundle", ticket);
        RaffleUkExtraFragment fragment = new RaffleUkExtraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveTicket() {
        if (isValidCode()) {
            // Stores the whitespace-free text that was just validated, rather than the formatted
            // text in the field.
            ticket.setName(binding.txtRaffleUkValue.getText().toString().replaceAll("\\s", ""));
            // The post after this is sticky, so a subscriber that registers after the editor
            // closes can still receive it.
            final GridActionEvent gridActionEvent = new GridActionEvent(ticket, action);
            // action is UPDATE or NEW here, as set by loadTicket. The cast below throws
            // ClassCastException unless getActivity() returns a MainActivity.
            EventBus.getDefault().postSticky(gridActionEvent);
            ((MainActivity) getActivity()).closeEditor();
        } else {
            // The error stays until the next edit, when the watcher disables it.
            binding.tilRaffleUk.setErrorEnabled(true);
            binding.tilRaffleUk.setError(getString(R.string.error_raffle_uk_invalid));
        }
    }

    private void initInput() {
        addErrorClearingWatcher();
    }

    private void addErrorClearingWatcher() {
        binding.txtRaffleUkValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only turns the error off; the code is checked again only when Save is pressed.
                if (binding.tilRaffleUk.isErrorEnabled()) {
                    binding.tilRaffleUk.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_extra, menu);
        // A NEW order has nothing stored yet, so delete is hidden; action is already set because
        // onCreate ran loadTicket.
        if (action == GridAction.NEW)
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = RaffleUkExtraBinding.inflate(inflater, container, false);
        LinearLayout linearLayout = binding.getRoot();

        // The watcher is attached before the prefill, so the setText below also runs through it
        // and can only clear an error.
        initInput();

        // Shows the stored name formatted; saveTicket strips whitespace again before checking it.
        binding.txtRaffleUkValue.setText(UkMillionaireMakerFormatter.format(getContext(), ticket.getName()));

        return linearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view is not kept; binding-based methods must not
        // run after this.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_save_extra) {
            saveTicket();
            return true;
        } else if (itemId == R.id.menu_delete_extra) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means confirmations posted while paused are not delivered to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match loadTicket's saved-state branch; a DELETE action is saved as it stands.
        outState.putParcelable("raffleUkKeySavedInstance", ticket);
        outState.putSerializable("actionKeySavedInstance", action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation(final DeleteConfirmationEvent deleteConfirmationEvent) {
        // The other extra editors subscribe to the same event class, so this one reacts only to
        // UK_MILLIONNAIRE_MAKER.
        if (deleteConfirmationEvent.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.UK_MILLIONNAIRE_MAKER) {
            // action stays DELETE afterwards, so that is also what onSaveInstanceState saves.
            action = GridAction.DELETE;
            EventBus.getDefault().postSticky(new GridActionEvent(ticket, action));
            ((MainActivity) getActivity()).closeEditor();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before menu creation, since onCreateOptionsMenu reads action.
        loadTicket(savedInstanceState);

        setHasOptionsMenu(true);
    }

}
