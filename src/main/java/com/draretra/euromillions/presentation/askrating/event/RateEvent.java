/*
 * Carries no data; posting it signals the user chose to rate.
 */
package com.draretra.euromillions.presentation.askrating.event;

public final class RateEvent {

	public RateEvent() {
	}
}
