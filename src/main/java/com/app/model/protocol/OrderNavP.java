/*
 * Reply listing order tabs; each OrderNavItem pairs an integer status with a name and a count.
 */
package com.app.model.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * Order tabs with the number of orders in each; order_nav is read directly by its callers.
 */
public class OrderNavP extends BaseProtocol {
    /**
     * Public with no accessors, so callers read and replace it directly; it is null until set.
     */
    public List<OrderNavItem> order_nav;

    public static class OrderNavItem implements Serializable {
        private int status;
        private String name;
        /**
         * A plain int count that defaults to 0 when never set.
         */
        private int num;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
