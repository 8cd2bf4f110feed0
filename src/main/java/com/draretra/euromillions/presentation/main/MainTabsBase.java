/*
 * An empty event posted on the default EventBus when the change-country menu item is chosen.
 */
package com.draretra.euromillions.presentation.main;

public class MainTabsBase {
}
