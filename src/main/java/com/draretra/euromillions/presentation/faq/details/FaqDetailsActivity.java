package com.draretra.euromillions.presentation.faq.details;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draretra.euromillions.binding.FaqDetailsBinding;
import com.draretra.lotterylibrary.f.d.numbers.NumberPicks;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows a specific question details.
 */
public class FaqDetailsActivity extends AppCompatActivity {
	/**
	 * Stays null if neither saved state nor the intent holds the key. In that case showQuestion
	 * leaves both texts untouched.
	 */
	private NumberPicks question = null;
	private FaqDetailsBinding binding = null;

	private void showQuestion() {
		if (question != null) {
			// Every value read from question is a string resource id. Each answer argument becomes a format
			// argument of the answer, so question6's answer receives the menu_item_change_country
			// label.
			binding.txtQuestion.setText(getString(question.getQuestionId()));

			List<String> strings = new ArrayList<>();

			for (Integer n: question.getAnswerArgs()) {
				strings.add(getString(n));
			}

			binding.txtAnswer.setText(getString(question.getAnswerId(), strings.toArray()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = FaqDetailsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Saved state wins over the intent extra. The key must match the one FaqListFragment puts
		// in the intent.
		if (savedInstanceState != null)
			question = savedInstanceState.getParcelable("IntentFaqQuestion");
		else
			question = getIntent().getParcelableExtra("IntentFaqQuestion");

		showQuestion();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stored so that recreation restores the question without depending on the intent.
		savedInstanceState.putParcelable("IntentFaqQuestion", question);
	}
}
