/*
 * Runs a one-button boost screen: start closes processes through one plugin, then runs a rubbish
 * scan and clean through another, while two charts and three status lines track memory and
 * storage. Plugin callbacks and a background loader never touch views directly; they post numbered
 * messages to mHandler, which updates BoostViewHolder on the thread that built the page. The call
 * order is startBoost, kill events on ReleaseResultHandler, message 5, message 4 after 500 ms,
 * then message 6 to start the scan, and scan events on RubbishScanHandler that end in message 3.
 * The shared fields boosting, memoryPaused and scanState, and the holder's cancelled flag, gate
 * each step.
 */
package com.tencent.wesecure.plugin.main.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.pluginsdk.PluginCallback;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.main.page.cust.widget.ProgressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.filesafe.UpdatePlugin;
import app.filesafe.StringResolver;
import app.filesafe.UpdatePrefs;
import app.filesafe.ProgressAnimation;
import app.filesafe.StorageUtil;
import app.filesafe.SizeFormatter;
import app.filesafe.StatReporter;

/**
 * The numeric size fields hold figures in whatever unit the plugin and StorageUtil return;
 * SizeFormatter turns them into a value string and a unit string for display.
 */
public class BoostPage extends MainFramePage
{
  /**
   * Receives process-kill events; created in initComponents and passed to each kill request.
   */
  private ReleaseResultHandler releaseHandler;
  /**
   * Receives rubbish-scan events; the same instance is passed to the scan start, to the stop path
   * and to onDestroy.
   */
  private RubbishScanHandler scanHandler;
  private BoostClickListener clickListener;
  private BoostViewHolder viewHolder;
  /**
   * memoryTotal and memoryUsage come from the plugin, and memoryFree is kept as total minus usage,
   * e.g. 4096 and 3072 give 1024; state 6 moves the released amount from usage to free, so the sum
   * stays the same.
   */
  private long memoryTotal;
  private long memoryFree;
  private long memoryUsage;
  /**
   * The three storage figures are recomputed together by loadMemoryInfo and refreshSdcardInfo,
   * with spaceFree as spaceTotal minus spaceUsage.
   */
  private long spaceTotal;
  private long spaceFree;
  private long spaceUsage;
  private final int stepOne = 1;
  private final int stepTwo = 2;
  private final int stepThree = 1;
  private final int stepFour = 2;
  private final int stepFive = 3;
  private final int stepSix = 4;
  private final int stepSeven = 5;
  private final int stepEight = 6;
  private final int stepNine = 7;
  private final int stepTen = 8;
  /**
   * Bound to the Looper of the thread that constructs the page; the loader thread and the plugin
   * callbacks post here so that their view changes run on that thread.
   */
  private Handler mHandler;
  /**
   * Shown in brackets next to the running-apps entry; written by the loader thread,
   * refreshRunningAppCount and onBundleMessage.
   */
  private int runningAppCount = 0;
  /**
   * memoryReleased and appKilled are set by ReleaseResultHandler and read when states 3 and 6 are
   * drawn; rubbishCleaned is set by message 3 just before state 9 shows it.
   */
  private long memoryReleased = 0L;
  private long appKilled = 0L;
  private long rubbishCleaned = 0L;
  /**
   * Set by the loader thread after its first snapshot; onPageShow only redraws the charts once it
   * is true.
   */
  private boolean memoryLoaded = false;

  /**
   * True from startBoost until the scan reports its finish or the user stops, and decides whether
   * back and the stop button ask for confirmation.
   */
  private boolean boosting = false;

  /**
   * Set by stopKillProcess and cleared by startKillProcess; while it is true, a queued message 6
   * does not start the scan.
   */
  private boolean memoryPaused = false;

  /**
   * Set by message 3 when some rubbish was left uncleaned, so that onResume queries the remaining
   * size again.
   */
  private boolean hasNotCleanRubbish = false;
  /**
   * Uptime in milliseconds at which the last scan was started, compared with scanTimeout by
   * message 6; -1 until the first scan.
   */
  private long lastScanTime = -1L;
  /**
   * Written by RubbishScanHandler. Message 6 treats 0 and 2 as busy and lets a scan start on 1;
   * starting at 1 lets the first scan begin without waiting.
   */
  private int scanState = 1;

  /**
   * Counts the re-posts of message 6 while a scan is busy; reset to 0 when a scan starts.
   */
  private int retryCount = 0;
  /**
   * 60 seconds: a busy scanState older than this is ignored and the scan starts anyway.
   */
  private long scanTimeout = 60000L;

  /**
   * Only builds mHandler; views and callbacks are created later in initContent, and every message
   * that writes to viewHolder depends on that having run.
   */
  public BoostPage(Handler handler)
  {
    super(handler);

    this.mHandler = new Handler()
    {
      public void handleMessage(Message message)
      {
        // Message codes: 1 redraws both charts and all size labels, 2 moves the progress bar, 3
        // finishes a boost, 5 and then 4 step through the release display, 6 gates the scan start,
        // 7 refreshes the app count and 8 redraws memory only.
        switch (message.what)
        {
        case 1:
          // splitSize gives the number in slot 0 and its unit in slot 1. The labels named memTotal
          // show memoryFree, the ones named sdcardUsed show spaceFree, and the ones named
          // sdcardTotal show spaceUsage.
          String[] sizeParts = SizeFormatter.splitSize(BoostPage.this.memoryUsage, false);
          BoostPage.this.viewHolder.memUsedText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.memUsedUnitText.setText(sizeParts[1]);
          sizeParts = SizeFormatter.splitSize(BoostPage.this.memoryFree, false);
          BoostPage.this.viewHolder.memTotalText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.memTotalUnitText.setText(sizeParts[1]);
          sizeParts = SizeFormatter.splitSize(BoostPage.this.spaceFree, false);
          BoostPage.this.viewHolder.sdcardUsedText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.sdcardUsedUnitText.setText(sizeParts[1]);
          sizeParts = SizeFormatter.splitSize(BoostPage.this.spaceUsage, false);
          BoostPage.this.viewHolder.sdcardTotalText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.sdcardTotalUnitText.setText(sizeParts[1]);
          // The listeners are cleared first because the same animation objects carry the
          // floating-text listeners set by states 6 and 9; if left attached, a plain redraw would
          // float the last released amount again.
          BoostPage.this.viewHolder.memChartAnimation.setAnimationListener(null);
          BoostPage.this.viewHolder.spaceChartAnimation.setAnimationListener(null);
          // Both charts start from empty. Memory fills to the used share, e.g. 3072 of 4096 gives
          // 0.75, and storage fills to the free share.
          BoostPage.this.viewHolder.animateMemChart(0.0F, 1.0F * BoostPage.this.memoryUsage / BoostPage.this.memoryTotal);
          BoostPage.this.viewHolder.animateSpaceChart(0.0F, 1.0F * BoostPage.this.spaceFree / BoostPage.this.spaceTotal);
          BoostPage.this.viewHolder.updateRunningAppCount();
          BoostPage.this.viewHolder.refreshLastScanText();
          break;
        case 2:
          // arg1 is the phase and arg2 that phase's own 0 to 100 percent; obj is the detail line
          // and may be null.
          int type = message.arg1;
          int progress = message.arg2;
          String info = (String)message.obj;
          // kill progress fills the first 20%, rubbish scan the remaining 80%
          switch (type)
          {
          // For example kill progress 50 becomes 10 and scan progress 50 becomes 60; 100 in each
          // phase gives 20 and 100.
          case 1:
            progress = (int)(progress * 0.2D);
            break;
          case 2:
            progress = (int)(progress * 0.8D) + 20;
            break;
          default:
            break;
          }
          // setProgress ignores any value below the last one shown, so a late kill event cannot
          // pull the bar back after the scan has moved it on.
          BoostPage.this.viewHolder.setProgress(progress);
          BoostPage.this.viewHolder.setScanInfo(info);
          break;
        case 3:
          // A finish that arrives after the user stopped is dropped, leaving the hidden page as
          // stopBoost left it.
          if (!BoostPage.this.viewHolder.cancelled)
          {
            StatReporter.recordAction(28211);
            // obj is the total rubbish size from the finish event, which RubbishScanHandler sends
            // as a Long.
            BoostPage.this.rubbishCleaned = ((Long)message.obj).longValue();
            // A missing key reads as 0, which counts as everything cleaned.
            long notCleanSize = message.getData().getLong("NOT_CLEAN_RUBBISH_SIZE");
            BoostPage.this.viewHolder.showDoneButtonText();
            if (notCleanSize > 0L)
            {
              BoostPage.this.hasNotCleanRubbish = true;
              BoostPage.this.viewHolder.showNotCleanRubbish(notCleanSize);
            }
            else
            {
              BoostPage.this.hasNotCleanRubbish = false;
            }

            BoostPage.this.viewHolder.hideDivLine();
            BoostPage.this.viewHolder.hideProgressZone();
            // refreshSdcardInfo recomputes storage and then draws state 9, which reads the
            // rubbishCleaned set above, so these steps must keep this order.
            BoostPage.this.refreshSdcardInfo();
            BoostPage.this.viewHolder.updateRunningAppCount();
            BoostPage.this.viewHolder.refreshLastScanText();
          }

          break;
        // Second half of the release display: state 6 marks memory as freed and animates the
        // chart, then message 6 tries to start the scan.
        case 4:
          BoostPage.this.viewHolder.setStateDisplay(6);
          BoostPage.this.mHandler.sendEmptyMessage(6);
          break;
        // Reached from ReleaseResultHandler once killing is done. It marks the kill line done,
        // shows the release line as busy and holds that for 500 ms before message 4.
        case 5:
          BoostPage.this.viewHolder.setStateDisplay(3);
          BoostPage.this.viewHolder.setStateDisplay(5);
          BoostPage.this.mHandler.sendEmptyMessageDelayed(4, 500L);
          break;
        case 6:
          // If the user stopped, stopKillProcess has set memoryPaused, and nothing here starts a
          // scan.
          if (!BoostPage.this.memoryPaused)
          {
            // a previous scan is still running: poll again later instead of starting a new one
            if ((BoostPage.this.scanState != 1) && (SystemClock.uptimeMillis() - BoostPage.this.lastScanTime <= BoostPage.this.scanTimeout))
            {
              // At most five re-posts are queued, one second apart; once retryCount reaches 5,
              // this branch queues nothing further.
              if (BoostPage.this.retryCount < 5)
              {
                BoostPage.this.mHandler.sendEmptyMessageDelayed(6, 1000L);
                BoostPage page = BoostPage.this;
                page.retryCount = (1 + page.retryCount);
                String retryLog = "### Retry:" + BoostPage.this.retryCount;
              }
              break;
            }
            // Either no scan is running, or the busy state is older than scanTimeout, e.g. stuck
            // at 2 for 61 s. Pending re-posts are removed so the scan cannot start twice.
            BoostPage.this.retryCount = 0;
            BoostPage.this.mHandler.removeMessages(6);
            BoostPage.this.lastScanTime = SystemClock.uptimeMillis();
            BoostPage.this.startRubbishScan();
            BoostPage.this.viewHolder.setStateDisplay(8);
          }
          break;
        case 7:
          BoostPage.this.refreshRunningAppCount();
          break;
        case 8:
          // This updates memory only. The value and unit views are split as in message 1, and the
          // sdcard figures keep what message 1 drew.
          String[] memParts = SizeFormatter.splitSize(BoostPage.this.memoryUsage, false);
          BoostPage.this.viewHolder.memUsedText.setText(memParts[0]);
          BoostPage.this.viewHolder.memUsedUnitText.setText(memParts[1]);
          memParts = SizeFormatter.splitSize(BoostPage.this.memoryFree, false);
          BoostPage.this.viewHolder.memTotalText.setText(memParts[0]);
          BoostPage.this.viewHolder.memTotalUnitText.setText(memParts[1]);
          BoostPage.this.viewHolder.memChartAnimation.setAnimationListener(null);
          // Sent when the memory detail arrived late. Only the memory chart restarts from 0, and
          // the storage chart is left as it is.
          BoostPage.this.viewHolder.animateMemChart(0.0F, 1.0F * BoostPage.this.memoryUsage / BoostPage.this.memoryTotal);
          BoostPage.this.viewHolder.updateRunningAppCount();
          break;
        default:
          break;
        }
      }
    };
  }

  @Override
  public void attachContext(Context context)
  {
    super.attachContext(context);
  }

  /**
   * Views must exist before loadMemoryInfo runs, because its thread posts message 1, which writes
   * to them.
   */
  @Override
  public void initContent()
  {
    initComponents();
    loadMemoryInfo();
  }

  /**
   * Always redraws from the stored figures; the plugin query runs only when content is shown and a
   * finished boost left rubbish behind.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    this.mHandler.sendEmptyMessage(1);
    if ((this.contentShown) && (this.hasNotCleanRubbish))
    {
      Bundle request = new Bundle();
      Bundle result = new Bundle();
      request.putInt("todo", 9502754);
      // The call is synchronous; the remaining size is read from the result bundle it filled and
      // reads as 0 if the key is absent.
      UpdatePlugin.getInstance().callPlugin(145, request, result);
      this.viewHolder.showNotCleanRubbish(result.getLong("TOTAL_RUBBISH_SIZE"));
    }
  }

  /**
   * Unlike onResume, this queries the remaining rubbish whenever the content area is shown, and it
   * hides any floating text left over from an interrupted animation.
   */
  @Override
  public void onPageShow()
  {
    super.onPageShow();
    if (this.memoryLoaded)
      this.mHandler.sendEmptyMessage(1);

    if (this.contentShown)
    {
      Bundle request = new Bundle();
      Bundle result = new Bundle();
      request.putInt("todo", 9502754);
      UpdatePlugin.getInstance().callPlugin(145, request, result);
      long totalRubbishSize = result.getLong("TOTAL_RUBBISH_SIZE");
      this.viewHolder.showNotCleanRubbish(totalRubbishSize);
    }
    this.viewHolder.hideJumpTexts();
  }

  /**
   * The listeners are removed first so that collapsing the charts to zero cannot fire the
   * floating-text callbacks; the next message 1 animates the charts back up.
   */
  @Override
  public void onPageHide()
  {
    super.onPageHide();
    this.viewHolder.memChartAnimation.setAnimationListener(null);
    this.viewHolder.spaceChartAnimation.setAnimationListener(null);
    this.viewHolder.animateMemChart(0.0F, 0.0F);
    this.viewHolder.animateSpaceChart(0.0F, 0.0F);
  }

  @Override
  public void onDestroy()
  {
    // Sends requestAsync code 2 with scanHandler, where starting a scan uses code 1.
    super.onDestroy();

    UpdatePlugin.getInstance().requestAsync(145, 2, this.scanHandler);
  }

  /**
   * When bundle is null the count stays as it is; a bundle without the key sets the count to 0.
   */
  @Override
  public void onBundleMessage(Bundle bundle)
  {
    super.onBundleMessage(bundle);
    if (bundle != null)
    {
      this.runningAppCount = bundle.getInt("RUNNING_APP_COUNT");
      this.viewHolder.updateRunningAppCount();
    }
  }

  /**
   * Order matters: initViews attaches clickListener to both buttons, so the listener must be
   * created before the holder binds its views.
   */
  private void initComponents()
  {
    this.releaseHandler = new ReleaseResultHandler();
    this.scanHandler = new RubbishScanHandler();
    this.clickListener = new BoostClickListener();
    this.viewHolder = new BoostViewHolder(this.mContext);
    this.viewHolder.initViews();
  }

  /**
   * Runs on a new thread because every plugin call here is synchronous. It posts message 1 once
   * with what it has; if the memory call failed, it retries every 200 ms and posts message 8 after
   * the first success.
   */
  private void loadMemoryInfo()
  {
    new Thread()
    {
      public void run()
      {
        // The two preparatory calls are made first; only the third call's return code decides
        // memoryReady.
        Bundle firstRequest = new Bundle();
        firstRequest.putInt("todo", 9699332);

        UpdatePlugin.getInstance().callPlugin(148, firstRequest, new Bundle());
        Bundle secondRequest = new Bundle();
        secondRequest.putInt("todo", 9699334);
        UpdatePlugin.getInstance().callPlugin(148, secondRequest, new Bundle());

        Bundle memoryRequest = new Bundle();
        Bundle memoryResult = new Bundle();
        memoryRequest.putInt("todo", 9699358);
        int errCode = UpdatePlugin.getInstance().callPlugin(148, memoryRequest, memoryResult);
        boolean memoryReady;
        if (errCode == 0)
        {
          // On success the free figure is derived, e.g. MEM_TOTAL 4096 and MEM_USEAGE 3072 give a
          // memoryFree of 1024.
          BoostPage.this.memoryTotal = memoryResult.getLong("MEM_TOTAL");
          BoostPage.this.memoryUsage = memoryResult.getLong("MEM_USEAGE");
          BoostPage.this.memoryFree = (BoostPage.this.memoryTotal - BoostPage.this.memoryUsage);
          String memoryLog = "== total: " + BoostPage.this.memoryTotal + "usage: " + BoostPage.this.memoryUsage;
          memoryReady = true;
        }
        else
        {
          String errorLog = "get memory detail, errCode = " + errCode;
          memoryReady = false;
        }

        // Storage and the app count are filled whatever the memory result, so message 1 always has
        // storage figures to draw.
        BoostPage.this.spaceTotal = BoostPage.this.getSdcardTotalSize();
        BoostPage.this.spaceUsage = BoostPage.this.getSdcardUsedSize();
        BoostPage.this.spaceFree = (BoostPage.this.spaceTotal - BoostPage.this.spaceUsage);
        BoostPage.this.runningAppCount = BoostPage.this.getRunningAppCount();
        BoostPage.this.memoryLoaded = true;
        BoostPage.this.mHandler.sendEmptyMessage(1);
        // keep polling until the memory detail is available
        while (!memoryReady)
        {
          // Each retry reuses the same request and result bundles. An interrupt during the sleep
          // is printed and the loop tries again, so only a return code of 0 ends it.
          int retryCode = UpdatePlugin.getInstance().callPlugin(148, memoryRequest, memoryResult);
          if (retryCode != 0)
          {
            String errorLog = "get memory detail, errCode = " + retryCode;
            try
            {
              sleep(200L);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
            continue;
          }
          BoostPage.this.memoryTotal = memoryResult.getLong("MEM_TOTAL");
          BoostPage.this.memoryUsage = memoryResult.getLong("MEM_USEAGE");
          BoostPage.this.memoryFree = (BoostPage.this.memoryTotal - BoostPage.this.memoryUsage);
          BoostPage.this.runningAppCount = BoostPage.this.getRunningAppCount();
          // Message 8 redraws memory only; storage was already drawn by the message 1 sent above.
          BoostPage.this.mHandler.sendEmptyMessage(8);
          String memoryLog = "== total: " + BoostPage.this.memoryTotal + "usage: " + BoostPage.this.memoryUsage;
          break;
        }
      }
    }
    .start();
  }

  /**
   * Synchronous query for the process list with both extra flags off. Only the list's length is
   * used, and a missing list counts as 0.
   */
  private int getRunningAppCount()
  {
    Bundle request = new Bundle();
    Bundle result = new Bundle();
    request.putBoolean("is_get_ram_info", false);
    request.putBoolean("is_get_not_show_processes", false);
    request.putInt("todo", 9699329);
    UpdatePlugin.getInstance().callPlugin(148, request, result);
    ArrayList processList = result.getParcelableArrayList("running_processes_list");
    if (processList != null)
      return processList.size();
    return 0;
  }

  /**
   * Clears memoryPaused so that the later message 6 may start the scan; kill events then arrive at
   * releaseHandler.
   */
  private void startKillProcess()
  {
    this.memoryPaused = false;
    Bundle request = new Bundle();
    request.putInt("todo", 9699330);
    this.releaseHandler.setRequestData(request);
    UpdatePlugin.getInstance().requestAsync(148, 1, this.releaseHandler);
  }

  private void stopKillProcess()
  {
    this.memoryPaused = true;
    UpdatePlugin.getInstance().requestAsync(145, 1, this.scanHandler);
    Bundle request = new Bundle();
    Bundle result = new Bundle();
    request.putInt("todo", 9502736);
    UpdatePlugin.getInstance().callPlugin(145, request, result);
  }

  /**
   * Used space summed over both storage sources, e.g. external 32 with 12 available plus mounted
   * 64 with 40 available gives 20 + 24 = 44.
   */
  private long getSdcardUsedSize()
  {
    return StorageUtil.getExternalTotalSize() - StorageUtil.getExternalAvailableSize() + StorageUtil.getTotalMountedStorage() - StorageUtil.getAvailableMountedStorage();
  }

  /**
   * Capacity of both sources; with the figures above it is 32 + 64 = 96, so spaceFree is 96 - 44 =
   * 52.
   */
  private long getSdcardTotalSize()
  {
    return StorageUtil.getExternalTotalSize() + StorageUtil.getTotalMountedStorage();
  }

  /**
   * Picks one of four texts from the stored boost time: never (stored 0), within the last hour,
   * earlier on the same calendar day, or a count of calendar days. It also turns the label red
   * from 15 days on, which is why refreshLastScanText resets the colour before calling it.
   */
  private String getLastScanText()
  {
    long lastBoostTime = UpdatePrefs.getInstance().getLastBoostTimestamp();
    String text;
    if (lastBoostTime == 0L)
    {
      text = StringResolver.getInstance().getString(R.string.boost_last_scan_never);
    }
    else
    {
      // Example: a boost 30 minutes ago gives the just-now text; one 3 hours ago but still today
      // gives 0 days and the today text; one yesterday evening gives 1.
      long now = System.currentTimeMillis();
      if (now - lastBoostTime < 3600000L)
      {
        text = StringResolver.getInstance().getString(R.string.boost_last_scan_just_now);
      }
      else
      {
        long days = daysBetween(now, lastBoostTime);
        if (days == 0L)
        {
          text = StringResolver.getInstance().getString(R.string.boost_last_scan_today);
        }
        else
        {
          String format = StringResolver.getInstance().getString(R.string.boost_last_scan_n_days);
          text = String.format(format, new Object[] { Long.valueOf(days) });

          // Gives the singular for exactly one day by replacing the word in the formatted text.
          if (days == 1L)
            text = text.replace("days", "day");

          if (days >= 15L)
            this.viewHolder.setLastScanTextColor(255, 0, 0);
        }
      }
    }
    return text;
  }

  /**
   * Counts calendar-day boundaries, not 24-hour spans: format and parse cut both times to midnight
   * in the default time zone. 23:00 on one day and 01:00 on the next give 1, and rounding absorbs
   * days of 23 or 25 hours. A ParseException leaves the result at 0.
   */
  private long daysBetween(long laterTime, long earlierTime)
  {
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    long days = 0L;
    try
    {
      Date laterDay = dayFormat.parse(dayFormat.format(new Date(laterTime)));
      Date earlierDay = dayFormat.parse(dayFormat.format(new Date(earlierTime)));
      days = Math.round((laterDay.getTime() - earlierDay.getTime()) / 86400000.0);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return days;
  }

  /**
   * Registers scanHandler with code 1, then triggers the scan with a synchronous call; progress
   * and the finish come back through RubbishScanHandler.
   */
  private void startRubbishScan()
  {
    UpdatePlugin.getInstance().requestAsync(145, 1, this.scanHandler);
    Bundle request = new Bundle();
    Bundle result = new Bundle();
    request.putInt("todo", 9502729);
    UpdatePlugin.getInstance().callPlugin(145, request, result);
  }

  /**
   * Reached through message 7, so the synchronous plugin query runs on the handler's thread.
   */
  private void refreshRunningAppCount()
  {
    this.runningAppCount = getRunningAppCount();
    this.viewHolder.updateRunningAppCount();
  }

  /**
   * The fields must be updated before state 9 is drawn, because state 9 animates the storage chart
   * to spaceFree / spaceTotal.
   */
  private void refreshSdcardInfo()
  {
    this.spaceTotal = getSdcardTotalSize();
    this.spaceUsage = getSdcardUsedSize();
    this.spaceFree = (this.spaceTotal - this.spaceUsage);
    this.viewHolder.setStateDisplay(9);
  }

  /**
   * Only the first back-key press (code 4, no repeat) is handled. While boosting, it opens the
   * confirmation dialog but still returns the superclass result. With the content shown and no
   * boost running, it collapses the content and consumes the key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == 4) && (event.getRepeatCount() == 0))
    {
      if (this.boosting)
      {
        this.viewHolder.showStopConfirmDialog();
      }
      else if (this.contentShown)
      {
        hideContent(true);
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * One listener is shared by the start and stop buttons, which it tells apart by view id.
   */
  class BoostClickListener
    implements View.OnClickListener
  {
    BoostClickListener()
    {
    }

    public void onClick(View view)
    {
      if (view.getId() == R.id.btn_boost_start)
      {
    	  StatReporter.recordAction(28207);
    	  // Resetting to -1 lets the setProgress(0) in startBoost pass the forward-only check;
    	  // otherwise the bar would keep the 100% of the previous boost.
    	  BoostPage.this.viewHolder.progressValue = -1;
    	  BoostPage.this.viewHolder.startBoost();
      }
      else if (view.getId() == R.id.btn_boost_stop)
      {
    	  // The stop button also serves as the done button: after a finish boosting is false, so a
    	  // press closes the content instead of asking.
    	  if (BoostPage.this.boosting)
    	  {
	    	  StatReporter.recordAction(28208);
	    	  BoostPage.this.viewHolder.showStopConfirmDialog();
    	  }
	      else
	      {
	    	  StatReporter.recordAction(28212);
	    	  BoostPage.this.hideContent(true);
	    	  BoostPage.this.viewHolder.refreshLastScanText();
	      }
	  }
    }
  }

  /**
   * Owns every view of the boost screen and the chart and flash animations; BoostPage and the
   * handlers change the screen only through it. initViews must run before any other method that
   * touches a view.
   */
  class BoostViewHolder
  {
    LinearLayout headLayout;
    LinearLayout operationLayout1;
    LinearLayout operationLayout2;
    TextView memUsedText;
    TextView memTotalText;
    TextView sdcardUsedText;
    TextView sdcardTotalText;
    TextView memUsedUnitText;
    TextView memTotalUnitText;
    TextView sdcardUsedUnitText;
    TextView sdcardTotalUnitText;
    TextView scanDetailText;
    TextView killProcessText;
    TextView releaseProcessText;
    TextView cleanRubbishText;
    ProgressView progressBar;
    TextView lastScanText;
    Button startButton;
    Button stopButton;
    RelativeLayout runningAppZone;
    TextView runningAppCountText;
    LinearLayout progressZone;
    RelativeLayout manualCleanZone;
    TextView notCleanDescText;
    TextView notCleanSizeText;
    View divLine;
    ProgressView memChart;
    ProgressView spaceChart;
    TextView jumpMemoryText;
    TextView jumpRubbishText;
    ImageView memFlashIcon;
    ImageView spaceFlashIcon;
    com.tencent.wesecure.uilib.components.dialog.Dialog2 dialog;
	/**
	 * Set by the first stopBoost and cleared by startBoost; message 3 drops a finish while it is
	 * true.
	 */
	public boolean cancelled = false;
    /**
     * Each chart reuses one animation object. animateMemChart and animateSpaceChart reset only its
     * range and duration, so a listener set on it stays until it is replaced or cleared.
     */
    ProgressAnimation memChartAnimation = new ProgressAnimation();
    ProgressAnimation spaceChartAnimation = new ProgressAnimation();
    /**
     * Requests that a flash loop end at its next full fade; read by the loop's repeat listener.
     */
    boolean memFlashStopped = false;
    boolean spaceFlashStopped = false;
    /**
     * Highest progress shown so far, in percent; -1 means nothing has been shown yet.
     */
    private int progressValue = -1;
    /**
     * The colour the layout gave the last-scan label, restored before each refresh because the
     * 15-day rule may have turned it red.
     */
    private int lastScanDefaultColor;
    private Context mContext;

    public BoostViewHolder(Context context)
    {
      this.mContext = context;
    }

    public void updateStartButtonText()
    {
      if (this.startButton != null)
        this.startButton.setText(StringResolver.getInstance().getString(R.string.boost_btn_boost));
    }

    /**
     * Header views come from headLayout and the controls from the two operation layouts, which are
     * inflated without a parent and attached to the page at the end.
     */
    public void initViews()
    {
      this.headLayout = ((LinearLayout)BoostPage.this.inflateLayout(R.layout.layout_boost_head));

      this.operationLayout1 = ((LinearLayout)StringResolver.getInstance().inflate(R.layout.layout_boost_operation1, null));
      this.operationLayout2 = ((LinearLayout)StringResolver.getInstance().inflate(R.layout.layout_boost_operation2, null));

      this.memUsedText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_mem_used_value));
      this.memTotalText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_mem_total_value));
      this.sdcardUsedText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_sdcard_used_value));
      this.sdcardTotalText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_sdcard_total_value));
      this.memUsedUnitText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_mem_used_value_unit));
      this.memTotalUnitText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_mem_total_value_unit));
      this.sdcardUsedUnitText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_sdcard_used_value_unit));
      this.sdcardTotalUnitText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_sdcard_total_value_unit));

      this.progressBar = ((ProgressView)StringResolver.findView(this.operationLayout2, R.id.tv_progressbar));
      this.progressBar.setForegroundColor(StringResolver.getInstance().getColor(R.color.main_progressbar_fore_color));
      this.progressBar.setBackgroundColor(StringResolver.getInstance().getColor(R.color.main_progressbar_bg_color));

      this.scanDetailText = ((TextView)StringResolver.findView(this.operationLayout2, R.id.tv_scan_detail_info));

      this.killProcessText = ((TextView)StringResolver.findView(this.operationLayout2, R.id.tv_kill_process_info));
      this.releaseProcessText = ((TextView)StringResolver.findView(this.operationLayout2, R.id.tv_kill_process_info2));
      this.cleanRubbishText = ((TextView)StringResolver.findView(this.operationLayout2, R.id.tv_clean_rubbish_info));
      this.divLine = StringResolver.findView(this.operationLayout2, R.id.div_line);
      this.lastScanText = ((TextView)StringResolver.findView(this.operationLayout1, R.id.tvLastScan));
      // Captured before any red is applied.
      this.lastScanDefaultColor = this.lastScanText.getCurrentTextColor();

      this.startButton = ((Button)StringResolver.findView(this.operationLayout1, R.id.btn_boost_start));
      this.startButton.setOnClickListener(BoostPage.this.clickListener);

      this.stopButton = ((Button)StringResolver.findView(this.operationLayout2, R.id.btn_boost_stop));
      this.stopButton.setOnClickListener(BoostPage.this.clickListener);

      this.runningAppCountText = ((TextView)StringResolver.findView(this.operationLayout1, R.id.tv_running_app_count));
      this.progressZone = ((LinearLayout)StringResolver.findView(this.operationLayout2, R.id.progress_zone));
      this.runningAppZone = ((RelativeLayout)StringResolver.findView(this.operationLayout1, R.id.layout_enter_running_app));
      // Opens the running-app screen through a plugin intent.
      this.runningAppZone.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view) {
          StatReporter.recordAction(26600);
          PluginIntent intent = new PluginIntent(9633793);
          UpdatePlugin.getInstance().startPluginIntent(intent, false);
        }
      });
      this.manualCleanZone = ((RelativeLayout)StringResolver.findView(this.operationLayout2, R.id.manual_clean_zone));
      this.notCleanDescText = ((TextView)StringResolver.findView(this.operationLayout2, R.id.tv_not_clean_desc));
      this.notCleanSizeText = ((TextView)StringResolver.findView(this.operationLayout2, R.id.tv_not_clean_desc_size));
      // Records two actions and opens the manual rubbish screen through a plugin intent.
      this.manualCleanZone.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
        	StatReporter.recordAction(28214);
        	StatReporter.recordAction(28213);
        	PluginIntent intent = new PluginIntent(9502721);
        	UpdatePlugin.getInstance().startPluginIntent(intent, false);
        }
      });
      this.memChart = ((ProgressView)StringResolver.findView(this.headLayout, R.id.iv_memory_chart));
      this.spaceChart = ((ProgressView)StringResolver.findView(this.headLayout, R.id.iv_space_chart));
      this.jumpMemoryText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_jump_memory));
      this.jumpRubbishText = ((TextView)StringResolver.findView(this.headLayout, R.id.tv_jump_rubbish));
      // OvershootInterpolator lets a chart fill run briefly past its target and then settle back.
      this.memChartAnimation.setInterpolator(new OvershootInterpolator(1.0F));
      this.spaceChartAnimation.setInterpolator(new OvershootInterpolator(1.0F));
      this.memFlashIcon = ((ImageView)StringResolver.findView(this.headLayout, R.id.iv_boost_icon_memory_flash));
      this.spaceFlashIcon = ((ImageView)StringResolver.findView(this.headLayout, R.id.iv_boost_icon_space_flash));
      BoostPage.this.addContentView(this.operationLayout1);
      BoostPage.this.setContentView(this.operationLayout2);
      updateStartButtonText();
    }

    /**
     * Converts percent to the 0 to 1 range that ProgressView takes, e.g. 60 becomes 0.6.
     */
    public void setProgress(int progress)
    {
      // progress only moves forward
      if (this.progressValue < progress)
      {
        this.progressBar.setProgress(progress / 100.0F);
        this.progressValue = progress;
      }
    }

    public void setScanInfo(String info)
    {
      this.scanDetailText.setText(info);
    }

    public void showStopButtonText()
    {
      this.stopButton.setText(StringResolver.getInstance().getString(R.string.boost_btn_stop));
    }

    public void showDoneButtonText()
    {
      this.stopButton.setText(StringResolver.getInstance().getString(R.string.boost_btn_done));
    }

    /**
     * States 1 to 3 drive the kill line, 4 to 6 the release line and 7 to 9 the rubbish line, each
     * as idle, busy and done with a matching icon. The done states highlight their number in blue
     * with an exclusive span; state 6 also updates the memory chart and state 9 the storage chart.
     */
    public void setStateDisplay(int state)
    {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.rgb(58, 115, 200));

      switch (state)
      {
      case 1:
      {
        this.killProcessText.setTextColor(Color.rgb(135, 150, 171));
        this.killProcessText.setText(StringResolver.getInstance().getString(R.string.boost_state_before_kill));
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_idle);
        // setCompoundDrawables needs explicit bounds, so each icon is sized to its minimum width
        // and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.killProcessText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 2:
      {
        this.killProcessText.setTextColor(Color.rgb(96, 111, 143));
        this.killProcessText.setText(StringResolver.getInstance().getString(R.string.boost_state_killing_process));
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_doing);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.killProcessText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 3:
      {
        this.killProcessText.setTextColor(Color.rgb(135, 150, 171));
        if (BoostPage.this.appKilled == 0L)
        {
          this.killProcessText.setText(StringResolver.getInstance().getString(R.string.boost_state_after_kill_none));
        }
        else
        {
          String format = StringResolver.getInstance().getString(R.string.boost_state_after_kill);
          // The singular replacement is made on the format string before the count is inserted,
          // and only for a count of exactly 1.
          String text = BoostPage.this.appKilled == 1L ? format.replace("apps", "app") : format;
          text = String.format(text, new Object[] { Long.valueOf(BoostPage.this.appKilled) });

          builder.append(text);
          // The span covers the first place the count appears in the text, e.g. a count of 3
          // highlights the single character where "3" first occurs.
          int start = text.indexOf(String.valueOf(BoostPage.this.appKilled));
          builder.setSpan(highlightSpan, start, String.valueOf(BoostPage.this.appKilled).length() + start, 33);

          this.killProcessText.setText(builder);
        }
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.killProcessText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 4:
      {
        this.releaseProcessText.setTextColor(Color.rgb(135, 150, 171));
        this.releaseProcessText.setText(StringResolver.getInstance().getString(R.string.boost_state_before_release));
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_idle);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.releaseProcessText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 5:
      {
        this.releaseProcessText.setTextColor(Color.rgb(96, 111, 143));
        this.releaseProcessText.setText(StringResolver.getInstance().getString(R.string.boost_state_releasing_memory));
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_doing);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.releaseProcessText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 6:
      {
        this.releaseProcessText.setTextColor(Color.rgb(135, 150, 171));
        // The end of the release step is where the memory flash stops and the storage flash
        // starts, because the rubbish step follows.
        BoostPage.this.viewHolder.stopMemFlash();
        BoostPage.this.viewHolder.startSpaceFlashAnimation();
        // ReleaseResultHandler sets amounts under 1024 to 0, so small releases show the none text
        // and leave the chart unchanged.
        if (BoostPage.this.memoryReleased == 0L)
        {
          this.releaseProcessText.setText(StringResolver.getInstance().getString(R.string.boost_state_after_release_none));
        }
        else
        {
          String format = StringResolver.getInstance().getString(R.string.boost_state_after_release);
          String releasedSize = SizeFormatter.formatSize(BoostPage.this.memoryReleased, false);
          String text = String.format(format, new Object[] { releasedSize });
          builder.append(text);
          int start = text.indexOf(releasedSize);
          builder.setSpan(highlightSpan, start, releasedSize.length() + start, 33);
          this.releaseProcessText.setText(builder);
          this.memChartAnimation.setAnimationListener(new Animation.AnimationListener()
          {
            public void onAnimationStart(Animation animation)
            {
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            // Runs when the chart animation below ends. This listener is only set in the non-zero
            // branch, where amounts under 1024 have already been ruled out, so the label normally
            // carries a +size text.
            public void onAnimationEnd(Animation animation)
            {
              String jumpText = BoostPage.this.memoryReleased >= 1024L ? "+" + SizeFormatter.formatSizeShort(BoostPage.this.memoryReleased, false) : "";
              BoostPage.this.viewHolder.showFloatingText(BoostViewHolder.this.jumpMemoryText, jumpText);
            }
          });
          // The target subtracts the released amount itself, so it is computed before usage and
          // free are updated below. Example: total 4096, usage 3072 and released 512 give 0.625,
          // then usage becomes 2560 and free 1536.
          BoostPage.this.viewHolder.animateMemChart(BoostViewHolder.this.memChart.mCurProgress, 1.0F * (BoostPage.this.memoryUsage - BoostPage.this.memoryReleased) / BoostPage.this.memoryTotal);
          BoostPage.this.memoryUsage = (BoostPage.this.memoryUsage - BoostPage.this.memoryReleased);
          BoostPage.this.memoryFree = (BoostPage.this.memoryFree + BoostPage.this.memoryReleased);
          String[] sizeParts = SizeFormatter.splitSize(BoostPage.this.memoryUsage, false);
          BoostPage.this.viewHolder.memUsedText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.memUsedUnitText.setText(sizeParts[1]);
          sizeParts = SizeFormatter.splitSize(BoostPage.this.memoryFree, false);
          BoostPage.this.viewHolder.memTotalText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.memTotalUnitText.setText(sizeParts[1]);
        }
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.releaseProcessText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 7:
      {
        this.cleanRubbishText.setTextColor(Color.rgb(135, 150, 171));
        this.cleanRubbishText.setText(StringResolver.getInstance().getString(R.string.boost_state_before_clean));

        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_idle);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.cleanRubbishText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 8:
      {
        this.cleanRubbishText.setTextColor(Color.rgb(96, 111, 143));
        this.cleanRubbishText.setText(StringResolver.getInstance().getString(R.string.boost_state_cleaning_rubbish));
        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_doing);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.cleanRubbishText.setCompoundDrawables(drawable, null, null, null);
        break;
      }
      case 9:
      {
        this.cleanRubbishText.setTextColor(Color.rgb(135, 150, 171));
        // Always shows the cleaned size, even 0; the chart only moves when something was cleaned.
        String cleanedSize = SizeFormatter.formatSize(BoostPage.this.rubbishCleaned, false);
        String text = StringResolver.getInstance().getString(R.string.boost_state_after_clean) + " " + cleanedSize + ".";
        builder.append(text);
        int start = text.indexOf(cleanedSize);
        builder.setSpan(highlightSpan, start, cleanedSize.length() + start, 33);
        this.cleanRubbishText.setText(builder);

        Drawable drawable = StringResolver.getInstance().getResources().getDrawable(R.drawable.boost_done);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.cleanRubbishText.setCompoundDrawables(drawable, null, null, null);
        // The storage flash stops here whether or not the chart then animates.
        BoostPage.this.viewHolder.stopSpaceFlash();
        if (BoostPage.this.rubbishCleaned != 0L)
        {
          this.spaceChartAnimation.setAnimationListener(new Animation.AnimationListener()
          {
            public void onAnimationStart(Animation animation)
            {
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationEnd(Animation animation)
            {
              // Amounts from 1 to 1023 float an empty label.
              String jumpText = BoostPage.this.rubbishCleaned >= 1024L ? "+" + SizeFormatter.formatSizeShort(BoostPage.this.rubbishCleaned, false) : "";
              BoostPage.this.viewHolder.showFloatingText(BoostViewHolder.this.jumpRubbishText, jumpText);
            }
          });
          // Animates from where the chart stands now, not from 0, to the free share that
          // refreshSdcardInfo has just computed.
          BoostPage.this.viewHolder.animateSpaceChart(BoostViewHolder.this.spaceChart.mCurProgress, 1.0F * BoostPage.this.spaceFree / BoostPage.this.spaceTotal);


          String[] sizeParts = SizeFormatter.splitSize(BoostPage.this.spaceFree, false);
          BoostPage.this.viewHolder.sdcardUsedText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.sdcardUsedUnitText.setText(sizeParts[1]);
          sizeParts = SizeFormatter.splitSize(BoostPage.this.spaceUsage, false);
          BoostPage.this.viewHolder.sdcardTotalText.setText(sizeParts[0]);
          BoostPage.this.viewHolder.sdcardTotalUnitText.setText(sizeParts[1]);
        }
        break;
      }
      default:
        break;
      }
    }

    /**
     * Writes the count in brackets, e.g. (12).
     */
    public void updateRunningAppCount()
    {
      this.runningAppCountText.setText("(" + BoostPage.this.runningAppCount + ")");
    }

    /**
     * Restarts the shared memory-chart animation for one second, from fromProgress to toProgress;
     * any listener left on memChartAnimation fires when it ends.
     */
    public void animateMemChart(float fromProgress, float toProgress)
    {
      this.memChartAnimation.setProgressRange(fromProgress, toProgress);
      this.memChartAnimation.setDuration(1000L);
      this.memChart.startAnimation(this.memChartAnimation);
    }

    public void animateSpaceChart(float fromProgress, float toProgress)
    {
      this.spaceChartAnimation.setProgressRange(fromProgress, toProgress);
      this.spaceChartAnimation.setDuration(1000L);
      this.spaceChart.startAnimation(this.spaceChartAnimation);
    }

    /**
     * Resetting the colour first clears any red left by an earlier call; getLastScanText may set
     * it red again.
     */
    public void refreshLastScanText()
    {
      this.lastScanText.setTextColor(this.lastScanDefaultColor);
      String text = BoostPage.this.getLastScanText();
      this.lastScanText.setText(text);
    }

    public void setLastScanTextColor(int red, int green, int blue)
    {
      this.lastScanText.setTextColor(Color.rgb(red, green, blue));
    }

    /**
     * INVISIBLE keeps the zone's space in the layout, whereas the progress zone and the divider
     * are removed with GONE.
     */
    public void hideManualCleanZone()
    {
      this.manualCleanZone.setVisibility(4);
    }

    public void hideProgressZone()
    {
      this.progressZone.setVisibility(8);
    }

    public void hideDivLine()
    {
      this.divLine.setVisibility(8);
    }

    /**
     * Makes the manual-clean zone visible with the formatted size, even when the size is 0.
     */
    public void showNotCleanRubbish(long size)
    {
      this.manualCleanZone.setVisibility(0);
      this.notCleanSizeText.setText(SizeFormatter.formatSize(size, false));
      this.notCleanDescText.setText(StringResolver.getInstance().getString(R.string.boost_not_clean_rubbish_desc));
    }

    public void showProgressZone()
    {
      this.progressZone.setVisibility(0);
    }

    public void showDivLine()
    {
      this.divLine.setVisibility(0);
    }

    /**
     * Builds a new two-button dialog on each call, with cancel first and confirm second, and keeps
     * it in dialog so that either button can dismiss it.
     */
    public void showStopConfirmDialog()
    {
      List buttons = new ArrayList(2);
      com.tencent.wesecure.uilib.components.dialog.DialogButton sureButton = new com.tencent.wesecure.uilib.components.dialog.DialogButton(StringResolver.getInstance().getString(R.string.boost_dialog_sure), 2, new View.OnClickListener()
      {
        public void onClick(View view)
        {
        	// Confirm stops the boost only if it is still running, but it always asks both flash
        	// loops to end at their next full fade.
        	StatReporter.recordAction(28209);
        	if (BoostPage.this.boosting)
        		BoostPage.this.viewHolder.stopBoost();
        	BoostPage.this.viewHolder.stopMemFlash();
        	BoostPage.this.viewHolder.stopSpaceFlash();
        	if (BoostViewHolder.this.dialog != null)
        		BoostViewHolder.this.dialog.dismiss();
        }
      });

      buttons.add(new com.tencent.wesecure.uilib.components.dialog.DialogButton(StringResolver.getInstance().getString(R.string.boost_dialog_cancel), 2, new View.OnClickListener()
      {
        public void onClick(View view)
        {
        	StatReporter.recordAction(28210);
        	if (BoostViewHolder.this.dialog != null)
        		BoostViewHolder.this.dialog.dismiss();
        }
      }));
      buttons.add(sureButton);

      this.dialog = new com.tencent.wesecure.uilib.components.dialog.Dialog2(this.mContext, buttons, StringResolver.getInstance().getString(R.string.boost_dialog_message));

      this.dialog.show();
    }

    /**
     * Resets the whole screen before any work starts: all three lines idle, the manual-clean zone
     * hidden, the progress zone shown and the stop text on the button. The boost time is saved at
     * the start, so the last-scan text counts from when a boost began, even one that was stopped.
     */
    public void startBoost()
    {
      BoostPage.this.boosting = true;
      BoostPage.this.viewHolder.cancelled = false;
      BoostPage.this.showContent(true);
      BoostPage.this.viewHolder.setStateDisplay(1);
      BoostPage.this.viewHolder.setStateDisplay(4);
      BoostPage.this.viewHolder.setStateDisplay(7);
      BoostPage.this.viewHolder.setScanInfo(StringResolver.getInstance().getString(R.string.boost_initializing));
      BoostPage.this.viewHolder.hideManualCleanZone();
      BoostPage.this.viewHolder.showProgressZone();
      BoostPage.this.viewHolder.showDivLine();
      BoostPage.this.viewHolder.showStopButtonText();
      UpdatePrefs.getInstance().setLastBoostTimestamp(System.currentTimeMillis());
      BoostPage.this.memoryReleased = 0L;
      // Takes effect only when progressValue is below 0, which the start button ensures.
      BoostPage.this.viewHolder.setProgress(0);
      BoostPage.this.viewHolder.startMemFlashAnimation();
      BoostPage.this.hasNotCleanRubbish = false;
      // The kill request is sent before the kill line is marked busy; state 2 is drawn right after
      // the asynchronous request goes out.
      BoostPage.this.startKillProcess();
      BoostPage.this.viewHolder.setStateDisplay(2);
    }

    /**
     * The first call marks the boost cancelled, ends boosting and stops the plugin work; a later
     * call while cancelled only hides the content. Either way the last-scan text is refreshed.
     */
    public void stopBoost()
    {
      if (!BoostPage.this.viewHolder.cancelled)
      {
        BoostPage.this.viewHolder.cancelled = true;
        BoostPage.this.boosting = false;
        BoostPage.this.hideContent(true);
        BoostPage.this.stopKillProcess();
      }
      else
      {
        BoostPage.this.hideContent(true);
      }
      BoostPage.this.viewHolder.refreshLastScanText();
    }

    /**
     * Fades the icon in and out in 2-second halves, reversing each time, for up to 100 repeats.
     * The icon's tag counts the repeats so that stopMemFlash can end the loop after a whole cycle.
     */
    public void startMemFlashAnimation()
    {
      this.memFlashStopped = false;
      AlphaAnimation flashAnimation = new AlphaAnimation(0.0F, 1.0F);
      flashAnimation.setDuration(2000L);
      flashAnimation.setRepeatCount(100);
      flashAnimation.setRepeatMode(2);
      this.memFlashIcon.setTag(Integer.valueOf(0));
      flashAnimation.setAnimationListener(new Animation.AnimationListener()
      {
        public void onAnimationStart(Animation animation)
        {
        }

        public void onAnimationRepeat(Animation animation)
        {
          // Trace: repeat 0 fires after the first fade in and repeat 1 after the fade back out.
          // Stopping only on odd counts hides the icon just as it reaches full transparency, so it
          // never vanishes at full opacity.
          int repeats = ((Integer)BoostPage.BoostViewHolder.this.memFlashIcon.getTag()).intValue();

          BoostPage.BoostViewHolder.this.memFlashIcon.setTag(Integer.valueOf(repeats + 1));
          // stop only after a full fade cycle
          if ((BoostPage.BoostViewHolder.this.memFlashStopped) && (repeats % 2 == 1))
          {
            BoostPage.BoostViewHolder.this.memFlashIcon.clearAnimation();
            BoostPage.BoostViewHolder.this.memFlashIcon.setVisibility(4);
          }
        }

        public void onAnimationEnd(Animation animation)
        {
        }
      });
      this.memFlashIcon.setVisibility(0);
      this.memFlashIcon.setAnimation(flashAnimation);
      flashAnimation.start();
    }

    public void stopMemFlash()
    {
      // Only sets a flag; the icon keeps flashing until the next odd repeat, up to 4 seconds
      // later.
      this.memFlashStopped = true;
    }

    /**
     * The same loop as the memory flash, for the storage icon; started by state 6 and ended
     * through stopSpaceFlash by state 9 or by the dialog.
     */
    public void startSpaceFlashAnimation()
    {
      this.spaceFlashStopped = false;
      AlphaAnimation flashAnimation = new AlphaAnimation(0.0F, 1.0F);
      flashAnimation.setDuration(2000L);
      flashAnimation.setRepeatCount(100);
      flashAnimation.setRepeatMode(2);
      this.spaceFlashIcon.setTag(Integer.valueOf(0));
      flashAnimation.setAnimationListener(new Animation.AnimationListener()
      {
        public void onAnimationStart(Animation animation)
        {
        }

        public void onAnimationRepeat(Animation animation)
        {
          int repeats = ((Integer)BoostPage.BoostViewHolder.this.spaceFlashIcon.getTag()).intValue();

          BoostPage.BoostViewHolder.this.spaceFlashIcon.setTag(Integer.valueOf(repeats + 1));
          if ((BoostPage.BoostViewHolder.this.spaceFlashStopped) && (repeats % 2 == 1))
          {
            BoostPage.BoostViewHolder.this.spaceFlashIcon.clearAnimation();
            BoostPage.BoostViewHolder.this.spaceFlashIcon.setVisibility(4);
          }
        }

        public void onAnimationEnd(Animation animation)
        {
        }
      });
      this.spaceFlashIcon.setVisibility(0);
      this.spaceFlashIcon.setAnimation(flashAnimation);
      flashAnimation.start();
    }

    public void stopSpaceFlash()
    {
      this.spaceFlashStopped = true;
    }

    /**
     * Floats a green label 30 pixels up over 2.4 s: it fades in during the first 0.6 s, fades out
     * from 1.5 s to 2.4 s and is then removed with GONE. The set does not share one interpolator,
     * so each part keeps its own.
     */
    public void showFloatingText(final TextView textView, String text)
    {
      textView.setTextSize(12.0F);
      textView.setTextColor(Color.rgb(111, 255, 32));

      textView.setVisibility(0);
      textView.setText(text);

      AnimationSet animationSet = new AnimationSet(false);

      TranslateAnimation moveUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -30.0F);
      moveUp.setDuration(2400L);

      AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
      fadeIn.setStartOffset(0L);
      fadeIn.setDuration(600L);

      AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
      fadeOut.setStartOffset(1500L);
      fadeOut.setDuration(900L);

      animationSet.addAnimation(moveUp);
      animationSet.addAnimation(fadeIn);
      animationSet.addAnimation(fadeOut);
      animationSet.setAnimationListener(new Animation.AnimationListener()
      {
        public void onAnimationStart(Animation animation)
        {
        }

        public void onAnimationRepeat(Animation animation)
        {
        }

        public void onAnimationEnd(Animation animation)
        {
          textView.setVisibility(8);
          textView.clearAnimation();
        }
      });
      textView.setAnimation(animationSet);

      animationSet.startNow();
    }

    /**
     * Called when the page is shown, to hide labels whose float animation was cut short.
     */
    public void hideJumpTexts()
    {
      this.jumpMemoryText.setVisibility(8);
      this.jumpRubbishText.setVisibility(8);
    }
  }

  /**
   * This receives kill events: what 4 is progress, 2 resets the counts, 1 carries the results, and
   * 3 marks the step done.
   */
  class ReleaseResultHandler extends PluginCallback
  {
    ReleaseResultHandler()
    {
    }

    /**
     * Handles each kill event by setting fields or posting to mHandler, and returns false in every
     * branch.
     */
    @Override
    public boolean handleMessage(Message message)
    {
      switch (message.what)
      {
      default:
        return false;
      case 4:
        // Tagging the message with phase 1 puts it in the first 20% of the bar, e.g. arg1 80 shows
        // as 16%.
        int progress = message.arg1;

        Message progressMessage = BoostPage.this.mHandler.obtainMessage();
        progressMessage.what = 2;
        progressMessage.arg1 = 1;
        progressMessage.arg2 = progress;

        Bundle data = message.getData();

        // The package name becomes the detail line; without data, obj stays null.
        if (data != null)
          progressMessage.obj = ((String)data.get("PKG_NAME"));

        BoostPage.this.mHandler.sendMessage(progressMessage);
        return false;
      case 2:
        BoostPage.this.appKilled = 0L;
        BoostPage.this.memoryReleased = 0L;
        return false;
      case 1:
        BoostPage.this.appKilled = message.arg1;
        BoostPage.this.memoryReleased = message.arg2;
        // Releases below 1024 count as none, which gives state 6 its none text and no floating
        // label.
        if (BoostPage.this.memoryReleased < 1024L)
          BoostPage.this.memoryReleased = 0L;
        return false;
      // Case 3 leaves the switch and reaches the two sends below; every other case returns
      // earlier.
      case 3:
      }
      // Message 7 refreshes the app count, then message 5 starts the release display that leads on
      // to the scan.
      BoostPage.this.mHandler.sendEmptyMessage(7);

      BoostPage.this.mHandler.sendEmptyMessage(5);
      return false;
    }
  }

  class RubbishScanHandler extends PluginCallback
  {
    RubbishScanHandler()
    {
    }

    @Override
    public boolean handleMessage(Message message)
    {
      Bundle bundle = message.getData();
      int todo = bundle.getInt("todo");

      switch (todo)
      {
      case 9502740:
      {
        int type = bundle.getInt("TYPE");
        long rubbishSize = bundle.getLong("RUBBISH_SIZE");
        break;
      }
      case 9502737:
        // Both 0 and 2 count as busy for the scan gate in message 6.
        BoostPage.this.scanState = 0;
        break;
      case 9502738:
        BoostPage.this.scanState = 2;
        break;
      case 9502741:
      {
        // Returns to 1 so a later scan can start at once, and moves the bar to the scan's 50
        // percent, which shows as 60%.
        BoostPage.this.scanState = 1;
        String finishLog = "6. FINISH SCAN rubbish." + bundle.getLong("TOTAL_RUBBISH_SIZE");
        Message finishMessage = BoostPage.this.mHandler.obtainMessage();
        finishMessage.what = 2;
        finishMessage.arg1 = 2;
        finishMessage.arg2 = 50;
        finishMessage.obj = "Scan finish.";
        BoostPage.this.mHandler.sendMessage(finishMessage);
        break;
      }
      case 9502744:
      {
        int type = bundle.getInt("TYPE");
        int percent = bundle.getInt("PERCENT");
        String info = bundle.getString("INFO");
        Message progressMessage = BoostPage.this.mHandler.obtainMessage();
        progressMessage.what = 2;
        // Passes the event's own phase through, so the value may land in the kill range or the
        // scan range.
        progressMessage.arg1 = type;
        progressMessage.arg2 = percent;
        progressMessage.obj = info;

        BoostPage.this.mHandler.sendMessage(progressMessage);
        break;
      }
      case 9502739:
      {
        int type = bundle.getInt("TYPE");
        int percent = bundle.getInt("PERCENT");
        String info = bundle.getString("INFO");
        Message progressMessage = BoostPage.this.mHandler.obtainMessage();
        progressMessage.what = 2;
        // Always filed as scan progress, whatever TYPE says.
        progressMessage.arg1 = 2;
        progressMessage.arg2 = percent;
        progressMessage.obj = info;

        BoostPage.this.mHandler.sendMessage(progressMessage);
        break;
      }
      case 9502752:
      {
        // Boosting ends here, before the page shows its result, so back and the stop button no
        // longer ask for confirmation.
        BoostPage.this.scanState = 1;
        BoostPage.this.boosting = false;
        Message progressMessage = BoostPage.this.mHandler.obtainMessage();
        progressMessage.what = 2;
        progressMessage.arg1 = 2;
        // Scan progress 100 maps to a full bar: 100 * 0.8 + 20 = 100.
        progressMessage.arg2 = 100;
        progressMessage.obj = "";
        BoostPage.this.mHandler.sendMessage(progressMessage);
        long totalRubbishSize = bundle.getLong("TOTAL_RUBBISH_SIZE");
        long notCleanSize = bundle.getLong("NOT_CLEAN_RUBBISH_SIZE");
        Message finishMessage = BoostPage.this.mHandler.obtainMessage();
        finishMessage.what = 3;
        finishMessage.obj = Long.valueOf(totalRubbishSize);
        Bundle finishData = new Bundle();
        finishData.putLong("NOT_CLEAN_RUBBISH_SIZE", notCleanSize);
        finishMessage.setData(finishData);
        // Sent 200 ms later so the full bar is drawn before message 3 hides the progress zone.
        BoostPage.this.mHandler.sendMessageDelayed(finishMessage, 200L);

        break;
      }
      default:
        break;
      }
      return false;
    }
  }
}
