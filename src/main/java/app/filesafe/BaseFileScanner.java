package app.filesafe;

/** State shared by the file filters: the media type they accept and the folder of the last accepted file. */
public abstract class BaseFileScanner {
    protected int mediaType;
    protected String currentFolder;
}
