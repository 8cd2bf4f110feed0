package com.draretra.euromillions.presentation.games.grid.event;

/**
 * Posted by the generate dialog on confirm: how many normal numbers and stars to draw at random.
 */
public class GenerateGridEvent {
    private final int normalCount;
    private final int specialCount;

    public GenerateGridEvent(int normalCount, int specialCount) {
        this.normalCount = normalCount;
        this.specialCount = specialCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public int getSpecialCount() {
        return specialCount;
    }
}
