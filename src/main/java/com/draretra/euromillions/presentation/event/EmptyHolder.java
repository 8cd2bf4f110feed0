/*
 * A final class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.draretra.euromillions.presentation.event;

public final class EmptyHolder {}
