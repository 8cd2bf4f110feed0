/*
 * Carries no data; posting it signals the rating prompt was declined.
 */
package com.draretra.euromillions.presentation.askrating.event;

public final class NoThanksEvent {

	public NoThanksEvent() {
	}
}
