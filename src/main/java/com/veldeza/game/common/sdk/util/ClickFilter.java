/*
 * Tells whether the same call site ran isRepeatedCall less than a second ago, keying a shared map
 * by the caller's file name and line from a fresh stack trace; past 1000 keys the map is emptied.
 */
package com.veldeza.game.common.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止重复点击
 */
public class ClickFilter {

    private static Map<String, Long> recentCalls = new HashMap<>();

    public synchronized static boolean isRepeatedCall() {
        if (recentCalls.size() > 1000) {
            recentCalls.clear();
        }
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StackTraceElement calledBy = stackTraceElements[1];
        String key = calledBy.getFileName() + calledBy.getLineNumber();

        Long prev = recentCalls.get(key);
        long current = System.currentTimeMillis();
        recentCalls.put(key, current);

        // A first call has no entry, so it passes.
        if (current - (prev == null ? 0l : prev) > 1000) {
            return false;
        } else {
            return true;
        }
    }
}
