/*
 * Holds a draw result for data binding. setResult sorts the draw's ticket lines into normal,
 * special and refund number lists, turns its slips into ResultRowViewModel rows, and then calls
 * onDataChanged. That runs the subclass refresh before bindings are notified, so anything a
 * subclass derives from resultData is current when views rebind. The constructor itself calls
 * setResult, so refresh first runs before a subclass's own constructor body and field
 * initializers.
 */
package com.draretra.lotterylibrary.ui.viewmodel.draw.result;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.util.Currency;
import java.util.List;

public abstract class ResultViewModel extends BaseViewModel {

    private final Context context;
    private final Currency currency;
    /**
     * These lists hold the line counts, which are the numbers drawn, and are refilled on every
     * setResult.
     */
    public final ObservableArrayList<Short> normalNumbers = new ObservableArrayList<>();
    public final ObservableArrayList<Short> specialNumbers = new ObservableArrayList<>();
    public final ObservableArrayList<Short> refundNumbers = new ObservableArrayList<>();
    public final ObservableArrayList<ResultRowViewModel> items = new ObservableArrayList<>();
    private final List<String> labels;
    protected Draw resultData;

    public ResultViewModel(Context context, Currency currency, Draw resultData, List<String> labels) {
        this.context = context;
        this.currency = currency;
        this.labels = labels;
        this.setResult(resultData);
    }

    /**
     * All three lists are cleared first, so a new result replaces the old numbers instead of being
     * added to them. Line types other than the three listed are dropped.
     */
    private void populateNumbers(List<OrderLine> lineCouples) {
        this.normalNumbers.clear();
        this.specialNumbers.clear();
        this.refundNumbers.clear();
        for (OrderLine lineCouple : lineCouples) {
            switch (lineCouple.getType()) {
                case NORMAL:
                    this.normalNumbers.add(lineCouple.getCount());
                    break;
                case SPECIAL:
                    this.specialNumbers.add(lineCouple.getCount());
                    break;
                case REFUND:
                    this.refundNumbers.add(lineCouple.getCount());
                    break;
            }
        }
    }

    private void populateItems(List<Wager> wagers) {
        this.items.clear();
        for (int i = 0; i < wagers.size(); i++) {
            // Rows beyond the end of the labels list, or all rows when labels is null, get an
            // empty label.
            if (labels != null && labels.size() > i)
                this.items.add(
                        new ResultRowViewModel(
                                this.context,
                                currency,
                                wagers.get(i),
                                labels.get(i),
                                i));
            else
                this.items.add(
                        new ResultRowViewModel(
                                this.context,
                                currency,
                                wagers.get(i),
                                "",
                                i));
        }
    }

    public void setResult(Draw result) {
        this.resultData = result;
        this.populateNumbers(result.getTickets());
        this.populateItems(result.getSlips());
        this.onDataChanged();
    }

    /**
     * Subclasses rebuild what they derive from the result here.
     */
    public abstract void refresh();

    @Override
    public void onDataChanged() {
        refresh();
        super.onDataChanged();
    }
}
