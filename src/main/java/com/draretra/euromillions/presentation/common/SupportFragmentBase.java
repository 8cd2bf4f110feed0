package com.draretra.euromillions.presentation.common;

import androidx.fragment.app.c_2;

/**
 * Adds no members; every behaviour comes from c_2.
 */
public class SupportFragmentBase extends c_2 {

}
