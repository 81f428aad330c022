/*
 * Decides, after a cleanup that killed killCount processes and freed ram, which animation and
 * result toast to show. It drives them from worker threads by posting what-coded messages to the
 * supplied Handler, which moves the container and swaps its background. prefetchEgg caches the
 * current egg in the background and raises eggPending; startColorEggAnimation consumes that flag
 * once through takeEggPending. It then chooses among the first stored ShortcutRecord, the
 * prefetched ToggleInfo icon and the ImageCache timed image for killCount % 10. The animate
 * methods block with Thread.sleep between steps, so they run only on the threads both entry points
 * start.
 */
package app.filesafe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorEggAnimator
{
	private Context mContext = DeskAssistantPlugin.getApplicationContext();
	private WindowManager windowManager;
	private Handler handler;
	private LinearLayout container;
	/**
	 * Written by the prefetch thread and read by the animation thread; 0 means no egg has been
	 * cached yet, which counts as outside the 30-minute window.
	 */
	private long lastShownTime;
	private ImageCache cache;
	/**
	 * Read and written only through the three synchronized methods below; prefetchEgg sets it and
	 * takeEggPending consumes it.
	 */
	private boolean eggPending;

	public ColorEggAnimator(WindowManager windowManager, Handler handler,
			LinearLayout container)
	{
		cache = ImageCache.getInstance(mContext);
		this.windowManager = windowManager;
		this.handler = handler;
		this.container = container;
	}

	/**
	 * 魔法彩蛋缓存
	 */
	public void prefetchEgg()
	{
		// The flag is written only when a current egg exists; with no egg, any earlier pending
		// value is kept.
		new Thread(new Runnable() {
			@Override
			public void run() {
				EggStore eggStore = EggStore.getInstance(mContext);
	             ToggleInfo egg = eggStore.getCurrentEgg();
	             boolean isShow = false;
	             if (egg != null)
	             {
	               isShow = eggStore.cacheEgg(egg);
	               if (isShow)
	             {
	                 // Taken only on a successful cache, so a failed cache keeps the older time.
	                 lastShownTime = System.currentTimeMillis();
	               }
	             	// Writing false here also clears a flag left by an earlier prefetch.
	             	setEggPending(isShow);
	           }
			}
		}).start();;
	}
	
	public synchronized boolean isEggPending() {
		return eggPending;
	}

	public synchronized void setEggPending(boolean egg) {
		this.eggPending = egg;
	}

	/**
	 * Reads and clears in one locked step, so a pending egg is consumed by at most one animation
	 * run even while setEggPending runs on another thread.
	 */
	private synchronized boolean takeEggPending() {
		boolean pending = eggPending;
		eggPending = false;
		return pending;
	}
	
	public void startColorEggAnimation(final int killCount, final long ram,final boolean isNeedCheck)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean hasCached = false;
				String key = null;
				EggStore eggStore = EggStore.getInstance(mContext);
				ToggleInfo egg = eggStore.getCurrentEgg();
				// Passes isInternetOpen false, so a stored timed image never plays here and the
				// key stays null; an animation plays only when no timed image exists for killCount
				// % 10.
				if(!isNeedCheck){
					key = playCachedEgg(killCount, ram,false);
					showResultTip(killCount, ram, key,false);
					hasCached = true;
				} else {
					List<ShortcutRecord> recordList = cache.listRecords();
					if (recordList != null) {
						// Only the first record is consulted; because it is then marked enabled
						// and stored, this branch runs for that record only once.
						ShortcutRecord record = cache.listRecords().get(0);
						if((record != null) && !record.isEnabled()){
							key = playCachedEgg(killCount, ram,false);
							showResultTip(killCount, ram, key, false);
							hasCached = true;
							/**
							 * 设置用户操作标识
							 */
							record.setEnabled(true);
							cache.storeRecord(record);
							
							EggPayload payload = new EggPayload();
							payload.egg = record;
							payload.killCount = killCount;
							payload.ramUsed = ram;
							Message introMsg = handler.obtainMessage();
							introMsg.what = 13;
							introMsg.obj = payload;
							// Removing queued what-13 messages first keeps at most one pending, so
							// runs within 2 s of each other replace rather than stack; the same
							// holds for 14 and 12 below.
							handler.removeMessages(13);
							// 延迟2S发送消息
							handler.sendMessageDelayed(introMsg, 2000L);
						}
					}
				}
				
				// Reached when isNeedCheck is true but the first record was missing or already
				// enabled.
				if (!hasCached)
				{
					if (egg != null) {
						// Consuming the flag means a later run without a new prefetch takes the
						// else branch.
						if (takeEggPending())
						{
							/**
							 * 时间差超过缓存时间30分钟，播放缓存动效
							 */
							if (lastShownTime == 0L || (System.currentTimeMillis() - lastShownTime >= 1800000))
							{
								// With lastShownTime 0, or 1,800,000 ms (30 min) or more in the
								// past, the timed image plays instead of the prefetched icon.
								key = playCachedEgg(killCount, ram,true);
							}
							else
							{
								if (egg.getDrawable() != null)
								{
									// The icon plays inline, then a delayed what-14 message
									// carries the ToggleInfo; hasCached true keeps showResultTip
									// from choosing the mod-10 and mod-5 texts.
									showIconEgg(egg);
									EggPayload payload = 
											new EggPayload();
									payload.egg = egg;
									payload.killCount = killCount;
									payload.ramUsed = ram;
									Message lotteryMsg = 
											handler.obtainMessage();
									lotteryMsg.what = 14;
									lotteryMsg.obj = payload;
									handler.removeMessages(14);
									// 延迟2S发送消息
									handler.sendMessageDelayed(
											lotteryMsg, 2000L);
									hasCached = true;
								}
								else
								{
									key = playCachedEgg(killCount, ram,true);
								}
							}
						}
						else
						{
							try
							{
								Thread.sleep(200L);
							}
							catch (InterruptedException closeAudio)
							{
								closeAudio.printStackTrace();
							}
							key = playCachedEgg(killCount, ram,true);
						}

					}
					else
					{
						key = playCachedEgg(killCount, ram,true);
					}
					// Example: killCount 30 with an icon shown gives the generic toast, not the
					// multiple-of-10 text.
					showResultTip(killCount, ram, key, hasCached);
				}
				// Sent on every path only after animations and toasts, since the animate methods
				// block until they finish.
				handler.sendEmptyMessage(15);
				handler.sendEmptyMessage(17);
			}

		}).start();
	}

	/**
	 * play color egg by kill count
	 * 
	 * @param killCount
	 * @param ram
	 * @param isInternetOpen
	 * @return key of the played egg, or null if none was played
	 */
	private String playCachedEgg(int killCount, long ram, boolean isInternetOpen)
	{
		String key = null;
		// Timed images are indexed by the last digit of killCount; killCount 25 looks up index 5.
		ToggleDetail info = cache.getTimedImage(killCount % 10);
		// Built-in fallbacks: a nonzero multiple of 10 falls, a last digit of 5 swings, anything
		// else only waits 200 ms. Examples: 20 falls, 15 swings, 0 waits.
		if (info == null || killCount == 0)
		{
			if (killCount % 10 == 0 && killCount != 0)
			{
				animateFall();
			}
			else if (killCount % 10 == 5)
			{
				animateSwing();
			}
			else
			{
				// 目前不填加任何特效
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException closeAudio)
				{
					closeAudio.printStackTrace();
				}
			}
		}
		else
		{
			// Plays only when network use is allowed, the drawable is loaded and the stored index
			// equals the digit; otherwise nothing plays and null is returned.
			if (isInternetOpen && info.getDrawable() != null&& ((killCount % 10) == Integer.valueOf(info.getIndex())))
			{
				// what 8 carries the drawable before the animation and what 9 follows it, queued
				// in order with the move messages.
				Message bgMsg = handler.obtainMessage();
				bgMsg.what = 8;
				bgMsg.obj = info.getDrawable();
				bgMsg.sendToTarget();
				switch (info.getAnimType())
				{
				case 1:
					animateSwing();
					break;
				case 2:
					animateFall();
					break;
				case 3:
					animateRise();
					break;
				default:
					break;
				}

				Message resetBgMsg = handler.obtainMessage();
				resetBgMsg.what = 9;
				resetBgMsg.sendToTarget();

				// The delayed share message also requires the user setting; it is built after the
				// animation has finished.
				if (info.isShareable() && DeskAssistantSettings.getInstance().isColorEggWeiboEnabled())
				{
					EggPayload payload = new EggPayload();
					payload.killCount = killCount;
					payload.ramUsed = ram;
					payload.egg = info;
					Message shareMsg = handler.obtainMessage();
					shareMsg.what = 12;
					shareMsg.obj = payload;
					handler.removeMessages(12);
					// 延迟2S发送消息
					handler.sendMessageDelayed(shareMsg, 2000L);
				}
				// Only a played image yields a key, which showResultTip puts in front of its toast
				// format.
				key = info.getKey();
			}
		}
		return key;
	}

	/**
	 * show toast of the clean result
	 */
	private void showResultTip(int killCount, long ram, String key,
			boolean hasCached)
	{
		// These defaults give the text 0M when ram is 0 or the formatted size does not match the
		// pattern.
		String mSize = "0";
		String mUnit = "M";
		if (ram != 0L)
		{
			String tq = SizeFormatter.formatSize(ram, true);
			Pattern ptn = Pattern.compile("([0-9\\.]+)([a-zA-Z]+)");
			Matcher m = ptn.matcher(tq);
			// Splits a formatted text like 12.5MB into size 12, cut at the first dot, and unit MB.
			if ((m.matches()) && (m.groupCount() > 1))
			{
				mSize = m.group(1);
				int i = tq.indexOf(".");
				if (i != -1)
				{
					String q = tq.substring(0, i);
					mSize = q;
				}
				mUnit = m.group(2);
			}
		}

		// Checks run in order: a played key, a nonzero multiple of 10, a last digit of 5, zero
		// kills, then the generic text.
		if (key != null) {
			ToastHelper.showLongTextToast(
					mContext,
					String.format(key + PluginSingleton.getInstance().getString(R.string.one_key_faster_tips_specal),
							new Object[] { Integer.valueOf(killCount),  mSize + mUnit }));
		
		} else if ((killCount % 10 == 0) && (killCount != 0) && !hasCached) {
			ToastHelper.showLongTextToast(
					mContext,
					String.format(PluginSingleton.getInstance().getString(R.string.color_ufo_tips_suceess),
							new Object[] { Integer.valueOf(killCount), mSize + mUnit }));
		
		} else if ((killCount % 10 == 5) && !hasCached) {
			ToastHelper.showLongTextToast(
					mContext,
					String.format(PluginSingleton.getInstance().getString(R.string.color_egg_tips_suceess),
							new Object[] { Integer.valueOf(killCount),  mSize + mUnit }));

		} else if (killCount == 0) {
			ToastHelper.showLongTextToast(
					mContext, PluginSingleton.getInstance().getString(R.string.one_key_faster_tips_clear));
		} else {
			ToastHelper.showLongTextToast(
					mContext,
					String.format(PluginSingleton.getInstance().getString(R.string.one_key_faster_tips_suceess),
							new Object[] { Integer.valueOf(killCount), mSize + mUnit }));
		}
	}

	/**
	 * Plays a ToggleInfo's animation between the what-8 background swap and the what-9 reset, as
	 * the image branch of playCachedEgg does; without a drawable it does nothing, otherwise it
	 * blocks for the animation's length.
	 */
	private void showIconEgg(ToggleInfo info)
	{
		if (info.getDrawable() != null) {
			Message bgMsg = handler.obtainMessage();
			bgMsg.what = 8;
			bgMsg.obj = info.getDrawable();
			bgMsg.sendToTarget();
			switch (info.getAnimType()) {
			case 1:
				animateSwing();
				break;
			case 2:
				animateFall();
				break;
			case 3:
				animateRise();
				break;
			default:
				break;
			}

			Message resetBgMsg = handler.obtainMessage();
			resetBgMsg.what = 9;
			resetBgMsg.sendToTarget();
		}
	}

	/**
	 * 从上向下运动的布局
	 */
	private void animateFall()
	{
		boolean isPlayed = false;
		// 1-每次移动Y轴间隔
		int deltaY = 10;
		// 2-隔多少毫秒执行一次
		long spaceTime = 30;
		// 3-随机起点份数
		int count = 10;
		try {
		// For a 1000×2000 display: SURFACE_Y 1800, totalDistance 1170, start column 0 to 900 in
		// steps of 100, threshold 400; at 10 px per 30 ms the loop runs 118 steps, about 3.5 s.
		final int SURFACE_Y = (int) (windowManager.getDefaultDisplay().getHeight() * 0.9);
		int startLeftMargin = (int) (windowManager.getDefaultDisplay().getWidth() * new Random().nextInt(count) * 0.1f);
		int startTopMargin = (int) (windowManager.getDefaultDisplay().getHeight() * 0.2);

		int totalDistance = (int) (SURFACE_Y * 0.65f);
		int current = 0;
		Message beginMsg = handler.obtainMessage();
		beginMsg.what = 4;
		beginMsg.arg1 = startLeftMargin;
		beginMsg.arg2 = current;
		beginMsg.sendToTarget();
		while (current <= totalDistance)
		{
			// isPlayed lets what 6 go out only once, when the fall first passes startTopMargin.
			if (isPlayed == false && current >= startTopMargin)
			{
				isPlayed = true;
				Message msg = handler.obtainMessage();
				msg.what = 6;
				// Estimated remaining time in ms: (1170 − 400) / 10 × 30 = 2310 in the example.
				msg.arg1 = (int) ((totalDistance - startTopMargin) * 1.0f
						/ deltaY * spaceTime);
				msg.sendToTarget();
			}
			Message moveMsg = handler.obtainMessage();
			moveMsg.what = 0;
			moveMsg.arg1 = startLeftMargin;
			moveMsg.arg2 = current;
			moveMsg.sendToTarget();
			current += deltaY;
			try
			{
				Thread.sleep(spaceTime);
			}
			catch (InterruptedException closeAudio)
			{
				closeAudio.printStackTrace();
			}
		}
		// current has already stepped past totalDistance here, to 1180 in the example.
		Message finishMsg = handler.obtainMessage();
		finishMsg.what = 5;
		finishMsg.arg1 = startLeftMargin;
		finishMsg.arg2 = current;
		finishMsg.sendToTarget();	
		} catch(Exception e) {
			try
			{
				Thread.sleep(200L);
			}
			catch (InterruptedException closeAudio)
			{
				closeAudio.printStackTrace();
			}
		}
	}

	/**
	 * 从左到右摇晃的布局
	 */
	private void animateSwing()
	{
		try{
			// SURFACE_X is the largest x at which the container still fits on screen; reaching it
			// ends the swing.
			final int SURFACE_X = windowManager.getDefaultDisplay().getWidth() - container.getWidth();
			final int SCREEN_WIDTH = windowManager.getDefaultDisplay().getWidth();
			Message beginMsg = handler.obtainMessage();
			beginMsg.what = 1;
			beginMsg.arg1 = 0;
			beginMsg.arg2 = 0;
			beginMsg.sendToTarget();
	
			double startAngel = 50.0D;
			double endAngel = startAngel / 3.0D;
			double minVelo = 0.5D;
			double maxVelo = 2.5D;
			double step = minVelo;
			// The container moves on a circle where angle 50° maps to x 0 and y 0: x = W −
			// sin(i)·r, y = cos(i)·r − r·cos(50°). For W 1000, r ≈ 1305 and deltaY ≈ 839.
			double radius = SCREEN_WIDTH / Math.sin(Math.toRadians(startAngel));
			double deltaY = radius * Math.cos(Math.toRadians(startAngel));
			double i = startAngel;
			// 一直摆动，直到越过右边界
			while (true)
			{
				i -= step;
				// The angle drops by 0.5° per 30 ms step until it is below 2·endAngel (≈33.3°),
				// then by 3.3°, so the swing speeds up. x reaches W at 0° and passes SURFACE_X at
				// or before that point, which ends the loop.
				if (i >= 2.0D * endAngel)
				{
					step = minVelo;
				}
				else
				{
					step = maxVelo + 0.8D;
				}
				int xPos = (int) (SCREEN_WIDTH - Math.sin(Math.toRadians(i))* radius);
				int yPos = (int) (Math.cos(Math.toRadians(i)) * radius - deltaY);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = xPos;
				msg.arg2 = yPos;
				msg.sendToTarget();
				if (xPos >= SURFACE_X)
				{
					// what 2 reports the boundary position, then the thread holds for 500 ms
					// before returning.
					Message msg2 = handler.obtainMessage();
					msg2.what = 2;
					msg2.arg1 = xPos;
					msg2.arg2 = yPos;
					msg2.sendToTarget();
					try
					{
						Thread.sleep(500L);
					}
					catch (InterruptedException closeAudio)
					{
						closeAudio.printStackTrace();
					}
					break;
				}
				try
				{
					Thread.sleep(30L);
				}
				catch (InterruptedException closeAudio)
				{
					closeAudio.printStackTrace();
				}
			}
		}catch(Exception e) {
			try
			{
				Thread.sleep(200L);
			}
			catch (InterruptedException closeAudio)
			{
				closeAudio.printStackTrace();
			}
		}
	}

	/**
	 * 从下到上运动的布局
	 */
	private void animateRise()
	{
		// 1-每次移动Y轴间隔
		int deltaY = 10;
		// 2-隔多少毫秒执行一次
		long spaceTime = 30;
		// 3-随机起点份数
		int count = 10;
		try {
			final int SURFACE_Y = (int) (windowManager.getDefaultDisplay().getHeight() * 0.9);
			// Same stepping as animateFall with the axes swapped: x advances from 0 while y stays
			// on a random row. For a 1000×2000 display the row is 666 × (0..9) × 0.1, so 0 to 599;
			// the what-6 threshold is x 100, giving arg1 (1170 − 100) / 10 × 30 = 3210.
			int startTopMargin = (int) (windowManager.getDefaultDisplay().getHeight() * 1/3 * new Random().nextInt(count) * 0.1f);
			int startLeftMargin = (int) (windowManager.getDefaultDisplay().getWidth() * 0.1);
			int totalDistance = (int) (SURFACE_Y * 0.65f);
			int current = 0;
			Message beginMsg = handler.obtainMessage();
			beginMsg.what = 4;
			beginMsg.arg1 = current;
			beginMsg.arg2 = startTopMargin;
			beginMsg.sendToTarget();
			boolean isPlayed = false;
			while (current <= totalDistance)
			{
				if (isPlayed == false && current >= startLeftMargin)
				{
					isPlayed = true;
					Message msg = handler.obtainMessage();
					msg.what = 6;
					msg.arg1 = (int) ((totalDistance - startLeftMargin)* 1.0f / deltaY * spaceTime);
					msg.sendToTarget();
				}
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = current;
				msg.arg2 = startTopMargin;
				msg.sendToTarget();
				current += deltaY;
				try
				{
					Thread.sleep(spaceTime);
				}
				catch (InterruptedException closeAudio)
				{
					closeAudio.printStackTrace();
				}
			}
			Message msg = handler.obtainMessage();
			msg.what = 5;
			msg.arg1 = current;
			msg.arg2 = startTopMargin;
			msg.sendToTarget();		
		} catch(Exception e) {
			try
			{
				Thread.sleep(200L);
			}
			catch (InterruptedException closeAudio)
			{
				closeAudio.printStackTrace();
			}
		}
	}
	
	/**
	 * Payload for delayed messages. egg holds a ShortcutRecord for 13, a ToggleInfo for 14 and a
	 * ToggleDetail for 12.
	 */
	public class EggPayload
	  {
	  public int killCount;
	  public long ramUsed;
	  public Object egg;
	}

}
