/*
 * The constructor builds one UserInfo, reusing a guid stored in preferences. send encodes servant
 * and function, plus a map of separately encoded parameters, and posts them to getServerUrl
 * through NetworkUtil2. It then decodes the answer's code and field map into req.response.
 * parseResult decodes one named field from that map. PhoneType and SuiKey are the device and
 * identity structs built from Build and userInfo.
 */
package app.filesafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.tmsecure.common.TMSApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * WUP client: a call is servant, function and named JCE parameters, sent encrypted by
 * NetworkUtil2 to the cloud address kept in the "picloud" preferences ("server").
 * The answer holds a return code (tag 0) and the named answer fields (tag 1).
 */
public class ServiceApi {
    public static final String PREFS = "picloud", KEY_SERVER = "server";
    public static final String DEFAULT_SERVER = "http://localhost:8780/wup";
    /** The answer could not be decoded. */
    public static final int ERR_DECODE = -6058;
    private static final HashMap<String, byte[]> FIELDS_TMPL = new HashMap<String, byte[]>();
    static { FIELDS_TMPL.put("", new byte[0]); }

    private final Context context;
    private final UserInfo userInfo = new UserInfo();

    public ServiceApi(Context context) {
        this.context = context;
        // The guid is created only when the preferences lack one. It is saved with a synchronous
        // commit, so every later instance reports the same id.
        SharedPreferences sp = context.getSharedPreferences(PREFS, 0);
        String guid = sp.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString("guid", guid).commit();
        }
        userInfo.guid = guid;
        userInfo.version = VersionInfo.getInstance().getVersionName();
        String channel = TMSApplication.getStrFromEnvMap("channel");
        // A missing channel becomes an empty string, so writeTo never writes null at tag 2.
        userInfo.channel = channel == null ? "" : channel;
    }

    public String getServerUrl() {
        // The server address is read again on every call, so a changed preference applies to the
        // next send. DEFAULT_SERVER is used when the key is unset.
        return TMSApplication.getApplicaionContext().getSharedPreferences(PREFS, 0).getString(KEY_SERVER, DEFAULT_SERVER);
    }

    public PhoneType getPhoneType() {
        PhoneType t = new PhoneType();
        t.model = Build.MODEL == null ? "" : Build.MODEL;
        t.sdk = Build.VERSION.SDK_INT;
        return t;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The fields are copied from userInfo at call time, so a setProductId made earlier shows up
     * here.
     */
    public SuiKey getSuiKey() {
        SuiKey k = new SuiKey();
        k.guid = userInfo.guid;
        k.productId = userInfo.productId;
        k.version = userInfo.version;
        return k;
    }

    /** Sends the call; 0 on success (answer in req.response), else the network or server code. */
    public int send(final ServiceRequest req) {
        final JceOutputStream os = new JceOutputStream();
        os.g(req.key.servant, 0);
        os.g(req.key.func, 1);
        // Each parameter value is encoded alone at tag 0 and stored as bytes under its name.
        // parseResult undoes this by reading tag 0 from a field's bytes.
        HashMap<String, byte[]> params = new HashMap<String, byte[]>();
        if (req.params != null) {
            for (Map.Entry<String, Object> e : req.params.entrySet()) {
                JceOutputStream p = new JceOutputStream();
                p.write(e.getValue(), 0);
                params.put(e.getKey(), p.toByteArray());
            }
        }
        os.b(params, 2);
        // This is a one-slot array because the anonymous handler cannot assign a local. It stays
        // ERR_DECODE unless the handler decodes a code.
        final int[] ret = {ERR_DECODE};
        // The first payload only supplies the request body. The second only takes in the answer
        // body.
        int code = NetworkUtil2.sendHttpRequest(getServerUrl(), new HttpPayload() {
            public byte[] getBody() {
                return os.toByteArray();
            }

            public void handleResponse(byte[] body) {}
        }, new HttpPayload() {
            public byte[] getBody() {
                return null;
            }

            @SuppressWarnings("unchecked")
            public void handleResponse(byte[] body) {
                try {
                    JceInputStream is = new JceInputStream(body);
                    // The return code at tag 0 is required. ret[0] is set only after the field map
                    // at tag 1 has also been read.
                    int r = is.b(0, 0, true);
                    req.response = (HashMap<String, byte[]>) is.d(FIELDS_TMPL, 1, false);
                    ret[0] = r;
                } catch (RuntimeException e) {
                    ret[0] = ERR_DECODE;
                }
            }
        });
        // A network failure wins over the server's code. For example, network code 0 with server
        // code 5 returns 5, and network code 0 with an undecodable body returns -6058.
        return code != 0 ? code : ret[0];
    }

    /** The answer field key decoded like template, or null when it is missing or unreadable. */
    public Object parseResult(HashMap<String, byte[]> response, String key, Object template) {
        // A null response, a missing key and a decode failure all give null.
        byte[] b = response == null ? null : response.get(key);
        if (b == null) return null;
        try {
            return new JceInputStream(b).d(template, 0, false);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class PhoneType extends JceStruct {
        public String model = "";
        public int sdk;

        public void writeTo(JceOutputStream os) {
            os.g(model, 0);
            os.d(sdk, 1);
        }

        public void readFrom(JceInputStream is) {
            model = is.f(0, false);
            sdk = is.b(0, 1, false);
        }
    }

    public static class UserInfo extends JceStruct {
        public String guid = "", version = "", channel = "";
        public short productId = 1201;

        public void setProductId(short id) {
            productId = id;
        }

        public void writeTo(JceOutputStream os) {
            os.g(guid, 0);
            os.g(version, 1);
            os.g(channel, 2);
            os.c(productId, 3);
        }

        public void readFrom(JceInputStream is) {
            guid = is.f(0, false);
            version = is.f(1, false);
            channel = is.f(2, false);
            // The current productId is the default, so an answer without tag 3 keeps the existing
            // value.
            productId = is.b(productId, 3, false);
        }
    }

    public static class SuiKey extends JceStruct {
        public String guid = "", version = "";
        public short productId;

        public void writeTo(JceOutputStream os) {
            os.g(guid, 0);
            os.g(version, 1);
            os.c(productId, 2);
        }

        public void readFrom(JceInputStream is) {
            guid = is.f(0, false);
            version = is.f(1, false);
            // productId defaults to 0 here, but getSuiKey always copies in the value from
            // userInfo.
            productId = is.b(productId, 2, false);
        }
    }
}
