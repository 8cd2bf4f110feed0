/*
 * Screen that inflates its layout through data binding and binds a ProbabilityTexts model built
 * from this activity, which supplies the formatted strings the layout shows.
 */
package com.draretra.euromillions.presentation.probabilites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.ProbabilityBinding;
import com.draretra.euromillions.presentation.probabilites.viewmodel.ProbabilityTexts;

public class ProbabilitesActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        ProbabilityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_probabilites);
        binding.setItem(new ProbabilityTexts(this));
    }
}
