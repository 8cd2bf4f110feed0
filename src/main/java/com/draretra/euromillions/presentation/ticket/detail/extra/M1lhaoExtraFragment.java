/*
 * Edits one M1LHAO_PRT order in a form with a single text field, and reports the outcome to the
 * rest of the app through EventBus. onCreate uses loadTicket to restore or create the order and
 * its GridAction, onCreateView fills the field through M1lhaoFormatter, and the options menu
 * drives the two exits. Save strips whitespace and accepts the value only if it matches one of two
 * letter-then-digit patterns; it then posts a sticky GridActionEvent and asks MainActivity to
 * close the editor, and otherwise shows an error that the next keystroke clears. Delete opens a
 * confirmation dialog whose DeleteConfirmationEvent, received only between onResume and onPause,
 * posts a DELETE event the same way.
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
import com.draretra.euromillions.binding.FragmentM1lhaoBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.formatter.M1lhaoFormatter;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.lotterylibrary.f.d.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M1lhaoExtraFragment extends BaseFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView; validateInput, saveTicket and the text
     * watcher all read it, so they assume the view exists.
     */
    private FragmentM1lhaoBinding binding = null;
    private Order ticket;
    /**
     * Chosen once by loadTicket (NEW or UPDATE) and read by the menu and both posted events; only
     * the delete handler changes it.
     */
    private GridAction action;

    private void showDeleteDialog() {
        // The dialog is told its DeleteType so that its confirmation can be matched in
        // onGridDeletionConfirmation.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment
                .newInstance(ConfirmDeletionDialogFragment.DeleteType.M1LHAO);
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
                    ticket = args.getParcelable("m1lhaoKeyBundle");
                    action = GridAction.UPDATE;
                } else {
                    ticket = new Order();
                    ticket.setCode("M1LHAO_PRT");
                    action = GridAction.NEW;
                }
            } else {
                ticket = savedInstanceState.getParcelable("m1lhaoKeySavedInstance");
                action = (GridAction) savedInstanceState
                        .getSerializable("actionKeySavedInstance");
            }
        }
    }

    // 4 letters followed by 5 digits
    private boolean isValidLongFormat(String input) {
        // Length is checked first so the index loops never read past the end; e.g. "ABCD12345"
        // passes, while "ABC12345" (8 chars) fails here.
        if (input.length() != 9)
            return false;
        for (int i = 0; i < 4; i++) {
            if (!Character.isLetter(input.charAt(i)))
                return false;
        }
        for (int i = 4; i < 9; i++) {
            if (!Character.isDigit(input.charAt(i)))
                return false;
        }
        return true;
    }

    private boolean validateInput() {
        Editable editable = binding.txtM1lhaoValue.getText();
        String value = "";
        if (editable != null) {
            // Removes every whitespace character, not just the ends, so "ABC 123 45" is checked as
            // "ABC12345".
            value = binding.txtM1lhaoValue.getText().toString().replaceAll("\\s", "");
        }
        // The two patterns need lengths 8 and 9, so at most one can match; "ABCD12345" fails the
        // short check on length and then passes the long one.
        boolean isValidValueCode = isValidShortFormat(value);
        if (!isValidValueCode) {
            isValidValueCode = isValidLongFormat(value);
        }
        return isValidValueCode;
    }

    // 3 letters followed by 5 digits
    private boolean isValidShortFormat(String input) {
        // Example: "AB123456" has the right length, but index 2 is a digit, so it fails in the
        // letter loop.
        if (input.length() != 8)
            return false;
        for (int i = 0; i < 3; i++) {
            if (!Character.isLetter(input.charAt(i)))
                return false;
        }
        for (int i = 3; i < 8; i++) {
            if (!Character.isDigit(input.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Without arguments, loadTicket creates a fresh M1LHAO_PRT order with action NEW.
     */
    public static M1lhaoExtraFragment newInstance() {
        return new M1lhaoExtraFragment();
    }

    public static M1lhaoExtraFragment newInstanceWithTicket(final Order ticket) {
        Bundle args = new Bundle();
        // This key must equal the one loadTicket reads, or the order is lost and treated as null.
        args.putParcelable("m1lhaoKeyBundle", ticket);
        M1lhaoExtraFragment fragment = new M1lhaoExtraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveTicket() {
        if (validateInput()) {
            // The stored name is the same whitespace-free string that passed validation, not the
            // formatted text shown in the field.
            ticket.setName(binding.txtM1lhaoValue.getText().toString().replaceAll("\\s", ""));
            // postSticky keeps the event on the bus after this editor closes, so a sticky
            // subscriber that registers later still receives it.
            final GridActionEvent gridActionEvent = new GridActionEvent(ticket, action);
            // action is UPDATE or NEW here, as set by loadTicket. The cast below throws
            // ClassCastException unless getActivity() returns a MainActivity.
            EventBus.getDefault().postSticky(gridActionEvent);
            ((MainActivity) getActivity()).closeEditor();
        } else {
            // The error stays visible until the next text change, when the watcher disables it.
            binding.tilM1lhao.setErrorEnabled(true);
            binding.tilM1lhao.setError(getString(R.string.error_m1lhao_invalid));
        }
    }

    private void initInput() {
        addErrorClearingWatcher();
    }

    private void addErrorClearingWatcher() {
        binding.txtM1lhaoValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and only switches the error off; it never re-validates.
                if (binding.tilM1lhao.isErrorEnabled()) {
                    binding.tilM1lhao.setErrorEnabled(false);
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
        // A NEW order has nothing stored to delete; action is already set here because onCreate
        // calls loadTicket first.
        if (action == GridAction.NEW)
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentM1lhaoBinding.inflate(inflater, container, false);
        LinearLayout linearLayout = binding.getRoot();

        // The watcher is attached before the prefill below, so that setText also passes through
        // it, which at most turns an error off.
        initInput();

        binding.txtM1lhaoValue.setText(M1lhaoFormatter.format(getContext(), ticket.getName()));

        return linearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding so the destroyed view is not held; methods using binding must
        // not run after this.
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
        // The subscription spans only onResume to onPause, so a confirmation posted while paused
        // is not delivered here.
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
        // These keys must match the saved-state branch of loadTicket; action is saved as whatever
        // it is now, DELETE included.
        outState.putParcelable("m1lhaoKeySavedInstance", ticket);
        outState.putSerializable("actionKeySavedInstance", action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation(final DeleteConfirmationEvent deleteConfirmationEvent) {
        // All three editor fragments subscribe to this event class; each one reacts only to its
        // own DeleteType.
        if (deleteConfirmationEvent.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.M1LHAO) {
            // action stays DELETE afterwards, so that is also what onSaveInstanceState saves.
            action = GridAction.DELETE;
            EventBus.getDefault().postSticky(new GridActionEvent(ticket, action));
            ((MainActivity) getActivity()).closeEditor();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the menu is built, since onCreateOptionsMenu reads action.
        loadTicket(savedInstanceState);

        setHasOptionsMenu(true);
    }

}
