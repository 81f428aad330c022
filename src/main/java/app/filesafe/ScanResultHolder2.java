/*
 * Turns one ScanResultItem2 into display data: an icon and name, a colored summary label chosen by
 * category, and an action code with its label text. The constructor fills these in a fixed order
 * through loadIconAndName, buildSummary and resolveAction. actionText stays null when the action
 * is 3. Two holders are equal only when they wrap the same item object.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import com.tencent.wesecure.R;

/**
 * 扫描发现的ITEM的类型信息
 *
 */
public class ScanResultHolder2 {

	// ICON
	public Drawable icon;

	// 显示的名称
	public String mName;

	// 描述的内容
	public SpannableString summary;

	// 操作类型：0 修复，1/2 清除，3 无操作，4 忽略
	public int actionType;
	public String actionText;

	// 数据项
	public ScanResultItem2 item;

	public ScanResultHolder2(ScanResultItem2 item, boolean isMinor) {
		this.item = item;
		loadIconAndName(item, isMinor);
		summary = buildSummary(item, isMinor);
		// The flag is inverted here, so a non-minor holder counts as being on the all-results tab
		// and may get an action even for non-dangerous items.
		actionType = resolveAction(item, !isMinor);
		if (actionType != 3) {
			actionText = getActionText(actionType);
		}
	}

	private void loadIconAndName(ScanResultItem2 item, boolean isMinor) {
		PluginHelper helper = PluginHelper.getInstance();

		mName = "";
		// The launcher icon and an empty name are defaults. They stay when no AppInfo is found,
		// and also for items that are neither app nor file entries.
		icon = helper.getDrawable(R.drawable.ic_launcher);
		AppInfoService appInfoService = com.tencent.tmsecure.common.h.f(AppInfoService.class);
		if (item.isAppEntry()) {
			mName = item.scanResult.abg;

			AppInfo appInfo = appInfoService.getAppInfo(item.scanResult.packageName,
					4);
			if (appInfo != null)
				icon = appInfo.getIcon();
		} else if (item.isFileEntry()) {
			AppInfo appInfo = appInfoService.getApkInfo(item.scanResult.afA,
					5);
			if (appInfo != null) {
				icon = appInfo.getIcon();
				mName = appInfo.getAppName();
			}
		}

		// Minor holders cap names at 18 characters. For example, a 20-character name becomes its
		// first 18 characters plus "...", which is 21 in all.
		if (isMinor && mName != null && mName.length() > 18) {
			mName = mName.substring(0, 18) + "...";
		}
	}

	private SpannableString buildSummary(ScanResultItem2 item, boolean isMinor) {
		String summaryText = "";
		PluginHelper helper = PluginHelper.getInstance();
		// Only categories 2, 3 and 5 get a label. Any other category leaves an empty string, which
		// is still wrapped in a span.
		switch (item.category) {
		case 2:
			if (item.scanResult.bha == 1) { //固化类型
				summaryText = helper.getString(R.string.type_viruses_rom);
			} else {
				summaryText = helper.getString(R.string.type_viruses);
			}
			break;
		case 3:
			summaryText = helper.getString(R.string.type_other_risks);
			break;
		case 5:
			summaryText = helper.getString(R.string.type_apk_risks);
			break;
		}
		// aF of 1 colors the whole label red, and every other value colors it yellow.
		if (item.scanResult.aF == 1) { //危险
			return SpanHelper.highlightText(summaryText,
					helper.getColor(R.color.red_text), 0, summaryText.length());
		} else { //警告和未知
			return SpanHelper.highlightText(summaryText,
					helper.getColor(R.color.yellow_text), 0, summaryText.length());
		}
	}

	/**
	 * Example: with aF 1, category 2 and bha 1, a non-zero install mode gives 3 (no action) and
	 * mode 0 gives 1. With aF 0 on the all-results tab, category 3 gives 1. Any unmatched case
	 * falls through to 3.
	 */
	private int resolveAction(ScanResultItem2 item, boolean isAllResultTab) {
		if (item.scanResult.aF == 1) {
			switch (item.category) {
			case 2:
				if (item.scanResult.bha != 1) {
					return 1;
				} else {
					int installMode = VirusKillerPlugin.getInstance().getInstallMode();
					if (installMode != 0) {
						return 3;
					} else {
						return 1;
					}
				}
			case 5:
				return 2;
			}
		} else {
			// 非危险项
			if (!isAllResultTab)
				return 3;
			
			switch (item.category) {
			case 3:
				return 1;
			case 5:
				return 2;
			}
		}

		return 3;
	}

	public String getActionText(int action) {
		int resId = -1;
		switch (action) {
		case 0:
			resId = R.string.repair;
			break;
		case 1:
		case 2:
			resId = R.string.clear;
			break;
		case 4:
			resId = R.string.av_ignore;
			break;
		}
		// Codes without a string resource, such as 3, come back as their number in text, for
		// example "3".
		return resId != -1 ? PluginHelper.getInstance().getString(resId)
				: String.valueOf(action);
	}

	public String getResultText() {
		int resId = -1;
		switch (actionType) {
		case 0:
			resId = R.string.repaired;
			break;
		case 1:
		case 2:
			resId = R.string.cleared;
			break;
		case 4:
			resId = R.string.ignored;
			break;
		}
		return resId != -1 ? PluginHelper.getInstance().getString(resId)
				: String.valueOf(actionType);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ScanResultHolder2) {
			ScanResultHolder2 holder = (ScanResultHolder2) o;
			// This compares references, not keys, so two holders built from equal but distinct
			// items are not equal.
			return (item == holder.item);
		} else {
			return false;
		}
	}
}
