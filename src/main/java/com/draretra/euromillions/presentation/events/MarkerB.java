/*
 * An empty final class with no fields or methods; it carries no data.
 */
package com.draretra.euromillions.presentation.events;

public final class MarkerB {
}
