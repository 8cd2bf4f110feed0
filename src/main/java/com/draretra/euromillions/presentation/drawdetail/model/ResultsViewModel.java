/*
 * Builds the detail screen for one draw result: prize rows from the result's orders, one
 * BetViewModel per bet, and one DrawViewModel per played ticket. The constructor runs these steps
 * in a fixed order. Before bets are built, a France- and Monaco-only step mutates the first bet's
 * items in resultData, merging slip amounts into existing rows and inserting new rows. Each
 * observable list is cleared before it is filled, and every DrawViewModel shares the same result.
 */
package com.draretra.euromillions.presentation.drawdetail.model;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.draretra.euromillions.common.country.Country;
import app.common.draw.constants.AppConstants;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.ui.viewmodel.draw.result.ResultViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResultsViewModel extends ResultViewModel {

    public ObservableArrayList<PrizeRowViewModel> prizeRows = new ObservableArrayList<>();
    public ObservableArrayList<DrawViewModel> draws = new ObservableArrayList<>();
    public ObservableArrayList<BetViewModel> bets = new ObservableArrayList<>();

    private Country country;
    private Context context;
    private List<String> secondaryLabels;

    public ResultsViewModel(Context context, Country country, Draw result, List<Ticket> entries, List<String> labels, List<String> secondaryLabels) {
        super(context, country.getCurrency(context), result, labels);
        this.context = context;
        this.country = country;
        this.secondaryLabels = secondaryLabels;

        buildTiers(result.getOrders());

        buildBets(result.getBets());
        buildDraws(entries, result);
    }

    private void addTierAmount(int tier, int depth) {
        // Both arguments are one-based. For example, addTierAmount(3, 5) adds slip index 4's
        // amount to item index 2 of the first bet and stores the sum there. It needs at least one
        // bet and enough items and slips, otherwise the list access throws.
        BigDecimal toCopy = resultData.getSlips().get(depth - 1).getAmount();
        BigDecimal toSet = resultData.getBets().get(0).getItems().get(tier - 1).getAmount();
        resultData.getBets().get(0).getItems().get(tier - 1).setAmount(toCopy.add(toSet));
    }

    private BetItem toBetRow(Wager wager) {
        // Maps a wager onto a new item: count becomes number, code becomes multiple, and amount is
        // copied.
        BetItem row = new BetItem();
        row.setNumber(wager.getCount());
        row.setMultiple(wager.getCode());
        row.setAmount(wager.getAmount());
        return row;
    }

    // Wildcard variants of a five-character code, used as labels for SUPER_STAR bets.
    private List<String> buildLabelVariants(String label) {
        // For an input such as ABCDE the nine entries are ABCDE, AB_DE, ABC_E / A_CDE, ABCD_ /
        // _BCDE, AB__E/A__DE, ABC__ / __CDE, A___E, AB___ / ___DE and A____ / ____E. A label
        // shorter than five characters makes substring throw. Characters past the fifth appear
        // only in the first entry.
        List<String> splits = new ArrayList<>();
        splits.add(label);
        splits.add(label.substring(0, 2) + "_" + label.substring(3, 5));
        splits.add(label.substring(0, 3) + "_" + label.substring(4, 5) + " / " + label.substring(0, 1) + "_" + label.substring(2, 5));
        splits.add(label.substring(0, 4) + "_ / _" + label.substring(1, 5));
        splits.add(label.substring(0, 2) + "__" + label.substring(4, 5) + "/" + label.substring(0, 1) + "__" + label.substring(3, 5));
        splits.add(label.substring(0, 3) + "__ / __" + label.substring(2, 5));
        splits.add(label.substring(0, 1) + "___" + label.substring(4, 5));
        splits.add(label.substring(0, 2) + "___ / ___" + label.substring(3, 5));
        splits.add(label.substring(0, 1) + "____ / ____" + label.substring(4, 5));
        return splits;
    }


    /**
     * Applies only to France and Monaco, for dates strictly after IMPLEMENTATION_DATE, and only
     * when there is at least one bet.
     */
    private void applyFrenchRules() {
        if (country == Country.FRANCE || country == Country.MONACO) {
            if (resultData.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && resultData.getBets().size() > 0) {
                addBonusRows();
            }
        }
    }

    private void addBonusRows() {
        // Lists that already hold 15 or more items are left alone. This step adds five rows, so a
        // ten-item list becomes fifteen and a later pass would skip it.
        if (resultData.getBets().get(0).getItems().size() < 15) {

            // Merge slip amounts into the existing rows.

            addTierAmount(1, 2);
            // Every merge runs before any insertion, so item indexes still refer to the original
            // order. Items 0 to 6 and 8 receive slips 1, 3, 4, 5, 7, 8, 10 and 11, while item
            // index 7 gets nothing.
            addTierAmount(2, 4);
            addTierAmount(3, 5);
            addTierAmount(4, 6);
            addTierAmount(5, 8);
            addTierAmount(6, 9);
            addTierAmount(7, 11);
            addTierAmount(9, 12);

            // Insert rows built from the remaining slips.
            resultData.getBets().get(0).getItems().add(0, toBetRow(resultData.getSlips().get(0)));
            // Each insertion index already counts the rows inserted before it, so the new rows
            // land at positions 0, 2, 6, 9 and 13, built from slips 0, 2, 6, 9 and 12. Together
            // with the merges this uses slip indexes 0 through 12, so at least 13 slips are
            // required.
            resultData.getBets().get(0).getItems().add(2, toBetRow(resultData.getSlips().get(2)));
            resultData.getBets().get(0).getItems().add(6, toBetRow(resultData.getSlips().get(6)));
            resultData.getBets().get(0).getItems().add(9, toBetRow(resultData.getSlips().get(9)));
            resultData.getBets().get(0).getItems().add(13, toBetRow(resultData.getSlips().get(12)));


        }
    }

    private void buildBets(List<Bet> bets) {
        // applyFrenchRules runs before the loop, so any rewrite of resultData is finished before
        // any BetViewModel is created.
        applyFrenchRules();

        this.bets.clear();
        for (Bet bet : bets) {
            // SUPER_STAR bets get wildcard labels built from the bet name. All other bets share
            // secondaryLabels.
            if (bet.getCode().equals("SUPER_STAR")) {
                this.bets.add(new BetViewModel(context, country.getCurrency(context), bet, buildLabelVariants(bet.getName()), country));
            } else {
                this.bets.add(new BetViewModel(context, country.getCurrency(context), bet, secondaryLabels, country));
            }
        }
    }

    private void buildTiers(List<Order> tiers) {
        prizeRows.clear();
        // The counter starts at 0 and goes up by one per order, so the second row has index 1 and
        // is flagged even.
        int i = 0;
        for (Order o : tiers) {
            prizeRows.add(new PrizeRowViewModel(context, o, country, i++));
        }
    }

    private void buildDraws(List<Ticket> drawsList, Draw result) {
        // Each ticket gets its own DrawViewModel over the same result, and that result's date
        // decides whether the ticket's extras are shown.
        draws.clear();
        for (Ticket d : drawsList) {
            draws.add(new DrawViewModel(context, country, d, result));
        }
    }

    @Override
    public void refresh() {

    }

}
