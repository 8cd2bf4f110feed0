/*
 * Shows a feedback prompt dialog and reports the user's choice over the default EventBus.
 * onCreateView inflates and binds the layout and sets this fragment as the binding's listener, so
 * button clicks reach onSendClicked or onCancelClicked. Each of those posts its own event and then
 * dismisses the dialog.
 */
package com.draretra.euromillions.presentation.askfeedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentAskFeedbackBinding;
import com.draretra.euromillions.presentation.common.SupportFragmentBase;
import com.draretra.euromillions.presentation.askfeedback.callback.AskFeedbackListener;
import com.draretra.euromillions.presentation.askfeedback.event.CancelFeedbackEvent;
import com.draretra.euromillions.presentation.askfeedback.event.SendFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class AskFeedbackFragment extends SupportFragmentBase implements
		AskFeedbackListener {

	private FragmentAskFeedbackBinding binding = null;

	public static AskFeedbackFragment newInstance() {
		return new AskFeedbackFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(
				R.layout.fragment_ask_feedback, container, false);
		binding = FragmentAskFeedbackBinding.bind(layout);
		binding.setListener(this);
		// A tap outside would close the dialog without posting either event, so that path is
		// turned off. getDialog() is dereferenced, so the fragment must be shown as a dialog.
		getDialog().setCanceledOnTouchOutside(false);
		return layout;
	}

	@Override
	public void onSendClicked(View v) {
		EventBus.getDefault().post(new SendFeedbackEvent());
		dismiss();
	}

	@Override
	public void onCancelClicked(View v) {
		EventBus.getDefault().post(new CancelFeedbackEvent());
		dismiss();
	}
}
