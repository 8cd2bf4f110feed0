/*
 * Lists the two order tokens that buildUrl substitutes for [ORDER] in the draw URL.
 */
package com.draretra.lotterylibrary.core.service.draw;

public enum DrawOrder {

    AFTER("AFTER"),
    BEFORE("BEFORE");

    private final String value;

    DrawOrder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
