/*
 * Editor fragment for an extra ticket code. Saving or deleting posts a sticky GridActionEvent on
 * EventBus and asks the host MainActivity to close the editor. onCreate sets ticket and actionType
 * from saved state, from arguments or as a fresh Order. onCreateView fills the text field, and the
 * options menu offers save and, except for new tickets, delete. Deletion goes through a
 * confirmation dialog whose answer comes back as a DeleteConfirmationEvent. That event is received
 * only while the fragment is registered on the bus.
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
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.ElMillonBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.formatter.PassThroughFormatter;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.lotterylibrary.f.d.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraTicketFragment extends BaseFragment {

    private Order ticket;
    private GridAction actionType;
    private ElMillonBinding binding = null;

    private void showDeleteConfirmation() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // The EL_MILLON type lets onGridDeletionConfirmation tell this dialog's answer apart from
        // confirmations of other delete types.
        ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment.newInstance(ConfirmDeletionDialogFragment.DeleteType.EL_MILLON);
        dialogFragment.show(manager, "ConfirmDeletionDialogFragment");
    }

    private void restoreState( Bundle savedInstanceState ) {
        // If ticket is already set, nothing is read again. Otherwise saved state wins over
        // arguments, and with neither a new Order with the fixed code is created as a NEW action.
        if (ticket == null) {
            if (savedInstanceState == null) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // A ticket passed in through newInstanceWithTicket is being edited, so the
                    // action is UPDATE.
                    ticket = bundle.getParcelable("elMillonKeyBundle");
                    actionType = GridAction.UPDATE;
                } else {
                    ticket = new Order();
                    ticket.setCode("EL_MILLON_ESP");
                    actionType = GridAction.NEW;
                }
            } else {
                // These keys must match the ones written in onSaveInstanceState.
                ticket = savedInstanceState.getParcelable("elMillonKeySavedInstance");
                actionType = (GridAction) savedInstanceState.getSerializable("actionKeySavedInstance");
            }
        }
    }

    // Valid input is three letters followed by five digits, whitespace ignored
    private boolean isInputValid() {
        Editable editable = binding.editText.getText();
        String text = "";
        if (editable != null)
            text = binding.editText.getText().toString().replaceAll("\\s", "");
        // Whitespace is stripped before every check. "ABC 12 345" becomes "ABC12345", with letters
        // at 0–2 and digits at 3–7, so it is valid. "AB123456" fails at index 2.
        // Character.isLetter accepts any Unicode letter, not only A–Z.
        if (text.length() != 8)
            return false;
        for (int i = 0; i < 3; i++) {
            if (!Character.isLetter(text.charAt(i)))
                return false;
        }
        for (int i = 3; i < 8; i++) {
            if (!Character.isDigit(text.charAt(i)))
                return false;
        }
        return true;
    }

    public static ExtraTicketFragment newInstance() {
        return new ExtraTicketFragment();
    }

    /**
     * Puts the ticket into the arguments bundle under the key that restoreState reads, which makes
     * the editor treat it as an update.
     */
    public static ExtraTicketFragment newInstanceWithTicket( Order extraTicket ) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("elMillonKeyBundle", extraTicket);
        ExtraTicketFragment fragment = new ExtraTicketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void saveTicket() {
        if (isInputValid()) {
            // The stored name is the whitespace-stripped text, the same form that isInputValid
            // checked.
            ticket.setName(binding.editText.getText().toString().replaceAll("\\s", ""));
            GridActionEvent event = new GridActionEvent(ticket, actionType);
            // Posted sticky, so a subscriber that registers later for sticky events can still
            // receive it.
            EventBus.getDefault().postSticky(event);
            ((MainActivity) getActivity()).closeEditor();
        } else {
            // The error stays shown until the next text change, when the text watcher turns it
            // off.
            binding.inputLayout.setErrorEnabled(true);
            binding.inputLayout.setError(getString(R.string.error_el_millon_invalid));
        }
    }

    private void setupTextWatcher() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                if (binding.inputLayout.isErrorEnabled()) {
                    binding.inputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        });
    }

    private void setupListeners() {
        setupTextWatcher();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Sets ticket and actionType, which onCreateOptionsMenu and onCreateView both read.
        restoreState(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_extra, menu);

        // Only NEW hides the delete item; UPDATE and DELETE keep it visible.
        if (actionType == GridAction.NEW) {
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch (item.getItemId()) {
            case R.id.menu_save_extra:
                saveTicket();
                return true;
            case R.id.menu_delete_extra:
                showDeleteConfirmation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // A new binding is made for each view, and onDestroyView sets it back to null.
        binding = ElMillonBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Listeners are attached to the new binding on each call, because the previous view's
        // binding was dropped in onDestroyView.
        setupListeners();

        EditText input = binding.editText;
        String text = ticket.getName();
        PassThroughFormatter.format(getContext(), text);
        input.setText(text);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume, so deletion confirmations are only handled between
        // onResume and onPause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);
        // Saved so that restoreState can rebuild the editor after recreation, including an action
        // already switched to DELETE.
        outState.putParcelable("elMillonKeySavedInstance", ticket);
        outState.putSerializable("actionKeySavedInstance", actionType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation( DeleteConfirmationEvent event ) {
        // Only confirmations of the EL_MILLON type act here; every other delete type is ignored.
        if (event.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.EL_MILLON) {
            // The action is set to DELETE before posting, so both the event and any later saved
            // state carry it.
            actionType = GridAction.DELETE;
            EventBus.getDefault().postSticky(new GridActionEvent(ticket, actionType));
            ((MainActivity) getActivity()).closeEditor();
        }
    }
}
