/*
 * Holds one method with an empty body; calling it has no effect.
 */
package app.filesafe;

public final class Noop {

    public void doNothing() {
    }

}
