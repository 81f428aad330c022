package app.filesafe;

import android.content.Context;

import java.io.File;
import java.util.LinkedList;

/** A folder filter; subDirs holds the sub-folders found in the folder being looked at. */
public abstract class BaseFolderScanner extends BaseFileScanner {
    protected Context mContext;
    protected LinkedList<File> subDirs;

    public BaseFolderScanner(Context context, int mediaType) {
        this.mContext = context;
        this.mediaType = mediaType;
    }
}
