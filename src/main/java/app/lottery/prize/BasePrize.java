/*
 * Abstract Parcelable parent of several per-game prize classes; it adds no members.
 */
package app.lottery.prize;

import android.os.Parcelable;

abstract class BasePrize implements Parcelable {
}
