/*
 * Hosts the country chooser screen, giving its ToolbarActivity base only the layout resource.
 */
package com.draretra.euromillions.presentation.countryChooser;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.common.ToolbarActivity;

public class CountryChooserActivity extends ToolbarActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_country_chooser;
    }

}
