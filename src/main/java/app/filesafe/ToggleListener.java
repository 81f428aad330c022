/*
 * Callback a toggle uses to tell others whether their views should be enabled;
 * BaseToggle.notifyListeners calls setEnabled on each listener.
 */
package app.filesafe;

public abstract interface ToggleListener
{
  public abstract void setEnabled(boolean enabled);
}
