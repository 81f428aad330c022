/*
 * Sends channel registration and a daily usage statistics report in the background. reportIfNeeded
 * claims a static busy flag, then decides what is due. Channel info is due when the device is not
 * yet registered; usage info is due when the last successful report was not on today's date. It
 * runs the due reports on a task runner thread. reportUsageInfo wraps collected statistic items in
 * a service request. The busy flag is cleared at the end of the background run, or at once when
 * nothing is due, so overlapping calls return without reporting.
 */
package app.filesafe;

import android.text.TextUtils;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.dao.ConfigPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 联网信息汇报类
 *
 */
public class UsageReporter
{
    private static UsageReporter instance;
    /**
     * Obtained once in the constructor and reused for every send.
     */
    private ServiceApi dataService;
    
    private UsageReporter()
    {
        dataService = com.tencent.tmsecure.common.h.f(MarketEngine.class).getServiceApi();
    }
    
    public static UsageReporter getInstance()
    {
        if (null == instance)
        {
            instance = new UsageReporter();
        }
        return instance;
    }
    
    /**
     * Static, so it is shared by all callers. It is set only through tryStartReporting.
     */
    private volatile static boolean isReporting = false;
    
    /**
     * Being synchronized makes the check and the set atomic, so only one of several concurrent
     * callers gets true.
     */
    private static synchronized boolean tryStartReporting()
    {
        if (isReporting)
        {
            return false;
        }
        isReporting = true;
        return true;
    }
    
    public boolean reportIfNeeded()
    {
        boolean reportChannel = false; // 上报渠道
        boolean validChannel = false; // 是否包含合法渠道号
        boolean reportUsage = false; // 上报每日联网
        // When a report is already running, nothing is checked and false is returned.
        if (tryStartReporting())
        {
        	isReporting = true;
        	final ConfigPreferences cp = ConfigPreferences.getInstance();
        	String channelId = TMSApplication.getStrFromEnvMap("channel");
            // Empty ids and the ids "111111" and "999999" do not count as a valid channel.
            if (!TextUtils.isEmpty(channelId) && !(channelId.equals("111111")) && !(channelId.equals("999999")))
            {
                validChannel = true;
            }
            
            long lastUsageTime = cp.getReportUsageInfoTime();
            
            if (!cp.isRegisteredInServer())
            {
                reportChannel = true;
            }
            
            // Usage info is due whenever DateUtils.isSameDate finds the current date and the last
            // successful report time differ.
            reportUsage = !DateUtils.isSameDate(new Date(), new Date(lastUsageTime));
            String msg = "XX try to report data, report channel info ? " + reportChannel + ", report usage info ?" + reportUsage;
            
            if (reportChannel || reportUsage)
            {
                // Final copies are needed for capture by the anonymous Runnable.
                final boolean doReportChannel = reportChannel;
                final boolean channelValid = validChannel;
                final boolean doReportUsage = reportUsage;
                // 开始上报 
                PluginHub.getInstance().getTaskRunner().execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (doReportChannel)
                        {
                            int ret = com.tencent.tmsecure.common.h.f(MarketEngine.class).reportChannelInfo(); 
                            if (0 == ret)
                            {
                                // Registration is stored only on success, and only as the
                                // channel's validity. An invalid channel leaves it false, so
                                // channel info is sent again next time.
                                cp.setRegisteredInServer(channelValid);
                            }
                            String msg = "XX report channel info end, err:" + ret; 
                        }
                        if (doReportUsage)
                        {
                            ArrayList<ReportItem> tlist = new ArrayList<ReportItem>();
                            StatReporter stats = StatReporter.getInstance();
                            // Recorded before collection, so this action is part of the batch
                            // being sent.
                            StatReporter.recordAction(0x6EE3);
                            CloudReporter.getInstance().report("每日联网", "上报联网", "", 1L);
                            // Each collector may return null; null results are skipped rather than
                            // added.
                            ArrayList<ReportItem> data = stats.collectActionStats();
                            if (data != null)
                            {
                                tlist.addAll(data);
                            }
                            data = stats.collectSwitchStats();
                            if (data != null)
                            {
                                tlist.addAll(data);
                            }
                            data = stats.collectPatternStats();
                            if (data != null)
                            {
                                tlist.addAll(data);
                            }
                            data = stats.collectMultiDataStats();
                            if (data != null)
                            {
                                tlist.addAll(data);
                            }
                            
                            int ret = reportUsageInfo(tlist);
                            // Only a successful send clears the action and multi-data stats and
                            // advances the report time. A failure keeps them, so the next call
                            // retries with the stats accumulated since.
                            if (0 == ret)
                            {
                                // 上报成功
                                stats.clearActionStats();
                                stats.clearMulDataStats();
                                // 更新数据
                                cp.setReportUsageInfoTime(System.currentTimeMillis());
                            }
                            String msg = "XX report soft usage info end, err:" + ret; 
                        }
                        // Clearing the flag here lets the next reportIfNeeded call proceed.
                        isReporting = false;
                    }
                }, "PiCloud-8");
            }
            else
            {
                isReporting = false;
            }
        }
        // The return value tells whether a usage report was due and scheduled, not whether it
        // succeeded. It is also false when another report was running.
        return reportUsage;
    }

    /**
     * Report usage info
     */
    public int reportUsageInfo(ArrayList<ReportItem> infos)
    {
        int ret = 0;
        // A null or empty list returns -6 without contacting the service.
        if (infos != null && infos.size() > 0)
        {
            ReportKey reportKey = new ReportKey("report", "reportSoftUsageInfo");
            ServiceRequest req = new ServiceRequest(17, reportKey);
            HashMap<String, Object> params = new HashMap<String, Object>(2);
            params.put("suikey", dataService.getSuiKey());
            params.put("vecsui", infos);
            req.params = params;
            // The service's return code is passed back; callers treat 0 as success.
            ret = dataService.send(req);
            if (ret == 0)
            {
                ret = 0;
            }
        }
        else
        {
            ret = -6;
        }
        return ret;
    }
}
