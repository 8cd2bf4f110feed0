/*
 * Immutable message that GridNumberView posts on the EventBus whenever a tap selects or deselects
 * a number, carrying the action, the number's OrderType and the number itself.
 */
package com.draretra.lotterylibrary.presentation.view.number;

import com.draretra.lotterylibrary.f.d.order.OrderType;

public class NumberSelectionEvent
{
    /**
     * SELECT is sent when a cell becomes chosen, and DESELECT when it is unchosen.
     */
    public enum SelectionAction
    {SELECT, DESELECT}

    private final SelectionAction action;
    private final OrderType numberType;
    private final short number;

    public NumberSelectionEvent(SelectionAction action, OrderType numberType, short number)
    {
        this.action = action;
        this.numberType = numberType;
        this.number = number;
    }

    public SelectionAction getAction()
    {
        return action;
    }

    public short getNumber()
    {
        return number;
    }

    public OrderType getNumberType()
    {
        return numberType;
    }
}
