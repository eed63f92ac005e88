// Stand-in for pickerview 3.x (com.bigkoo.pickerview.lib.WheelView): only its divider-type enum is used.
package com.bigkoo.pickerview.lib;

public class WheelView {
    /**
     * Only WRAP exists here; pickerview's own DividerType also has FILL.
     */
    public enum DividerType { WRAP }
}
