package com.tencent.wesecure.server.back;

import android.os.Bundle;

import com.tencent.wesecure.server.fore.PluginManager;

/**
 * The running engine. sendRequest hands a request to a plugin on the engine thread, for callers
 * that want no answer (cloud commands, alarms).
 */
public class BackEngineCore extends BackEngine
{
  public void sendRequest(final int pluginId, final Bundle data)
  {
    handler.post(new Runnable()
    {
      public void run()
      {
        PluginManager.getInstance().sendRequest(-1, pluginId, 0, data, new Bundle());
      }
    });
  }
}
