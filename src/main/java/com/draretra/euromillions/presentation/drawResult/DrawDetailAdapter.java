/*
 * Shows one lottery draw's details as an expandable list of collapsible sections: the draw result,
 * an optional country-specific bonus section, the prize table, optional add-on bet sections and
 * the user's winnings. The constructor builds a ResultsViewModel and then buildGroups decides
 * which sections exist, recording each one's group position in an index field. Every other adapter
 * method compares a group position against those index fields to choose the child count, child
 * object, view type and layout. getChildView dispatches on getChildType to one view builder per
 * type, each of which inflates or recycles a row that carries a data-binding holder in its tag.
 */
package com.draretra.euromillions.presentation.drawResult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.draw.constants.AppConstants;

import com.draretra.euromillions.R;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.drawdetail.model.BetViewModel;
import com.draretra.euromillions.presentation.drawdetail.model.DrawViewModel;
import com.draretra.euromillions.presentation.drawdetail.model.PrizeRowViewModel;
import com.draretra.euromillions.presentation.drawdetail.model.ResultsViewModel;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.ui.viewmodel.draw.result.PrizeItemViewModel;
import com.draretra.lotterylibrary.ui.viewmodel.draw.result.ResultRowViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeConstants;

/**
 * Draw, country and view model are fixed at construction and nothing in this class rebuilds the
 * groups afterwards, so showing different data means creating a new adapter.
 */
public class DrawDetailAdapter extends BaseExpandableListAdapter {
    /**
     * Section titles in display order; its size is the group count, and each index field below
     * holds a position in this list.
     */
    private List<String> groupTitles;
    private Context context;

    private LayoutInflater inflater;

    private Country country;
    private Draw draw;
    /**
     * Besides being handed to the results view model, prizes is only checked for emptiness, which
     * decides whether the winnings group exists.
     */
    private List<Ticket> prizes;
    /**
     * View models read by getChild and hasWinnings; all rows are bound from here.
     */
    private ResultsViewModel data;

    /**
     * Group positions assigned by buildGroups. A section that is not shown keeps -1, which never
     * equals a real group position, so every comparison against it fails.
     */
    int resultGroupIndex = -1;
    int bonusGroupIndex = -1;
    int prizeGroupIndex = -1;
    int specialHeaderIndex = -1;
    int specialWinningsIndex = -1;
    int winningsGroupIndex = -1;
    int superStarHeaderIndex = -1;
    int superStarWinningsIndex = -1;

    /**
     * Delegates with no secondary prize names.
     */
    public DrawDetailAdapter(Context context, Draw draw, List<Ticket> prizes, Country country, List<String> prizeNames) {
        this(context, draw, prizes, country, prizeNames, null);
    }

    /**
     * The order matters: data must exist before buildGroups runs, because hasWinnings reads
     * data.bets while deciding which add-on header groups to add.
     */
    public DrawDetailAdapter(Context context, Draw draw, List<Ticket> prizes, Country country, List<String> prizeNames, List<String> secondaryNames) {
        this.context = context;
        this.draw = draw;
        this.prizes = prizes;
        this.country = country;

        this.data = new ResultsViewModel(context, country, draw, prizes, prizeNames, secondaryNames);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        buildGroups();
    }

    /**
     * Fills groupTitles and the index fields in one pass. headerNr is the next free position: each
     * added section records it and then increments it, so every index equals that section's
     * position in groupTitles. The fixed order is result, bonus, prize, special header and
     * winnings, super star header and winnings, then user winnings. For example, Luxembourg after
     * the implementation date, with bets, a non-empty EXTRALUX value and some prizes, gets result
     * 0, bonus 1, prize 2, special header 3, special winnings 4 and winnings 5.
     */
    private void buildGroups() {
        this.groupTitles = new ArrayList<>();
        this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_result_header));
        resultGroupIndex = 0;
        int headerNr = 1;
        // Decides whether a bonus section occupies position 1. France, Monaco, Luxembourg and the
        // United Kingdom always get one, the date-gated countries get one only when their
        // condition holds, and countries not listed get none.
        switch (this.country) {
            case PORTUGAL:
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getDate().getDayOfWeek() == DateTimeConstants.FRIDAY) {
                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_milhao_header));
                    bonusGroupIndex = 1;
                    headerNr = headerNr + 1;
                }
                break;
            case BELGIUM:
                // Belgium needs exactly one order; zero or several orders leave the bonus section
                // out.
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getOrders().size() == 1) {
                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_my_bonus_header));
                    bonusGroupIndex = 1;
                    headerNr = headerNr + 1;
                }
                break;
            case FRANCE:
            case MONACO:
                this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_mymillion_header));
                bonusGroupIndex = 1;
                headerNr = headerNr + 1;
                break;
            case IRELAND:
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getOrders().size() > 0) {
                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_ireland_raffle_header));
                    bonusGroupIndex = 1;
                    headerNr = headerNr + 1;
                }
                break;
            case LUXEMBOURG:
                this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_joker_lux_header));
                bonusGroupIndex = 1;
                headerNr = headerNr + 1;
                break;
            case SPAIN:
                // Joda's isAfter and isBefore are both false for a date equal to
                // IMPLEMENTATION_DATE_ES_SPLIT, so a Spanish draw on exactly that instant gets no
                // bonus group. Before the split only Friday draws qualify, and after it every draw
                // qualifies.
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) &&
                        (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE_ES_SPLIT) ||
                        (draw.getDate().isBefore(AppConstants.IMPLEMENTATION_DATE_ES_SPLIT) &&
                                draw.getDate().getDayOfWeek() == DateTimeConstants.FRIDAY))) {
                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_el_millon_header));
                    bonusGroupIndex = 1;
                    headerNr = headerNr + 1;
                }
                break;

            case UNITED_KINGDOM:
                this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_raffle_uk_header));
                bonusGroupIndex = 1;
                headerNr = headerNr + 1;
                break;
        }

        // The prize table is always present and takes the first position after the result and any
        // bonus section.
        this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_prize_header));
        this.prizeGroupIndex = headerNr;
        headerNr = headerNr + 1;
        // Adds add-on bet sections. The value header group appears only when hasWinnings finds a
        // non-empty value for that bet, while the winnings table group is added whenever the date
        // and non-empty-bets condition holds, so a header index can stay -1 while the table index
        // is set.
        switch (this.country) {
            case FRANCE:
            case MONACO:
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getBets().size() > 0) {
                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_etoile_plus_header));
                    specialWinningsIndex = headerNr;
                    headerNr = headerNr + 1;
                }
                break;
            case LUXEMBOURG:
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getBets().size() > 0) {
                    if (hasWinnings("EXTRALUX")) {
                        this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_extralux_header));
                        this.specialHeaderIndex = headerNr;
                        headerNr = headerNr + 1;
                    }
                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_extralux_winnings_header));
                    specialWinningsIndex = headerNr;
                    headerNr = headerNr + 1;
                }


                break;
            case IRELAND:
                // Ireland gates this on its own IMPLEMENTATION_DATE_IE_PLUS rather than the shared
                // implementation date.
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE_IE_PLUS) && draw.getBets().size() > 0) {
                    if (hasWinnings("EUROMILLIONS_PLUS")) {
                        this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_euromillions_plus_header));
                        this.specialHeaderIndex = headerNr;
                        headerNr = headerNr + 1;
                    }

                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_euromillions_plus_winnings_header));
                    specialWinningsIndex = headerNr;
                    headerNr = headerNr + 1;
                }
                break;
            case BELGIUM:
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getBets().size() > 0) {

                    if (hasWinnings("JOKER_PLUS_BE")) {
                        this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_joker_plus_be_header));
                        this.specialHeaderIndex = headerNr;
                        headerNr = headerNr + 1;
                    }

                    this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_joker_plus_be_winnings_header));
                    specialWinningsIndex = headerNr;
                    headerNr = headerNr + 1;
                }
                break;
            case SWITZERLAND:
                if (draw.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && draw.getBets().size() > 0) {
                    // Switzerland adds the SWISS_WIN groups only if some bet carries that code,
                    // rather than assuming the first bet is the add-on.
                    for (Bet bet : draw.getBets()) {
                        if (bet.getCode().equals("SWISS_WIN")) {
                            if (hasWinnings("SWISS_WIN")) {
                                this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_swisswin_header));
                                this.specialHeaderIndex = headerNr;
                                headerNr = headerNr + 1;
                            }
                            this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_swisswin_winnings_header));
                            specialWinningsIndex = headerNr;
                            headerNr = headerNr + 1;
                        }
                    }
                }
                // The SUPER_STAR groups depend only on there being bets, not on the implementation
                // date.
                if (draw.getBets().size() > 0) {
                    for (Bet bet : draw.getBets()) {
                        if (bet.getCode().equals("SUPER_STAR")) {
                            if (hasWinnings("SUPER_STAR")) {
                                this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_superstar_header));
                                this.superStarHeaderIndex = headerNr;
                                headerNr = headerNr + 1;
                            }

                            this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_superstar_winnings_header));
                            superStarWinningsIndex = headerNr;
                            headerNr = headerNr + 1;
                        }
                    }
                }
                break;
        }

        // headerNr is not advanced because the winnings group is always the last one added.
        if (prizes.size() > 0) {
            this.groupTitles.add(this.context.getString(R.string.lbl_draw_detail_winnings));
            this.winningsGroupIndex = headerNr;

        }
    }

    // True when the first bet with the given code carries a non-empty winnings value.
    private boolean hasWinnings(String code) {
        // Bet view models are matched by title against the bet code, and the search stops at the
        // first title that matches.
        for (BetViewModel bet : this.data.bets) {
            if (bet.getTitle().equals(code)) {
                return bet.getSubtitle() != null && !bet.getSubtitle().equals("");
            }
        }
        return false;
    }

    /**
     * Returns the object bound to a row, found by which section the group position belongs to.
     * Sections that draw a header as child 0 (prize and add-on winnings tables) read their list at
     * childPosition - 1, while the bonus and winnings sections have no header and read at
     * childPosition. A position that matches no section gives null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        if (groupPosition == resultGroupIndex) {
            // The result section has a single child bound to the whole results view model.
            return this.data;
        } else {
            if (groupPosition == bonusGroupIndex) {
                return this.data.prizeRows.get(childPosititon);
            } else if (groupPosition == prizeGroupIndex) {
                return this.data.items.get(childPosititon - 1);
            } else if (groupPosition == specialHeaderIndex) {
                if (this.data.bets.size() > 0) {
                    switch (this.country) {
                        case SWITZERLAND:
                            for (BetViewModel bet : this.data.bets) {
                                if (bet.getTitle().equals("SWISS_WIN")) {
                                    return bet;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Outside Switzerland, or when no SWISS_WIN bet is found, the first bet view
                    // model is used.
                    return this.data.bets.get(0);
                }
                return null;
            } else if (groupPosition == specialWinningsIndex) {
                if (this.data.bets.size() > 0) {
                    switch (this.country) {
                        case SWITZERLAND:
                            for (BetViewModel bet : this.data.bets) {
                                if (bet.getTitle().equals("SWISS_WIN")) {
                                    return bet.items.get(childPosititon - 1);
                                }
                            }
                            break;
                    }
                    // For a table row n, item n - 1 is returned because row 0 is the header that
                    // getAdditionalPrizeView inflates without calling getChild.
                    return this.data.bets.get(0).items.get(childPosititon - 1);
                }
                return null;
            } else if (groupPosition == superStarHeaderIndex) {
                if (this.data.bets.size() > 0) {
                    switch (this.country) {
                        case SWITZERLAND:
                            for (BetViewModel bet : this.data.bets) {
                                if (bet.getTitle().equals("SUPER_STAR")) {
                                    return bet;
                                }
                            }
                            break;
                        default:
                            // Super star rows exist only for Switzerland; every other country
                            // yields null here.
                            return null;
                    }
                }
                return null;
            } else if (groupPosition == superStarWinningsIndex) {
                if (this.data.bets.size() > 0) {
                    switch (this.country) {
                        case SWITZERLAND:
                            for (BetViewModel bet : this.data.bets) {
                                if (bet.getTitle().equals("SUPER_STAR")) {
                                    return bet.items.get(childPosititon - 1);
                                }
                            }
                            break;
                        default:
                            return null;
                    }
                }
                return null;
            } else if (groupPosition == winningsGroupIndex) {
                return this.data.draws.get(childPosititon);
            }
            return null;
        }
    }

    /**
     * Maps each section to a view type: 1 result, 2 prize table, 3 bonus, 4 winnings, 5 and 7
     * add-on tables, 6 and 8 add-on values, and 0 for an unmatched position. The special and super
     * star checks come before the bonus check, but since the indexes of present sections are
     * distinct the order only matters among -1 values.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (groupPosition == this.resultGroupIndex) {
            return 1;
        } else if (groupPosition == this.prizeGroupIndex) {
            return 2;
        } else if (groupPosition == this.specialHeaderIndex) {
            return 6;
        } else if (groupPosition == this.specialWinningsIndex) {
            return 5;
        } else if (groupPosition == this.superStarHeaderIndex) {
            return 8;
        } else if (groupPosition == this.superStarWinningsIndex) {
            return 7;
        } else if (groupPosition == this.bonusGroupIndex) {
            return 3;
        } else if (groupPosition == this.winningsGroupIndex) {
            return 4;
        }
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        // Covers types 0 to 8; every value returned by getChildType must stay below this count so
        // recycled views are pooled by type.
        return 9;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Uses the child position as its id, which matches hasStableIds returning false.
        return i1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View retView = view;
        switch (this.getChildType(groupPosition, childPosition)) {
            // Type 0 returns the recycled view passed in unchanged.
            case 0:
                break;
            case 1:
                retView = this.getResultView(groupPosition, childPosition, view, viewGroup);
                break;
            case 2:
                retView = this.getPrizeView(groupPosition, childPosition, view, viewGroup);
                break;
            case 3:
                retView = this.getExtraView(groupPosition, childPosition, view, viewGroup);
                break;
            case 4:
                retView = this.getWinningsView(groupPosition, childPosition, view, viewGroup);
                break;
            // Both add-on table types share one builder but keep separate type numbers, so their
            // recycled rows are pooled apart.
            case 5:
            case 7:
                retView = this.getAdditionalPrizeView(groupPosition, childPosition, view, viewGroup);
                break;
            case 6:
            case 8:
                retView = this.getValueView(groupPosition, childPosition, view, viewGroup);
                break;
        }

        return retView;
    }

    /**
     * Child 0 is a header inflated fresh every time and tagged with a string instead of a holder.
     * Later rows reuse a recycled view only when its tag is a PrizeHolder; a recycled header must
     * not be cast, so it is replaced by a newly inflated row.
     */
    private View getAdditionalPrizeView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        PrizeHolder holder;
        View retView = view;
        if (childPosition == 0) {
            retView = this.inflater.inflate(R.layout.draw_detail_child_prize_header, viewGroup, false);
            retView.setTag("HeaderAdd");
        } else {
            if (view == null || view.getTag().toString().equals("HeaderAdd")) {
                retView = this.inflater.inflate(R.layout.draw_detail_additional_child_prize, viewGroup, false);
                holder = new PrizeHolder(retView);
                retView.setTag(holder);
            } else {
                holder = (PrizeHolder) retView.getTag();
            }

            PrizeItemViewModel prizeRow = (PrizeItemViewModel) this.getChild(groupPosition, childPosition);
            holder.getBinding().setVariable(45, prizeRow);
            // Applying the binding immediately makes a recycled row show this item's values before
            // it is returned.
            holder.getBinding().executePendingBindings();
        }
        return retView;
    }

    /**
     * Any recycled view is assumed to carry a ValueHolder, which holds because types 6 and 8 are
     * only ever produced by this builder with the same layout.
     */
    private View getValueView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        ValueHolder holder;
        View retView = view;
        if (view == null) {
            retView = this.inflater.inflate(R.layout.draw_detail_additional_child_value, viewGroup, false);
            holder = new ValueHolder(retView);
            retView.setTag(holder);
        } else {

            holder = (ValueHolder) retView.getTag();
        }

        BetViewModel bet = (BetViewModel) this.getChild(groupPosition, childPosition);
        holder.getBinding().setVariable(1, bet);
        holder.getBinding().executePendingBindings();
        return retView;
    }

    /**
     * Builds a bonus-section row bound to the prize row at the same child position.
     */
    private View getExtraView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        ExtraHolder holder;
        View retView = view;
        if (view == null) {
            retView = this.inflater.inflate(R.layout.draw_detail_child_extra, viewGroup, false);
            holder = new ExtraHolder(retView);
            retView.setTag(holder);
        } else {

            holder = (ExtraHolder) retView.getTag();
        }

        PrizeRowViewModel prizeRow = (PrizeRowViewModel) this.getChild(groupPosition, childPosition);
        holder.getBinding().setVariable(14, prizeRow);
        holder.getBinding().executePendingBindings();
        return retView;
    }

    /**
     * Builds a row in the user's winnings section, bound to the matching draw view model.
     */
    private View getWinningsView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        WinningsHolder holder;
        View retView = view;
        if (view == null) {
            retView = this.inflater.inflate(R.layout.draw_detail_child_winnings, viewGroup, false);
            holder = new WinningsHolder(retView);
            retView.setTag(holder);
        } else {

            holder = (WinningsHolder) retView.getTag();
        }

        DrawViewModel winnings = (DrawViewModel) this.getChild(groupPosition, childPosition);
        holder.getBinding().setVariable(84, winnings);
        holder.getBinding().executePendingBindings();
        return retView;
    }

    /**
     * Builds the single result row, bound to the whole results view model.
     */
    private View getResultView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        ResultHolder holder;
        View retView = view;
        if (view == null) {
            retView = this.inflater.inflate(R.layout.draw_detail_child_result, viewGroup, false);
            holder = new ResultHolder(retView);
            retView.setTag(holder);
        } else {
            holder = (ResultHolder) retView.getTag();
        }

        ResultsViewModel result = (ResultsViewModel) this.getChild(groupPosition, childPosition);
        holder.getBinding().setVariable(7, result);
        holder.getBinding().executePendingBindings();
        return retView;
    }

    /**
     * Follows the same header-then-rows scheme as getAdditionalPrizeView, with its own "Header"
     * tag string.
     */
    private View getPrizeView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        View retView = view;
        CountryWinnersHolder holder;
        if (childPosition == 0) {
            retView = this.inflater.inflate(R.layout.draw_detail_child_prize_header, viewGroup, false);
            retView.setTag("Header");
        } else {
            if (view == null || view.getTag().toString().equals("Header")) {
                retView = this.inflater.inflate(R.layout.draw_detail_child_prize, viewGroup, false);
                holder = new CountryWinnersHolder(retView);
                retView.setTag(holder);
            } else {

                holder = (CountryWinnersHolder) retView.getTag();
            }

            ResultRowViewModel prizeRow = (ResultRowViewModel) this.getChild(groupPosition, childPosition);
            holder.getBinding().setVariable(45, prizeRow);
            holder.getBinding().executePendingBindings();

            // Both branches set the country flag, the Europe flag and the text colour, so a
            // recycled row never keeps flags or colour left from the previous row it showed.
            if (prizeRow.hasSecondaryValue()) {
                holder.winnersCountryText.setCompoundDrawablesWithIntrinsicBounds(this.country.getPrizeFlagRes(), 0, 0, 0);
                holder.winnersText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_europe_prize, 0, 0, 0);
                holder.winnersText.setTextColor(ContextCompat.getColor(this.context, R.color.secondaryTextLightBackground));
            } else {
                holder.winnersCountryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.winnersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.winnersText.setTextColor(ContextCompat.getColor(this.context, R.color.primaryTextLightBackground));
            }
        }

        return retView;
    }

    /**
     * Child counts must agree with getChild: table sections add one for the header row, while the
     * bonus and winnings sections count their list entries directly.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == this.resultGroupIndex) {
            return 1;
        } else if (groupPosition == this.prizeGroupIndex) {
            // Slips plus one header row. getChild reads data.items at childPosition - 1, so items
            // needs at least as many entries as there are slips.
            return this.draw.getSlips().size() + 1;
        } else if (groupPosition == this.specialHeaderIndex) {
            return 1;
        } else if (groupPosition == this.specialWinningsIndex) {
            // Counts come from the domain bet's items while rows are read from the bet view
            // model's items, so both lists must have the same length. Switzerland with no
            // SWISS_WIN bet gives 0 rows.
            switch (this.country) {
                case SWITZERLAND:
                    for (Bet bet : this.draw.getBets()) {
                        if (bet.getCode().equals("SWISS_WIN")) {
                            return bet.getItems().size() + 1;
                        }
                    }
                    return 0;
                default:
                    // Outside Switzerland the first bet defines the table; for example, a bet with
                    // 5 items gives 6 rows, the header plus items 0 to 4.
                    return this.draw.getBets().get(0).getItems().size() + 1;
            }
        } else if (groupPosition == this.superStarHeaderIndex) {
            return 1;
        } else if (groupPosition == this.superStarWinningsIndex) {
            switch (this.country) {
                case SWITZERLAND:
                    for (Bet bet : this.draw.getBets()) {
                        if (bet.getCode().equals("SUPER_STAR")) {
                            return bet.getItems().size() + 1;
                        }
                    }
                    return 0;
                default:
                    return this.draw.getBets().get(0).getItems().size() + 1;
            }
        } else if (groupPosition == this.bonusGroupIndex) {
            // The bonus section has no header row, so its count equals the number of prize rows.
            return this.data.prizeRows.size();
        } else if (groupPosition == this.winningsGroupIndex) {
            return this.data.draws.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // groupTitles is set during construction, so the null branch only covers calls made before
        // buildGroups has run.
        if (this.groupTitles != null) {
            return this.groupTitles.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View retView = view;

        GroupHolder holder;
        // Recycled group views always carry a GroupHolder, since this is the only place group
        // views are inflated.
        if (retView != null) {
            holder = (GroupHolder) retView.getTag();
        } else {
            retView = this.inflater.inflate(R.layout.draw_detail_group_header, viewGroup, false);
            holder = new GroupHolder(retView);
            retView.setTag(holder);
        }

        String txtGroupTitle = (String) this.getGroup(groupPosition);
        holder.groupTitleText.setText(txtGroupTitle);
        // The icon follows the expanded state on every bind, so a recycled header never shows a
        // stale arrow.
        if (isExpanded) {
            holder.groupIcon.setImageResource(R.drawable.expander_open_accent_color);
        } else {
            holder.groupIcon.setImageResource(R.drawable.expander_close_accent_color);
        }
        return retView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Besides the binding, keeps direct references to the two winner TextViews so getPrizeView can
     * change their flags and colour outside the binding.
     */
    static class CountryWinnersHolder {
        private TextView winnersCountryText;
        private TextView winnersText;
        private final ViewDataBinding binding;

        public CountryWinnersHolder(View view) {
            this.winnersCountryText = view.findViewById(R.id.txtWinnersCountry);
            this.winnersText = view.findViewById(R.id.txtWinners);
            this.binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * ResultHolder, WinningsHolder, PrizeHolder, ExtraHolder and ValueHolder each only keep the
     * binding created once per inflated row, so recycling avoids binding the view again.
     */
    static class ResultHolder {
        private final ViewDataBinding binding;

        public ResultHolder(View view) {
            this.binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }

    static class WinningsHolder {
        private final ViewDataBinding binding;

        public WinningsHolder(View view) {
            this.binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }
    static class PrizeHolder {
        private final ViewDataBinding binding;

        public PrizeHolder(View view) {
            this.binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }


    static class ExtraHolder {
        private final ViewDataBinding binding;

        public ExtraHolder(View view) {
            this.binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }

    static class ValueHolder {
        private final ViewDataBinding binding;

        public ValueHolder(View view) {
            this.binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Holds the title text and the expand-state icon of a group header row.
     */
    static class GroupHolder {
        private TextView groupTitleText;
        private ImageView groupIcon;

        public GroupHolder(View view) {
            this.groupTitleText = view.findViewById(R.id.txtGroupHeader);
            this.groupIcon = view.findViewById(R.id.ivGroupState);
        }
    }
}
