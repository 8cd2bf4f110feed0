/*
 * Shows a rating prompt dialog and reports the user's answer over the default EventBus.
 * onCreateView binds the layout and registers this fragment as its listener, so button clicks land
 * in onRateClicked or onNoThanksClicked. Each posts its own event and then dismisses.
 */
package com.draretra.euromillions.presentation.askrating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentAskRatingBinding;
import com.draretra.euromillions.presentation.common.SupportFragmentBase;
import com.draretra.euromillions.presentation.askrating.callback.AskRatingListener;
import com.draretra.euromillions.presentation.askrating.event.NoThanksEvent;
import com.draretra.euromillions.presentation.askrating.event.RateEvent;

import org.greenrobot.eventbus.EventBus;

public class AskRatingFragment extends SupportFragmentBase implements
		AskRatingListener {

	private FragmentAskRatingBinding binding = null;

	public static AskRatingFragment newInstance() {
		return new AskRatingFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(
				R.layout.fragment_ask_rating, container, false);
		binding = FragmentAskRatingBinding.bind(view);
		binding.setListener(this);
		// Closing by an outside tap would post neither event, so it is disabled. getDialog() must
		// be non-null here, which requires showing the fragment as a dialog.
		getDialog().setCanceledOnTouchOutside(false);
		return view;
	}

	@Override
	public void onRateClicked(View v) {
		EventBus.getDefault().post(new RateEvent());
		dismiss();
	}

	@Override
	public void onNoThanksClicked(View v) {
		EventBus.getDefault().post(new NoThanksEvent());
		dismiss();
	}
}
