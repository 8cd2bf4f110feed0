/*
 * An empty BaseEvent subclass whose type alone serves as the whole signal.
 */
package com.draretra.lotterylibrary.core.service.draw;

import com.draretra.lotterylibrary.base.event.BaseEvent;

public class DrawUpdateCanceledEvent extends BaseEvent {
}
