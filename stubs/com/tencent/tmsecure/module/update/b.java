// Stand-in for the security SDK's feature listener: told of each updated feature file, with its
// result code as edition (0 = new edition in place).
package com.tencent.tmsecure.module.update;

public interface b {
    void a(int feature, int id, int edition);
}
