package app.filesafe;

/** The device adaptation settings read from the "manufacturer" record of assets/adapter.properties. */
public class AdapterConfig {
    public String manufacturerName, signature, rootCommand;
    public boolean defaultEnabled, cacheEnabled, secureMode, privileged, nativeSupported, debugMode,
            retryEnabled, loggingEnabled, strictMode;
    public int adapterMode;
}
