package app.filesafe;

/** Body of an HTTP request and receiver of the decrypted answer. */
public interface HttpPayload {
    byte[] getBody();

    void handleResponse(byte[] body);
}
