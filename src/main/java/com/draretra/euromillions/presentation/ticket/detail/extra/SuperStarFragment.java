/*
 * Edits a single Order whose code is "SUPER_STAR" through one text field, and reports the result
 * to the rest of the app as a sticky GridActionEvent on the EventBus. onCreate settles the order
 * and the action from the arguments or the saved state, and onCreateView shows the order's name.
 * The options menu either saves after a length check or asks for deletion through
 * ConfirmDeletionDialogFragment. A deletion completes only when a matching DeleteConfirmationEvent
 * arrives while the fragment is resumed, because the bus registration spans onResume to onPause.
 * Both save and delete end by calling MainActivity.closeEditor.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.SuperStarBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.lotterylibrary.f.d.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperStarFragment extends BaseFragment {
    /**
     * View binding, set in onCreateView and cleared in onDestroyView, so it must not be read while
     * no view exists.
     */
    @Nullable
    private SuperStarBinding binding = null;
    /**
     * NEW, UPDATE or DELETE; it is sent with the order in every GridActionEvent and also decides
     * whether the delete menu item is shown.
     */
    private GridAction action;
    /**
     * The order being edited; restoreState sets it once, and afterwards only saveSuperStar changes
     * it, by writing its name.
     */
    private Order superStar;

    /**
     * Opens the confirmation dialog tagged with DeleteType.SUPERSTAR; the answer comes back later
     * through onGridDeletionConfirmation, not as a return value.
     */
    private void showDeleteDialog() {
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment.newInstance(ConfirmDeletionDialogFragment.DeleteType.SUPERSTAR);
        dialogFragment.show(fm, "ConfirmDeletionDialogFragment");
    }

    /**
     * Runs from onCreate, before the menu and the view are built, and both of those read superStar
     * and action. Saved state wins over arguments, so a recreated fragment keeps its last action
     * even if it was first created with an order.
     */
    private void restoreState(@Nullable final Bundle savedInstanceState) {
        // A non-null superStar means this instance already holds its state, so nothing is
        // reloaded.
        if (superStar == null) {
            if (savedInstanceState == null) {
                final Bundle arguments = getArguments();

                if (arguments != null) {
                    // An existing super star was passed in: it gets updated
                    superStar = arguments.getParcelable("superStarKeyBundle");
                    action = GridAction.UPDATE;
                } else {
                    // Without arguments a fresh order is made and tagged with the "SUPER_STAR"
                    // code; its name stays unset until a valid save.
                    superStar = new Order();
                    superStar.setCode("SUPER_STAR");
                    action = GridAction.NEW;
                }
            } else {
                // These keys match the ones written in onSaveInstanceState.
                superStar = savedInstanceState.getParcelable("superStarKeySavedInstance");
                action = (GridAction) savedInstanceState.getSerializable("actionKeySavedInstance");
            }
        }
    }

    /**
     * Whitespace anywhere is dropped before counting, so "12 345" becomes "12345" and passes,
     * while "1234" fails. A null text counts as empty and fails. Only the length is checked, not
     * which characters are typed.
     */
    private boolean hasValidSuperStarNumber() {
        final String superStarNumber = binding.superStarInput.getText() != null
                ? binding.superStarInput.getText().toString().replaceAll("\\s", "")
                : "";
        return superStarNumber.length() == 5;
    }

    public static SuperStarFragment newInstance() {
        return new SuperStarFragment();
    }

    /**
     * The order travels as a Parcelable argument, and restoreState reads it back and marks the
     * action as UPDATE.
     */
    public static SuperStarFragment newInstanceWithSuperStar(final Order superStar) {
        final Bundle args = new Bundle();
        args.putParcelable("superStarKeyBundle", superStar);

        final SuperStarFragment fragment = new SuperStarFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void saveSuperStar() {
        if (hasValidSuperStarNumber()) {
            // Uses the same whitespace stripping as the check, so the stored name is exactly the
            // five-character text that was validated.
            superStar.setName(binding.superStarInput.getText().toString().replaceAll("\\s", ""));

            final GridActionEvent actionEvent = new GridActionEvent(superStar, action);
            // Sticky, so a subscriber that registers after this post still receives the latest
            // event.
            EventBus.getDefault().postSticky(actionEvent);

            // The host activity is cast to MainActivity; the cast fails with any other host.
            final MainActivity activity = (MainActivity) getActivity();
            activity.closeEditor();
        } else {
            // The error stays until the next edit, when the text watcher turns it off.
            binding.superStarInputLayout.setErrorEnabled(true);
            binding.superStarInputLayout.setError(getString(R.string.error_superstar_invalid));
        }
    }

    private void setupListeners() {
        addInputWatcher();
    }

    /**
     * Called for each new binding from onCreateView, so every recreated input field gets its own
     * watcher.
     */
    private void addInputWatcher() {
        binding.superStarInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(@NonNull final Editable editable) {}

            public void beforeTextChanged(
                    @NonNull final CharSequence charSequence,
                    final int start,
                    final int count,
                    final int after
            ) {}

            public void onTextChanged(
                    @NonNull final CharSequence charSequence,
                    final int start,
                    final int before,
                    final int count
            ) {
                // Any edit turns the error display off again while it is enabled.
                if (binding.superStarInputLayout.isErrorEnabled()) {
                    binding.superStarInputLayout.setErrorEnabled(false);
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------
    // Methods from Fragment
    //----------------------------------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_extra, menu);

        // A new order has nothing stored to delete, so its delete item is hidden; UPDATE keeps the
        // item.
        if (action == GridAction.NEW ) {
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = SuperStarBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        setupListeners();
        // Puts the order's current name back into the field each time the view is built.
        binding.superStarInput.setText(superStar.getName());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_save_extra) {
            saveSuperStar();
            return true;
        } else if (id == R.id.menu_delete_extra) {
            showDeleteDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so this fragment only receives bus events
        // between onResume and onPause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the options menu and the view are created, because onCreateOptionsMenu
        // and onCreateView read the restored fields.
        restoreState(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores both fields so that restoreState can rebuild them after the fragment is
        // recreated.
        outState.putParcelable("superStarKeySavedInstance", superStar);
        outState.putSerializable("actionKeySavedInstance", action);
    }

    //----------------------------------------------------------------------------------------
    // Event bus
    //----------------------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation(final DeleteConfirmationEvent event) {
        // Confirmations for other delete types, posted on the same bus, are ignored here.
        if (event.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.SUPERSTAR) {
            // Switching to DELETE before posting makes the event carry the deletion instead of the
            // previous NEW or UPDATE action.
            action = GridAction.DELETE;

            final GridActionEvent actionEvent = new GridActionEvent(superStar, action);
            EventBus.getDefault().postSticky(actionEvent);

            final MainActivity activity = (MainActivity) getActivity();
            activity.closeEditor();
        }
    }
}
