package com.draretra.euromillions.presentation.amount;

/**
 * Amount in whole cents. Any long is accepted, including zero and negatives.
 */
public final class CentsAmount {

	private long cents;

	public CentsAmount(final long pCents) {
		this.cents = pCents;
	}

	public long getCents() {
		return this.cents;
	}
}
