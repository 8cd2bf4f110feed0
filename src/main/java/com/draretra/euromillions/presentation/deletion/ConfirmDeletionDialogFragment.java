/*
 * Shows a yes/no dialog that confirms deleting one of several kinds of item, and broadcasts the
 * user's choice on the default EventBus. newInstance stores the DeleteType in the fragment
 * arguments. onCreateDialog reads it back, then updateResourceIds picks the title and message
 * strings, then createDialog builds the AlertDialog from them. That order matters: createDialog
 * reads titleResId and messageResId, which stay 0 until updateResourceIds has run. A yes tap posts
 * a DeleteConfirmationEvent carrying the same DeleteType, and subscribers filter on that type; a
 * no tap only dismisses.
 */
package com.draretra.euromillions.presentation.deletion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.common.SupportFragmentBase;
import com.draretra.euromillions.presentation.event.DeleteConfirmationEvent;

import org.greenrobot.eventbus.EventBus;

public class ConfirmDeletionDialogFragment extends SupportFragmentBase {

    /**
     * String resource ids for the dialog title and body, filled in by updateResourceIds from
     * deleteType.
     */
    private int titleResId;
    private int messageResId;
    /**
     * Read from the arguments in onCreateDialog rather than passed in directly, so it is restored
     * along with the fragment's arguments when the fragment is recreated.
     */
    private DeleteType deleteType;

    /**
     * Builds the dialog from resource ids that must already be set. Neither button touches stored
     * data; the positive button only posts an event and the negative button only dismisses.
     */
    private Dialog createDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_DialogTheme);
        dialogBuilder.setTitle(getString(titleResId));
        dialogBuilder.setMessage(getString(messageResId));

        dialogBuilder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Each case posts an event with the same type it matched, so the subscriber
                // receives exactly the type this dialog was opened with. A DeleteType with no case
                // here posts nothing when yes is tapped.
                switch (deleteType) {
                    case GRID:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.GRID));
                        break;

                    case TICKET:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.TICKET));
                        break;

                    case UK_MILLIONNAIRE_MAKER:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.UK_MILLIONNAIRE_MAKER));
                        break;

                    case MY_MILLION:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.MY_MILLION));
                        break;

                    case JOKER:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.JOKER));
                        break;

                    case M1LHAO:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.M1LHAO));
                        break;

                    case SUPERSTAR:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.SUPERSTAR));
                        break;

                    case EL_MILLON:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.EL_MILLON));
                        break;

                    case IRELAND_RAFFLE:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.IRELAND_RAFFLE));
                        break;

                    case JOKER_PLUS_BE:
                        EventBus.getDefault().post(new DeleteConfirmationEvent(DeleteType.JOKER_PLUS_BE));
                        break;
                }
            }
        });

        // Cancelling posts no event, so subscribers never hear of a declined deletion.
        dialogBuilder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        return dialogBuilder.create();
    }

    /**
     * Maps each DeleteType constant to a title and message pair. A new enum constant needs a case
     * here and in createDialog; otherwise both ids stay 0 and getString has nothing valid to
     * resolve.
     */
    private void updateResourceIds() {
        switch (deleteType) {
            case GRID:
                titleResId = R.string.lbl_delete_grid_title;
                messageResId = R.string.lbl_delete_grid_content_text;
                break;

            case TICKET:
                titleResId = R.string.lbl_delete_ticket_title;
                messageResId = R.string.lbl_delete_ticket_content_text;
                break;

            case UK_MILLIONNAIRE_MAKER:
                titleResId = R.string.lbl_delete_raffle_uk_title;
                messageResId = R.string.lbl_delete_raffle_uk_content_text;
                break;

            case MY_MILLION:
                titleResId = R.string.lbl_delete_mymillion_title;
                messageResId = R.string.lbl_delete_mymillion_content_text;
                break;

            case JOKER:
                titleResId = R.string.lbl_delete_joker_lux_title;
                messageResId = R.string.lbl_delete_joker_lux_content_text;
                break;

            case M1LHAO:
                titleResId = R.string.lbl_delete_m1lhao_title;
                messageResId = R.string.lbl_delete_m1lhao_content_text;
                break;

            case SUPERSTAR:
                titleResId = R.string.lbl_delete_superstar_title;
                messageResId = R.string.lbl_delete_superstar_content_text;
                break;

            case EL_MILLON:
                titleResId = R.string.lbl_delete_el_millon_title;
                messageResId = R.string.lbl_delete_el_millon_content_text;
                break;

            case IRELAND_RAFFLE:
                titleResId = R.string.lbl_delete_ireland_raffle_title;
                messageResId = R.string.lbl_delete_ireland_raffle_content_text;
                break;

            case JOKER_PLUS_BE:
                titleResId = R.string.lbl_delete_joker_plus_be_title;
                messageResId = R.string.lbl_delete_joker_plus_be_content_text;
                break;
        }
    }

    /**
     * Passes the type through the argument Bundle instead of a field so it outlives recreation.
     * The key must match the one read in onCreateDialog.
     */
    static public ConfirmDeletionDialogFragment newInstance(ConfirmDeletionDialogFragment.DeleteType deleteType) {

        ConfirmDeletionDialogFragment fragment = new ConfirmDeletionDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("DELETE_TYPE_ARGS", deleteType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is null if the fragment was created without newInstance, so this line would
        // then throw.
        deleteType = (DeleteType) getArguments().getSerializable("DELETE_TYPE_ARGS");
        updateResourceIds();
        return createDialog();
    }

    /**
     * Kinds of item the dialog can confirm. The value also travels inside DeleteConfirmationEvent,
     * so a listener can ignore confirmations meant for another screen.
     */
    public enum DeleteType {
        TICKET,
        GRID,
        UK_MILLIONNAIRE_MAKER,
        MY_MILLION,
        JOKER,
        M1LHAO,
        SUPERSTAR,
        EL_MILLON,
        IRELAND_RAFFLE,
        JOKER_PLUS_BE
    }
}
