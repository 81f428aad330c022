/*
 * Turns plugin requests into messages on a main-looper Handler, so window, listener and
 * notification work runs on the main thread. onCreate starts a background task that prepares
 * settings or data by install state, then posts message 80; until that message sets loadState to
 * 3, every other message is posted again after 200 ms. Once ready, onReady registers events and
 * schedules the mini window's refresh. Other requests go to the reminder manager, the image cache
 * or, for one numeric range, the notification manager; onDestroy undoes the registrations and
 * clears pending messages.
 */
package app.filesafe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ServiceLocator;
import com.tencent.wesecure.plugin.deskassistant.model.SafeStatus;
import com.tencent.wesecure.plugin.ud.deskassistant.window.MiniWindow;
import com.tencent.wesecure.plugin.ud.deskassistant.window.RocketWindowController;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeskAssistantPlugin extends BasePlugin {
	/**
	 * Set in onCreate; openView and the desk-shown callback read it, so both need onCreate to have
	 * run.
	 */
	private static DeskAssistantPlugin instance = null;

	public static synchronized DeskAssistantPlugin getInstance() {
		return instance;
	}

	private final String TAG = "PiDeskAssistantUD";
	private RocketWindowController miniWindow = null;
	/**
	 * add and remove lock on the list itself, and add rejects duplicates.
	 */
	private List<DeskStateListener> listeners = new ArrayList<DeskStateListener>();
	private Handler mHandler = null;

	/**
	 * Starts at -1, so the first status with zero threats differs from it and posts the safe
	 * notification; openView treats -1 like 0.
	 */
	public int safeThreatCount = -1;

	public DeskAssistantPlugin() {
		// Built on the main looper, so handleMessage runs on the main thread whichever thread
		// posts the message.
		mHandler = new Handler(this.getApplicationContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// until the plugin is ready, every message except the ready one is retried later
				if (loadState.intValue() != 3
						&& msg.what != 80) {
					String notReady = "not ready, resend delay, msg.what = " + msg.what;

					// Dropping queued messages with the same what and obj keeps one retry per
					// request pending. Those dropped messages can carry other arg1 values. A copy
					// is resent because the looper recycles msg after handleMessage returns.
					removeMessages(msg.what, msg.obj);
					sendMessageDelayed(Message.obtain(msg), 200);

					return;
				}

				switch (msg.what) {
				case 3: // show the desktop window
					if (miniWindow == null) {
						miniWindow = RocketWindowController.getInstance();
					}
					// arg1 1 hides and refreshes the window, then posts arg1 2 one second later to
					// show it with refreshWindow(true). Any other arg1, such as 0 from request
					// 7995393, shows it at once.
					if (msg.arg1 == 1) { // need refresh mini window
						miniWindow.setVisible(false);
						miniWindow.refreshWindow(false);

						Message temp = Message.obtain();
						temp.what = 3;
						temp.arg1 = 2;
						mHandler.sendMessageDelayed(temp, 1000);

					} else if (msg.arg1 == 2) { // show mini window
						miniWindow.setVisible(true);
						miniWindow.refreshWindow(true);
					} else {
						miniWindow.setVisible(true);
						miniWindow.refreshWindow(false);
					}

					break;
				case 4: // traffic status for the window
					if (miniWindow != null) {
						miniWindow.notifyTrafficStatus(msg.arg1);
					}
					break;
				case 5:
					handleTrafficNotify(msg);
					break;
				case 6:
					handleSafeStatus(msg);
					break;
				case 1: // desk became visible
					for (Iterator<DeskStateListener> iter = listeners
							.iterator(); iter.hasNext();) {
						DeskStateListener listener = iter.next();
						listener.onVisible();
					}
					break;
				case 2: // desk became hidden
					for (Iterator<DeskStateListener> iter = listeners
							.iterator(); iter.hasNext();) {
						DeskStateListener listener = iter.next();
						listener.onHidden();
					}
					break;
				case 80: // background initialisation finished
					// onReady runs before loadState becomes 3, but the messages it posts are
					// handled after this call returns, when the state is already ready.
					onReady();
					loadState = 3;

					instance.notifyCreated();
					break;
				case 32:
					NtManager.getInstance().dispatchRequest(
							8024074,
							new Bundle(), new Bundle());
					break;
				}
			}
		};
	}

	public void addListener(DeskStateListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(DeskStateListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public void onInstall(PluginContext pluginContext, boolean innerPlugin) {
		super.onInstall(pluginContext, innerPlugin);

		// Carries the install kind into onCreate: 1 for an inner plugin, 2 otherwise.
		if (innerPlugin) {
			loadState = 1;
		} else {
			loadState = 2;
		}
	}

	@Override
	public void onCreate(PluginContext pluginContext) {

		super.onCreate(pluginContext);
		instance = this;

		PluginSingleton.getInstance().attach(pluginContext);

		// Any value other than 1 or 2 means no install ran first, so both setup branches are
		// skipped and only message 80 is posted.
		if (1 != loadState.intValue()
				&& 2 != loadState.intValue()) {
			loadState = 0;
		}

		// Snapshot taken here, so the task acts on the state seen at create time.
		final int readyState = loadState;
		getTaskRunner().execute(new Runnable() {
			@Override
			public void run() {
				if (2 == readyState || 1 == readyState) {
					if (1 == readyState) {
						SwitchPositionConfigDbCreator configDbCreator = new SwitchPositionConfigDbCreator();
						configDbCreator.register();
						
						DeskAssistantSettings.getInstance().importFromDatabase();
					} else {
						int versionCode = ServiceLocator.getVersionHelper().getVersionCode();
						// Only version codes 100 to 108 inclusive reset FixNtDao, e.g. 104 does
						// but 109 does not.
						if (versionCode >= 100 && versionCode <= 108) {
							FixNtDao.getInstance().reset();
						}
					}
				}

				// Posted on every path, including state 0, so the plugin always becomes ready once
				// this task runs.
				mHandler.sendEmptyMessage(80);
			}
		}, "PiDeskAssistantUD-1");

	}

	private void onReady() {
		registerEvent(275);
		registerEvent(276);

		// The first show waits 3 seconds and uses arg1 1, which starts the hide, refresh and show
		// sequence of message 3.
		if (DeskAssistantSettings.getInstance().isDeskWindowEnabled()) {
			Message msg = Message.obtain();
			msg.what = 3;
			msg.arg1 = 1;
			mHandler.sendMessageDelayed(msg, 3000);
		}

		mHandler.sendEmptyMessage(32);
		
		registerEvent(265);
		registerEvent(264);
		registerEvent(284);
	}

	@Override
	public void onDestroy() throws Exception {

		unregisterEvent(275);
		unregisterEvent(276);
		// The controller is released only if a message 3 fetched it into miniWindow.
		if (miniWindow != null) {
			miniWindow.destroy();
			miniWindow = null;
			RocketWindowController.release();
		}

		// Removes all pending retries, delayed window messages and queued requests, so none run
		// after destroy.
		if (mHandler != null) {
			mHandler
					.removeCallbacksAndMessages(null);
		}

		NtManager.getInstance().dispatchRequest(
				8024075,
				new Bundle(), new Bundle());

		NtManager.getInstance().dispatchRequest(
				8024076,
				new Bundle(), new Bundle());
		
		unregisterEvent(265);
		unregisterEvent(264);
		unregisterEvent(284);
		
		PluginSingleton.releaseInstance();

		super.onDestroy();
	}

	@Override
	public int handleRequest(Bundle in, Bundle out) {
		// 0 for handled or ignored types, -3 for a missing bundle, -4 for an unknown type outside
		// the delegated range, otherwise the notification manager's result.
		int ret = 0;

		if (in == null || out == null) {
			ret = -3;
		} else {
			int type = in.getInt("todo");
			switch (type) {
			// Cases that only post a message return 0 before the work runs, even while the plugin
			// is not ready.
			case 275:
				mHandler.sendEmptyMessage(1);
				break;

			case 276:
				mHandler.sendEmptyMessage(2);
				break;

			case 7995393:
				mHandler.sendEmptyMessage(3);
				break;

			case 7995398:
				Message qtrfMsg = Message.obtain();
				qtrfMsg.what = 4;
				qtrfMsg.arg1 = 0;
				mHandler.sendMessage(qtrfMsg);

				break;
			case 7995396:
				Message trfMsg = Message.obtain();
				trfMsg.what = 5;
				// The input bundle itself rides on the message and is read later on the main
				// thread.
				trfMsg.obj = in;
				mHandler.sendMessage(trfMsg);

				break;
			case 7995397:
				Message safeMsg = Message.obtain();
				safeMsg.what = 6;
				safeMsg.obj = in;
				mHandler.sendMessage(safeMsg);

				break;
			case 7995401:
				confirmOnDesk(in);

				break;
			// Accepted without work and returns 0, unlike unknown types, which get -4.
			case 278:

				break;
			case 7536900:

				break;
			case 7995400:
				// Any exception from the image cache is swallowed, and the request still returns
				// 0.
				try {
					String id = in.getString("activityid");
					String deleteLog = "request: delete activity by id: " + id;
					ImageCache
							.getInstance(PluginContext.getApplicationContext())
							.removeImage(id);
				} catch (Exception e) {
				}

				break;
			case 7536897:
				try {
					handleColorEgg(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 284:
				Intent intent = (Intent) in.getParcelable("ret");
				// Forwards only when the intent data's string equals that package URI exactly.
				if (intent != null && null != intent.getData()
						&& "package:com.tencent.wesecure".equals(intent.getData().toString())) {
					NtManager.getInstance().dispatchRequest(
							8024077,
							new Bundle(), new Bundle());
				}
				break;
			case 8024320:
				boolean pass = in.getBoolean("action.pass");
				String pkgName = in.getString("pkg.name");
				int type2 = in.getInt("source");
				if (pass) {
					ReminderManager.getInstance().onActionPassed(pkgName, type2);
				} else {
					ReminderManager.getInstance().onActionDenied(pkgName, type2);
				}
				break;
			case 264:
			case 265:
				ReminderManager.getInstance().onPackageChanged(in);
				break;
			default:
				// requests in this range are handled by the notification manager
				if (type > 8024064
						&& type < 8028159) {
					ret = NtManager.getInstance().dispatchRequest(type, in, out);
				} else {
					ret = -4;
				}

				break;
			}
		}

		return ret;
	}

	public PluginContext getPluginContext() {
		return pluginEnvironment;
	}

	public static void openView(int view) {
		Bundle arg = new Bundle();
		arg.putInt("todo", 7929864);
		arg.putInt("VIEW_ID_KEY", view);
		// Only a positive threat count adds the to.antivirus flag; -1 and 0 do not.
		if (getInstance().safeThreatCount > 0) {
			arg.putBoolean("to.antivirus", true);
		}
		getInstance().callPluginAsync(121, arg);
	}

	private int handleColorEgg(Bundle bundle) {
		// Each case copies the serializable under instr.key into a record keyed by instr.id,
		// stores instr.edtm times 1000 (e.g. 1700 becomes 1700000) and saves it in the image
		// cache. Unknown types do nothing, and the result is always 0.
		switch (bundle.getInt("instr.type")) {
		case 318:
			ColorEggDayInfo day = (ColorEggDayInfo) bundle
					.getSerializable("instr.key");
			String dayLog = "coloregg day" + day;
			if (day != null) {
				ImageCache dm = ImageCache.getInstance(PluginContext
						.getApplicationContext());
				ToggleDetail tlDetail = new ToggleDetail();
				tlDetail.setDescription(String.valueOf(day.getDescription()));
				tlDetail.setCategory(day.getCategory());
				tlDetail.setOrder(day.getOrder());
				tlDetail.setKey(day.getKey());
				tlDetail.setVisible(false);
				tlDetail.setTitle(bundle
						.getString("instr.id"));
				tlDetail.setId(bundle
						.getLong("instr.edtm") * 1000);
				tlDetail.setChecked(day.isChecked());
				tlDetail.setHint(day.getText());
				tlDetail.setArgument(day.getArgument());
				dm.storeTimedImage(tlDetail);
			}
			break;
		case 319:
			ColorEggFuncInfo func = (ColorEggFuncInfo) bundle
					.getSerializable("instr.key");
			String funcLog = "coloregg func, " + func;
			if (func != null) {
				ImageCache dm = ImageCache.getInstance(PluginContext
						.getApplicationContext());
				ShortcutRecord tg = new ShortcutRecord();
				tg.setClassName(func.getClassName());
				tg.setIconName(func.getIconName());
				tg.setLabel(func.getLabel());
				tg.setEnabled(false);
				tg.setPackageName(bundle
						.getString("instr.id"));
				tg.setTimestamp(bundle
						.getLong("instr.edtm") * 1000);

				// A function record is stored only when none exists under the same package name;
				// the other two kinds always store.
				if (!dm.hasImage(tg.getPackageName())) {
					dm.storeRecord(tg);
				}
			}
			break;
		case 401:
			LotteryColorEggs lotteryColorEggs = (LotteryColorEggs) bundle
					.getSerializable("instr.key");
			String lotteryLog = "coloregg lottery" + lotteryColorEggs;
			if (lotteryColorEggs != null) {
				ImageCache dm = ImageCache.getInstance(PluginContext
						.getApplicationContext());
				ToggleInfo ti = new ToggleInfo();
				ti.setSummary(lotteryColorEggs.getId());
				ti.setCategory(lotteryColorEggs.getTitle());
				ti.setOrder(lotteryColorEggs.getLevel());
				ti.setKey(lotteryColorEggs.getDescription());

				ti.setTag(lotteryColorEggs.getPrize().getPrizeName());
				ti.setExtra(lotteryColorEggs.getImageUrl());
				ti.setName(lotteryColorEggs.getLink());
				ti.setVisible(false);
				ti.setTitle(bundle
						.getString("instr.id"));
				ti.setId(bundle.getLong("instr.edtm") * 1000);

				dm.storeImage(ti);
			}
			break;
		}
		return 0;
	}

	private void handleTrafficNotify(Message msg) {
		// Converts the day health level with trafficlevel2RockyStatus and posts it as message 4,
		// which does nothing if the window does not exist yet.
		if (msg.obj != null) {
			Bundle bundle = (Bundle) msg.obj;
			int healthLevelDay = bundle
					.getInt("health_status");
			int status = MiniWindow.trafficlevel2RockyStatus(healthLevelDay);
			Message send = Message.obtain();
			send.what = 4;
			send.arg1 = status;
			mHandler.sendMessage(send);
			String trafficLog = "doTrafficNotify, healthLevel(daydanger: 4) = "
					+ healthLevelDay;
		}

	}
	
	private PluginIntent createAntivirusIntent() {
		PluginIntent intent;
		intent = new PluginIntent(7798785);
		intent.putExtra("to.antivirus", true);
        return intent;
	}

	private void handleSafeStatus(final Message msg) {
		if (msg.obj != null) {
			SafeStatus status = ((Bundle) msg.obj)
					.getParcelable("key_safe_status");
			DeskAssistanceManager.getInstance().notifySafeStatusChange(status);

			if (status.dangerCount > 0) {
				// More than one threat fills the format with the plural word, exactly one with the
				// singular, e.g. 3 with the plural.
				NotificationHelper.showNotification(122, null,
						status.dangerCount > 1 ? String.format(
								PluginSingleton.getInstance().getString(
										R.string.notification_security_danger_found),
										status.dangerCount, PluginSingleton
												.getInstance().getString(
														R.string.security_danger_threads))
								: String.format(
										PluginSingleton
												.getInstance().getString(R.string.notification_security_danger_found),
										status.dangerCount, PluginSingleton
												.getInstance().getString(R.string.security_danger_thread)), 
												createAntivirusIntent());
			} else if (status.dangerCount != safeThreatCount) {
				// A count of 0 or less posts the safe notification and updates 122 only when it
				// differs from the last count, e.g. 2 to 0 does, 0 to 0 does not.
				NotificationHelper.showTextNotification(119, null, PluginSingleton
						.getInstance().getString(R.string.notification_security_safe_state));
				NotificationHelper.updateNotification(122, null, null, 2);
			}
			// Recorded after the comparison, so the next status is compared with this one.
			safeThreatCount = status.dangerCount;

			int rockyStatus = MiniWindow
					.safeLevel2RockyStatus(status.state);
			String rockyLog = "safstatus for rocket, RockyStatus = " + rockyStatus;
			if (miniWindow != null) {
				miniWindow.notifySafeStatus(rockyStatus);
			}
		}
	}

	private void confirmOnDesk(final Bundle in) {
		final String id = in.getString("activityid");
		final String url = in.getString("url");

		RocketWindowController rocket = RocketWindowController.getInstance();
		final RocketWindowController.TopActivityListener listener = rocket.getTopActivityListener();
		// With no top-activity listener, the confirm request is dropped.
		if (listener != null) {
			listener.setCallback(new DeskShowCallback() {
				@Override
				public void onDeskShown() {
					String confirmLog = "on desk now, show comfirm dialog in fore: " + id
							+ " " + url;
					// The callback clears itself first, so each request shows its confirm view
					// once.
					listener.setCallback((DeskShowCallback) null);

					Bundle bundle = new Bundle();
					bundle.putString("activityid", id);
					bundle.putString("url", url);
					DeskAssistantPlugin.getInstance().showDesktopView(
							7929860, bundle);
				}
			});
		}
	}

	public interface DeskShowCallback {
		void onDeskShown();
	}

	/**
	 * onVisible follows request 275 and onHidden follows 276; both run on the main thread once the
	 * plugin is ready.
	 */
	public interface DeskStateListener {
		void onVisible();

		void onHidden();
	}
}
