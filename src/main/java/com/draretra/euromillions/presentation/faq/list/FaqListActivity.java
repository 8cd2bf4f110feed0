/*
 * Hosts the frequently asked questions screen by supplying activity_faq_list from
 * getLayoutResource, and adds nothing to creation beyond what ToolbarActivity does.
 */
package com.draretra.euromillions.presentation.faq.list;

import android.os.Bundle;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.common.ToolbarActivity;

/**
 * Frequently Asked Questions activity.
 */
public class FaqListActivity extends ToolbarActivity {
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_faq_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
