// Stand-in for the security SDK's service locator: creates each manager once, initialises a
// BaseManager with the application context, and hands the same instance to every caller (a new
// application starts a new set).
package com.tencent.tmsecure.common;

import android.content.Context;

import java.util.HashMap;

public final class h {
    private static final HashMap<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
    private static Context owner;

    public static synchronized <T> T f(Class<T> c) {
        Context ctx = TMSApplication.getApplicaionContext();
        if (ctx != owner) {
            instances.clear();
            owner = ctx;
        }
        Object o = instances.get(c);
        if (o == null) {
            try {
                o = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(c.getName(), e);
            }
            if (o instanceof BaseManager) ((BaseManager) o).init(ctx);
            instances.put(c, o);
        }
        return c.cast(o);
    }
}
