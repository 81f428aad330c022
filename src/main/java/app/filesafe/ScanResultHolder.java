package app.filesafe;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;

import java.io.File;

/** Filters scanned files and turns them into stored items. */
public interface ScanResultHolder {

    /** An item read from the scan cache; remove stays true until the scan meets its file again. */
    class IndexedItem {
        public BaseFileInfo item;
        public boolean remove;

        public IndexedItem(BaseFileInfo item, boolean remove) {
            this.item = item;
            this.remove = remove;
        }
    }

    boolean acceptFile(File file, boolean isContentUri, String folderName);

    BaseFileInfo createFolderItem(File file);

    BaseFileInfo updateFolderItem(BaseFileInfo item, File file);

    BaseFileInfo refreshFolderItem(BaseFileInfo item, File file);
}
