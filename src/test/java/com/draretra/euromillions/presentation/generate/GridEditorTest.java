/*
 * Drives the grid editor inside MainActivity through taps on its number cells and its menu items,
 * with France as the profile and the save-grid tutorial marked done. Cells are found by building
 * their resource id name from a prefix and a number, and each batch of taps ends with idle() so
 * the UI settles before assertions. A save is seen as a sticky GridSaveEvent on the default
 * EventBus, which is why setUp clears sticky events first. The generate dialog is found by its
 * fragment tag and read through its labels and seek bars.
 */
package com.draretra.euromillions.presentation.generate;

import static com.draretra.euromillions.AndroidHost.idle;
import static com.draretra.euromillions.AndroidHost.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.draretra.euromillions.AndroidHost;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.event.EditAction;
import com.draretra.euromillions.presentation.event.GridSaveEvent;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.Pick;
import com.draretra.lotterylibrary.presentation.view.number.GridNumberView;



import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The grid editor as MainActivity opens it: taps within the limits, the 5 + 2 minimum on save,
 * and the random grid of the generate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GridEditorTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database helper is static and outlives the application of an earlier test.
        AndroidHost.forgetDatabase();
        // Sticky events stay on the default bus between tests; without this, a GridSaveEvent from
        // an earlier test would break the assertNull checks.
        EventBus.getDefault().removeAllStickyEvents();
        // The country must be set before the activity is built, and France is the profile whose
        // editor has the Etoile+ checkbox used below.
        new ContextProfileRepository(context).saveProfile(Country.FRANCE);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.param_tutorial_save_grid_done), true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every test starts from the grid editor opened from the menu.
        activity.showGridFromMenu();
        idle();
    }

    @Test
    public void gridUnderFivePlusTwoShowsItsErrorAndIsNotSaved() {
        // Four numbers and two stars are one number short of the 5 + 2 minimum.
        tap("txtNormalNumber", 3, 8, 15, 42);
        tap("txtStarNumber", 2, 11);
        shadowOf(activity).clickMenuItem(R.id.menu_save_grid);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtGridError).getVisibility());
        // No sticky event means the rejected grid never left the editor.
        assertNull(EventBus.getDefault().getStickyEvent(GridSaveEvent.class));

        // Adding 50 makes five numbers and two stars, so this save meets the minimum.
        tap("txtNormalNumber", 50);
        // France offers the Etoile+ option.
        activity.findViewById(R.id.chkEtoilePlus).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_save_grid);
        idle();
        GridSaveEvent saved = EventBus.getDefault().getStickyEvent(GridSaveEvent.class);
        assertEquals(EditAction.NEW, saved.getAction());
        // Seven selections are the 5 numbers plus 2 stars; the Etoile+ option is checked through
        // getPicks, not the selections.
        assertEquals(7, saved.getGrid().getSelections().size());
        assertTrue(saved.getGrid().getSelections().contains(line(OrderType.NORMAL, 50)));
        assertTrue(saved.getGrid().getSelections().contains(line(OrderType.SPECIAL, 11)));
        assertTrue(saved.getGrid().getPicks().contains(new Pick("ETOILE_PLUS", "")));
    }

    @Test
    public void tapsStopAtTheLimitOfEachGroup() {
        // Ten numbers allow at most four stars (C(10,5) x C(4,2) = 1512 simple grids).
        tap("txtNormalNumber", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // The fifth star tap is refused because four stars are the limit with ten numbers.
        tap("txtStarNumber", 1, 2, 3, 4, 5);
        assertTrue(cell("txtStarNumber", 4).getGnv_isNumberSelected());
        assertFalse(cell("txtStarNumber", 5).getGnv_isNumberSelected());
        // With ten numbers and four stars already chosen, an eleventh number is refused as well.
        tap("txtNormalNumber", 11);
        assertFalse(cell("txtNormalNumber", 11).getGnv_isNumberSelected());

        // A number taken out of view mode answers taps again.
        cell("txtStarNumber", 4).setGnv_isInViewMode(true);
        cell("txtStarNumber", 4).setGnv_isInViewMode(false);
        tap("txtStarNumber", 4);
        // A tap on a selected cell clears it.
        assertFalse(cell("txtStarNumber", 4).getGnv_isNumberSelected());
    }

    @Test
    public void generateDialogShowsAndSendsItsCounts() {
        shadowOf(activity).clickMenuItem(R.id.menu_generate_grid);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GenerateGridDialogFragment");
        View root = dialog.getView();
        // A first opening shows the 5 + 2 minimum.
        assertEquals("5", ((TextView) root.findViewById(R.id.normalValueText)).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.specialValueText)).getText().toString());
        ((SeekBar) root.findViewById(R.id.normalSeekBar)).setProgress(2);
        ((SeekBar) root.findViewById(R.id.specialSeekBar)).setProgress(1);
        // Confirming fills the grid with random numbers and stars at the chosen counts.
        root.findViewById(R.id.confirmButton).performClick();
        idle();
        int normal = 0;
        int special = 0;
        // Every cell is counted: 50 numbers and 12 stars.
        for (int i = 1; i <= 50; i++) {
            normal += cell("txtNormalNumber", i).getGnv_isNumberSelected() ? 1 : 0;
        }
        for (int i = 1; i <= 12; i++) {
            special += cell("txtStarNumber", i).getGnv_isNumberSelected() ? 1 : 0;
        }
        // Seek bar progress counts above the minimum: progress 2 gives 5 + 2 = 7 numbers and
        // progress 1 gives 2 + 1 = 3 stars.
        assertEquals(7, normal);
        assertEquals(3, special);

        // Opened again, the dialog starts at the counts of the last generation.
        shadowOf(activity).clickMenuItem(R.id.menu_generate_grid);
        idle();
        root = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GenerateGridDialogFragment")).getView();
        assertEquals("7", ((TextView) root.findViewById(R.id.normalValueText)).getText().toString());
        // The bar is restored to progress 2 while its label shows 7, matching the offset above.
        assertEquals(2, ((SeekBar) root.findViewById(R.id.normalSeekBar)).getProgress());
        assertEquals("3", ((TextView) root.findViewById(R.id.specialValueText)).getText().toString());
    }

    private GridNumberView cell(String prefix, int number) {
        // getIdentifier returns 0 when no id has that name, so the prefix and number must match a
        // cell in the layout.
        int id = activity.getResources().getIdentifier(prefix + number, "id", activity.getPackageName());
        return (GridNumberView) activity.findViewById(id);
    }

    /**
     * Clicks every cell first and idles once at the end, so the editor sees the taps in order.
     */
    private void tap(String prefix, int... numbers) {
        for (int number : numbers) {
            cell(prefix, number).performClick();
        }
        idle();
    }

    @After
    public void tearDown() {
        // Pausing unregisters the screens from the event bus, which outlives the test.
        controller.pause().stop().destroy();
    }
}
