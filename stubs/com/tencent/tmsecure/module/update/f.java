// Stand-in for the security SDK's table of feature flags and their conf file names: each flag is
// one bit; the virus base (2) is "qv_base.amf", any other flag n is "n.dat".
package com.tencent.tmsecure.module.update;

public final class f {
    public static final int[] bjD = new int[30];

    static {
        for (int i = 0; i < bjD.length; i++) bjD[i] = 1 << i;
    }

    public static String eZ(int flag) {
        return Integer.bitCount(flag) != 1 || flag >= 1 << 30 ? null : flag == 2 ? "qv_base.amf" : flag + ".dat";
    }

    /** The flag a conf file name stands for, 0 for none. */
    public static int fE(String name) {
        for (int flag : bjD) {
            if (eZ(flag).equals(name)) return flag;
        }
        return 0;
    }

    /** The features of a plugin feature mask: only the known flags. */
    public static int fa(int mask) {
        return mask & ((1 << 30) - 1);
    }
}
