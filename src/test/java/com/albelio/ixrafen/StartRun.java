package com.albelio.ixrafen;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry point: runs the app's first start (StartScreensRun) in Robolectric
 * against the stub backend, then exits (Robolectric leaves a non-daemon thread).
 */
public final class StartRun {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartScreensRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "start run finished" : "start run failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
