/*
 * Shows the stats access panel. With unexpired free access it offers two buttons that open stats
 * screens in MainActivity. Otherwise it shows a watch-ad button, whose icon and accompanying hint
 * depend on whether MainActivity reports a rewarded ad as loaded. The expiry time is a long read
 * from default SharedPreferences. updatePremiumViews is the single place that sets these
 * visibilities; it runs when the view is created and whenever one of four sticky EventBus events
 * arrives while the fragment is resumed.
 */
package com.draretra.euromillions.presentation.rewards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentRewardBinding;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.events.MarkerB;
import com.draretra.euromillions.presentation.events.MarkerC;
import com.draretra.euromillions.presentation.events.MarkerD;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.main.events.StatsTabEvent;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.common.network.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

public class RewardFragment extends BaseFragment {

	private FragmentRewardBinding binding = null;

	public static RewardFragment newInstance() {
		return new RewardFragment();
	}

	private void setupWatchAdButton() {
		binding.watchAdButton.setOnClickListener(this::onWatchAdClicked);
	}

	private void setupUpgradeButton() {
		binding.upgradeButton.setOnClickListener(this::onUpgradeClicked);
	}

	private void setupSecondaryButton() {
		binding.secondaryButton.setOnClickListener(this::onSecondaryClicked);
	}

	private void setupButtons() {
		setupUpgradeButton();
		setupSecondaryButton();
		setupWatchAdButton();
	}

	/**
	 * With free access, the upgrade and secondary buttons show and the ad button and hint hide.
	 * Without it, the ad button shows: with a video icon below its text when an ad is loaded,
	 * otherwise with no icon and the hint visible.
	 */
	private void updatePremiumViews() {
		if (hasFreeAccess()) {
			binding.upgradeButton.setVisibility(View.VISIBLE);
			binding.secondaryButton.setVisibility(View.VISIBLE);
			binding.watchAdButton.setVisibility(View.GONE);
			binding.hintView.setVisibility(View.GONE);
		} else {
			binding.upgradeButton.setVisibility(View.GONE);
			binding.secondaryButton.setVisibility(View.GONE);
			binding.watchAdButton.setVisibility(View.VISIBLE);
			// The cast requires getActivity() to return a MainActivity.
			if (((MainActivity) getActivity()).isRewardedAdLoaded()) {
				binding.hintView.setVisibility(View.GONE);
				binding.watchAdButton.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, 0, R.drawable.ondemand_video_white_48);
			} else {
				binding.hintView.setVisibility(View.VISIBLE);
				binding.watchAdButton.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, 0, 0);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		binding = FragmentRewardBinding.inflate(inflater, container, false);
		RelativeLayout view = binding.getRoot();
		// Listeners are attached and visibilities set before the view is returned, so the first
		// frame already reflects the current access state.
		setupButtons();
		updatePremiumViews();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Event handlers are registered only between onResume and onPause, which fall inside the
		// view's lifetime, so their use of binding stays within the window where it is set.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering delivers the latest sticky event of each subscribed type, so a state change
		// posted while the fragment was paused still refreshes the views on return.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onAdLoaded(MarkerB ev) {
		// Removing the sticky copy keeps it from being delivered again at the next onResume
		// registration; the three handlers below do the same for their own event types.
		EventBus.getDefault().removeStickyEvent(MarkerB.class);
		updatePremiumViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onAdRequested(MarkerC ev) {
		EventBus.getDefault().removeStickyEvent(MarkerC.class);
		updatePremiumViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onUserRewardedCompleted(MarkerD ev) {
		EventBus.getDefault().removeStickyEvent(MarkerD.class);
		updatePremiumViews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onTabSelected(StatsTabEvent event) {
		EventBus.getDefault().removeStickyEvent(StatsTabEvent.class);
		updatePremiumViews();
	}

	/**
	 * The preference holds an expiry time as a long, and 0, the default when the key is absent,
	 * means no access. Otherwise access lasts only while the expiry is strictly after now, so an
	 * expiry equal to the current time already counts as expired.
	 */
	private boolean hasFreeAccess() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		final String key = getString(R.string.date_free_access_stats);
		long freeAccess = sp.getLong(key, 0L);
		if (freeAccess == 0L)
			return false;
		else {
			LocalDateTime expirationDate = DateConverter.toLocalDateTime(freeAccess);
			LocalDateTime now = LocalDateTime.now();
			return expirationDate.compareTo(now) > 0;
		}
	}

	private void onWatchAdClicked(View v) {
		// Without a network the ad is not requested; a short toast explains why instead.
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			((MainActivity) getActivity()).showRewardedAd();
		} else {
			Toast.makeText(getContext(), R.string.error_no_internet_rewarded,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void onUpgradeClicked(View v) {
		((MainActivity) getActivity()).showJackpotStats();
	}

	private void onSecondaryClicked(View v) {
		((MainActivity) getActivity()).showNumberStats();
	}
}
