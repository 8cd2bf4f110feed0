/*
 * Lets the user choose how many normal and special numbers to generate using two linked seek bars,
 * then posts a GenerateGridEvent with those counts. onCreate takes the starting counts from the
 * arguments written by newInstance. onCreateView then binds the listeners and sets each bar's
 * progress from those counts. Each bar's listener recomputes the other bar's maximum through
 * SelectionLimits, so the pair stays within allowed combinations. The listeners store each count
 * as progress plus its minimum, 5 or 2. Confirm posts the current counts and dismisses; cancel
 * only dismisses.
 */
package com.draretra.euromillions.presentation.generate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDialogFragment;

import lottery.rules.euromillions.grid.selection.SelectionLimits;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.GenerateGridBinding;
import com.draretra.euromillions.presentation.games.grid.event.GenerateGridEvent;

import org.greenrobot.eventbus.EventBus;

public class GenerateGridDialogFragment extends AppCompatDialogFragment {

    /**
     * Fallback values only; onCreate overwrites both from the arguments.
     */
    private int normalCount = 5;
    private int specialCount = 2;
    /**
     * Valid only between onCreateView and onDestroyView. It is cleared there so the dialog holds
     * no destroyed views.
     */
    private GenerateGridBinding binding = null;

    private void bindNormalSeekBar() {
        // Progress counts up from the minimum of 5, so the bar maximum is the limit minus 5. If
        // normalLimit returns 10, progress runs 0 to 5, giving 5 to 10 numbers.
        binding.normalSeekBar.setMax(SelectionLimits.normalLimit(specialCount) - 5);
        binding.normalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Also runs when the setProgress call in onCreateView changes the progress, so the
            // starting count likewise resizes the special bar.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // ensure minimum
                normalCount = progress + 5;

                // update text view
                binding.normalValueText.setText(String.valueOf(normalCount));

                // update seek bar maximum
                binding.specialSeekBar.setMax(SelectionLimits.specialLimit(normalCount) - 2);
            }

            // Required by the interface; the counts are taken only from onProgressChanged.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void bindSpecialSeekBar() {
        // Same offset for special numbers with a minimum of 2: if specialLimit returns 4, progress runs 0
        // to 2, giving 2 to 4 numbers.
        binding.specialSeekBar.setMax(SelectionLimits.specialLimit(normalCount) - 2);
        binding.specialSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // ensure minimum
                specialCount = progress + 2;

                // update text view
                binding.specialValueText.setText(String.valueOf(specialCount));

                // update seek bar maximum
                binding.normalSeekBar.setMax(SelectionLimits.normalLimit(specialCount) - 5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    static public GenerateGridDialogFragment newInstance(int defaultNormalNumber, int defaultSpecialNumber) {

        GenerateGridDialogFragment f = new GenerateGridDialogFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("BundleDefaultNormalNumber", defaultNormalNumber);
        args.putInt("BundleDefaultSpecialNumber", defaultSpecialNumber);
        f.setArguments(args);

        return f;
    }

    private void bindButtons() {
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscriber builds the grid from these counts; this dialog generates no
                // numbers itself.
                EventBus.getDefault().post(new GenerateGridEvent(normalCount, specialCount));
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the dialog attaches the returned view itself.
        binding = GenerateGridBinding.inflate(inflater, container, false);
        GridLayout view = binding.getRoot();

        getDialog().setTitle(R.string.lbl_generate_grid_title);
        bindButtons();
        // Listeners are bound before the setProgress calls below so that initial progress changes
        // flow through them, and bindSpecialSeekBar sizes its bar from normalCount as set in
        // onCreate.
        bindNormalSeekBar();
        bindSpecialSeekBar();
        // The bars and texts start at the counts that confirm sends.
        binding.normalSeekBar.setProgress(normalCount - 5);
        binding.specialSeekBar.setProgress(specialCount - 2);
        // The texts are set directly because setProgress does not notify the listener when the
        // progress is unchanged. For example, normalCount 5 gives progress 0 on a bar that is
        // already at 0.
        binding.normalValueText.setText(String.valueOf(normalCount));
        binding.specialValueText.setText(String.valueOf(specialCount));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been set through newInstance; the fallbacks 5 and 2 only cover
        // missing keys.
        normalCount = getArguments().getInt("BundleDefaultNormalNumber", 5);
        specialCount = getArguments().getInt("BundleDefaultSpecialNumber", 2);
    }
}
