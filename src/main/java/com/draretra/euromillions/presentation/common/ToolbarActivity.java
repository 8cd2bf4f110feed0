/*
 * Base activity that inflates the layout named by the subclass and looks for a toolbar in it. When
 * one is found, it becomes the action bar with its title hidden, and getToolbar exposes it
 * afterwards.
 */
package com.draretra.euromillions.presentation.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.draretra.euromillions.R;

public abstract class ToolbarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Returns null before onCreate runs, or when the layout has no R.id.toolbar.
     */
    public Toolbar getToolbar(){

        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        toolbar = findViewById(R.id.toolbar);

        resetToolbar();
    }

    /**
     * Skipping the null case lets layouts without a toolbar work, but getSupportActionBar stays
     * unset for them.
     */
    private void resetToolbar(){
        if (toolbar != null) {

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
        }
    }

    protected abstract int getLayoutResource();
}
