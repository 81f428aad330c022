/*
 * Builds the app lock list page. loadList puts installed locked apps first, then launchable
 * unlocked apps, excluding locked ones and this app itself. The unlocked apps are ordered by most
 * recent use, and those past the first ten are ordered by name. Each entry is tagged as a system
 * or third-party app. buildItems then groups PROTECTED_PACKAGES entries into a top section and
 * adds any that are missing. Each row's action toggles the lock in SoftLockDataController and
 * SoftLockPlugin.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.tencent.wesecure.R;
import com.tencent.wesecure.model.SoftwareUseageInfo;
import com.tencent.wesecure.uilib.components.item.ItemActionListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SoftwareLockList extends SoftwareBaseListView<LockedApp> {
	
    /**
     * Packages shown in the top section. addMissingSystemApps adds any of these that the loaded
     * list lacks, and toggling one records an extra stat action.
     */
    private static final String[] PROTECTED_PACKAGES = {
        "com.android.phone", 
        "com.android.packageinstaller", 
        "com.android.settings",
        "com.android.vending" ,
        "com.android.systemui",
        "com.sec.android.app.controlpanel"
    };
    
    public SoftwareLockList(Context context) {
		super(context);
	}
	
	private List<LockedApp> getLockedApps() {
		SoftLockDataController dataController = SoftLockDataController.getInstance();
		List<LockedApp> allLockedApples = dataController.getAllLocked();
		// The loop walks the original list and removes from this copy, so the iteration is never
		// disturbed. Every locked entry is marked checked, including ones that are then dropped.
		// For example, three locked entries with one uninstalled return two entries, and all three
		// are checked.
		List<LockedApp> lockedAppList = new ArrayList<LockedApp>(allLockedApples);
		
		SoftwareInfoHelper infoHelper = SoftwareInfoHelper.getInstance();
		
		for (LockedApp lockedApp : allLockedApples) {
			lockedApp.checked = true;
			boolean installed = infoHelper.isPackageInstalled(lockedApp.packageName);
			if (!installed)
				lockedAppList.remove(lockedApp);
		}
		
		return lockedAppList;
	}
	
	private List<LockedApp> getUnlockedApps() {
		SoftLockDataController dataController = SoftLockDataController.getInstance();
		List<LockedApp> unLockedAppList = dataController.queryLaunchableApps();
		List<LockedApp> lockedAppList = dataController.getAllLocked();
		List<LockedApp> realLockedList = new ArrayList<LockedApp>();
		final String pgName = SoftLockPlugin.getApplicationContext()
				.getPackageName();
		LockedApp topLocker = null;
		for (LockedApp pkg : unLockedAppList) {
			for (LockedApp lockedPkg : lockedAppList) {
				// Entries are matched by packageName. The objects collected are the launchable
				// list's own entries, so removeAll below takes out exactly those.
				if (pkg.packageName.equals(lockedPkg.packageName)) {
					realLockedList.add(pkg);
				}
			}
			// This app's own launcher entry is kept aside so it is never offered for locking. If
			// it is not found, topLocker stays null.
			if (topLocker == null && pkg.packageName.equals(pgName)) {
				topLocker = pkg;
			}
		}
		unLockedAppList.removeAll(realLockedList);
		unLockedAppList.remove(topLocker);
		
		final SoftwareInfoHelper infoHelper = SoftwareInfoHelper.getInstance();
		
		// Sorts newest first by last-used time. Usage data is read from preferences on every
		// comparison, for both sides.
		Collections.sort(unLockedAppList, new Comparator<LockedApp>() {
			public int compare(LockedApp pkg1, LockedApp pkg2) {
				SoftwareUseageInfo useageInfo = infoHelper
						.getUsageInfo(pkg1.packageName);
				long time1 = useageInfo.lastUsedDate.getTime();
				String appName = TAG + pkg1.appName + ":" + useageInfo.lastUsedDate
						+ "[" + time1 + "]";
				useageInfo = infoHelper.getUsageInfo(pkg2.packageName);
				long time2 = useageInfo.lastUsedDate.getTime();
				appName = TAG + pkg2.appName + ":" + useageInfo.lastUsedDate + "["
						+ time2 + "]";
				if (time2 > time1)
					return 1;
				if (time2 < time1)
					return -1;
				return 0;
			}
		});
		
		int listSize = unLockedAppList.size();
		// The name sort touches only the entries after the first ten. With 15 apps, positions 0 to
		// 9 keep recency order and positions 10 to 14 are ordered by a Chinese-locale Collator.
		// The subList sort writes through to unLockedAppList.
		if (listSize > 10) {
			Collections.sort(unLockedAppList.subList(10,listSize), new Comparator<LockedApp>() {
				public int compare(LockedApp pkg1, LockedApp pkg2) {
					// A null entry or null name on the left side sorts first, and the same on the
					// right side sorts last.
					if (pkg1 == null || pkg1.appName == null) {
						return -1;
					}
					if (pkg2 == null || pkg2.appName == null) {
						return 1;
					}
					Collator comp = Collator.getInstance(Locale.CHINA);
					String appName1 = null, appName2 = null;
					try {
						appName1 = pkg1.appName;
						appName2 = pkg2.appName;
					} catch (Exception ex) {
					}
					return comp.compare(appName1, appName2);
				}
			});
		}
		
		return unLockedAppList;
	}
	
	@Override
	public List<LockedApp> loadList() {
		String dataName = new StringBuilder().append(TAG).append("loadDataList").toString();
		
		List<LockedApp> lockedAppList = getLockedApps();
		List<LockedApp> unlockedAppList = getUnlockedApps();
		// getLockedApps returns a fresh list, so appending the unlocked apps here does not touch
		// the controller's data.
		lockedAppList.addAll(unlockedAppList);
		
		return fillDescriptions(lockedAppList);
	}
	
	private List<LockedApp> fillDescriptions(List<LockedApp> lockedAppList) {
		String userAppDescription = SoftwareInfoHelper.getInstance().getString(R.string.desc_third_part_app);
		String sysAppDescription = SoftwareInfoHelper.getInstance().getString(R.string.desc_system_app);
		Context context = SoftLockPlugin.getApplicationContext();
		PackageManager pkgMgr = context.getPackageManager();
		// Installed packages are fetched once and then scanned for each app. An app with no
		// matching package keeps whatever note it already had.
		List<PackageInfo> pkgInfoList = pkgMgr.getInstalledPackages(0);

		for (LockedApp lockedApp : lockedAppList) {
			for (PackageInfo pkgInfo : pkgInfoList) {
				if (lockedApp.packageName.equals(pkgInfo.packageName)) {
					// bit 1 is ApplicationInfo.FLAG_SYSTEM
					if ((pkgInfo.applicationInfo.flags & 1) > 0)
						lockedApp.note = sysAppDescription;
					else
						lockedApp.note = userAppDescription;
				}
			}
		}
		return lockedAppList;
	}

	private HashMap<String, ArrayList<LockedApp>> groupApps(List<LockedApp> lockedList) {
		HashMap<String, ArrayList<LockedApp>> groups = new HashMap<String, ArrayList<LockedApp>>();
		ArrayList<LockedApp> topLockedList = new ArrayList<LockedApp>();
		ArrayList<LockedApp> topUnLockedList = new ArrayList<LockedApp>();
		ArrayList<LockedApp> generalList = new ArrayList<LockedApp>();
		List<String> unLockedSystemList = new ArrayList<String>();
		
		// isSystemApp is set by a name match alone. A protected entry for which createSystemApp
		// returns null, such as systemui on Jelly Bean or lower, goes into no group at all.
		for (LockedApp app : lockedList) {
			boolean isSystemApp = false;
			LockedApp sysApp = null;
			for (String protectName : PROTECTED_PACKAGES) {
				
				if (app.packageName.equals(protectName)) {
					isSystemApp = true;
					sysApp = createSystemApp(protectName, app.packageName);
					if (sysApp != null) {
						// Despite the list's name, every protected package found is recorded here,
						// locked or not, so addMissingSystemApps adds only those that are absent.
						unLockedSystemList.add(protectName);
						// Only the special note is taken from sysApp. The entry keeps its own
						// name, because groupApps passes packageName as the non-null appName.
						app.note = sysApp.note;
						if (app.checked)
							topLockedList.add(app);
						else
							topUnLockedList.add(app);
					}
				}
			}
			if (!isSystemApp) {
				generalList.add(app);
			}
		}
		
		groups.put("TOP_LOCK", topLockedList);
		// The missing protected packages are appended after the unlocked protected entries, so
		// they appear as unlocked rows.
		topUnLockedList = addMissingSystemApps(topUnLockedList, unLockedSystemList);
		groups.put("TOP_UN_LOCK", topUnLockedList);
		
		groups.put("GENERAL_APP", generalList);
		return groups;
	}
	
	private ArrayList<LockedApp> addMissingSystemApps(ArrayList<LockedApp> itemList, List<String> unLockedSystemList) {
		List<String> missingSystemList = new ArrayList<String>();
		boolean isFound = false;
		for (String protectName : PROTECTED_PACKAGES) {
			isFound = false;
			for (String lockedPkgName : unLockedSystemList) {
				if (lockedPkgName.equals(protectName))
					isFound = true;
			}
			if (!isFound)
				missingSystemList.add(protectName);
		}
		for (String missingSys : missingSystemList) {
			// getAppLabel returns null for a package that is not installed. createSystemApp then
			// returns null, so that package is skipped.
			String label = getAppLabel(missingSys);
			LockedApp app = createSystemApp(missingSys, label);
			if (app != null) {
				itemList.add(app);
			}
		}
		return itemList;
	}
	
	private LockedApp createSystemApp(String pkgName, String appName) {
		LockedApp systemApp = null;
		// Every branch requires a non-null appName, and no match returns null. Phone, package
		// installer and systemui get fixed resource names, and systemui only above Jelly Bean. The
		// other three keep the name passed in. All six get a resource note.
		if ("com.android.phone".equals(pkgName) && appName != null) {
			systemApp = new LockedApp(pkgName, SoftwareInfoHelper.getInstance().getString(R.string.in_call));
			systemApp.note = SoftwareInfoHelper.getInstance().getString(R.string.desc_comming_call_app);
		} else if ("com.android.packageinstaller".equals(pkgName) && appName != null) {
			systemApp = new LockedApp(pkgName,SoftwareInfoHelper.getInstance().getString(R.string.install_uninstall));
			systemApp.note = SoftwareInfoHelper.getInstance().getString(R.string.desc_install_app);
		} else if ("com.android.systemui".equals(pkgName) && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && appName != null) {
			systemApp = new LockedApp(pkgName, SoftwareInfoHelper.getInstance().getString(R.string.systemui));
			systemApp.note = SoftwareInfoHelper.getInstance().getString(R.string.desc_watch_recent_app);
		} else if ("com.android.settings".endsWith(pkgName) && appName != null) {
			systemApp = new LockedApp(pkgName, appName);
			systemApp.note = SoftwareInfoHelper.getInstance().getString(R.string.desc_setting_app);
		} else if ("com.android.vending".endsWith(pkgName) && appName != null) {
			systemApp = new LockedApp(pkgName, appName);
			systemApp.note = SoftwareInfoHelper.getInstance().getString(R.string.desc_install_app);
		} else if ("com.sec.android.app.controlpanel".endsWith(pkgName) && appName != null) {
			systemApp = new LockedApp(pkgName, appName);
			systemApp.note = SoftwareInfoHelper.getInstance().getString(R.string.desc_setting_app);
		}
		return systemApp;
	}
	
	private String getAppLabel(String pkgName) {
		String appName = null;
		ApplicationInfo appInfo = null;
		try {
			// Any NameNotFoundException leaves appName null, which callers treat as "not
			// installed".
			appInfo = SoftLockPlugin.getApplicationContext()
					.getPackageManager()
					.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			appName = (String) SoftLockPlugin.getApplicationContext()
					.getPackageManager().getApplicationLabel(appInfo);
		} catch (NameNotFoundException ex) {
		}
		return appName;
	}
	
	@Override
	public List<ListItem2> buildItems(List<LockedApp> lockedList) {
		String dataName = new StringBuilder().append(TAG).append("toUIModeList").toString();
		
		// Rows come out as a title, then locked protected apps, unlocked protected apps, a second
		// title and the general apps.
		HashMap<String, ArrayList<LockedApp>> groupByTag = groupApps(lockedList);
		List<ListItem2> uiModels = new ArrayList<ListItem2>();
		
		uiModels.add(new TitleItem(SoftwareInfoHelper.getInstance().getString(R.string.title_software_lock_top_list)));
		
		addAppItems(groupByTag.get("TOP_LOCK"), uiModels);
		
		addAppItems(groupByTag.get("TOP_UN_LOCK"), uiModels);
		
		uiModels.add(new TitleItem(SoftwareInfoHelper.getInstance().getString(R.string.title_software_lock_general_list)));
		
		addAppItems(groupByTag.get("GENERAL_APP"), uiModels);
		return uiModels;
	}
	
	private void addAppItems(List<LockedApp> itemList, List<ListItem2> uiModels) {
		for (LockedApp app : itemList) {
			final String appName = app.appName;
			ActionItem lockAction;
			// The action id is 16 for a locked app and 17 for an unlocked one. The click handler
			// swaps between the two.
			if (app.checked) {
				lockAction = new ActionItem("", 16);
			} else {
				lockAction = new ActionItem("", 17);
			}
			
			Drawable appIcon = SoftwareInfoHelper.getInstance().getAppIcon(app.packageName);
			final ActionInfoItem lockInfoItem = new ActionInfoItem(lockAction, appIcon, appName, app.note, null);
			
			// The tag is the same LockedApp object, so the checked flag flipped on a click is what
			// the next click reads.
			lockInfoItem.setTag(app);
			uiModels.add(lockInfoItem);
			
			lockInfoItem.setFirstView(new ItemActionListener() {
				public void onItemAction(ListItem2 item, int action) {
					switch (action) {
					case 1:
						StatReporter.recordAction(26685);
						LockedApp lockedApp = (LockedApp)item.getTag();
						
						List<LockedApp> modeList = new ArrayList<LockedApp>();
						modeList.add(lockedApp);
						
						// Unlocking deletes the stored entry and syncs with false. Locking inserts
						// the entry and syncs with true. Both paths flip checked and swap the
						// action item before notifyDataSetChanged refreshes the rows.
						if (lockedApp.checked) {
							SoftLockDataController.getInstance().deleteLocked(lockedApp.packageName);
							SoftLockPlugin.getInstance().syncLockedApps(modeList, false);
							lockedApp.checked = false;
							lockInfoItem.setActionItem(new ActionItem("",17));
							StatReporter.recordAction(26685);
							for (String name : PROTECTED_PACKAGES) {
								if (name.equals(lockedApp.packageName)) {
									StatReporter.recordAction(28386);
								}
							}
						} else {
							SoftLockDataController.getInstance().insertLocked(modeList);
							SoftLockPlugin.getInstance().syncLockedApps(modeList, true);
							lockedApp.checked = true;
							lockInfoItem.setActionItem(new ActionItem("",16));
							StatReporter.recordAction(26684);
							for (String name : PROTECTED_PACKAGES) {
								if (name.equals(lockedApp.packageName)) {
									StatReporter.recordAction(28385);
								}
							}
						}
						notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	@Override
	public ActivityPage createTitleBar() {
		String title = SoftwareInfoHelper.getInstance().getString(R.string.title_software_lock);
		return new CommonPageView(mContext, title, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are recorded after super.onCreate, which has already shown the spinner and posted
		// the load message.
		StatReporter.recordAction(28272);
		StatReporter.recordAction(26682);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
