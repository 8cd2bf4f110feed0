/*
 * Carries no data; posting it signals the user chose to send feedback.
 */
package com.draretra.euromillions.presentation.askfeedback.event;

public final class SendFeedbackEvent {

	public SendFeedbackEvent() {
	}
}
