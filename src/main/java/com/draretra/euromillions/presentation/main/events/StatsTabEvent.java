/*
 * An empty event posted sticky when the pager selects position 2, the stats tab.
 */
package com.draretra.euromillions.presentation.main.events;

public final class StatsTabEvent {
}
