/*
 * Runs store requests in one of two ways: blocking until a response returns, or as a task
 * dispatched to one of two executors chosen by the request's priority flag.
 */
package com.huawei.updatesdk.service.store.request;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;
import com.huawei.updatesdk.sdk.foundation.common.log.core.Logger;
import com.huawei.updatesdk.sdk.service.storekit.bean.BaseRequest;
import com.huawei.updatesdk.sdk.service.storekit.bean.BaseResponse;
import com.huawei.updatesdk.sdk.service.storekit.bean.StoreCallback;
import com.huawei.updatesdk.support.thread.StoreExecutors;

public class StoreAgent {
    /**
     * Blocks until execute returns the response; no callback is attached.
     */
    public static BaseResponse executeSync(BaseRequest requestBean) {
        StoreTask task = new StoreTask(requestBean, null);
        BaseResponse responseBean = task.execute();
        return responseBean;
    }

    /**
     * Returns the task right after dispatch, before it completes, and the callBack is handed to
     * the task.
     */
    public static StoreTask submitTask(StoreRequestBean requestBean, StoreCallback callBack) {
        StoreTask storeTask = new StoreTask(requestBean, callBack);
        dispatchTask(storeTask, requestBean);
        return storeTask;
    }

    private static void dispatchTask(StoreTask task, StoreRequestBean requestBean) {
        // The debug check avoids building the pool statistics string when debug logging is off.
        if (Logger.isDebug()) {
            Logger.debug("StoreAgent", "executeTask, ActiveCount:"
                    + StoreExecutors.DEFAULT_EXECUTOR.getActiveCount()
                    + ", TaskCount:" + StoreExecutors.DEFAULT_EXECUTOR.getTaskCount());
        }
        // Priority requests go to PRIORITY_EXECUTOR and are queued apart from ordinary requests on
        // DEFAULT_EXECUTOR.
        if (requestBean.isPriority()) {
            task.dispatch(StoreExecutors.PRIORITY_EXECUTOR);
        } else {
            task.dispatch(StoreExecutors.DEFAULT_EXECUTOR);
        }
    }
}
