/*
 * Declares one empty public inner class and a private int, and exposes no public values.
 */
package app.filesafe;

public class EmptyCodeHolder {

    public final class EmptyCodeHolderA {

    }

    private static final int EMPTY_BASE = 9568256;
}
