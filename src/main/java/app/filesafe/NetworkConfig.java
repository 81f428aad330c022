/*
 * Plain data holder for a network's id, type, APN name and proxy string.
 */
package app.filesafe;

import com.tencent.tmsecure.common.BaseEntity;

public final class NetworkConfig extends BaseEntity {

    public String id;
    public String type;
    public String apn;
    public String proxy;

}
