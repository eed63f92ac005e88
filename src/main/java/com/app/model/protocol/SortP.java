/*
 * Wraps a list of SortB entries on top of BaseProtocol; the list stays null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SortB;

import java.util.List;

public class SortP extends BaseProtocol {
    private List<SortB> sorts;

    public List<SortB> getSorts() {
        return sorts;
    }

    public void setSorts(List<SortB> sorts) {
        this.sorts = sorts;
    }
}
