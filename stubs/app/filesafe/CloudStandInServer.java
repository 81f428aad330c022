// Stand-in for the cloud servers (conf update, cloud conf, report, download and market services):
// a small local HTTP server on 127.0.0.1 speaking the client's WUP form (TccCryptor-encrypted JCE:
// servant, function, named params -> return code, named fields) and serving files under /files/.
// Market/ad queries get no ads. It hands out the instructions it is given (conf/getCmds), offers
// the newer version it is given when the one sent is older (conf/getSoftUpdate), works out another
// download address from the file name asked for (info/getChangeUrl), and serves the scan engine's
// cloud verdicts and base-update list (/qscanner/). Tests start it on a free port and point the
// "picloud" and "qscanner" settings at it.
package app.filesafe;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tccdb.TccCryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudStandInServer {
    private static final HashMap<String, byte[]> PARAMS_TMPL = new HashMap<String, byte[]>();
    static { PARAMS_TMPL.put("", new byte[0]); }

    private final Context context;
    private HttpServer server;
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final Map<String, Integer> versions = Collections.synchronizedMap(new HashMap<String, Integer>());
    /** "servant/func" of each call received, and the params of the last call of each. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, Map<String, byte[]>> lastParams = Collections.synchronizedMap(new HashMap<String, Map<String, byte[]>>());
    /** Strategy mode given with conf updates; the instructions and the newer version offered. */
    public volatile int strategyMode = 1;
    public final List<CmdItem> cmds = Collections.synchronizedList(new ArrayList<CmdItem>());
    public volatile SoftUpdateInfo newVersion;

    public CloudStandInServer(Context context) {
        this.context = context;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wup", this::wup);
        server.createContext("/files/", this::file);
        server.createContext("/qscanner/cloud", this::qscannerCloud);
        server.createContext("/qscanner/update", this::qscannerUpdate);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Offers a file under /files/name with a version the conf checks compare against. */
    public void putFile(String name, byte[] data, int version) {
        files.put(name, data);
        versions.put(name, version);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(data.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from == 0 ? -1 : data.length - from);
        OutputStream os = ex.getResponseBody();
        os.write(data, from, data.length - from);
        os.close();
    }

    /** The scan engine's cloud pass: "pkg|certMd5" lines in; the held base's entries for those packages out. */
    private void qscannerCloud(HttpExchange ex) throws IOException {
        String query = "\n" + new String(readAll(ex.getRequestBody()), "UTF-8");
        byte[] base = files.get("qv_base.amf");
        StringBuilder out = new StringBuilder();
        for (String e : base == null ? new String[0] : new String(base, "UTF-8").split("\n")) {
            String[] v = e.split("\\|", -1);
            if (v.length >= 7 && query.contains("\n" + v[3] + "|")) out.append(e).append('\n');
        }
        send(ex, out.toString());
    }

    /** The scan engine's update check: one "file|version|url" line for each file held. */
    private void qscannerUpdate(HttpExchange ex) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String name : new ArrayList<String>(versions.keySet())) {
            out.append(name).append('|').append(versions.get(name)).append('|').append(baseUrl()).append("/files/").append(name).append('\n');
        }
        send(ex, out.toString());
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    @SuppressWarnings("unchecked")
    private void wup(HttpExchange ex) throws IOException {
        byte[] plain = TccCryptor.decrypt(context, readAll(ex.getRequestBody()), null);
        JceInputStream is = new JceInputStream(plain);
        String call = is.f(0, true) + "/" + is.f(1, true);
        Map<String, byte[]> params = (Map<String, byte[]>) is.d(PARAMS_TMPL, 2, false);
        calls.add(call);
        lastParams.put(call, params);
        HashMap<String, Object> fields = new HashMap<String, Object>();
        int ret = answer(call, params, fields);
        JceOutputStream os = new JceOutputStream();
        os.d(ret, 0);
        HashMap<String, byte[]> encoded = new HashMap<String, byte[]>();
        for (Map.Entry<String, Object> f : fields.entrySet()) {
            JceOutputStream v = new JceOutputStream();
            v.write(f.getValue(), 0);
            encoded.put(f.getKey(), v.toByteArray());
        }
        os.b(encoded, 1);
        byte[] body = TccCryptor.encrypt(context, os.toByteArray(), null);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Reads a named param like template. */
    public static Object param(Map<String, byte[]> params, String key, Object template) {
        byte[] b = params == null ? null : params.get(key);
        return b == null ? null : new JceInputStream(b).d(template, 0, false);
    }

    private int answer(String call, Map<String, byte[]> params, HashMap<String, Object> fields) {
        if (call.equals("conf/getConfUpdate")) {
            ConfListRequest req = (ConfListRequest) param(params, "conflist", new ConfListRequest());
            ConfInfo info = new ConfInfo();
            info.strategy.mode = strategyMode;
            for (ConfEntry e : req.confList) {
                Integer v = versions.get(e.name);
                if (v != null && v > e.version) {
                    HostConfEntry h = new HostConfEntry();
                    h.name = e.name;
                    h.url = baseUrl() + "/files/" + e.name;
                    info.hostConfList.add(h);
                }
            }
            fields.put("confinfo", info);
        } else if (call.equals("conf/checkCloudConf")) {
            CloudConfRequest req = (CloudConfRequest) param(params, "cloudconf", new CloudConfRequest());
            CloudConfResult res = new CloudConfResult();
            for (CloudConfEntry e : req.confList) {
                Integer v = versions.get(e.fileName + ".dat");
                if (v != null && v > e.version) {
                    CloudUpdateItem item = new CloudUpdateItem();
                    item.fileName = e.fileName;
                    item.url = baseUrl() + "/files/" + e.fileName + ".dat";
                    res.updateList.add(item);
                }
            }
            fields.put("cloudconfres", res);
        } else if (call.equals("conf/getCmds")) {
            fields.put("cmdinfo", new ConfigCmdInfo(new ArrayList<CmdItem>(cmds)));
        } else if (call.equals("conf/getSoftUpdate")) {
            SoftUpdateReqInfo req = (SoftUpdateReqInfo) param(params, "softreq", new SoftUpdateReqInfo());
            SoftUpdateInfo offer = newVersion;
            if (offer != null && offer.build > req.version) fields.put("softinfo", offer);
        } else if (call.equals("info/getChangeUrl")) {
            // The same file name under /files/ is the other address; without that file there is none.
            String url = ((ChangeUrlReq) param(params, "urlreqinfo", new ChangeUrlReq())).url;
            String name = url.substring(url.lastIndexOf('/') + 1), other = baseUrl() + "/files/" + name;
            if (!files.containsKey(name) || other.equals(url)) return -1;
            fields.put("urlresinfo", new UrlResponseInfo(other));
        } else if (call.startsWith("market/")) {
            // No ads and no market entries: every list comes back empty.
            fields.put("list", new ArrayList<Object>());
        } else if (!call.startsWith("report/") && !call.equals("conf/reportCmdResult")
                && !call.equals("info/reportDownSoft")) {
            return -4;
        }
        return 0;
    }
}
