/*
 * Carries no data; posting it signals the user postponed the prompt.
 */
package com.draretra.euromillions.presentation.enjoyapp.event;

public final class LaterEvent {

	public LaterEvent() {
	}
}
