package app.filesafe;

import java.io.IOException;

/** A failed HTTP transaction with its error code (network group -1000..-5999). */
public class HttpException extends IOException {
    private final int code;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
