/*
 * Carries no data; posting it signals the user chose to rate.
 */
package com.draretra.euromillions.presentation.enjoyapp.event;

public final class RateAppEvent {

	public RateAppEvent() {
	}
}
