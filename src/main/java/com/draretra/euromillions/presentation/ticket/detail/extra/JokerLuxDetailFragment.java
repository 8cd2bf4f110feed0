/*
 * Edits one Joker Lux entry held as an Order coded JOKER_LUX, either creating it or updating or
 * deleting one passed in as an argument. restoreRaffle, called from onCreate, settles the Order
 * and its GridAction, and onCreateView puts the stored name into the text field. The save menu
 * item runs submitRaffle; the delete item opens a confirmation dialog. Both outcomes post a sticky
 * GridActionEvent and close the editor. The dialog's answer arrives over EventBus, which the
 * fragment subscribes to only between onResume and onPause.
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

import androidx.fragment.app.FragmentManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentJokerLuxBinding;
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

public class JokerLuxDetailFragment extends BaseFragment {

    // region Properties

    private Order raffle;
    /**
     * NEW, UPDATE or DELETE; sent with the Order in the posted event, and NEW hides the delete
     * menu item.
     */
    private GridAction action;
    // endregion

    // region Binding
    private FragmentJokerLuxBinding binding = null;
    // endregion

    private void showDeleteDialog() {
        // Deletion waits for the dialog's DeleteConfirmationEvent of type JOKER, handled in
        // onGridDeletionConfirmation.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment.newInstance(ConfirmDeletionDialogFragment.DeleteType.JOKER);
        dialogFragment.show(fragmentManager, "ConfirmDeletionDialogFragment");
    }

    /**
     * Runs only while no Order is held. Saved state wins after recreation and restores the earlier
     * action. Otherwise the argument from newInstanceWithRaffle gives UPDATE. No arguments at all
     * gives a fresh Order coded JOKER_LUX and NEW.
     */
    private void restoreRaffle(Bundle savedInstanceState) {
        if (this.raffle == null) {
            if (savedInstanceState == null) {
                Bundle bundle = this.getArguments();
                if (bundle == null) {
                    raffle = new Order();
                    raffle.setCode("JOKER_LUX");
                    this.action = GridAction.NEW;
                } else {
                    raffle = bundle.getParcelable("jokerLuxKeyBundle");
                    this.action = GridAction.UPDATE;
                }
            } else {
                this.raffle = savedInstanceState.getParcelable("jokerLuxKeySavedInstance");
                // On detruit l'activité, il faut restaurer la dernière action
                this.action = (GridAction) savedInstanceState.getSerializable("actionKeySavedInstance");
            }
        }
    }

    // region Input Validation

    private boolean isValidInput() {
        // Removes whitespace only, then requires exactly six characters, all digits. "123 456"
        // passes as "123456", but "123-456" fails because the hyphen stays and makes seven
        // characters. A null Editable leaves val empty and fails.
        Editable editable = this.binding.txtJokerLuxValue.getText();
        String val = "";
        if (editable != null) {
            val = this.binding.txtJokerLuxValue.getText().toString().replaceAll("\\s", "");
        }
        if (val.length() != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // endregion

    // region Helper Methods

    public static JokerLuxDetailFragment newInstance() {
        return new JokerLuxDetailFragment();
    }

    /**
     * The key here must be the one restoreRaffle reads from the arguments.
     */
    public static JokerLuxDetailFragment newInstanceWithRaffle(Order raffle) {
        // On crée un bundle pour les argument du fragment
        Bundle bundle = new Bundle();
        // On insère l'objet raffle à la clé
        bundle.putParcelable("jokerLuxKeyBundle", raffle);
        // On crée l'instance
        JokerLuxDetailFragment fragment = new JokerLuxDetailFragment();
        // On ajoute le bundle
        fragment.setArguments(bundle);
        // On retourne l'instance
        return fragment;
    }

    /**
     * On success, stores the whitespace-stripped digits as the name, posts the event and closes
     * the editor. On failure, leaves the Order untouched and shows an error on the input layout.
     */
    private void submitRaffle() {
        // On vérifie si l'input est valide
        if (isValidInput()) {
            // On défini le nom
            raffle.setName(this.binding.txtJokerLuxValue.getText().toString().replaceAll("\\s", ""));
            GridActionEvent gridActionEvent = new GridActionEvent(raffle, action);
            // A sticky post keeps the event available to a subscriber that registers only after
            // this editor has closed.
            EventBus.getDefault().postSticky(gridActionEvent);
            ((MainActivity) getActivity()).closeEditor();
        } else {
            // On affiche une erreur
            binding.tilJokerLux.setErrorEnabled(true);
            binding.tilJokerLux.setError(getString(R.string.error_joker_lux_invalid));
        }
    }

    // endregion

    // region Override Methods

    // onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_extra, menu);
        // A new entry has nothing saved yet, so offering delete would make no sense.
        if (action == GridAction.NEW) {
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
        }
    }

    // onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJokerLuxBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // The watcher is attached before the text is filled, but it only clears an enabled error,
        // so the initial fill has no effect.
        setupViews();
        // Shown unformatted, so a saved entry appears as the six digits stored by submitRaffle.
        binding.txtJokerLuxValue.setText(raffle.getName());
        return view;
    }

    // Libère le binding
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    // Gestion des actions du menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save_extra) {
            submitRaffle();
            return true;
        } else if (id == R.id.menu_delete_extra) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Désabonnement des événements
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause means confirmations posted while the fragment is not resumed are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    // Abonnement aux événements
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    // Sauvegarde de l'état
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones restoreRaffle reads back when the fragment is recreated.
        outState.putParcelable("jokerLuxKeySavedInstance", raffle);
        outState.putSerializable("actionKeySavedInstance", action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation(DeleteConfirmationEvent event) {
        // Every registered subscriber receives DeleteConfirmationEvent; only the JOKER type
        // belongs to this editor.
        if(event.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.JOKER) {
            this.action = GridAction.DELETE;
            GridActionEvent gridActionEvent = new GridActionEvent(raffle, action);
            EventBus.getDefault().postSticky(gridActionEvent);
            ((MainActivity) getActivity()).closeEditor();
        }
    }

    // Initialisation du fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede onCreateView and onCreateOptionsMenu, which use raffle and action.
        this.restoreRaffle(savedInstanceState);
        // On indique à l'activité que l'ajout d'un menu est requis (à rappeler pour onCreateOptionsMenu)
        setHasOptionsMenu(true);
    }

    // endregion

    // region View Helper
    private void addTextWatcher() {
        // Any edit hides the error shown by a failed save; the other two callbacks are left empty.
        this.binding.txtJokerLuxValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Petit hack pour supprimer l'erreur associé aux layout errorEnabled
                if(binding.tilJokerLux.isErrorEnabled()) {
                    binding.tilJokerLux.setErrorEnabled(false);
                }
            }
        });
    }

    private void setupViews() {
        addTextWatcher();
    }

    // endregion
}
