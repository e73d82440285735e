/*
 * Draws ints from one shared Random that is seeded once.
 */
package common.lib.util.random;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * A random int from min (inclusive) to max (exclusive); min when the range is empty.
     */
    public static int randomInt(int min, int max) {
        // For example, (3, 7) yields 3 to 6, and (5, 5) returns 5 without calling nextInt.
        return max <= min ? min : min + RANDOM.nextInt(max - min);
    }
}
