/*
 * Entity carrying a single count; CommandResult refers to one.
 */
package app.filesafe;

import com.tencent.tmsecure.common.BaseEntity;

public class ResultInfo extends BaseEntity {

    public int count;

}
