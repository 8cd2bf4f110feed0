/*
 * Edits one BetSlip, whether creating a new one, updating one passed in, or deleting it. It
 * reports the outcome by posting a sticky GridSaveEvent and then asking MainActivity to close the
 * editor. onCreate clears any old sticky GridSaveEvent and has restoreState choose the grid and
 * EditAction from saved state, then arguments, then a fresh slip. The gevGrid view holds the
 * on-screen selection, and saveGrid copies it back into grid. While resumed, the fragment listens
 * on the EventBus for number taps, generated-grid counts and deletion confirmations from the two
 * dialogs it opens. For France and Monaco profiles an Etoile Plus checkbox adds or removes a
 * marker Pick on the grid.
 */
package com.draretra.euromillions.presentation.generate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.binding.FragmentGridBinding;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.ToolbarActivity;
import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;
import com.draretra.euromillions.presentation.event.EditAction;
import com.draretra.euromillions.presentation.games.grid.event.GenerateGridEvent;
import com.draretra.euromillions.presentation.event.GridSaveEvent;
import com.draretra.euromillions.presentation.target.ToolbarPosition;
import com.draretra.lotterylibrary.data.generator.NumberGenerator;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Pick;
import com.draretra.lotterylibrary.presentation.view.number.NumberSelectionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid editor fragment
 */
public class GridEditorFragment extends BaseFragment {

    /**
     * Counts offered to the generate dialog as defaults; onGenerateGrid updates them so the dialog
     * reopens with the last choice.
     */
    private int normalNumber = 5;
    private int specialNumber = 2;
    /**
     * NEW, UPDATE or DELETE; it decides which menu items show and is sent inside GridSaveEvent.
     */
    private EditAction action;
    private ShowcaseView tutorial = null;
    private FragmentGridBinding binding = null;
    /**
     * Set by restoreState, onGenerateGrid and saveGrid. Edits made on screen are read from the
     * gevGrid view, not from this field, until saveGrid copies them back.
     */
    private BetSlip grid;
    /**
     * Set from outside through setRefreshPending and consumed in onResume, which pushes grid back
     * into the view.
     */
    private boolean refreshPending = false;

    /**
     * Adds to whatever grid already holds, which is why onGenerateGrid creates a fresh BetSlip
     * before calling this.
     */
    private void addNumbers(OrderType type, int count) {
        // highest number that can be drawn for this type
        short maxNumber = type == OrderType.NORMAL ? (short) 50 : (short) 12;
        for (OrderLine line : NumberGenerator.generate(type, maxNumber, count)) {
            grid.addSelection(line);
        }
    }

    /**
     * The answer comes back later as a DeleteConfirmationEvent, handled in
     * onGridDeletionConfirmation only while this fragment is registered.
     */
    private void showDeleteDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ConfirmDeletionDialogFragment
                .newInstance(ConfirmDeletionDialogFragment.DeleteType.GRID)
                .show(fm, "ConfirmDeletionDialogFragment");
    }

    /**
     * Failures are logged to Crashlytics and swallowed. The flag then stays unset, so the tutorial
     * shows again next time while the editor keeps working.
     */
    private void markTutorialDone() {
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(getString(R.string.param_tutorial_save_grid_done), true);
            editor.apply();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log("Error while flagging save grid tutorial done");
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Syncs grid's picks with the checkbox. A Pick with primary ETOILE_PLUS and an empty secondary
     * is added once when checked and removed when unchecked. The lookup uses contains and indexOf
     * on a freshly built Pick, so it depends on Pick comparing by value; only the first matching
     * entry is removed.
     */
    private void toggleEtoilePlus() {
        Pick etoilePlusPick = new Pick();
        etoilePlusPick.setPrimary("ETOILE_PLUS");
        etoilePlusPick.setSecondary("");

        if (binding.chkEtoilePlus.isChecked()) {
            if (!grid.getPicks().contains(etoilePlusPick)) {
                grid.getPicks().add(etoilePlusPick);
            }
        } else {
            int nPickIndex = grid.getPicks().indexOf(etoilePlusPick);
            if (nPickIndex >= 0) {
                grid.getPicks().remove(nPickIndex);
            }
        }
    }

    /**
     * Ensure we write the proper value for Etoile + depending on the country the user plays in
     */
    private void updateEtoilePlusForCountry() {
        Country country = new ContextProfileRepository(getContext()).getProfile();
        // For any other country, grid's picks are left untouched, including any Etoile Plus pick
        // already present.
        switch (country) {
            case FRANCE:
            case MONACO:
                toggleEtoilePlus();
                break;
        }
    }

    /**
     * Skips when grid is already set, so a second call on the same instance keeps the current
     * grid. Saved state wins over arguments. Arguments mean an UPDATE of the passed grid, and with
     * neither a new empty slip is marked NEW.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (grid == null) {
            if (savedInstanceState == null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    grid = arguments.getParcelable("gridKeyBundle");
                    action = EditAction.UPDATE;
                } else {
                    grid = new BetSlip();
                    action = EditAction.NEW;
                }
            } else {
                grid = savedInstanceState.getParcelable("gridKeySavedInstance");
                action = (EditAction) savedInstanceState.getSerializable("actionKeySavedInstance");
            }
        }
    }

    /**
     * Without arguments, restoreState treats the grid as new.
     */
    static public GridEditorFragment newInstance() {
        return new GridEditorFragment();
    }

    /**
     * The grid travels under gridKeyBundle, the key restoreState reads, and its presence marks the
     * edit as an UPDATE.
     */
    static public GridEditorFragment newInstance(BetSlip grid) {

        GridEditorFragment f = new GridEditorFragment();

        // Supply the grid as an argument.
        Bundle args = new Bundle();
        args.putParcelable("gridKeyBundle", grid);
        f.setArguments(args);

        return f;
    }

    /**
     * Passes the last generated counts so the dialog starts from them.
     */
    private void showGenerateDialog() {
        FragmentManager fm = getFragmentManager();
        GenerateGridDialogFragment.newInstance(normalNumber, specialNumber).show(fm, "GenerateGridDialogFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_grid, menu);

        // NEW hides the delete item and any other action hides the generate item, so the two never
        // show together.
        if (action == EditAction.NEW) {
            MenuItem deleteGridItem = menu.findItem(R.id.menu_delete_grid);
            deleteGridItem.setVisible(false);
        } else {
            MenuItem generateGridItem = menu.findItem(R.id.menu_generate_grid);
            generateGridItem.setVisible(false);
        }
    }

    /**
     * Hiding the checkbox first means every country except France and Monaco ends up without it.
     */
    private void initEtoilePlus() {
        Country country = new ContextProfileRepository(getContext()).getProfile();
        binding.chkEtoilePlus.setVisibility(View.GONE);

        switch (country) {
            case FRANCE:
            case MONACO:
                bindEtoilePlusState();
                break;
        }
    }

    /**
     * Checks the box when grid already holds the marker Pick. This needs grid to be set, which
     * restoreState does in onCreate before onCreateView.
     */
    private void bindEtoilePlusState() {
        binding.chkEtoilePlus.setVisibility(View.VISIBLE);
        Pick etoilePlusPick = new Pick();
        etoilePlusPick.setPrimary("ETOILE_PLUS");
        etoilePlusPick.setSecondary("");
        binding.chkEtoilePlus.setChecked(grid.getPicks().contains(etoilePlusPick));
    }

    /**
     * On a valid selection, takes the grid from the view, applies the Etoile Plus checkbox for
     * France and Monaco, and posts a sticky GridSaveEvent with the current action. Because the
     * event is sticky, a subscriber that registers later still receives it. An invalid selection
     * only scrolls back to the top and keeps the editor open.
     */
    private void saveGrid() {
        if (binding.gevGrid.isSelectionValid()) {
            grid = binding.gevGrid.getGrid();
            updateEtoilePlusForCountry();
            EventBus.getDefault().postSticky(new GridSaveEvent(grid, action));
            ((MainActivity) getActivity()).closeEditor();
        } else {
            binding.scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGridBinding.inflate(getLayoutInflater());
        ScrollView root = binding.getRoot();
        // initEtoilePlus reads grid, so restoreState must already have run in onCreate.
        initEtoilePlus();
        binding.gevGrid.setGrid(grid);
        return  root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save_grid) {
            // A tap while the tutorial is showing only dismisses the tutorial; the next tap saves.
            if (!hideTutorial(false)) {
                saveGrid();
            }
            return true;
        } else if (id == R.id.menu_delete_grid) {
            showDeleteDialog();
            return true;
        } else if (id == R.id.menu_generate_grid) {
            showGenerateDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is tied to pause and resume. GenerateGridEvent and DeleteConfirmationEvent
        // are posted without sticky, so any posted while this fragment is paused never reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A refresh requested while paused is applied once here and the flag cleared.
        if (refreshPending) {
            refreshPending = false;
            binding.gevGrid.setGrid(grid);
        }
    }

    /**
     * Asks for the grid view to be refreshed the next time this fragment shows.
     */
    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the view's current grid rather than the grid field, so unsaved edits survive
        // recreation and restoreState picks them up.
        outState.putParcelable("gridKeySavedInstance", binding.gevGrid.getGrid());
        outState.putSerializable("actionKeySavedInstance", action);
    }

    public boolean hideTutorial(boolean wipeClean) {
        // Returns true only when a tutorial exists and is showing; callers treat true as
        // a consumed tap.
        if (tutorial != null && tutorial.isShowing()) {
            tutorial.hide();

            if (wipeClean) {
                // delete settings so we can display the tutorial again
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(getString(R.string.param_tutorial_save_grid_done), false);
                editor.apply();
            }

            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenerateGrid(GenerateGridEvent event) {
        // Remembers the counts for the next generate dialog and replaces the current selection
        // with a fresh random grid.
        normalNumber = event.getNormalCount();
        specialNumber = event.getSpecialCount();
        grid = new BetSlip();
        addNumbers(OrderType.NORMAL, event.getNormalCount());
        addNumbers(OrderType.SPECIAL, event.getSpecialCount());
        binding.gevGrid.setGrid(grid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridDeletionConfirmation(DeleteConfirmationEvent event) {
        // The confirmation dialog is shared by several screens, so other delete types are ignored.
        if (event.getDeleteType() == ConfirmDeletionDialogFragment.DeleteType.GRID) {

            action = EditAction.DELETE;
            // Posts the view's grid with DELETE so the subscriber knows which grid to remove.
            EventBus.getDefault().postSticky(new GridSaveEvent(binding.gevGrid.getGrid(), action));
            ((MainActivity) getActivity()).closeEditor();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGridNumberClick(NumberSelectionEvent event) {
        // Wraps the tapped number and its type in an OrderLine and hands it to the grid view.
        OrderLine orderLine = new OrderLine();
        orderLine.setCount(event.getNumber());
        orderLine.setType(event.getNumberType());
        binding.gevGrid.toggleNumber(orderLine);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity is created, so the activity's toolbar is available as the
        // showcase target.
        showTutorial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make sure no old event is still in memory
        EventBus.getDefault().removeStickyEvent(GridSaveEvent.class);

        // restore saved state
        restoreState(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Shows only when the preference flag is unset and the activity's toolbar exists. The flag is
     * set when the showcase hides, or at once if building it throws, so a failed tutorial is not
     * retried.
     */
    private void showTutorial() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean bTutorialDone = sharedPref.getBoolean(getString(R.string.param_tutorial_save_grid_done), false);

        if (!bTutorialDone) {
            Toolbar targetToolbar = ((ToolbarActivity) getActivity()).getToolbar();
            if (targetToolbar != null) {
                try {
                    ShowcaseView.Builder builder = new ShowcaseView.Builder(getActivity());
                    builder.withMaterialShowcase();
                    builder.setStyle(R.style.CustomShowcaseTheme);
                    // Points the showcase at the save item in the toolbar, the same item whose tap
                    // hideTutorial intercepts.
                    builder.setTarget(new ToolbarPosition(targetToolbar, R.id.menu_save_grid));
                    builder.hideOnTouchOutside();
                    builder.setContentTitle(getString(R.string.tutorial_save_grid_title));
                    builder.setContentText(getString(R.string.tutorial_save_grid_content));
                    builder.setShowcaseEventListener(new SimpleShowcaseEventListener() {
                        @Override
                        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                            markTutorialDone();
                        }
                    });

                    tutorial = builder.build();
                    tutorial.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
                    tutorial.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);

                } catch (Exception ex) {
                    if (tutorial != null && tutorial.isShowing()) {
                        tutorial.hide();
                    }
                    markTutorialDone();
                }
            }
        }
    }
}
