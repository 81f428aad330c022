/*
 * Registers the switch_position_config table, with integer id, switch_id and count columns,
 * passing a name and version 1 to DBTable. Each callback only appends SQL operations to the passed
 * list for the caller to apply. Creation and upgrade add a CREATE TABLE IF NOT EXISTS, which keeps
 * existing rows. Downgrade adds a DROP TABLE IF EXISTS before it, so a downgrade empties the
 * table.
 */
package app.filesafe;

import android.content.ContentProviderOperation;

import com.tencent.wesecure.dao.DataProvider;
import com.tencent.wesecure.dao.DBTable;

import java.util.ArrayList;

public class SwitchPositionConfigDbCreator
  extends DBTable
{
  public SwitchPositionConfigDbCreator()
  {
    super("SwitchPositionConfigDaoDBCreator", 1);
  }
  
  private static void createTable(DataProvider db, ArrayList<ContentProviderOperation> operations)
  {
    operations.add(db.execSQLOperation("CREATE TABLE IF NOT EXISTS " + "switch_position_config" + " (id INTEGER, switch_id INTEGER, count INTEGER)"));
  }
  
  private static void dropTable(DataProvider db, ArrayList<ContentProviderOperation> operations, String tableName)
  {
    operations.add(db.execSQLOperation("DROP TABLE IF EXISTS " + tableName));
  }
  
  private static void dropSwitchPositionTable(DataProvider db, ArrayList<ContentProviderOperation> operations)
  {
    dropTable(db, operations, "switch_position_config");
  }
  
  @Override
  public void onTeamCreate(DataProvider db, ArrayList<ContentProviderOperation> operations)
  {
    createTable(db, operations);
  }
  
  @Override
  public void onTeamUpgrade(DataProvider db, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion)
  {
    String message = "onTeamUpgrade, old version = " + oldVersion + " new version = " + newVersion;
    createTable(db, operations);
  }
  
  @Override
  public void onTeamDowngrade(DataProvider db, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion)
  {
    String message = "onTeamDowngrade, old version = " + oldVersion + " new version = " + newVersion;
    // The drop is queued before the create, so the operations must run in list order.
    dropSwitchPositionTable(db, operations);
    createTable(db, operations);
  }
}
