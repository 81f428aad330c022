package app.filesafe;

import com.tencent.wesecure.server.base.AppContext;

/**
 * Whether debug output (debug toasts, logs) is on: true in a debug build of the app, once the
 * application context is set.
 */
public final class DebugConfig {
    public static boolean isDebug = isDebugEnabled();

    public static boolean isDebugEnabled() {
        return AppContext.getContext() != null && AppContext.isDebugBuild();
    }
}
