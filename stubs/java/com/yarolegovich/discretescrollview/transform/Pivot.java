// Stand-in for DiscreteScrollView 1.x Pivot: the point items scale around (only the centre is used).
package com.yarolegovich.discretescrollview.transform;

public class Pivot {
    /**
     * The library's Pivot also offers LEFT, RIGHT, TOP and BOTTOM.
     */
    public enum X { CENTER }

    public enum Y { CENTER }
}
