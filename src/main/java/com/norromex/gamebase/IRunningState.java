/*
 * Lets callers ask whether an implementer, such as an activity, is currently running.
 */
package com.norromex.gamebase;

public interface IRunningState {
    boolean isRunning();
}
