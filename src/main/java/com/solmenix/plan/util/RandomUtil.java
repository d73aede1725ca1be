package com.solmenix.plan.util;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtil {

    /**
     * min 到 max 之间（含两端）的随机整数
     */
    public static int getRandomInt(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
