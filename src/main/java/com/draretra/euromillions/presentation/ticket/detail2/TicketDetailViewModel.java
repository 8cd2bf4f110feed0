/*
 * Holds one Ticket for editing on a data-bound screen and exposes its fields through bindable
 * getters and setters that write straight into that ticket. setSelection must come first, since
 * the checks and most setters dereference the ticket, while several getters fall back to defaults
 * when it is null. It rebuilds two observable lists from the ticket, and each later add, remove or
 * replace changes the ticket and the matching list together. isValid runs three checks that raise
 * the noDrawDays, noGrids and dateMismatch flags for the view, and the draw-day and date setters
 * lower them again until the next check. Dates set through the setters are moved onto a Tuesday or
 * Friday.
 */
package com.draretra.euromillions.presentation.ticket.detail2;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.LotteryProductMatcher;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Selection;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.common.format.DateFormatter;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

// The numbers passed to notifyPropertyChanged are generated binding property ids.
public class TicketDetailViewModel extends BaseObservable {
    /**
     * Used to resolve the header strings and to format the date texts.
     */
    private Context context;
    /**
     * Supplies the current profile, which filters the extras list and picks the header text.
     */
    private ProfileRepository settings;
    /**
     * The ticket being edited, stored by reference in setSelection and changed in place by the
     * setters; null until then.
     */
    private Ticket selection;

    /**
     * extras holds only the extras matching the current profile, so its indexes can differ from
     * selection.getExtras(). grids copies selection.getBets() one to one.
     */
    public ObservableArrayList<Order> extras = new ObservableArrayList<>();
    public ObservableArrayList<BetSlip> grids = new ObservableArrayList<>();

    /**
     * State of the Plus toggle on screen, changed only by setPlus and never written to the ticket;
     * hasPlus reads the ticket instead.
     */
    private boolean plusSelected = false;
    /**
     * These three flags start false, are raised only by the check methods, and are lowered by
     * those checks or by the matching setters.
     */
    private boolean noDrawDays = false;
    private boolean noGrids = false;
    private boolean dateMismatch= false;

    public TicketDetailViewModel(Context context, ProfileRepository settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Rebuilds the extras list from the ticket's extras, keeping only those matching the profile.
     */
    private void refreshExtras() {
        // Clearing first makes this a full rebuild, so calling it again never duplicates entries.
        extras.clear();
        for(Order order : selection.getExtras()) {
            // The profile is read on every pass, so the filter always uses the profile in effect
            // at rebuild time.
            if (LotteryProductMatcher.isMatchingProduct(settings.getProfile(), order)) {
                extras.add(order);
            }
        }
    }

    /**
     * Raises noDrawDays when the ticket has no schedules, notifies the view either way, and
     * returns true when at least one draw day is set.
     */
    private boolean checkDrawDays() {
        if (selection.getSchedules().size() > 0) {
            noDrawDays = false;
        } else {
            noDrawDays = true;
        }
        notifyPropertyChanged(65);
        return !noDrawDays;
    }

    /**
     * Same pattern as checkDrawDays for bets: it returns false and raises noGrids when the ticket
     * holds none.
     */
    private boolean checkGrids() {
        if (selection.getBets().size() > 0) {
            noGrids = false;
        } else {
            noGrids = true;
        }
        notifyPropertyChanged(66);
        return !noGrids;
    }

    /**
     * Builds a fresh DrawSchedule for the day and finds it with List.contains, so the match
     * depends on DrawSchedule equality rather than identity; false while no ticket is set.
     */
    private boolean hasDraw(Weekday day) {
        if (selection != null) {
            DrawSchedule draw = new DrawSchedule(day);
            return (selection.getSchedules().contains(draw));
        } else {
            return false;
        }
    }

    /**
     * Equal dates pass, so a period of a single draw is valid; only a start after the end raises
     * dateMismatch.
     */
    private boolean checkDates() {
        LocalDate startDate = selection.getStartDate();
        LocalDate endDate = selection.getEndDate();
        if (startDate.compareTo(endDate) <= 0) {
            dateMismatch= false;
        } else {
            dateMismatch = true;
        }
        notifyPropertyChanged(67);
        return !dateMismatch;
    }

    /**
     * Adds only when absent and removes only when present, so toggling a day never leaves
     * duplicates; the add goes through the ticket while the remove edits its list directly.
     */
    private void setDraw(DrawSchedule schedule, boolean select) {
        if (select) {
            if (!selection.getSchedules().contains(schedule)) {
                selection.addSchedule(schedule);
            }
        } else {
            if (selection.getSchedules().contains(schedule)) {
                selection.getSchedules().remove(schedule);
            }
        }
    }

    // Moves the period to the draw following the current end date, keeping its length.
    private void initDates() {
        // The new start comes from the old end: a Tuesday end moves to that week's Friday, a
        // Friday end moves to the next Tuesday, and any other weekday leaves the new start equal
        // to the old end.
        LocalDate startDate = selection.getEndDate();
        LocalDate endDate;
        switch(startDate.getDayOfWeek()) {
            case DateTimeConstants.TUESDAY:
                startDate = startDate.withDayOfWeek(DateTimeConstants.FRIDAY);
                break;
            case DateTimeConstants.FRIDAY:
                startDate = startDate.plusWeeks(1).withDayOfWeek(DateTimeConstants.TUESDAY);
                break;
        }
        // The end is the new start plus the old length in days. Example: an old Tuesday-to-Friday
        // period lasts 3 days and ends on a Friday, so the new one runs from the next Tuesday to
        // that week's Friday.
        if (selection.getStartDate().compareTo(selection.getEndDate()) != 0) {
            endDate = startDate.plusDays(Days.daysBetween(selection.getStartDate(), selection.getEndDate()).getDays());
        } else {
            endDate = startDate;
        }
        selection.setStartDate(startDate);
        selection.setEndDate(endDate);
    }

    /**
     * Moves a date forward to the nearest Tuesday or Friday. Joda weeks run Monday to Sunday, so
     * withDayOfWeek stays in the same week: Monday gives the next day, Wednesday and Thursday give
     * that week's Friday, and Saturday and Sunday need plusWeeks(1) to reach the following
     * Tuesday.
     */
    private LocalDate drawDayOnOrAfter(LocalDate date) {
        switch(date.getDayOfWeek()) {
            case DateTimeConstants.TUESDAY:
                return date;
            case DateTimeConstants.FRIDAY:
                return date;
            case DateTimeConstants.MONDAY:
                return date.withDayOfWeek(DateTimeConstants.TUESDAY);
            case DateTimeConstants.WEDNESDAY:
                return date.withDayOfWeek(DateTimeConstants.FRIDAY);
            case DateTimeConstants.THURSDAY:
                return date.withDayOfWeek(DateTimeConstants.FRIDAY);
            case DateTimeConstants.SATURDAY:
                return date.plusWeeks(1).withDayOfWeek(DateTimeConstants.TUESDAY);
            case DateTimeConstants.SUNDAY:
                return date.plusWeeks(1).withDayOfWeek(DateTimeConstants.TUESDAY);
            default:
                return date;
        }
    }

    /**
     * Mirrors drawDayOnOrAfter going backward: Monday must first step back a week to reach the
     * previous Friday, Wednesday and Thursday give that week's Tuesday, and the weekend gives that
     * week's Friday.
     */
    private LocalDate drawDayOnOrBefore(LocalDate date) {
        switch(date.getDayOfWeek()) {
            case DateTimeConstants.TUESDAY:
                return date;
            case DateTimeConstants.FRIDAY:
                return date;
            case DateTimeConstants.MONDAY:
                return date.minusWeeks(1).withDayOfWeek(DateTimeConstants.FRIDAY);
            case DateTimeConstants.WEDNESDAY:
                return date.withDayOfWeek(DateTimeConstants.TUESDAY);
            case DateTimeConstants.THURSDAY:
                return date.withDayOfWeek(DateTimeConstants.TUESDAY);
            case DateTimeConstants.SATURDAY:
                return date.withDayOfWeek(DateTimeConstants.FRIDAY);
            case DateTimeConstants.SUNDAY:
                return date.withDayOfWeek(DateTimeConstants.FRIDAY);
            default:
                return date;
        }
    }

    /**
     * Copies the bets in the ticket's order, which removeGrid and replaceGrid rely on when they
     * reuse one index for both lists.
     */
    private void refreshGrids() {
        grids.clear();
        for(BetSlip slip : selection.getBets()) {
            grids.add(slip);
        }
    }

    /**
     * Each check runs without short-circuiting, so all three flags are updated and notified and
     * the view can show every problem at once.
     */
    public boolean isValid() {
        boolean result = true;
        if (!checkDrawDays())
            result = false;
        if (!checkGrids())
            result = false;
        if (!checkDates())
            result = false;
        return result;
    }

    /**
     * Removes the first entry equal to bet from each list, and the view is notified even when
     * neither list held it.
     */
    public void removeExtra(Order bet) {
        // extras is filtered, so the index is looked up again in each list.
        int index = selection.getExtras().indexOf(bet);
        if (index >= 0)
            selection.getExtras().remove(index);
        index = extras.indexOf(bet);
        if (index >= 0)
            extras.remove(index);
        notifyPropertyChanged(31);
    }

    /**
     * If bet is not in the ticket, nothing is removed, but the change notification still fires.
     */
    public void removeGrid(BetSlip bet) {
        // The same index fits both lists because grids copies getBets in order.
        int index = selection.getBets().indexOf(bet);
        if (index >= 0) {
            selection.getBets().remove(index);
            grids.remove(index);
        }
        notifyPropertyChanged(32);
    }

    /**
     * Only stores and announces the toggle; the ticket's Plus option is changed by setPlusOption.
     */
    public void setPlus(boolean plus) {
        plusSelected = plus;
        notifyPropertyChanged(30);
    }

    /**
     * For a ticket with sequence -1 the period is prepared first, then both lists are rebuilt and
     * notifyChange refreshes every bound property.
     */
    public void setSelection(Ticket sel) {
        selection = sel;
        if (selection.getSequence() == -1) {
            // A ticket with draw days, or with a null schedule list, gets its period moved past
            // its old end and its extras cleared; one with an empty schedule list starts and ends
            // on the next draw day from today, with both Tuesday and Friday selected.
            if (selection.getSchedules() == null || selection.getSchedules().size() != 0) {
                initDates();
                selection.getExtras().clear();
            } else {
                // Example: opened on a Saturday, both dates become the following Tuesday.
                LocalDate now = drawDayOnOrAfter(LocalDate.now());
                selection.setStartDate(now);
                selection.setEndDate(now);
                setDraw(new DrawSchedule(Weekday.TUESDAY), true);
                setDraw(new DrawSchedule(Weekday.FRIDAY), true);
            }
        }
        refreshGrids();
        refreshExtras();
        notifyChange();
    }

    public void setPlusOption(boolean plus) {
        // The option is matched by equality with a fresh Selection, so the add is skipped when an
        // equal one exists, and remove drops the first equal entry.
        Selection option = new Selection("EUROMILLIONS_PLUS", "");
        if (plus) {
            if (!selection.getSelections().contains(option)) {
                selection.getSelections().add(option);
            }
        } else {
            selection.getSelections().remove(option);
        }
        notifyPropertyChanged(29);
    }

    public void replaceExtra(Order bet) {
        // The bet must already be in both lists. Otherwise the index is -1 and extras.set throws.
        int index = selection.getExtras().indexOf(bet);
        selection.getExtras().set(index, bet);
        index = extras.indexOf(bet);
        extras.set(index, bet);
    }

    /**
     * Clears noDrawDays without rechecking, so the warning hides after any toggle, even one that
     * leaves no draw day; the next isValid raises it again.
     */
    public void setFriday (boolean friday) {
        setDraw(new DrawSchedule(Weekday.FRIDAY), friday);
        noDrawDays = false;
        notifyPropertyChanged(20);
        notifyPropertyChanged(65);
    }

    /**
     * indexOf finds the stored bet equal to this one, and set puts this instance at the same index
     * in both lists; as in replaceExtra, a bet missing from the ticket gives -1 and set throws.
     */
    public void replaceGrid(BetSlip bet) {
        int index = selection.getBets().indexOf(bet);
        selection.getBets().set(index, bet);
        grids.set(index, bet);
    }

    /**
     * Writes the ticket's active flag, which hasOptions reads back.
     */
    public void setDrawFlag(boolean active) {
        selection.setActive(active);
        notifyPropertyChanged(68);
    }

    /**
     * The name is stored in the ticket's note, which getSelectionName returns.
     */
    public void setName(String name) {
        selection.setNote(name);
        notifyPropertyChanged(71);
    }

    public void setTuesday(boolean tuesday) {
        setDraw(new DrawSchedule(Weekday.TUESDAY), tuesday);
        noDrawDays = false;
        notifyPropertyChanged(75);
        notifyPropertyChanged(65);
    }

    /**
     * Moves the date forward to a draw day and clears dateMismatch without comparing it to the
     * end. Example: a Saturday start becomes the next Tuesday.
     */
    public void setStartDate(LocalDate date) {
        date = drawDayOnOrAfter(date);
        selection.setStartDate(date);
        dateMismatch = false;
        notifyPropertyChanged(67);
        notifyPropertyChanged(76);
    }

    /**
     * Moves backward, so start and end can cross: picking a Wednesday for both gives a Friday
     * start and a Tuesday end in that week, which the next isValid flags.
     */
    public void setEndDate(LocalDate date) {
        date = drawDayOnOrBefore(date);
        selection.setEndDate(date);
        dateMismatch = false;
        notifyPropertyChanged(67);
        notifyPropertyChanged(77);
    }

    /**
     * Adds to both lists without the profile filter or the canAddExtra limit, so extras can hold
     * an entry that refreshExtras would drop.
     */
    public void addExtra(Order bet) {
        selection.addExtra(bet);
        extras.add(bet);
        notifyPropertyChanged(31);
    }

    /**
     * Unlike addExtra, this also reruns checkGrids, so the noGrids warning clears as soon as the
     * first grid is added.
     */
    public void addGrid(BetSlip bet) {
        selection.addBet(bet);
        grids.add(bet);
        notifyPropertyChanged(32);
        checkGrids();
    }

    /**
     * France and Monaco share one header, and any profile not listed gets an empty string.
     */
    public String getHeaderText() {
        switch(settings.getProfile()) {
            case BELGIUM:
                return context.getString(R.string.lbl_joker_plus_be_ticket_header);
            case FRANCE:
                return context.getString(R.string.lbl_mymillion_ticket_header);
            case IRELAND:
                return context.getString(R.string.lbl_ireland_raffle_ticket_header);
            case LUXEMBOURG:
                return context.getString(R.string.lbl_joker_lux_ticket_header);
            case MONACO:
                return context.getString(R.string.lbl_mymillion_ticket_header);
            case PORTUGAL:
                return context.getString(R.string.lbl_m1lhao_ticket_header);
            case SPAIN:
                return context.getString(R.string.lbl_el_millon_ticket_header);
            case SWITZERLAND:
                return context.getString(R.string.lbl_superstar_ticket_header);
            case UNITED_KINGDOM:
                return context.getString(R.string.lbl_raffle_uk_ticket_header);
            default:
                return "";
        }
    }

    public boolean hasFriday() {
        return hasDraw(Weekday.FRIDAY);
    }

    public boolean isIreland() { return (settings.getProfile() == Country.IRELAND); }

    /**
     * Reads the option from the ticket, unlike isPlusSelected, and needs a ticket to be set.
     */
    public boolean hasPlus() {
        Selection option = new Selection("EUROMILLIONS_PLUS", "");
        return selection.getSelections().contains(option);
    }

    public boolean isPlusSelected() { return plusSelected; }

    public boolean canAddExtra() {
        // Allows at most 9 entries, and the count includes extras filtered out of the list. With no
        // ticket, adding is allowed.
        return (selection == null || selection.getExtras().size() < 9);
    }

    /**
     * Same limit as canAddExtra, for bets: adding is allowed while the ticket holds 0 to 8 of
     * them.
     */
    public boolean canAddGrid() {
        return (selection == null || selection.getBets().size() < 9);
    }

    public boolean hasNoDrawDays() { return noDrawDays; }

    public boolean hasNoGrids() { return noGrids; }

    public boolean isDateMismatch() { return dateMismatch; }

    /**
     * Returns the ticket's active flag set by setDrawFlag, or true while no ticket is set.
     */
    public boolean hasOptions() {
        if (selection != null) {
            return selection.isActive();
        } else {
            return true;
        }
    }

    public Ticket getSelection() { return selection; }

    public String getSelectionName() {
        if (selection != null) {
            return selection.getNote();
        } else {
            return "";
        }
    }

    public boolean hasTuesday() {
        return hasDraw(Weekday.TUESDAY);
    }

    /**
     * Without a ticket, both date texts show today's date.
     */
    public String getStartDateText() {
        if (selection != null) {
            return DateFormatter.format(context, selection.getStartDate());
        } else {
            return DateFormatter.format(context, LocalDate.now());
        }
    }

    public String getEndDateText() {
        if (selection != null) {
            return DateFormatter.format(context, selection.getEndDate());
        } else {
            return DateFormatter.format(context, LocalDate.now());
        }
    }

}
