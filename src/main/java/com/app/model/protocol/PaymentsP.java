/*
 * Adds a single result_url string to the base reply, returned exactly as set.
 */
package com.app.model.protocol;

/**
 * Payment reply.
 */
public class PaymentsP extends BaseProtocol {
    private String result_url;

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }
}
