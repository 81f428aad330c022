package com.tencent.pluginsdk;

import android.os.Bundle;
import android.os.Handler;

/**
 * The reply channel of an asynchronous plugin request: it carries the request data and receives
 * the plugin's replies as messages.
 */
public abstract class PluginCallback implements Handler.Callback
{
  private Bundle data;

  public void setRequestData(Bundle data)
  {
    this.data = data;
  }

  public Bundle getData()
  {
    return data;
  }
}
