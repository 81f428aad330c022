/*
 * Plain data holder for one app in the software lock list: package name, display label, last use
 * time, a note, and a checked flag that request handling sets.
 */
package app.filesafe;

public class LockedApp
{
    public String note = "";
    public String packageName = "";
    public String appName = "";
    public long lastUseTime = 0;
    public boolean checked = false;

    public LockedApp(String pkg, String name)
    {
        packageName = pkg;
        appName = name;
    }

    public LockedApp()
    {
    }

    public LockedApp(String pkg, String name, long time)
    {
        packageName = pkg;
        appName = name;
        lastUseTime = time;
    }

}
