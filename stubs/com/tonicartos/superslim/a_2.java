// Stand-in for the SuperSLiM section layout ids.
package com.tonicartos.superslim;

public final class a_2 {

    /**
     * The grid section layout.
     */
    public static final int a = 1;

    private a_2() {
    }
}
