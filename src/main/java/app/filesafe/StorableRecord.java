/*
 * Contract for records kept by RecordStore and encoded by RecordCodec.
 */
package app.filesafe;

public abstract interface StorableRecord {
    public abstract String getKey();
    
    public abstract void readFrom(RecordCodec codec);
    
    public abstract void writeTo(RecordCodec codec);
}
