/*
 * Declares an empty public class that has no fields, methods or behaviour.
 */
package com.draretra.euromillions.presentation.amount;

public class Placeholder {
}
