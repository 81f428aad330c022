/*
 * Queues command flags from "action_qqsecure_tips" intents and passes them one at a time to the
 * engine through a main-thread handler. Each handler pass waits for BackEngine to be ready,
 * retrying every 5 seconds. It then takes one flag, sends it as request 115, may ask for a usage
 * report, and schedules another pass 10 seconds later while flags remain. The running flag is true
 * between onCreate and onDestroy, and instance lets stopService reach the live service.
 */
package com.tencent.wesecure.server.back;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.tmsecure.common.TMSService;
import com.tencent.wesecure.server.base.QQSecureApplication;

import java.util.HashSet;
import java.util.Iterator;

import app.filesafe.ActivityUtil;
import app.filesafe.CloudReporter;

public class BackService extends TMSService {
	private static BackService instance = null;
	public static boolean running = false;
	
	/**
	 * A set, so a flag repeated before it is sent is queued once, and flags are not taken in
	 * arrival order.
	 */
	private static HashSet<Integer> pendingCmds = new HashSet<Integer>();

	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Drops other queued copies of message 1, so that passes do not pile up.
				removeMessages(1);
				// 引擎未就绪时稍后重试
				if (!BackEngine.isReady()) {
					sendEmptyMessageDelayed(1, 5000);
					break;
				}
				Iterator it = pendingCmds.iterator();
				if (it != null && it.hasNext()) {
					int flag = (Integer) it.next();
					it.remove();
					
					// Flags of zero or below, such as the -1 from a missing "data" extra, are
					// removed without a command request; the usage check and the cloud report
					// still run.
					if (flag > 0) {
						Bundle bundle = new Bundle();
						// 调用统一接口，根据flag做不同处理
						bundle.putInt("cmd.flag", flag);
						bundle.putInt("todo", 7536641);
						((BackEngineCore)BackEngineCore.getInstance()).sendRequest(115, bundle);
						String cmdLog = "XX ask PiCloud to handle cmd, flag:" + flag;
					}
					
					boolean report = BackCloudUtil.shouldReportUsage();
					if (report) {
						Bundle bundle = new Bundle();
						bundle.putInt("todo", 7536643);
						((BackEngineCore)BackEngineCore.getInstance()).sendRequest(115, bundle);
					}
					CloudReporter.getInstance().report("主动联网", "拉取云指令", "", 1l);
					String usageLog = "XX ask PiCloud report usage info ? " + report;
					
					if (it.hasNext()) {
						sendEmptyMessageDelayed(1, 10000);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		running = true;
		ActivityUtil.attach(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		String str = "onStart, startId:" + startId;
		if (intent != null) {
			String actionLog = "onStart, action:" + intent.getAction();
			if ("action_qqsecure_tips".equals(intent.getAction())) {
				int flag = intent.getIntExtra("data", -1);
				pendingCmds.add(flag);
				mHandler.sendEmptyMessage(1);
				String cmdLog = "XX receive Cloud Engine Cmd, flag:" + flag;
			}
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		BackEngine.stopEngine();
		super.onDestroy();
	}

	public static void stopService() {
		if (instance != null) {
			instance.stopSelf();
		}
	}

	/**
	 * Serialises callers across threads around BackEngine.ensureStarted.
	 */
	public static synchronized void kickEngine() {
		BackEngine.ensureStarted();
	}
}
