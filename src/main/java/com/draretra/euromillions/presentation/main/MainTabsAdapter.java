/*
 * Supplies the three pages of the main pager: titles come from string resources loaded once in the
 * constructor, and each page fragment is created by position when the pager asks for it. The page
 * count is the size of the title map, so the titles and the getItem switch must cover the same
 * positions 0 to 2. The behavior flag passed to the superclass lets only the visible page's
 * fragment reach the resumed state.
 */
package com.draretra.euromillions.presentation.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.draw.list.DrawListFragment;
import com.draretra.euromillions.presentation.rewards.RewardFragment;
import com.draretra.euromillions.presentation.ticket.list.TicketListFragment;

import java.util.HashMap;
import java.util.Map;

public class MainTabsAdapter extends FragmentPagerAdapter {

	/**
	 * Keyed by page position; getPageTitle returns null for any position without an entry.
	 */
	private Map<Integer, CharSequence> titles = new HashMap<>();
	private Context context;

	public MainTabsAdapter(FragmentManager fm, Context context) {
		// Only the current fragment is resumed.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.context = context;
		populateTitles();
	}

	private void populateTitles() {
		titles.put(0, context.getString(R.string.tab_draw));
		titles.put(1, context.getString(R.string.tab_ticket));
		titles.put(2, context.getString(R.string.tab_stats));
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int page) {
		return titles.get(page);
	}

	/**
	 * Return the Fragment associated with a specified position.
	 *
	 * @param position page position
	 */
	@Override
	public Fragment getItem(int position) {
		switch (position){
			case 0: return DrawListFragment.newInstance();
			case 1: return TicketListFragment.newInstance();
			case 2: return RewardFragment.newInstance();
			// Reached only for a position outside 0 to 2, which the pager does not request while
			// getCount returns 3.
			default: throw new IllegalArgumentException(String.format("(\"There is no tab for the position %d", position));
		}
	}

}
