/*
 * Outcome record handed to callbacks, holding a type code, the raw error code, an optional message
 * and a ResultInfo. MarketManager only fills type and errorCode.
 */
package app.filesafe;

import com.tencent.tmsecure.common.BaseEntity;

public class CommandResult extends BaseEntity {

    public int type;
    public String errorMessage;
    public int errorCode;
    public ResultInfo resultInfo;

    public CommandResult() {}

    public CommandResult(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

}
