package com.tencent.wesecure.plugin.deepclean.model.rubbish;

import java.io.File;

/** One system rubbish file and the kind it belongs to. */
public class RubbishItem {
    public String typeName;
    public File file;
    public String detail;
    public boolean needConfirm;

    public RubbishItem(String typeName, File file, String detail, boolean needConfirm) {
        this.typeName = typeName;
        this.file = file;
        this.detail = detail;
        this.needConfirm = needConfirm;
    }
}
