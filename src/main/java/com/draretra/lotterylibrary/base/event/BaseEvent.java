package com.draretra.lotterylibrary.base.event;

/**
 * Base of the events that the library services post on the event bus.
 */
public class BaseEvent {
}
