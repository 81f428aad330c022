package app.filesafe;

/** A block of data that DbHolder holds. */
public class DataBlock {
}
