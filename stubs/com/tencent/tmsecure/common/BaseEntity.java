// Stand-in for the security SDK's plain data holder base.
package com.tencent.tmsecure.common;

public abstract class BaseEntity implements java.io.Serializable {
}
