// Stand-in for the security SDK's manager base: init with a context, a registered delegate that
// does the work (a manager without one is disabled), and a priority.
package com.tencent.tmsecure.common;

import android.content.Context;

public abstract class BaseManager {
    private Object delegate;

    public abstract void init(Context context);

    protected void registerDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public boolean isDisabled() {
        return delegate == null;
    }

    public int getPriority() {
        return 0;
    }
}
