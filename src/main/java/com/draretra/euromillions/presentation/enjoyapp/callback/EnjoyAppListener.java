/*
 * Button callbacks that EnjoyAppFragment implements and hands to its layout binding.
 */
package com.draretra.euromillions.presentation.enjoyapp.callback;

import android.view.View;

public interface EnjoyAppListener {

	void onLaterClicked(View v);

	void onRateClicked(View v);
}
