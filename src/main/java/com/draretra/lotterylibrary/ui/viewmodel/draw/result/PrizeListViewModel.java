/*
 * Builds one PrizeItemViewModel per item of a Bet, pairing item i with label i, and exposes the
 * bet's code and name as title and subtitle. The items list is filled once in the constructor, so
 * prizeData must be non-null there even though the getters check for null.
 */
package com.draretra.lotterylibrary.ui.viewmodel.draw.result;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.util.Currency;
import java.util.List;

public abstract class PrizeListViewModel extends BaseViewModel {

    protected final Context context;
    private final Currency currency;
    protected final Bet sourceData;
    private final List<String> labels;
    public final ObservableArrayList<PrizeItemViewModel> items = new ObservableArrayList<>();

    public PrizeListViewModel(Context context, Currency currency, Bet prizeData, List<String> labels) {
        this.context = context;
        this.currency = currency;
        this.labels = labels;
        this.sourceData = prizeData;
        this.populateItems(prizeData.getItems());
    }

    private void populateItems(List<BetItem> prizeItems) {
        this.items.clear();
        for (int i = 0; i < prizeItems.size(); i++) {
            String label = "";
            // A missing or short labels list gives the remaining rows an empty label; with three
            // items and two labels, the third row gets "".
            if (labels != null && labels.size() > i) {
                label = labels.get(i);
            }
            this.items.add(new PrizeItemViewModel(context, currency, prizeItems.get(i), label, i));
        }
    }

    public String getTitle() {
        if (this.sourceData != null)
            return this.sourceData.getCode();
        return "";
    }

    public String getSubtitle() {
        if (this.sourceData != null)
            return this.sourceData.getName();
        return "";
    }
}
