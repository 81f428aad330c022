/*
 * Eagerly created singleton that hands out sequential int row ids, starting at 1, one per call.
 */
package com.tencent.wesecure.uilib.components.item;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out row ids, unique in this process.
 */
public class IdProvider {
    private static final IdProvider instance = new IdProvider();
    private final AtomicInteger next = new AtomicInteger(1);

    public static IdProvider getInstance() {
        return instance;
    }

    /**
     * Returns 1, then 2, then 3 and so on; getAndIncrement gives concurrent callers different
     * values.
     */
    public int nextId() {
        return next.getAndIncrement();
    }
}
