/*
 * Empty marker event posted once statistics have been fetched and saved.
 */
package com.draretra.lotterylibrary.core.service.statistic;

import com.draretra.lotterylibrary.base.event.BaseEvent;

public class StatsUpdatedEvent extends BaseEvent {
}
