package com.dalsalia.protostar.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int integer(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
