/*
 * Holds integer result codes as interface constants, grouped by magnitude, for callers to compare
 * returned values against.
 */
package app.filesafe;

/** 返回结果码(int)
 */
public interface ResultCodes2 {
    int CODE_0 = 0;
    
    int CODE_10001 = 10001;

    int CODE_10002 = 10002;

    int CODE_2000001 = 2000001;
    int CODE_2000002 = 2000002;
    int CODE_2000003 = 2000003;
    int CODE_2000004 = 2000004;
    int CODE_2000005 = 2000005;

    int CODE_3000000 = 3000000;
}
