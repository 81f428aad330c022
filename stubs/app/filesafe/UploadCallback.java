// Stand-in for the crash-report SDK's upload listener.
package app.filesafe;

public interface UploadCallback {
    void onUploadStatus(int status);

    void onUploadResult(int sendCmd, int statusTypeCode, long uploadSize, long timecost, boolean success,
            String packagePath);
}
