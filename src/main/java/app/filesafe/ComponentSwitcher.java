package app.filesafe;

import java.util.ArrayList;

/**
 * Controller interface for enabling and disabling platform receivers.
 */

public interface ComponentSwitcher {

    /**
     * Returns whether the package ends up in the requested state.
     */
    boolean setPackageEnabled(String key, boolean enabled);

    ArrayList<Pair<String, Boolean>> getReceiverComponents();

    /**
     * Simple key/value pair.
     *
     * @param <T1> Name(or key holder reference) type.
     * @param <T2> Value type.
     */
    final class Pair<T1, T2> {
        /**
         * Fields are public and mutable. Without equals or hashCode, pairs compare by identity.
         */
        public T1 first;
        public T2 second;

        public Pair(T1 first, T2 second) {
            this.first = first;
            this.second = second;
        }
    }
}
