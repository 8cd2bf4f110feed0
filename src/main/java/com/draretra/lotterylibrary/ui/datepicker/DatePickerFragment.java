/*
 * Shows a date-picker dialog opened on a chosen date, and posts the date the user sets as a
 * DateSelectedEvent on the default EventBus. The event is tagged with the fragment's tag so
 * listeners can tell pickers apart. The starting date travels as start-of-day milliseconds in the
 * arguments bundle, which setArguments turns back into the selectedDate field that onCreateDialog
 * reads. On one manufacturer's devices at SDK 21–22 the dialog gets a Holo light theme wrapper, an
 * empty title and a second date update.
 */
package com.draretra.lotterylibrary.ui.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener,
        DialogInterface.OnCancelListener {

    /**
     * Holds today until arguments arrive, so a fragment built without newInstanceForDate opens on
     * the current date.
     */
    private LocalDate selectedDate = LocalDate.now();

    /**
     * Inclusive at both ends, so (21, 22) matches SDK 21 and 22 only.
     */
    private static boolean isSdkInRange(int minSdk, int maxSdk) {
        int sdkInt = Build.VERSION.SDK_INT;
        return (sdkInt >= minSdk && sdkInt <= maxSdk);
    }

    private static boolean isSamsungDatePicker() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isSdkInRange(21, 22);
    }

    public static DatePickerFragment newInstance() {
        return newInstanceForDate(new LocalDate());
    }

    public static DatePickerFragment newInstanceForDate(LocalDate date) {
        Bundle bundle = new Bundle();
        // Stored as milliseconds at start of day in the default time zone; setArguments reads it
        // back in the same zone, which gives the same local date.
        bundle.putLong("dateBundle", date.toDateTimeAtStartOfDay().getMillis());
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A bundle without the key falls back to today's start of day, and a null bundle also
        // resets to today.
        if (args != null)
            selectedDate = new LocalDate(
                    args.getLong(
                            "dateBundle",
                            (new LocalDate()).toDateTimeAtStartOfDay().getMillis()));
        else selectedDate = LocalDate.now();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getActivity();
        if (isSamsungDatePicker())
            context = new ContextThemeWrapper(this.getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        Objects.requireNonNull(context);
        // Joda months run 1–12 but the dialog takes 0–11, so March (3) is passed as 2; onDateSet
        // adds the 1 back.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                this,
                selectedDate.getYear(),
                selectedDate.getMonthOfYear() - 1,
                selectedDate.getDayOfMonth());
        if (isSamsungDatePicker()) {
            datePickerDialog.setTitle("");
            datePickerDialog.updateDate(
                    selectedDate.getYear(),
                    selectedDate.getMonthOfYear() - 1,
                    selectedDate.getDayOfMonth());
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        LocalDate selectedDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
        DateSelectedEvent dateSelectedEvent = new DateSelectedEvent(
                selectedDate,
                this.getTag());
        EventBus.getDefault().post(dateSelectedEvent);
    }
}
