/*
 * Scans one newly installed package on the plugin's task runner and turns the outcome into a
 * record and, when no full scan is running, a desktop risk dialog. scanNewPackage wraps the scan
 * between mgr.XN() and mgr.XO(). Its callback stores the first result in the shared scanResult
 * field, and handleScanResult reads it from there. handleScanResult reports the verdict, maps aF
 * to a group and drops ignored items, then either shows the dialog or only records the item,
 * depending on the scan state. onPackageRemoved drops the package's record and calls plugin 119 to
 * refresh the virus state.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.fg.module.qscanner.QScanResultEntity;
import pelmelix.fg.module.qscanner.f;
import pelmelix.fg.module.qscanner.h;

/**
 * 广播事件处理
 */
public class PackageEventHandler {

	/**
	 * Holds the first entity of the latest callback result. The scan callback writes it;
	 * handleScanResult and showRiskDialog read it, so it is state shared across these methods.
	 */
	private QScanResultEntity scanResult;

    public void scanNewPackage(final String packageName) {
        // The work runs asynchronously under the given task name, so scanNewPackage returns before
        // any result exists.
        VirusKillerPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            @Override
            public void run() {
                StatReporter.recordAction(26753);
                //single package scan
            	final h mgr = com.tencent.tmsecure.common.h
                        .f(h.class);
                // The scan list holds only this package, so only index 0 of a callback result is
                // inspected.
                List<String> scanList = new ArrayList<String>();
                scanList.add(packageName);
                mgr.XN();
                mgr.b(scanList, new f() {
                    @Override
                    public void b(int scanType, List<QScanResultEntity> result) {
                        // For scan type 0, the first entity is stored and the whole list is passed
                        // back to mgr.a with this same callback object. For any other type with
                        // results, the first entity is stored and handled at once. Null or empty
                        // results change nothing.
                        if(scanType == 0){
                            if(result != null && result.size() > 0){
                                scanResult = result.get(0);
                                mgr.a(result, this);
                            }
                        } else {
                            if(result != null && result.size() > 0){
                                scanResult = result.get(0);
                                handleScanResult(packageName);
                            }
                        }
                    }

					@Override
					public void U(int scanType, int taskID) {
						// Type 2 on this callback also triggers handling; if scanResult is still
						// null, handleScanResult does nothing.
						if(scanType == 2){
                            handleScanResult(packageName);
                        }
					}
                    
                });
                mgr.XO();
            }
        }, "PackageEventHandler-onNewPackage");


    }

	/**
	 * hasVirus is true whenever aF is non-zero. Type 7 entities only go to the ad report and
	 * onPackageScanned. Other entities also record a statistic, become a grouped item and may open
	 * a dialog.
	 */
	private void handleScanResult(final String pkgName) {
		boolean hasVirus = false;

        if(scanResult != null){
            ScanResultItem2 resultItem = null;
            // Type 7 is reported with argument 3 and returns early, so it never becomes a
            // ScanResultItem2 or reaches VirusRecord.
            if(scanResult.type == 7){
                VirusKillerPlugin.getInstance().reportAdResult(scanResult, 3);
                if(scanResult.aF != 0){
                    hasVirus = true;
                }
	            VirusKillerPlugin.getInstance().onPackageScanned(pkgName, hasVirus);
                return;
            }
            // aF 1 records one action and any other non-zero aF records another; aF 0 records
            // none.
            if(scanResult.aF == 1){
                StatReporter.recordAction(26763);
            } else if(scanResult.aF != 0){
                StatReporter.recordAction(28216);
            }
            hasVirus = false;
            if(scanResult.aF != 0){
                hasVirus = true;
            }
            VirusKillerPlugin.getInstance().onPackageScanned(pkgName, hasVirus);

            // A clean result (aF 0) gives no item; aF 3 goes to group 3; aF 1, 2 and any other
            // value go to group 2.
            switch (scanResult.aF) {
                case 0:
                    break;
                case 1:
                    resultItem = new ScanResultItem2(scanResult, 2);
                    break;
                case 2:
                    resultItem = new ScanResultItem2(scanResult, 2);
                    break;
                case 3:
                    resultItem = new ScanResultItem2(scanResult, 3);
                	break;
                default:
                    resultItem = new ScanResultItem2(scanResult, 2);
                    break;
            }
            if(resultItem != null){
                // Items the manager reports as ignored get neither a dialog nor a record.
                if(!VirusKillerManager.getInstance().isIgnored(resultItem)){
                    // Scan states 1 and 2 mean a full scan is running. In that case
                    // notifyScanFinished is not called here, so the display is not updated.
                    int scanState = VirusKillerManager.getInstance().getScanState();
                    //not in scanning
                    if(scanState != 1 && scanState != 2){
                        showRiskDialog(resultItem);
                        VirusRecord.getInstance().add(resultItem);
                        VirusKillerPlugin.getInstance().notifyScanFinished();
                    } else {
                        //in scanning, only record the result
                        VirusRecord.getInstance().add(resultItem);
                    }
                }
            }
        }
	}

    /**
     * Builds the extras for desktop view 8716292. They carry the app name from AppInfoService, a
     * title and advice chosen by aF, the button actions, and the item serialized by RecordCodec
     * under "record".
     */
    private void showRiskDialog(ScanResultItem2 resultItem){
        final PluginHelper helper = PluginHelper.getInstance();
        Bundle extra = new Bundle();
        extra.putInt("key_desktop_window_type", 1);
        extra.putInt("from", 8716292);
        AppInfo appInfo = com.tencent.tmsecure.common.h.f(
                AppInfoService.class).getAppInfo(resultItem.scanResult.packageName,
                1);
        // abgName stays empty when no AppInfo is found, so the advice text is formatted with an
        // empty name.
        String abgName = "";
        if(appInfo != null){
            abgName = appInfo.getAppName();
        }
        if(resultItem.scanResult.aF == 1){
            extra.putString("title", helper.getString(R.string.danger_found));
            extra.putString("content", String.format(helper.getString(R.string.danger_handle_advice), abgName));
        } else {
            extra.putString("title", helper.getString(R.string.risk_found));
            extra.putString("content", String.format(helper.getString(R.string.risk_handle_advice), abgName));
        }
        // When bha is 1 and risk mode is 1, only positive action 6 is set. Otherwise, positive 6
        // and negative 1 are set for any aF.
        if(scanResult.bha == 1 && VirusKillerPlugin.getInstance().getRiskMode() == 1){
            extra.putInt("positive_action", 6);
        } else {
            if(resultItem.scanResult.aF == 1){
                extra.putInt("positive_action", 6);
                extra.putInt("negative_action", 1);
            } else {
                extra.putInt("positive_action", 6);
                extra.putInt("negative_action", 1);
            }
        }
        extra.putString("record", RecordCodec.serialize(resultItem));
        // Only aF 1, 2 or 3 opens the view. handleScanResult calls this for any non-zero aF, so
        // other values build the bundle but show nothing.
        if(resultItem.scanResult.aF == 1 || resultItem.scanResult.aF == 2
                || resultItem.scanResult.aF == 3){
            VirusKillerPlugin.getInstance().showDesktopView(8716292, extra);
        }
    }

	public void onPackageRemoved(final String pkgname){
		String intentpkg = "woho delete pkgname:" + pkgname;
		int sacanState = VirusKillerManager.getInstance().getScanState();
		boolean isVirus = false;
		// The record is read before removal, so the later refresh decision still knows whether a
		// risky item existed.
		ScanResultItem2 item = VirusRecord.getInstance().get(pkgname);
		if(item != null){
			isVirus = item.category == 2;
			if(isVirus){
				String abgName = item.scanResult.abg;
				if(abgName == null || abgName.length() <=0 ){
					LabelResolver.getLabel(item.scanResult.packageName);
				}
			}
		}
		// The record is removed without notification only when no scan is running (states 1 and 2)
		// and the plugin is disabled. In every other case, removeAndNotify also passes code
		// 8716289.
		if(sacanState != 1 && 
				sacanState != 2 &&
				!VirusKillerPlugin.getInstance().isEnabled()){
			VirusRecord.getInstance().remove(pkgname);
		} else {
			VirusRecord.getInstance().removeAndNotify(pkgname, 8716289);
		}
		//ask for a refresh of the virus state
		Bundle addExtras = new Bundle();
		addExtras.putString("NOTIFY_TYPE", "NOTIFY_TYPE_REFRESH_VIRUS");
		Bundle backExtra = new Bundle();
		addExtras.putInt("todo", 7798793);
		VirusKillerPlugin.getInstance().callPlugin(119, addExtras, backExtra);
		if(item != null){//有风险的卸载，需要更新相关的显示
			VirusKillerPlugin.getInstance().notifyScanFinished();
		}
	}
}
