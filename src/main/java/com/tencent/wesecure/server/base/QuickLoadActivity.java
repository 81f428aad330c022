package com.tencent.wesecure.server.base;

import android.os.Bundle;

/**
 * Host of the main screen: shows the plugin page its "pivid" extra names, fading in when
 * "fade_in_out" is 2, and closes the splash once the page is up.
 */
public class QuickLoadActivity extends StandardActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getIntent().getIntExtra("fade_in_out", 0) == 2)
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    MeriActivity splash = MeriActivity.getInstance();
    if (splash != null && !isFinishing())
      splash.finish();
  }
}
