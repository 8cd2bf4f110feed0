/*
 * Supplies the pages of the number statistics pager, each a NumberStatsListFragment built for one
 * ViewType, together with tab titles read from resources once at construction.
 */
package com.draretra.euromillions.presentation.numberstats;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.numberstats.list.NumberStatsListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Two tabs: position 0 shows normal numbers and 1 shows stars. The tab count is the size of the
 * titles map, so titles and getItem(int) must stay in step.
 */
public class NumberStatsPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private Map<Integer, CharSequence> titles = new HashMap<>();

    public NumberStatsPagerAdapter(FragmentManager fm, Context context) {
        // Only the visible page reaches onResume. Because list fragments register with EventBus
        // there, only that page receives summaries, and the other page's summary stays sticky
        // until it is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.loadTitles();
    }

    private void loadTitles() {
        this.titles.put(0, this.context.getString(R.string.tab_numbers));
        this.titles.put(1, this.context.getString(R.string.tab_star));
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Fragment getItem(int i) {
        if(i == 0) {
            return NumberStatsListFragment.newInstance(NumberStatsListFragment.ViewType.NORMAL_NUMBER);
        } else if(i == 1) {
            return NumberStatsListFragment.newInstance(NumberStatsListFragment.ViewType.STAR_NUMBER);
        } else {
            throw new IllegalArgumentException(String.format("(\"There is no tab for the position %d", i));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a map entry give null.
        return this.titles.get(position);
    }
}
