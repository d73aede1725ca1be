/*
 * Treats a null collection the same as an empty one.
 */
package com.solmenix.plan.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
