/*
 * Shows a dialog asking whether the user enjoys the app and reports the answer over the default
 * EventBus. The bound layout calls back into this fragment, and onLaterClicked or onRateClicked
 * each post their own event before dismissing.
 */
package com.draretra.euromillions.presentation.enjoyapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentEnjoyAppBinding;
import com.draretra.euromillions.presentation.common.SupportFragmentBase;
import com.draretra.euromillions.presentation.enjoyapp.callback.EnjoyAppListener;
import com.draretra.euromillions.presentation.enjoyapp.event.LaterEvent;
import com.draretra.euromillions.presentation.enjoyapp.event.RateAppEvent;

import org.greenrobot.eventbus.EventBus;

public class EnjoyAppFragment extends SupportFragmentBase implements EnjoyAppListener {

	private FragmentEnjoyAppBinding binding = null;

	public static EnjoyAppFragment newInstance() {
		return new EnjoyAppFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_enjoy_app, container, false);
		binding = FragmentEnjoyAppBinding.bind(view);
		binding.setListener(this);
		// Closing by an outside tap would post neither event, so it is disabled. getDialog() must
		// be non-null here, so the fragment has to be shown as a dialog.
		getDialog().setCanceledOnTouchOutside(false);
		return view;
	}

	@Override
	public void onLaterClicked(View v) {
		EventBus.getDefault().post(new LaterEvent());
		dismiss();
	}

	@Override
	public void onRateClicked(View v) {
		EventBus.getDefault().post(new RateAppEvent());
		dismiss();
	}
}
