package com.tencent.wesecure.dao;

/**
 * Holder for third-party integrations; ServiceLocator hands out its single instance.
 */
public class ThirdPartyManager
{
  private static final ThirdPartyManager instance = new ThirdPartyManager();

  public static ThirdPartyManager getInstance()
  {
    return instance;
  }
}
