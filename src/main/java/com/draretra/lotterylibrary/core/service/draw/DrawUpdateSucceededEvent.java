/*
 * A BaseEvent with no data, posted sticky after a run completes without exception.
 */
package com.draretra.lotterylibrary.core.service.draw;

import com.draretra.lotterylibrary.base.event.BaseEvent;

public class DrawUpdateSucceededEvent extends BaseEvent {
}
