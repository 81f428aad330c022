package com.tencent.pluginsdk;

/**
 * Receiver of a plugin's login outcome, set on the plugin by whoever asked for the login.
 */
public interface LoginCallback
{
}
