/*
 * Shows a desktop risk notification for a package that already has a recorded risk.
 * checkPackageForRisk searches a cached copy of the VirusRecord items on a new thread and passes
 * the last match to showRiskNotification. That method builds the window bundle and shows it only
 * for aF 1, 2 or 3.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险项提醒
 */
public class RiskNotifier {
	
	/**
	 * Starts empty and is filled from VirusRecord.getAll() the first time a check finds it empty.
	 * Later checks reuse it while it holds any item.
	 */
	private List<ScanResultItem2> shownResults = new ArrayList<ScanResultItem2>();
	
	public void checkPackageForRisk(final String pkgName){
		new Thread() {
			@Override
			public void run() {
				if(shownResults != null && shownResults.size() == 0){
					shownResults = VirusRecord.getInstance().getAll();
				}
				ScanResultItem2 riskResult = null;
				boolean found = false;
				//keeps the last matching record
				for (ScanResultItem2 scanResultItem2 : shownResults) {
					if(scanResultItem2.scanResult.packageName.equals(pkgName)){
						found = true;
						riskResult = scanResultItem2;
					}
				}
				//在已扫描到有危险项的已安装列表中
				if(found && riskResult != null){
					showRiskNotification(riskResult);
				}
				
			}
		}.start();
	}
	
	private void showRiskNotification(ScanResultItem2 resultItem){
		// Items with bha 1 while risk mode is 1 get no notification. showRiskDialog in
		// PackageEventHandler still shows such items, with only a positive action.
		if(resultItem.scanResult.bha == 1 && VirusKillerPlugin.getInstance().getRiskMode() == 1){
			return;
		}
        final PluginHelper helper = PluginHelper.getInstance();
		Bundle extra = new Bundle();
		extra.putInt("key_desktop_window_type", 1);
		extra.putInt("from", 8716292);
		// The app name comes from the stored entity's abg field, not from a fresh app lookup.
		String abgName = resultItem.scanResult.abg;
		if(resultItem.scanResult.aF == 1){
			extra.putString("title", helper.getString(R.string.danger_found));
			extra.putString("content", String.format(helper.getString(R.string.danger_handle_advice), abgName));
		} else {
			extra.putString("title", helper.getString(R.string.risk_found));
			extra.putString("content", String.format(helper.getString(R.string.risk_handle_advice), abgName));
		}
		// Either aF case sets positive action 6 and negative action 4. PackageEventHandler's
		// dialog uses negative action 1 instead.
		if(resultItem.scanResult.aF == 1){
			extra.putInt("positive_action", 6);
			extra.putInt("negative_action", 4);
		} else {
			extra.putInt("positive_action", 6);
			extra.putInt("negative_action", 4);
		}
        extra.putString("record", RecordCodec.serialize(resultItem));
		if(resultItem.scanResult.aF == 1 || resultItem.scanResult.aF == 2
                || resultItem.scanResult.aF == 3){
            VirusKillerPlugin.getInstance().showDesktopView(8716292, extra);
		}
	}
	
}
