/*
 * Base layout for a grid of number views in two groups, normal and special; subclasses build the
 * views and redraw them. initNumberViews must run first to create both lists. setGrid then takes a
 * slip, keeps it, and makes an editable copy in sourceGrid. toggleNumber adds or removes lines on
 * that copy, and getGrid writes the copy's selections back into the kept slip. Selected marks,
 * found marks and highlighting are held by the GridNumberView objects, and two flags track whether
 * each group is currently selectable.
 */
package com.draretra.lotterylibrary.ui.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.presentation.view.number.GridNumberView;

import java.util.ArrayList;
import java.util.List;

public abstract class NumberGridLayout extends RelativeLayout{
    private boolean normalSelectable = true;
    private boolean specialSelectable = true;
    /**
     * The slip handed to setGrid; it receives the edited selections only when getGrid is called.
     */
    private BetSlip grid;
    /**
     * Working copy that toggleNumber edits, so changes stay out of grid until getGrid.
     */
    protected BetSlip sourceGrid;
    protected List<GridNumberView> normalNumberViews;
    protected List<GridNumberView> specialNumberViews;
    private boolean viewMode;

    public NumberGridLayout(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected abstract void createNormalViews();

    protected abstract void createSpecialViews();

    protected abstract void updateLayout();

    protected abstract void refreshView();

    /**
     * A line's count is its 1-based number, so count 1 marks the view at index 0 and count 10 the
     * view at index 9; a count outside the list size throws. Types other than NORMAL and SPECIAL
     * are ignored.
     */
    private void markNumberSelected(OrderLine numberCouple) {
        switch (numberCouple.getType()) {
            case NORMAL:
                normalNumberViews.get(numberCouple.getCount() - 1).setGnv_isNumberSelected(true);
                break;
            case SPECIAL:
                specialNumberViews.get(numberCouple.getCount() - 1).setGnv_isNumberSelected(true);
                break;
        }
    }

    /**
     * Only entering view mode changes the views; passing false leaves them as they were.
     */
    private void applyViewMode() {
        if (viewMode) {
            for (GridNumberView gridNumberView : normalNumberViews) {
                gridNumberView.setClickable(false);
                gridNumberView.setFocusable(false);
                gridNumberView.setGnv_isInViewMode(true);
            }
            for (GridNumberView gridNumberView : specialNumberViews) {
                gridNumberView.setClickable(false);
                gridNumberView.setFocusable(false);
                gridNumberView.setGnv_isInViewMode(true);
            }
        }
    }

    public void initNumberViews() {
        normalSelectable = true;
        specialSelectable = true;
        normalNumberViews = new ArrayList<>();
        createNormalViews();
        specialNumberViews = new ArrayList<>();
        createSpecialViews();
    }

    public BetSlip getGrid() {
        // Clears and refills the kept slip from the working copy, so the returned object is the
        // same one passed to setGrid.
        grid.getSelections().clear();
        for (OrderLine numberCoupleGrid : sourceGrid.getSelections()) {
            grid.addSelection(numberCoupleGrid);
        }
        return grid;
    }

    public int getSelectedNormalNumberCount() {
        int result = 0;
        for (GridNumberView gridNumberView : normalNumberViews) {
            if (gridNumberView.getGnv_isNumberSelected()) result++;
        }
        return result;
    }

    public int getSelectedSpecialNumberCount() {
        int result = 0;
        for (GridNumberView gridNumberView : specialNumberViews) {
            if (gridNumberView.getGnv_isNumberSelected()) result++;
        }
        return result;
    }

    /**
     * Each branch acts only when the state changes, so repeated calls with the same value leave
     * the views alone. Making a group unselectable highlights all its views; making it selectable
     * again removes the highlight.
     */
    public final void setGroupSelectable(boolean selectable, OrderType type) {
        if (selectable) {
            switch (type) {
                case NORMAL:
                    if (!normalSelectable) {
                        for (GridNumberView gridNumberView : normalNumberViews) {
                            gridNumberView.unhighlight();
                        }
                        normalSelectable = true;
                    }
                    break;
                case SPECIAL:
                    if (!specialSelectable) {
                        for (GridNumberView gridNumberView : specialNumberViews) {
                            gridNumberView.unhighlight();
                        }
                        specialSelectable = true;
                    }
                    break;
            }
        } else {
            switch (type) {
                case NORMAL:
                    if (normalSelectable) {
                        for (GridNumberView gridNumberView : normalNumberViews) {
                            gridNumberView.highlight();
                        }
                        normalSelectable = false;
                    }
                    break;
                case SPECIAL:
                    if (specialSelectable) {
                        for (GridNumberView gridNumberView : specialNumberViews) {
                            gridNumberView.highlight();
                        }
                        specialSelectable = false;
                    }
                    break;
            }
        }
    }

    public void toggleNumber(OrderLine numberCouple) {
        // Membership and removal rely on OrderLine equality. Only refreshView runs afterwards;
        // markNumberSelected is not called again.
        if (sourceGrid.getSelections().contains(numberCouple))
            sourceGrid.getSelections().remove(numberCouple);
        else sourceGrid.getSelections().add(numberCouple);
        refreshView();
    }

    private void resetNumbers() {
        normalSelectable = true;
        specialSelectable = true;
        for (GridNumberView gridNumberView : normalNumberViews) {
            gridNumberView.setGnv_isNumberSelected(false);
            gridNumberView.setGnv_isNumberFound(false);
            gridNumberView.unhighlight();
        }
        for (GridNumberView gridNumberView : specialNumberViews) {
            gridNumberView.setGnv_isNumberSelected(false);
            gridNumberView.setGnv_isNumberFound(false);
            gridNumberView.unhighlight();
        }
    }

    /**
     * The copy is made before the views are cleared and laid out, and selections are marked only
     * after the reset, so marks from a previous slip are gone before the new ones are applied.
     */
    public final void setGrid(BetSlip grid) {
        this.grid = grid;
        this.sourceGrid = this.grid.copy();
        resetNumbers();
        updateLayout();
        for (OrderLine numberCoupleGrid : sourceGrid.getSelections()) {
            markNumberSelected(numberCoupleGrid);
        }
        refreshView();
    }

    /**
     * The view-mode flags are applied to the views before the subclass updates its layout.
     */
    public final void setIsInViewMode(boolean isInViewMode) {
        this.viewMode = isInViewMode;
        applyViewMode();
        updateLayout();
    }
}
