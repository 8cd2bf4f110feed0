package lottery.rules.euromillions.grid.selection;

/**
 * Limits of a multiple grid. A grid holds 5 to 10 numbers and 2 to 12 stars, and it may not cover
 * more than 1512 simple grids (10 numbers with 4 stars): C(numbers, 5) x C(stars, 2) <= 1512.
 * So the more stars are picked, the fewer numbers are allowed, and the reverse.
 */
public final class SelectionLimits {

    private static final int MIN_NORMAL = 5;
    private static final int MAX_NORMAL = 10;
    private static final int MIN_SPECIAL = 2;
    private static final int MAX_SPECIAL = 12;
    private static final int MAX_COMBINATIONS = 1512;

    private SelectionLimits() {
    }

    private static int combinations(int n, int k) {
        int result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return result;
    }

    /**
     * Most numbers allowed with this many stars. Fewer stars than the minimum count as the
     * minimum, since the grid must reach it anyway.
     */
    public static int normalLimit(int specialCount) {
        int stars = Math.max(specialCount, MIN_SPECIAL);
        int limit = MIN_NORMAL;
        while (limit < MAX_NORMAL
                && combinations(limit + 1, MIN_NORMAL) * combinations(stars, MIN_SPECIAL) <= MAX_COMBINATIONS) {
            limit++;
        }
        return limit;
    }

    /**
     * Most stars allowed with this many numbers. Fewer numbers than the minimum count as the
     * minimum.
     */
    public static int specialLimit(int normalCount) {
        int numbers = Math.max(normalCount, MIN_NORMAL);
        int limit = MIN_SPECIAL;
        while (limit < MAX_SPECIAL
                && combinations(numbers, MIN_NORMAL) * combinations(limit + 1, MIN_SPECIAL) <= MAX_COMBINATIONS) {
            limit++;
        }
        return limit;
    }
}
