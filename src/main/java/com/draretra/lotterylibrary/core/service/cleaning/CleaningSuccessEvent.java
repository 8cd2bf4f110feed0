/*
 * Data-free event that DataCleaningService posts once the cleaning deletes have succeeded.
 */
package com.draretra.lotterylibrary.core.service.cleaning;

import com.draretra.lotterylibrary.base.event.BaseEvent;

public class CleaningSuccessEvent extends BaseEvent {}
