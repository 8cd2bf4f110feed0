/*
 * Abstract Fragment base whose two lifecycle overrides only call the superclass, so subclasses
 * behave exactly like a Fragment.
 */
package com.draretra.euromillions.presentation.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
