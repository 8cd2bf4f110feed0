/*
 * Passes a wager, context and currency to the base result view model; its notifyFieldsChanged
 * override has an empty body, so calling it notifies no fields.
 */
package com.draretra.euromillions.presentation.extras;

import android.content.Context;

import com.draretra.lotterylibrary.f.d.wager.Wager;
import com.draretra.lotterylibrary.ticket.base.AbstractResultViewModel;

import java.util.Currency;

public class SimpleExtraGamePresenter extends AbstractResultViewModel {
	public SimpleExtraGamePresenter(final Context pContext, final Currency pCurrency, final Wager wager) {
		super(pContext, pCurrency, wager);
	}

	@Override
	public void notifyFieldsChanged() {
	}
}
