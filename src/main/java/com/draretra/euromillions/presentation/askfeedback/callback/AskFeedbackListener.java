/*
 * Button callbacks that AskFeedbackFragment implements and hands to its layout binding.
 */
package com.draretra.euromillions.presentation.askfeedback.callback;

import android.view.View;

public interface AskFeedbackListener {

	void onSendClicked(View v);

	void onCancelClicked(View v);
}
