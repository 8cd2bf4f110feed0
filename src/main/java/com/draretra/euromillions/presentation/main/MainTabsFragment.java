/*
 * Hosts the main tabbed screen and its options menu. After the layout is inflated,
 * onActivityCreated attaches MainTabsAdapter to the pager, posts EventBus events as pages are
 * selected and links the tab strip to the pager. The menu offers a share action, whose intent is
 * built once when the menu is created, plus items that open settings, FAQ, probabilities, the
 * store page, the privacy policy or an email chooser, or post a MainTabsBase event for changing
 * country. Analytics is set up in onCreate and may stay null, which logRateAppEvent tolerates by
 * catching any exception.
 */
package com.draretra.euromillions.presentation.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.MenuItemCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.events.PageChangedEvent;
import com.draretra.euromillions.presentation.main.events.StatsTabEvent;
import com.draretra.euromillions.presentation.faq.list.FaqListActivity;
import com.draretra.euromillions.presentation.probabilites.ProbabilitesActivity;
import com.draretra.euromillions.presentation.settings.PreferencesActivity;

public class MainTabsFragment extends BaseFragment {

	private ShareActionProvider shareProvider;
	private FirebaseAnalytics analytics;

	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The share text is formatted with the application's package name as its argument.
		String messageText = getString(R.string.share_default_text, getContext().getApplicationContext().getPackageName());
		shareIntent.putExtra(Intent.EXTRA_TEXT, messageText);
		String titleText = getString(R.string.share_subject_text);
		shareIntent.putExtra(Intent.EXTRA_TITLE, titleText);

		return shareIntent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		try {
			// If getInstance throws, analytics stays null and later logging falls into
			// logRateAppEvent's catch.
			analytics = FirebaseAnalytics.getInstance(getContext());
		} catch (Exception e) {//NOPMD
			// No analytics available.
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tab_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pager and the tab strip are found through the activity, so both must be in its view
		// hierarchy when this runs, or findViewById returns null and the next call throws.
		ViewPager viewPager = getActivity().findViewById(R.id.pager);
		// The child fragment manager nests the page fragments inside this fragment, so they follow
		// its lifecycle.
		viewPager.setAdapter(new MainTabsAdapter(getChildFragmentManager(), getActivity()));

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i1) {
				//Do nothing.
			}

			@Override
			public void onPageSelected(int i) {
				// Sticky posts keep the latest instance of each event type, so subscribers that
				// register later still receive it; selecting position 2, the RewardFragment page,
				// also posts a StatsTabEvent.
				org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PageChangedEvent());
				if (i == 2) {
					org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StatsTabEvent());
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
				//Do nothing.
			}//onPageScrollStateChanged

		});

		TabLayout pagerTabStrip = getActivity().findViewById(R.id.sliding_tabs);
		// The tab labels come from the adapter's getPageTitle, so they follow the title map.
		pagerTabStrip.setupWithViewPager(viewPager);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_main_navigation, menu);
		MenuItem menuInvite = menu.findItem(R.id.menu_app_invite);
		// The menu_app_invite item must declare an androidx ShareActionProvider, or the cast fails
		// or setShareIntent is called on null.
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuInvite);
		Intent shareIntent = createShareIntent();
		shareProvider.setShareIntent(shareIntent);
	}

	/**
	 * Opens the market page, falling back to the web store.
	 */
	private void rateApp() {
		try {
			// The event is logged before any store is opened, so it is recorded even when neither
			// store can be reached.
			logRateAppEvent();
			// When no app handles the market scheme, ActivityNotFoundException moves to the web
			// store URL, and if that also fails a short toast reports it.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getContext().getApplicationContext().getPackageName())));
		} catch (android.content.ActivityNotFoundException anfe) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getApplicationContext().getPackageName())));//NOPMD
			} catch (android.content.ActivityNotFoundException anfex) {
				Toast.makeText(getContext(), getString(R.string.error_acces_googleplay), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void openPrivacyPolicy(){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy))));
	}

	private void contactUs() {
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		// The mailto address comes from contact_mail, and the subject is contact_sujet formatted
		// with the app name.
		myIntent.setData(Uri.parse("mailto:" + getString(R.string.contact_mail)));
		myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_sujet, getString(R.string.app_name)));
		// A chooser lets the user pick the mail app instead of relying on a default handler.
		startActivity(Intent.createChooser(myIntent, getString(R.string.contact_action)));
	}

	/**
	 * Logs the rate app action to analytics.
	 */
	private void logRateAppEvent() {
		try {
			Bundle bundle = new Bundle();
			// The profile's code goes under "country", and "origin" is always "menu" because this
			// is only reached from the options menu.
			bundle.putString("country", new ContextProfileRepository(getContext()).getProfile().getCode());
			bundle.putString("origin", "menu");
			// If analytics is null, this throws and the catch below absorbs it, so rating still
			// proceeds.
			analytics.logEvent("rate_app", bundle);
		} catch (Exception e) {//NOPMD
			// No Firebase;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_change_country:
				// A plain post, not sticky, so only subscribers registered at this moment receive
				// it.
				org.greenrobot.eventbus.EventBus.getDefault().post(new MainTabsBase());
				return true;

			case R.id.menu_contact_us:
				contactUs();
				return true;

			case R.id.menu_settings:
				openSettings();
				return true;

			case R.id.menu_faq:
				openFaq();
				return true;

			case R.id.menu_rate_app:
				rateApp();
				return true;

			case R.id.menu_privacy_policy:
				openPrivacyPolicy();
				return true;

			case R.id.menu_probabilites:
				openProbabilities();
				return true;

			default:
				// Items not handled here go to the superclass, which can pass them on to other
				// handlers.
				return super.onOptionsItemSelected(item);
		}//switch
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Opens the settings activity.
	 */
	private void openSettings() {
		Intent preferencesIntent = new Intent(getContext(), PreferencesActivity.class);
		startActivity(preferencesIntent);
	}

	/**
	 * Opens the Frequently Asked Questions activity.
	 */
	private void openFaq() {
		Intent faqIntent = new Intent(getContext(), FaqListActivity.class);
		startActivity(faqIntent);
	}

	/**
	 * Opens the Probabilites activity.
	 */
	private void openProbabilities() {
		Intent probaIntent = new Intent(getContext(), ProbabilitesActivity.class);
		startActivity(probaIntent);
	}
}
