package app.filesafe;

/** A callback taking results of type T. */
public interface Callback<T> {
}
