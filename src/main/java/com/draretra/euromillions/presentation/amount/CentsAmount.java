package com.draretra.euromillions.presentation.amount;

/**
 * Posted when a draw row is tapped. Carries the id of the draw to open.
 */
public final class CentsAmount {

	private long drawId;

	public CentsAmount(final long drawId) {
		this.drawId = drawId;
	}

	public long getDrawId() {
		return this.drawId;
	}
}
