/*
 * Keeps a persisted list of package names, stored in ConfigPreferences as the ignore-auto-boot
 * value, a single ";"-joined string, together with static helpers that list packages and toggle
 * them through a ComponentSwitcher. The singleton splits the stored string once at construction;
 * after that add keeps the in-memory list and the string in step and writes the whole string back.
 * getCandidatePackages builds ApkPackageInfo entries from the switcher's receiver pairs, and the
 * enable and disable helpers change a package's enabled flag only when the switcher reports
 * success.
 */
package app.filesafe;

import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.dao.ServiceLocator;
import com.tencent.wesecure.model.ApkPackageInfo;

import java.util.ArrayList;
import java.util.List;

public class TrustedPackageList {

	private static TrustedPackageList instance;

	private ConfigPreferences settingsStore;
	private List<String> packageNames;
	private String packageListValue;

	private TrustedPackageList() {
		packageNames = new ArrayList<String>();
		settingsStore = ServiceLocator.getConfigPrefs();

		packageListValue = settingsStore.getIgnoreAutoBootList();

		// An empty stored value splits into one empty-string entry, because split returns the
		// whole string when no ";" is present.
		String[] names = packageListValue.split(";");
		for (String name : names)
			packageNames.add(name);
	}

	public static TrustedPackageList getInstance() {
		if (instance == null)
			instance = new TrustedPackageList();

		return instance;
	}

	/**
	 * Linear scan with an exact, case-sensitive match on the package name.
	 */
	public boolean contains(ApkPackageInfo entry) {
		if (packageNames != null) {
			for (String name : packageNames) {
				if (name.equals(entry.getPackageName())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Duplicates are ignored. The first name is written without a separator, so "" becomes "a" and
	 * then "a;b"; there is no remove, so names only ever accumulate.
	 */
	public void add(ApkPackageInfo entry) {
		if (!contains(entry)) {
			if (packageListValue.equals(""))
				packageListValue += entry.getPackageName();
			else
				packageListValue += ";" + entry.getPackageName();

			packageNames.add(entry.getPackageName());
			settingsStore.setIgnoreAutoBootList(packageListValue);
		}
	}

	/**
	 * Skips null pairs, packages for which the converter returns null, excluded packages and this
	 * app's own package. pair.second becomes each entry's enabled flag.
	 */
	public static List<ApkPackageInfo> getCandidatePackages() {
		ComponentSwitcher componentSwitcher = com.tencent.tmsecure.common.h
				.f(ComponentService.class).getComponentSwitcher();
		AppInfoService appInfoService = com.tencent.tmsecure.common.h.f(AppInfoService.class);

		ArrayList<ComponentSwitcher.Pair<String, Boolean>> pairs = componentSwitcher
				.getReceiverComponents();
		List<ApkPackageInfo> packages = new ArrayList<ApkPackageInfo>();
		ApkPackageInfo appInfo;

		for (ComponentSwitcher.Pair<String, Boolean> pair : pairs) {
			if (pair != null) {
				appInfo = PackageInfoConverter.convert(
						appInfoService.getAppInfo(pair.first, 73), false);
				if (appInfo != null) {
					if (!appInfo.isExcluded()
							&& !pair.first.equals(ServiceLocator
									.getVersionHelper().packageName)) {
						appInfo.setEnabled(pair.second);
						packages.add(appInfo);
					}
				}
			}
		}

		return packages;
	}

	/**
	 * Rebuilds the whole candidate list on every call, so the count reflects the switcher's
	 * current state.
	 */
	public static int countSelected() {
		int count = 0;

		for (ApkPackageInfo appInfo : getCandidatePackages()) {
			if (appInfo.isEnabled())
				count++;
		}

		return count;
	}

	/**
	 * The result is the switcher's return value: true means the change was applied and the flag on
	 * appInfo was updated to match.
	 */
	public static boolean disable(ApkPackageInfo appInfo) {
		ComponentSwitcher componentSwitcher = com.tencent.tmsecure.common.h
				.f(ComponentService.class).getComponentSwitcher();
		boolean enabled = componentSwitcher.setPackageEnabled(
				appInfo.getPackageName(), false);
		if (enabled)
			appInfo.setEnabled(false);

		return enabled;
	}

	/**
	 * Stops at the first failure and returns false; packages handled before it stay disabled. An
	 * empty list returns true.
	 */
	public static boolean disableAll(List<ApkPackageInfo> appInfos) {
		boolean enabled;

		for (ApkPackageInfo appInfo : appInfos) {
			enabled = disable(appInfo);
			if (!enabled)
				return false;
		}

		return true;
	}

	public static boolean enable(ApkPackageInfo appInfo) {
		ComponentSwitcher componentSwitcher = com.tencent.tmsecure.common.h
				.f(ComponentService.class).getComponentSwitcher();
		boolean enabled = componentSwitcher.setPackageEnabled(
				appInfo.getPackageName(), true);
		if (enabled)
			appInfo.setEnabled(true);

		return enabled;
	}

	/**
	 * Same as disableAll: the first failure stops the loop and leaves earlier packages enabled.
	 */
	public static boolean enableAll(List<ApkPackageInfo> appInfos) {
		boolean enabled;

		for (ApkPackageInfo appInfo : appInfos) {
			enabled = enable(appInfo);
			if (!enabled)
				return false;
		}

		return true;
	}
}
