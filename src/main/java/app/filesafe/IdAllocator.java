/*
 * Gives each string key a stable small integer id and keeps the mapping in SharedPreferences, so
 * ids survive restarts. A SlotBitmap tracks which ids are taken; it is rebuilt from the stored
 * values when the instance is created. The instance is a singleton, and close drops it so the next
 * getInstance builds a fresh one.
 */
package app.filesafe;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Set;

public class IdAllocator
  implements IdStore
{
  public static int maxCount = 1000;
  private static IdAllocator instance = null;
  private SlotBitmap slots;
  private SharedPreferences prefs = PluginContext.getApplicationContext().getSharedPreferences("pidown_string_id", 0);
  private SharedPreferences.Editor editor = this.prefs.edit();

  private IdAllocator(int max)
  {
    // The capacity is fixed when the singleton is first built; later getInstance calls ignore
    // their argument until close.
    maxCount = max;
    this.slots = new SlotBitmap(maxCount);
    loadUsedIds();
  }

  public static IdAllocator getInstance(int max)
  {
    synchronized (IdAllocator.class)
    {
      if (instance == null)
        instance = new IdAllocator(max);
    }
    return instance;
  }

  public void close()
  {
    synchronized (IdAllocator.class)
    {
      instance = null;
    }
  }

  @Override
  public int getOrAllocateId(String key)
  {
    int id = this.prefs.getInt(key, -1);
    // An existing mapping is returned unchanged. Otherwise the lowest free slot is taken and
    // saved, and when all slots are used -1 is returned and nothing is stored.
    if (id < 0)
    {
      id = this.slots.allocate();
      if (id >= 0)
        this.editor.putInt(key, id).commit();
    }
    return id;
  }

  @Override
  public void remove(String key)
  {
    int id = this.prefs.getInt(key, -1);
    this.editor.remove(key).commit();
    if (id >= 0)
      this.slots.clearBit(id);
  }

  @Override
  public Set<String> getAllKeys()
  {
    return this.prefs.getAll().keySet();
  }

  private void loadUsedIds()
  {
    // Each stored value must be an Integer; values at or above capacity are ignored by setBit.
    Iterator iterator = this.prefs.getAll().values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      int id = ((Integer)iterator.next()).intValue();
      this.slots.setBit(id);
    }
  }
}
