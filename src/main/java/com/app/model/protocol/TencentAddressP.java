/*
 * Holds an address response as a list of SubAddressB under data and a single TencentAddressB under
 * result. Unlike the other types here, it extends Form.
 */
package com.app.model.protocol;

import com.app.model.form.Form;
import com.app.model.protocol.bean.SubAddressB;
import com.app.model.protocol.bean.TencentAddressB;

import java.util.List;

public class TencentAddressP extends Form {

    /**
     * Both fields stay null until set.
     */
    private List<SubAddressB> data;

    private TencentAddressB result;

    public List<SubAddressB> getData() {
        return data;
    }

    public void setData(List<SubAddressB> data) {
        this.data = data;
    }

    public TencentAddressB getResult() {
        return result;
    }

    public void setResult(TencentAddressB result) {
        this.result = result;
    }
}
