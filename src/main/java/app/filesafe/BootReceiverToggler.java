/*
 * Lists apps that receive the boot-completed broadcast and turns those receivers on or off per
 * package. getReceiverComponents queries the package manager, rebuilds the shared
 * package-to-receiver cache and reports each package's state. setPackageEnabled reads that cache,
 * so it acts only on packages found by an earlier listing. Switching goes through the component
 * manager when running as a system app, or through pm shell commands otherwise, and needs system,
 * root or shell access.
 */
package app.filesafe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BootReceiverToggler implements ComponentSwitcher {

    private Context mContext;

    /**
     * Maps a package name to its boot receiver class names, without duplicates; rebuilt from
     * scratch by each getReceiverComponents call.
     */
    private final ConcurrentHashMap<String, ArrayList<String>> receiversByPackage =
            new ConcurrentHashMap<String, ArrayList<String>>(new HashMap<String, ArrayList<String>>());


    public BootReceiverToggler(Context context) {
        mContext = context;
    }

    /**
     * A receiver in the default or enabled state counts as on; only an explicit disabled setting
     * counts as off.
     */
    private boolean isComponentEnabled(PackageManager pm, String component, String name) {
        return pm.getComponentEnabledSetting
                (new ComponentName(component, name))
                !=
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /**
     * Despite the local name, true means every cached receiver of the package is not disabled; the
     * loop stops at the first disabled one. A package with no cached receivers gives false.
     */
    private boolean isPackageEnabled(String componentName) {
        boolean isDisabled = false;
        ArrayList<String> componentNames = receiversByPackage.get(componentName);
        if (componentNames != null && componentNames.size() > 0) {
            isDisabled = true;
            for (String name : componentNames) {
                isDisabled &=
                        isComponentEnabled(mContext.getPackageManager(), componentName, name);
                if (!isDisabled)
                    break;
            }
        }
        return isDisabled;
    }

    @Override
    public boolean setPackageEnabled(String componentName, boolean enable) {
        // Without system, root or shell access nothing is changed, and only the current state is
        // checked.
        if (RootUtils.isSystemApp() || RootUtils.hasRootAccess() || RootUtils.hasShellAccess()) {
            List<String> receivers = receiversByPackage.get(componentName);
            final List<String> dataset = new ArrayList<String>();
            if (receivers != null) {
                if (RootUtils.isSystemApp()) {
                    // Stops at the first receiver the component manager fails to switch, leaving
                    // later receivers as they were.
                    for (String name : receivers)
                        if (!RootUtils.getComponentManager().setComponentEnabled(componentName, name, enable))
                            break;
                } else {
                    // Builds one command per receiver, such as pm disable 'pkg/cls', and runs them
                    // all as one batch.
                    for (String component : receivers)
                        dataset.add(String.format("pm %s '%s/%s'", enable ? "enable" : "disable", componentName, component));
                    RootUtils.runRootCommands(dataset);
                }
            }
        }

        // Success is judged by reading the state back. A package missing from the cache reads as
        // false, so a disable request reports true and an enable request reports false.
        return isPackageEnabled(componentName) == enable;
    }

    @Override
    public ArrayList<ComponentSwitcher.Pair<String, Boolean>> getReceiverComponents() {
        ArrayList<ComponentSwitcher.Pair<String, Boolean>> list = new ArrayList<>();

        List<ResolveInfo> broadcastReceivers =
                mContext.getPackageManager().
                        queryBroadcastReceivers(new Intent("android.intent.action.BOOT_COMPLETED"),
                                PackageManager.GET_DISABLED_COMPONENTS);

        // Clearing first drops packages that no longer have boot receivers.
        receiversByPackage.clear();
        for (ResolveInfo broadcastReceiver : broadcastReceivers) {
            String packageName = broadcastReceiver.activityInfo.packageName;
            String componentName = broadcastReceiver.activityInfo.name;

            ArrayList<String> componentNames;
            if (!receiversByPackage.containsKey(packageName)) {
                componentNames = new ArrayList<>();
                receiversByPackage.put(packageName, componentNames);
            } else {
                componentNames = receiversByPackage.get(packageName);
            }
            if (!componentNames.contains(componentName))
                componentNames.add(componentName);
        }
        // List order follows the map's iteration order, not the order of the query results.
        for (Map.Entry<String, ArrayList<String>> entry : receiversByPackage.entrySet())
            list.add(new ComponentSwitcher.Pair<String,
                    Boolean>(entry.getKey(), isPackageEnabled(entry.getKey())));
        return list;
    }
}
