/*
 * Plain mutable holder for one shortcut's package and class names, label, icon name, enabled flag
 * and timestamp, with a getter and setter per field and no checks.
 */
package app.filesafe;

public class ShortcutRecord
{
  /**
   * Until set, enabled is false, timestamp is 0 and every string is null, following Java field
   * defaults.
   */
  private boolean enabled;
  private String iconName;
  private String label;
  private String packageName;
  private String className;
  private long timestamp;
  
  public String getPackageName()
  {
    return this.packageName;
  }
  
  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }
  
  public String getClassName()
  {
    return this.className;
  }
  
  public void setClassName(String className)
  {
    this.className = className;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public String getIconName()
  {
    return this.iconName;
  }
  
  public void setIconName(String iconName)
  {
    this.iconName = iconName;
  }
  
  public long getTimestamp()
  {
    return this.timestamp;
  }
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
}
