/*
 * Carries no data; posting it signals the feedback prompt was cancelled.
 */
package com.draretra.euromillions.presentation.askfeedback.event;

public final class CancelFeedbackEvent {

	public CancelFeedbackEvent() {
	}
}
