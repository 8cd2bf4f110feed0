/*
 * Shows each NumberPicks question as one list row whose text is the string resource behind its
 * question id. A row reuses the recycled view when one is passed in and otherwise inflates
 * faq_list_item, and the list given to ArrayAdapter is also kept here for lookup by position.
 */
package com.draretra.euromillions.presentation.faq.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.f.d.numbers.NumberPicks;

import java.util.List;

/**
 * The adapter for the questions in the frequently asked questions UI.
 */
public class FaqListAdapter extends ArrayAdapter<NumberPicks> {
	private Context context;
	private List<NumberPicks> questions;

	public FaqListAdapter(Context context, List<NumberPicks> questions) {
		super(context, R.layout.faq_list_item, questions);
		this.context = context;
		this.questions = questions;
	}

	private String getQuestionText(NumberPicks question) {
		return context.getString(question.getQuestionId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			//noinspection ConstantConditions
			convertView = li.inflate(R.layout.faq_list_item, null);
		}
		// The faq_list_item layout must contain a TextView with id android.R.id.text1, or
		// findViewById returns null and setText throws.
		TextView text1 = convertView.findViewById(android.R.id.text1);
		text1.setText(getQuestionText(questions.get(position)));
		return convertView;
	}
}
