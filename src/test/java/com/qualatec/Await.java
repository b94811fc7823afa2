package com.qualatec;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a result that another thread posts has arrived. */
public final class Await {

    public static void until(BooleanSupplier arrived) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!arrived.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result in 10 s");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
