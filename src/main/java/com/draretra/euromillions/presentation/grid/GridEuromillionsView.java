/*
 * Lays out a number grid of 50 normal numbers and 12 star numbers from a data-binding layout. It
 * keeps each group's selectability in step with the SelectionLimits rules. The create*Views
 * overrides fill the inherited normalNumberViews and specialNumberViews in ascending order.
 * refreshView locks or unlocks each group from the other group's count. toggleNumber clears the
 * error banner on any change, and isSelectionValid checks minimum counts and shows or hides that
 * banner.
 */
package com.draretra.euromillions.presentation.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import lottery.rules.euromillions.grid.selection.SelectionLimits;

import com.draretra.euromillions.binding.GridEuromillionsBinding;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.ui.grid.NumberGridLayout;

public class GridEuromillionsView extends NumberGridLayout {

	private GridEuromillionsBinding binding = null;

	public GridEuromillionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	protected void refreshView() {
		// Each group's limit is computed from the other group's current count, so a change in
		// either group can lock or unlock the other; both groups are therefore recomputed on every
		// call.
		int requiredNormal = SelectionLimits.normalLimit(getSelectedSpecialNumberCount());
		// Reaching the limit locks the group, and a count above it locks it too.
		if (getSelectedNormalNumberCount() >= requiredNormal) {
			setGroupSelectable(false, OrderType.NORMAL);
		} else
			setGroupSelectable(true, OrderType.NORMAL);
		int requiredSpecial = SelectionLimits.specialLimit(getSelectedNormalNumberCount());
		if (getSelectedSpecialNumberCount() >= requiredSpecial) {
			setGroupSelectable(false, OrderType.SPECIAL);
		} else
			setGroupSelectable(true, OrderType.SPECIAL);
	}

	@Override
	protected void createNormalViews() {
		// Adds the fifty normal-number views in ascending order, so normalNumber1 is added first
		// and normalNumber50 last.
		normalNumberViews.add(binding.normalNumber1);
		normalNumberViews.add(binding.normalNumber2);
		normalNumberViews.add(binding.normalNumber3);
		normalNumberViews.add(binding.normalNumber4);
		normalNumberViews.add(binding.normalNumber5);
		normalNumberViews.add(binding.normalNumber6);
		normalNumberViews.add(binding.normalNumber7);
		normalNumberViews.add(binding.normalNumber8);
		normalNumberViews.add(binding.normalNumber9);
		normalNumberViews.add(binding.normalNumber10);
		normalNumberViews.add(binding.normalNumber11);
		normalNumberViews.add(binding.normalNumber12);
		normalNumberViews.add(binding.normalNumber13);
		normalNumberViews.add(binding.normalNumber14);
		normalNumberViews.add(binding.normalNumber15);
		normalNumberViews.add(binding.normalNumber16);
		normalNumberViews.add(binding.normalNumber17);
		normalNumberViews.add(binding.normalNumber18);
		normalNumberViews.add(binding.normalNumber19);
		normalNumberViews.add(binding.normalNumber20);
		normalNumberViews.add(binding.normalNumber21);
		normalNumberViews.add(binding.normalNumber22);
		normalNumberViews.add(binding.normalNumber23);
		normalNumberViews.add(binding.normalNumber24);
		normalNumberViews.add(binding.normalNumber25);
		normalNumberViews.add(binding.normalNumber26);
		normalNumberViews.add(binding.normalNumber27);
		normalNumberViews.add(binding.normalNumber28);
		normalNumberViews.add(binding.normalNumber29);
		normalNumberViews.add(binding.normalNumber30);
		normalNumberViews.add(binding.normalNumber31);
		normalNumberViews.add(binding.normalNumber32);
		normalNumberViews.add(binding.normalNumber33);
		normalNumberViews.add(binding.normalNumber34);
		normalNumberViews.add(binding.normalNumber35);
		normalNumberViews.add(binding.normalNumber36);
		normalNumberViews.add(binding.normalNumber37);
		normalNumberViews.add(binding.normalNumber38);
		normalNumberViews.add(binding.normalNumber39);
		normalNumberViews.add(binding.normalNumber40);
		normalNumberViews.add(binding.normalNumber41);
		normalNumberViews.add(binding.normalNumber42);
		normalNumberViews.add(binding.normalNumber43);
		normalNumberViews.add(binding.normalNumber44);
		normalNumberViews.add(binding.normalNumber45);
		normalNumberViews.add(binding.normalNumber46);
		normalNumberViews.add(binding.normalNumber47);
		normalNumberViews.add(binding.normalNumber48);
		normalNumberViews.add(binding.normalNumber49);
		normalNumberViews.add(binding.normalNumber50);
	}

	@Override
	protected void createSpecialViews() {
		// Adds the twelve star views in ascending order, starNumber1 first and starNumber12 last.
		specialNumberViews.add(binding.starNumber1);
		specialNumberViews.add(binding.starNumber2);
		specialNumberViews.add(binding.starNumber3);
		specialNumberViews.add(binding.starNumber4);
		specialNumberViews.add(binding.starNumber5);
		specialNumberViews.add(binding.starNumber6);
		specialNumberViews.add(binding.starNumber7);
		specialNumberViews.add(binding.starNumber8);
		specialNumberViews.add(binding.starNumber9);
		specialNumberViews.add(binding.starNumber10);
		specialNumberViews.add(binding.starNumber11);
		specialNumberViews.add(binding.starNumber12);
	}

	@Override
	protected void updateLayout() {
		// Hides both the winnings details and the error banner.
		binding.winningsDetails.setVisibility(View.GONE);
		binding.gridError.setVisibility(View.GONE);
	}

	@Override
	public void toggleNumber(OrderLine orderLine) {
		// The base class handles the toggle first. After that, any visible error is hidden, so a
		// stale warning disappears as soon as the user edits the grid.
		super.toggleNumber(orderLine);
		if (binding.gridError.getVisibility() == View.VISIBLE)
			binding.gridError.setVisibility(View.GONE);
	}

	/**
	 * Valid means at least 5 normal and at least 2 star numbers. For example, 5 normal and 1 star
	 * returns false and shows the error, while 6 normal and 2 stars returns true and hides it.
	 * Only lower bounds are checked here, and the call always updates the banner as a side effect.
	 */
	public boolean isSelectionValid() {
		int normalCount = getSelectedNormalNumberCount();
		boolean normalValid = normalCount >= 5;
		int specialCount = getSelectedSpecialNumberCount();
		boolean specialValid = specialCount >= 2;
		boolean selectionValid = (normalValid && specialValid);
		setWarningVisible(selectionValid);
		return selectionValid;
	}

	/**
	 * Shows gridError for an invalid selection and hides it for a valid one. The current
	 * visibility is checked first, so the view is only changed when its state actually differs.
	 */
	private void setWarningVisible(boolean selectionValid) {
		if (selectionValid) {
			if (binding.gridError.getVisibility() == View.VISIBLE) {
				binding.gridError.setVisibility(View.GONE);
			}
		} else {
			if (binding.gridError.getVisibility() != View.VISIBLE) {
				binding.gridError.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initView(Context context) {
		// The binding is assigned before initNumberViews is called. The create*Views overrides
		// dereference binding, so they would fail if run before this point.
		binding = GridEuromillionsBinding.inflate(LayoutInflater.from(context),
				this, true);
		initNumberViews();
	}
}
