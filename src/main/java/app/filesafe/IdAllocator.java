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

  private IdAllocator(int paramInt)
  {
    maxCount = paramInt;
    this.slots = new SlotBitmap(maxCount);
    loadUsedIds();
  }

  public static IdAllocator getInstance(int paramInt)
  {
    synchronized (IdAllocator.class)
    {
      if (instance == null)
        instance = new IdAllocator(paramInt);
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
  public int getOrAllocateId(String paramString)
  {
    int i = this.prefs.getInt(paramString, -1);
    if (i < 0)
    {
      i = this.slots.allocate();
      if (i >= 0)
        this.editor.putInt(paramString, i).commit();
    }
    return i;
  }

  @Override
  public void remove(String paramString)
  {
    int i = this.prefs.getInt(paramString, -1);
    this.editor.remove(paramString).commit();
    if (i >= 0)
      this.slots.clearBit(i);
  }

  @Override
  public Set<String> getAllKeys()
  {
    return this.prefs.getAll().keySet();
  }

  private void loadUsedIds()
  {
    Iterator localIterator = this.prefs.getAll().values().iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      int i = ((Integer)localIterator.next()).intValue();
      this.slots.setBit(i);
    }
  }
}
