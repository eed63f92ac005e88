package com.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task is not used to handle task like at AsyncTask,it is a wrapper of
 * ThreadPool and can only use once.After addTasks then use execute method to
 * start task task is the collection of runnable
 */
public class TaskManager {
    private LinkedList<TaskItem> taskQueue;
    /**
     * execute may run only once per instance; a second call throws.
     */
    private boolean used = false;
    private boolean released;

    private ExecutorService childExecutor;
    private Handler mainHandler;

    public TaskManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        taskQueue = new LinkedList<TaskItem>();
        // One worker thread, so child tasks run one at a time in the order added.
        childExecutor = Executors.newSingleThreadExecutor();
    }

    public TaskManager addTask(Runnable task) {
        return addTask(task, ThreadType.CHILD_THREAD);
    }

    /**
     * Tasks only queue here and nothing runs until execute; returns this for chaining.
     */
    public TaskManager addTask(Runnable task, ThreadType type) {
        TaskItem item = new TaskItem();
        item.runnable = task;
        item.threadType = type;

        taskQueue.add(item);
        return this;
    }

    public void execute() {
        if (used) {
            throw new IllegalStateException(
                    "This object cannot repeated use,please renew");
        }

        used = true;
        TaskItem item;
        // Dispatch stops once destroy sets released; tasks still queued are dropped.
        while (!released&& ((item = taskQueue.pollFirst()) != null)) {
            // is not child thread use mainHandler
            if (item.threadType == ThreadType.CHILD_THREAD) {
                childExecutor.execute(item.runnable);
            } else {
                // Main-thread tasks are posted to the main looper and may run after execute
                // returns.
                mainHandler.post(item.runnable);
            }
        }
        // let queued tasks finish; destroy() still cancels them
        childExecutor.shutdown();
    }

    /**
     * Interrupts running child tasks, drops pending ones and removes main-thread posts; the
     * instance cannot be reused afterwards.
     */
    public void destroy() {
        released = true;
        childExecutor.shutdownNow();
        childExecutor = null;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    /**
     * task item include runnable and task run thread its value can defined in
     * ThreadType
     */
    public class TaskItem {
        Runnable runnable;
        ThreadType threadType;
    }

    /**
     * thread type include main and child
     */
    public static enum ThreadType {
        /**
         * child thread from task
         */
        CHILD_THREAD,
        /**
         * if types is main, run on main thread
         */
        MAIN_THREAD
    }
}
