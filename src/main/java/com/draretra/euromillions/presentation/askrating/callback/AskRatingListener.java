/*
 * Button callbacks that AskRatingFragment implements and hands to its layout binding.
 */
package com.draretra.euromillions.presentation.askrating.callback;

import android.view.View;

public interface AskRatingListener {

	void onRateClicked(View v);

	void onNoThanksClicked(View v);
}
