package com.draretra.euromillions.presentation.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Both overrides only call through to the superclass.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void r0(Bundle savedInstanceState) {

        super.r0(savedInstanceState);
    }

    @Override
    public void E0() {
        super.E0();
    }
}
