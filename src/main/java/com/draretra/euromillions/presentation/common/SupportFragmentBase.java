package com.draretra.euromillions.presentation.common;

import androidx.fragment.app.DialogFragment;

/**
 * Adds no members; every behaviour comes from DialogFragment.
 */
public class SupportFragmentBase extends DialogFragment {

}
