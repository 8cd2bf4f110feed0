/*
 * Empty marker event posted once jackpots have been fetched and saved.
 */
package com.draretra.lotterylibrary.core.service.jackpot;

import com.draretra.lotterylibrary.base.event.BaseEvent;

public class JackpotUpdatedEvent extends BaseEvent {
}
