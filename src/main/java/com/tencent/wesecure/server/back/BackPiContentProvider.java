package com.tencent.wesecure.server.back;

import android.net.Uri;

import com.tencent.wesecure.server.base.BasePiContentProvider;

/**
 * 插件内容提供类，进行Uri转换。
 */
public class BackPiContentProvider extends BasePiContentProvider {
    private static BackPiContentProvider instance = null;

    public BackPiContentProvider() {
        // Each new instance overwrites the static reference; getInstance returns null until one
        // has been built.
        instance = this;
        processType = 1;
    }

    public static BackPiContentProvider getInstance() {
        return instance;
    }
    
    /**
     * 获取Url前缀，根据相应命名空间及ContentProvider名称构建
     */
    public static String getUriPrefix() {
        return "content://" + BackPiContentProvider.getAuthority() + "/";
    }

    public static String getAuthority() {
        return "com.tencent.wesecure.server.back.BackPluginContentProvider";
    }

    /**
     * 去掉本Provider的前缀，还原原始Uri；不带前缀时返回null
     */
    @Override
    protected Uri unwrapUri(Uri contentUri) {
        String sUri = contentUri.toString();
        String prefix = getUriPrefix();
        if (sUri.startsWith(prefix)) {
            return Uri.parse("content://" + sUri.substring(prefix.length()));
        }
        return null;

    }

    /**
     * 为content Uri加上本Provider的前缀；非content Uri返回null
     */
    public static Uri toPluginUri(Uri contentUri) {
        String sUri = contentUri.toString();
        if (sUri.startsWith("content://")) {
            return Uri.parse("content://" + getAuthority() + "/"
                    + sUri.substring("content://".length()));
        }
        return null;
    }

    @Override
    protected Uri wrapUri(Uri contentUri) {
        return toPluginUri(contentUri);
    }
}
