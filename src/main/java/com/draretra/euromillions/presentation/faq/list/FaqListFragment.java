/*
 * Builds a fixed list of eight FAQ entries, shows them through FaqListAdapter and opens
 * FaqDetailsActivity for the tapped entry. The list is built in onActivityCreated, after
 * onCreateView has inflated fragment_faq_list, because getListView needs the view to exist. A tap
 * passes the chosen NumberPicks as a parcelable extra under the key FaqDetailsActivity reads, so
 * that activity can show the question and its formatted answer.
 */
package com.draretra.euromillions.presentation.faq.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.ListFragment;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.faq.details.FaqDetailsActivity;
import com.draretra.lotterylibrary.f.d.numbers.NumberPicks;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the frequently asked questions.
 */
public class FaqListFragment extends ListFragment
		implements AdapterView.OnItemClickListener {

	/**
	 * Create and populate the list of questions.
	 */
	private List<NumberPicks> buildQuestions() {
		// Insertion order is display order, since the adapter and onItemClick both index this list
		// by row position.
		List<NumberPicks> list = new ArrayList<>();

		// The first two ids are the question and answer strings read back through getQuestionId
		// and getAnswerId; each entry's third id is an analytics_faq string.
		NumberPicks question1 = new NumberPicks(
				R.string.faq_question_app,
				R.string.faq_answer_app,
				R.string.analytics_faq_app);

		list.add(question1);

		NumberPicks question2 = new NumberPicks(
				R.string.faq_question_gambling_possible,
				R.string.faq_answer_gambling_possible,
				R.string.analytics_faq_gambling);

		list.add(question2);

		NumberPicks question3 = new NumberPicks(
				R.string.faq_question_winnings,
				R.string.faq_answer_winnings,
				R.string.analytics_faq_winnings);

		list.add(question3);

		NumberPicks question4 = new NumberPicks(
				R.string.faq_question_results_availability,
				R.string.faq_answer_results_availability,
				R.string.analytics_faq_draw_update);

		list.add(question4);

		NumberPicks question5 = new NumberPicks(
				R.string.faq_question_select_country,
				R.string.faq_answer_select_country,
				R.string.analytics_faq_choose_country);

		list.add(question5);

		NumberPicks question6 = new NumberPicks(
				R.string.faq_question_wrong_country,
				R.string.faq_answer_wrong_country,
				R.string.analytics_faq_change_country);
		// Added answer arguments become format arguments of the answer in FaqDetailsActivity. The answer
		// string must use no more placeholders than arguments added, or formatting throws.
		question6.addAnswerArg(R.string.menu_item_change_country);

		list.add(question6);

		NumberPicks question7 = new NumberPicks(
				R.string.faq_question_notification_settings,
				R.string.faq_answer_notification_settings,
				R.string.analytics_faq_notification);
		// The settings menu label fills the answer's format placeholder, as
		// menu_item_change_country does for question6.
		question7.addAnswerArg(R.string.menu_item_settings);

		list.add(question7);

		NumberPicks question8 = new NumberPicks(
				R.string.faq_question_other,
				R.string.faq_answer_other,
				R.string.analytics_faq_question);
		question8.addAnswerArg(R.string.menu_item_contact_us);

		list.add(question8);

		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself;
		// ListFragment also needs this layout to hold a ListView with id android.R.id.list.
		return inflater.inflate(R.layout.fragment_faq_list, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), FaqDetailsActivity.class);
		// The key must match FaqDetailsActivity. The cast relies on the adapter set in
		// onActivityCreated holding NumberPicks.
		intent.putExtra("IntentFaqQuestion", (NumberPicks) getListAdapter().getItem(position));
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is rebuilt on each call, so nothing about it needs saving across recreation.
		List<NumberPicks> questions = buildQuestions();
		setListAdapter(new FaqListAdapter(getActivity(), questions));
		// Without this registration, taps on rows never reach onItemClick.
		getListView().setOnItemClickListener(this);
	}
}
