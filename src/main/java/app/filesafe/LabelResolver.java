/*
 * Returns the app name AppInfoService reports for a package, or an empty string when it returns no
 * info.
 */
package app.filesafe;

public class LabelResolver {
    public static String getLabel(String pkgName){
        AppInfoService service = com.tencent.tmsecure.common.h.f(AppInfoService.class);
        AppInfo appInfo = service.getAppInfo(pkgName, 1);

        String label = "";
        if(null!=appInfo){
            label = appInfo.getAppName();
        }

        return label;
    }
}
