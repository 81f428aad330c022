/*
 * Declares the privacy_secret_info table, keyed by Module, with text columns PP and PQ, under the
 * name PasswordSystem at version 1. Create and upgrade both only append the CREATE TABLE IF NOT
 * EXISTS statement to the caller's operations list. An upgrade therefore never alters an existing
 * table, and a downgrade appends nothing.
 */
package app.filesafe;

import android.content.ContentProviderOperation;

import com.tencent.wesecure.dao.DbHelper;
import com.tencent.wesecure.dao.TableDefinition;

import java.util.ArrayList;

public final class PasswordSystemTable extends TableDefinition {
    private final String createSql="CREATE TABLE IF NOT EXISTS "+
            "privacy_secret_info" +
            " (Module TEXT PRIMARY KEY,PP TEXT,PQ TEXT "
            + ")"; 

    public PasswordSystemTable() {
        super("PasswordSystem", 1);
    }

    @Override
    public void onCreate(DbHelper builder, ArrayList<ContentProviderOperation> operations) {
        operations.add(builder.createExecSqlOperation(createSql));
    }

    @Override
    public void onUpgrade(DbHelper builder, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion) {
        onCreate(builder, operations);
        return;
    }

    @Override
    public void onDowngrade(DbHelper builder, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion) {
        return;
    }

}
