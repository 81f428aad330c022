package app.filesafe;

import com.tencent.wesecure.server.base.ConfigStore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The conf-update calls of the cloud plugin, made through the WUP client. */
public class NetworkEngine {
    private static NetworkEngine instance;

    public static synchronized NetworkEngine getInstance() {
        if (instance == null) instance = new NetworkEngine();
        return instance;
    }

    private ServiceApi api() {
        return com.tencent.tmsecure.common.h.f(MarketEngine.class).getServiceApi();
    }

    private ServiceRequest request(int id, String func, String key, Object value) {
        ServiceApi api = api();
        ServiceRequest req = new ServiceRequest(id, new ReportKey("conf", func));
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("phonetype", api.getPhoneType());
        params.put("userinfo", api.getUserInfo());
        params.put(key, value);
        req.params = params;
        return req;
    }

    /** Asks which of the listed conf files have newer editions; the check time is kept on success. */
    public int fetchConfUpdateInfo(ConfListRequest confList, AtomicReference<ConfInfo> result) {
        ServiceRequest req = request(21, "getConfUpdate", "conflist", confList);
        int ret = api().send(req);
        if (ret == 0) {
            ConfigStore.getInstance().setLastCheckTime(System.currentTimeMillis());
            result.set((ConfInfo) api().parseResult(req.response, "confinfo", new ConfInfo()));
        }
        return ret;
    }

    public int reportCommands(CommandReport report) {
        return api().send(request(22, "reportCmdResult", "cmdreport", report));
    }

    public int fetchCloudConfUpdate(CloudConfRequest confs, AtomicReference<CloudConfResult> result) {
        ServiceRequest req = request(23, "checkCloudConf", "cloudconf", confs);
        int ret = api().send(req);
        if (ret == 0) {
            result.set((CloudConfResult) api().parseResult(req.response, "cloudconfres", new CloudConfResult()));
        }
        return ret;
    }

    /** The instructions the cloud holds for a pushed command flag. */
    public int fetchCommands(int flag, AtomicReference<ConfigCmdInfo> result) {
        ServiceRequest req = request(24, "getCmds", "cmdflag", flag);
        int ret = api().send(req);
        if (ret == 0) {
            result.set((ConfigCmdInfo) api().parseResult(req.response, "cmdinfo", new ConfigCmdInfo()));
        }
        return ret;
    }

    /** Asks for a version newer than the one installed; result stays empty when there is none. */
    public int fetchSoftUpdate(SoftUpdateReqInfo info, AtomicReference<SoftUpdateInfo> result) {
        ServiceRequest req = request(25, "getSoftUpdate", "softreq", info);
        int ret = api().send(req);
        if (ret == 0) {
            result.set((SoftUpdateInfo) api().parseResult(req.response, "softinfo", new SoftUpdateInfo()));
        }
        return ret;
    }
}
