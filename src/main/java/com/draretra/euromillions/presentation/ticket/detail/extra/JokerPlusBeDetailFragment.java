/*
 * Edits one Belgian Joker Plus entry held as an Order coded JOKER_PLUS_BE. Its name combines six
 * digits with a zodiac sign value, and the two are entered through a text field and a spinner.
 * onCreate builds the label-to-sign map and then settles the Order and GridAction through
 * restoreRaffle. onCreateView then splits the stored name across the two inputs. Saving validates
 * the digits, joins them with the chosen sign and posts a sticky GridActionEvent; deletion goes
 * through a confirmation dialog whose answer returns over EventBus while the fragment is resumed.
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
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentJokerPlusBeBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.formatter.ZodiacFormatter;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.draretra.lotterylibrary.f.d.order.Order;

import app.lottery.prize.JokerPlusPrize;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JokerPlusBeDetailFragment extends BaseFragment {

    //region Properties

    private Order raffle;

    //endregion

    //region Binding
    private FragmentJokerPlusBeBinding binding = null;
    //endregion

    private void showDeleteDialog() {
        // The confirmation comes back as a DeleteConfirmationEvent of type JOKER_PLUS_BE, handled
        // by onExtraDeletionConfirmation.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ConfirmDeletionDialogFragment dialogFragment = ConfirmDeletionDialogFragment.newInstance(ConfirmDeletionDialogFragment.DeleteType.JOKER_PLUS_BE);
        dialogFragment.show(fragmentManager, "ConfirmDeletionDialogFragment");
    }

    //region Properties

    private LinkedHashMap zodiacByLabel = null;
    /**
     * NEW, UPDATE or DELETE; sent with the Order, and NEW hides the delete menu item.
     */
    private GridAction action;

    //endregion

    private void populateZodiacs() {
        // Maps each localized sign label to its ZodiacFormatter value. LinkedHashMap keeps
        // insertion order, so the spinner lists labels in the order they are put here. The keys
        // come from string resources, so building the map needs an attached context, and it is
        // rebuilt on each onCreate in the current language.
        zodiacByLabel = new LinkedHashMap();
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_belier), ZodiacFormatter.aries);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_taureau), ZodiacFormatter.taurus);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_gemeaux), ZodiacFormatter.gemini);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_cancer), ZodiacFormatter.cancer);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_lion), ZodiacFormatter.leo);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_vierge), ZodiacFormatter.virgo);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_balance), ZodiacFormatter.libra);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_scorpion), ZodiacFormatter.scorpio);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_sagittaire), ZodiacFormatter.sagittarius);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_capricorne), ZodiacFormatter.capricorn);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_verseau), ZodiacFormatter.aquarius);
        zodiacByLabel.put(getString(R.string.lbl_zodiaque_poissons), ZodiacFormatter.pisces);
    }

    /**
     * Only fills an empty raffle. Saved state restores both Order and action. Otherwise arguments
     * mean UPDATE, and no arguments mean a fresh Order coded JOKER_PLUS_BE with NEW.
     */
    private void restoreRaffle(Bundle savedInstanceState) {
        if (this.raffle == null) {
            if (savedInstanceState == null) {
                Bundle bundle = this.getArguments();
                if (bundle == null) {
                    raffle = new Order();
                    raffle.setCode("JOKER_PLUS_BE");
                    this.action = GridAction.NEW;
                } else {
                    raffle = bundle.getParcelable("jokerPlusBeKeyBundle");
                    this.action = GridAction.UPDATE;
                }
            } else {
                this.raffle = savedInstanceState.getParcelable("jokerPlusBeKeySavedInstance");
                // On detruit l'activité, il faut restaurer la dernière action
                this.action = (GridAction) savedInstanceState.getSerializable("actionKeySavedInstance");
            }
        }
    }

    //region Input Validation

    private boolean isValidInput() {
        // Only the digit part is checked: after whitespace is removed, exactly six digits are
        // required. "12 34 56" passes as "123456"; "12345" fails on length.
        Editable editable = this.binding.txtJokerPlusBeValue.getText();
        String val = "";
        if (editable != null) {
            val = this.binding.txtJokerPlusBeValue.getText().toString().replaceAll("\\s", "");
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

    //endregion

    //region Helper Methods

    public static JokerPlusBeDetailFragment newInstance() {
        return new JokerPlusBeDetailFragment();
    }

    /**
     * The key must match the one restoreRaffle reads from the arguments.
     */
    public static JokerPlusBeDetailFragment newInstanceWithRaffle(Order raffle) {
        // On crée un bundle pour les argument du fragment
        Bundle bundle = new Bundle();
        // On insère l'objet raffle à la clé
        bundle.putParcelable("jokerPlusBeKeyBundle", raffle);
        // On crée l'instance
        JokerPlusBeDetailFragment fragment = new JokerPlusBeDetailFragment();
        // On ajoute le bundle
        fragment.setArguments(bundle);
        // On retourne l'instance
        return fragment;
    }

    private void submitRaffle() {
        // On vérifie si l'input est valide
        if (isValidInput()) {
            // The sign needs no check, since the spinner offers only the map's own labels.
            String val = this.binding.txtJokerPlusBeValue.getText().toString().replaceAll("\\s", "");
            // The selected spinner item is a label; the lookup turns it back into its
            // ZodiacFormatter value, and the cast needs that value to be a String because the raw
            // map returns Object.
            String selectedZodiac = binding.spSigneAstrologique.getItemAtPosition(binding.spSigneAstrologique.getSelectedItemPosition()).toString();
            String zodiacValue = (String) zodiacByLabel.get(selectedZodiac);
            // onCreateView reads this combined name back with JokerPlusPrize.getPrefix for the
            // text field and getSuffix for the spinner.
            raffle.setName(ZodiacFormatter.join(val, zodiacValue));
            GridActionEvent gridActionEvent = new GridActionEvent(raffle, action);
            // Sticky, so the latest event stays available to a subscriber that registers after
            // this editor closes.
            EventBus.getDefault().postSticky(gridActionEvent);
            ((MainActivity) getActivity()).closeEditor();
        } else {
            // On affiche une erreur
            binding.tilJokerPlusBe.setErrorEnabled(true);
            binding.tilJokerPlusBe.setError(getString(R.string.error_joker_lux_invalid));
        }
    }

    //endregion

    //region Override Methods

    // onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_extra, menu);
        // Hidden for a new entry, since nothing saved exists to delete yet.
        if (action == GridAction.NEW) {
            menu.findItem(R.id.menu_delete_extra).setVisible(false);
        }
    }

    // onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJokerPlusBeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // The watcher is added before the text is filled, and that fill leaves no error to clear.
        setupViews();
        binding.txtJokerPlusBeValue.setText(JokerPlusPrize.getPrefix(raffle.getName()));
        // Built from the map's keys, so populateZodiacs must already have run; onCreate guarantees
        // this.
        ArrayAdapter adapter = new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, new ArrayList(zodiacByLabel.keySet()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spSigneAstrologique.setAdapter(adapter);
        // On cherche le signe pour le bon label sélectionné
        int selectedPos = adapter.getPosition(ZodiacFormatter.zodiacName(this.getContext(), JokerPlusPrize.getSuffix(raffle.getName())));
        // Si valeur non trouvée
        if(selectedPos < 0) {
            // ArrayAdapter.getPosition returns -1 when zodiacName yields a label absent from the
            // list; falling back to 0 selects the first label in map order.
            selectedPos = 0;
        }
        binding.spSigneAstrologique.setSelection(selectedPos);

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
        // While paused, the fragment receives no deletion confirmations.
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
        // Read back by restoreRaffle's saved-state branch after recreation.
        outState.putParcelable("jokerPlusBeKeySavedInstance", raffle);
        outState.putSerializable("actionKeySavedInstance", action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExtraDeletionConfirmation(DeleteConfirmationEvent event) {
        // All registered subscribers receive DeleteConfirmationEvent; this check keeps only the
        // JOKER_PLUS_BE type.
        if(event.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.JOKER_PLUS_BE) {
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
        // Has to precede onCreateView, which builds the spinner from zodiacByLabel; restoreRaffle
        // must precede it too, because the view reads raffle.
        populateZodiacs();
        this.restoreRaffle(savedInstanceState);
        // On indique à l'activité que l'ajout d'un menu est requis (à rappeler pour onCreateOptionsMenu)
        setHasOptionsMenu(true);
    }

    //endregion

    //region View Helper
    private void addTextWatcher() {
        // Only the text field is watched, so changing the spinner alone leaves an error in place.
        this.binding.txtJokerPlusBeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Petit hack pour supprimer l'erreur associé aux layout errorEnabled
                if(binding.tilJokerPlusBe.isErrorEnabled()) {
                    binding.tilJokerPlusBe.setErrorEnabled(false);
                }
            }
        });
    }

    private void setupViews() {
        addTextWatcher();
    }
    //endregion
}
