/*
 * Working replacement for the JChat module's ThreadUtil (jiguang.chat.utils): runs work off the
 * main thread.
 */
package jiguang.chat.utils;

public class ThreadUtil {

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
