/*
 * Edits one Irish raffle entry held as an Order coded IRELAND_RAFFLE, either creating a new one or
 * updating or deleting one passed in as an argument. onCreate settles the Order and its GridAction
 * through restoreRaffle, and onCreateView shows the formatted name in a text field. The options
 * menu leads either to submitRaffle or to a confirmation dialog. Saving validates the typed code,
 * stores it as the Order name, posts a sticky GridActionEvent and closes the editor. The dialog's
 * answer comes back over EventBus, which this fragment listens to only while resumed.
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
import com.draretra.euromillions.binding.FragmentIrelandRaffleBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.formatter.IrelandRaffleFormatter;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.lotterylibrary.f.d.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IrelandRaffleDetailFragment extends BaseFragment {

    /**
     * Order under edit; restoreRaffle sets it once, and only its name changes here, on save.
     */
    private Order raffle;
    /**
     * NEW, UPDATE or DELETE; sent with the Order in every GridActionEvent, and NEW hides the
     * delete menu item.
     */
    private GridAction action;
    /**
     * Non-null only between onCreateView and onDestroyView, so view access is limited to that
     * span.
     */
    private FragmentIrelandRaffleBinding binding = null;

    private void showDeleteDialog() {
        // The dialog deletes nothing itself; its confirmation returns as a DeleteConfirmationEvent
        // handled by onGridDeletionConfirmation, and the IRELAND_RAFFLE type lets that handler
        // tell this dialog apart from other deletion dialogs.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment.newInstance(ConfirmDeletionDialogFragment.DeleteType.IRELAND_RAFFLE);
        dialogFragment.show(fragmentManager, "ConfirmDeletionDialogFragment");
    }

    /**
     * Acts only when no Order is held yet, and picks one of three sources. After recreation it
     * takes saved state and keeps the earlier action. With arguments from newInstanceWithRaffle it
     * sets UPDATE. With no arguments, as from newInstance, it builds a fresh Order coded
     * IRELAND_RAFFLE and sets NEW.
     */
    private void restoreRaffle(Bundle savedInstanceState) {
        if (this.raffle == null) {
            if (savedInstanceState == null) {
                Bundle bundle = this.getArguments();
                if (bundle == null) {
                    raffle = new Order();
                    raffle.setCode("IRELAND_RAFFLE");
                    this.action = GridAction.NEW;
                } else {
                    raffle = bundle.getParcelable("irelandRaffleKeyBundle");
                    this.action = GridAction.UPDATE;
                }
            } else {
                this.raffle = savedInstanceState.getParcelable("irelandRaffleKeySavedInstance");
                // On detruit l'activité, il faut restaurer la dernière action
                this.action = (GridAction) savedInstanceState.getSerializable("actionKeySavedInstance");
            }
        }
    }

    /**
     * Drops whitespace and hyphens, then requires exactly nine characters: four letters followed
     * by five digits. "ABCD-12 345" becomes "ABCD12345" and passes; "ABC-123456" becomes
     * "ABC123456" and fails on its fourth character. A null Editable leaves val empty, which fails
     * the length test.
     */
    private boolean isValidInput() {
        Editable editable = this.binding.txtIrelandRaffleValue.getText();
        String val = "";
        if (editable != null) {
            val = this.binding.txtIrelandRaffleValue.getText().toString()
                    .replaceAll("\\s", "")
                    .replaceAll("-", "");
        }
        if (val.length() != 9) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // Character.isLetter accepts any Unicode letter in either case, and isDigit accepts
            // any Unicode digit.
            if (!Character.isLetter(val.charAt(i))) {
                return false;
            }
        }
        for (int i = 4; i < 9; i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static IrelandRaffleDetailFragment newInstance() {
        return new IrelandRaffleDetailFragment();
    }

    /**
     * The argument key must match the one restoreRaffle reads, and the Order is stored as a
     * Parcelable.
     */
    public static IrelandRaffleDetailFragment newInstanceWithRaffle(Order raffle) {
        // On crée un bundle pour les argument du fragment
        Bundle bundle = new Bundle();
        // On insère l'objet raffle à la clé
        bundle.putParcelable("irelandRaffleKeyBundle", raffle);
        // On crée l'instance
        IrelandRaffleDetailFragment fragment = new IrelandRaffleDetailFragment();
        // On ajoute le bundle
        fragment.setArguments(bundle);
        // On retourne l'instance
        return fragment;
    }

    private void submitRaffle() {
        // On vérifie si l'input est valide
        if (isValidInput()) {
            // Repeats the normalization from isValidInput so the stored name is the compact form,
            // e.g. "ABCD12345".
            String val = this.binding.txtIrelandRaffleValue.getText().toString()
                    .replaceAll("\\s", "")
                    .replaceAll("-", "");
            // On défini le nom
            raffle.setName(val);
            GridActionEvent gridActionEvent = new GridActionEvent(raffle, action);
            // A sticky post keeps the latest GridActionEvent in EventBus, so a subscriber that
            // registers after this editor closes still receives it.
            EventBus.getDefault().postSticky(gridActionEvent);
            ((MainActivity) getActivity()).closeEditor();
        } else {
            // On affiche une erreur
            binding.tilIrelandRaffle.setErrorEnabled(true);
            binding.tilIrelandRaffle.setError(getString(R.string.error_ireland_raffle_invalid));
        }
    }

    private void addTextWatcher() {
        // Clears the error left by a failed save as soon as the user edits the field; only
        // onTextChanged does any work.
        this.binding.txtIrelandRaffleValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Petit hack pour supprimer l'erreur associé aux layout errorEnabled
                if(binding.tilIrelandRaffle.isErrorEnabled()) {
                    binding.tilIrelandRaffle.setErrorEnabled(false);
                }
            }
        });
    }

    private void setupViews() {
        addTextWatcher();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_extra, menu);
        // A new entry has nothing saved to delete, so its delete item stays hidden.
        if (action == GridAction.NEW) {
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIrelandRaffleBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        setupViews();
        // The watcher is attached before this setText, so the initial fill triggers it, but
        // nothing changes because no error is enabled yet.
        binding.txtIrelandRaffleValue.setText(IrelandRaffleFormatter.format(getContext(),
                raffle.getName()));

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
        // Because registration covers only the resumed span, a deletion confirmation reaches this
        // fragment only while it is resumed.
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
        // These keys match the ones read in restoreRaffle's saved-state branch, which brings both
        // values back after recreation.
        outState.putParcelable("irelandRaffleKeySavedInstance", raffle);
        outState.putSerializable("actionKeySavedInstance", action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation(DeleteConfirmationEvent event) {
        // EventBus calls every registered DeleteConfirmationEvent subscriber, so the type check
        // ignores confirmations meant for other entry kinds.
        if(event.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.IRELAND_RAFFLE) {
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
        // Has to run before onCreateView and onCreateOptionsMenu, which read raffle and action.
        this.restoreRaffle(savedInstanceState);
        // On indique à l'activité que l'ajout d'un menu est requis (à rappeler pour onCreateOptionsMenu)
        setHasOptionsMenu(true);
    }
}
