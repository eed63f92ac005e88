/*
 * Store request helpers: a blocking startup call that refreshes keys and saves its result, a check
 * for when a failed reply may fall back to a cache, and the set of retryable response codes.
 */
package com.huawei.updatesdk.service.store.request;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;
import com.huawei.updatesdk.framework.bean.startup.StartupRequest;
import com.huawei.updatesdk.framework.bean.startup.StartupResponse;
import com.huawei.updatesdk.sdk.foundation.util.StringUtils;
import com.huawei.updatesdk.sdk.service.storekit.bean.BaseRequest;
import com.huawei.updatesdk.sdk.service.storekit.bean.BaseResponse;
import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;
import com.huawei.updatesdk.service.config.DeviceSession;
import com.huawei.updatesdk.service.config.UrlConfig;

class RequestHelper {
    /**
     * Refreshes keys first, then sends a startup request of type network with cache reference to
     * the backup-aware store URL. It returns true only for a StartupResponse with response code 0,
     * and saves that result before returning.
     */
    public static boolean loadFromCache() {
        DeviceSession.getInstance().refreshKeys();

        StartupRequest storeRequest = StartupRequest.newInstance();
        storeRequest.setRequestType(RequestBean.RequestType.REQUEST_NETWORK_REF_CACHE);

        StoreTask task = new StoreTask(storeRequest, null);
        storeRequest.setUrl(UrlConfig.getStoreUrl());

        BaseResponse responseBean = task.invoke();
        if (responseBean instanceof StartupResponse && responseBean.getResponseCode() == 0) {
            ((StartupResponse) responseBean).saveResult();
            return true;
        }
        return false;
    }

    /**
     * True only when the request is a StoreRequestBean with a valid cache key and the reply has a
     * non-zero response code or error code; a reply with both codes 0 never uses the cache.
     */
    public static boolean canUseCache(BaseRequest requestBean, BaseResponse responseBean) {
        if (requestBean instanceof StoreRequestBean) {
            StoreRequestBean storeRequest = (StoreRequestBean) requestBean;
            int errorCode = responseBean.getErrorCode();
            int httpCode = responseBean.getResponseCode();
            if (httpCode != 0 || errorCode != 0) {
                if (StringUtils.isValid(storeRequest.getCacheKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only 1011, 1012, 1021 and 1022 count as retryable; every other code, including 0, returns
     * false.
     */
    static boolean isRetryableError(int responseCode) {
        switch (responseCode) {
            case 1022:
                return true;
            case 1021:
                return true;
            case 1012:
                return true;
            case 1011:
                return true;
            default:
                return false;
        }
    }
}
