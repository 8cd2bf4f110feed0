package com.draretra.lotterylibrary.data.generator;

import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Picks random numbers for a grid, as a quick pick does.
 */
public final class NumberGenerator {

    private static final Random random = new SecureRandom();

    private NumberGenerator() {
    }

    /**
     * Returns count distinct numbers of the given type, drawn at random from 1 to max, in
     * ascending order. count must lie between 0 and max.
     */
    public static Iterable<OrderLine> generate(OrderType type, short max, int count) {
        List<Short> numbers = new ArrayList<>();
        for (short number = 1; number <= max; number++) {
            numbers.add(number);
        }
        Collections.shuffle(numbers, random);
        List<Short> drawn = new ArrayList<>(numbers.subList(0, count));
        Collections.sort(drawn);

        List<OrderLine> lines = new ArrayList<>();
        for (Short number : drawn) {
            OrderLine line = new OrderLine();
            line.setType(type);
            line.setCount(number);
            lines.add(line);
        }
        return lines;
    }
}
