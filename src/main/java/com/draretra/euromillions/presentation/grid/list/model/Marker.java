/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.draretra.euromillions.presentation.grid.list.model;

public class Marker {
}
