/*
 * An empty event posted sticky by MainTabsFragment on every pager page selection.
 */
package com.draretra.euromillions.presentation.events;

public final class PageChangedEvent {
}
