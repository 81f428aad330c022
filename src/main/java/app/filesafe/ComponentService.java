/*
 * init builds a BootReceiverToggler for the context and registers it as this manager's delegate.
 * getComponentSwitcher returns null until init has run.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;

/** Manager that hands out the boot-receiver switcher. */
public class ComponentService extends BaseManager {
    private ComponentSwitcher switcher;

    @Override
    public void init(Context context) {
        switcher = new BootReceiverToggler(context);
        registerDelegate(switcher);
    }

    public ComponentSwitcher getComponentSwitcher() {
        return switcher;
    }
}
