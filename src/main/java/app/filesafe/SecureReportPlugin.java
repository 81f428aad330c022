package app.filesafe;

import com.tencent.pluginsdk.BasePlugin;

/**
 * Plugin 205's secondary class. The host holds one class per id and builds 205 from the primary
 * factory (SoftLockPlugin, with the pages), so no request reaches this side: it adds nothing.
 */
public class SecureReportPlugin extends BasePlugin
{
}
