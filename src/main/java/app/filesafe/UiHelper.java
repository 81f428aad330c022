/*
 * Static helpers shared by UI code. init stores the app context and screen size, setPluginContext
 * stores a second context, and the resource and inflate methods read from one or the other. Each
 * context must be set before any method that uses it is called.
 */
package app.filesafe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class UiHelper {
	public static Context appContext;
	private static com.tencent.pluginsdk.PluginContext pluginContext;
	public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	public static final String PACKAGE_NAME = "com.tencent.wesecure";
	public static int screenWidth;
	public static int screenHeight;

	public static void setPluginContext(com.tencent.pluginsdk.PluginContext plugin) {
		pluginContext = plugin;
	}

	public static void init(Context context) {
		appContext = context;
		WindowManager windowManager = (WindowManager) appContext
				.getSystemService("window");
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		int width = screenWidth;
		// Orders the pair so that screenWidth is always the shorter side whatever the orientation:
		// a 1920x1080 reading becomes width 1080 and height 1920.
		if (width > screenHeight) {
			screenWidth = screenHeight;
			screenHeight = width;
		}
	}

	/**
	 * Resources, strings, colors, drawables and the plain inflate methods go through the plugin
	 * context; the methods with App in their names use appContext instead, which init sets.
	 */
	public static Resources getResources() {
		return pluginContext.getResources();
	}

	public static String getStringById(long id) {
		// The long id is narrowed with a cast, which keeps its low 32 bits.
		return pluginContext.getResources().getString((int) id);
	}

	public static int getColorById(long id) {
		return pluginContext.getResources().getColor((int) id);
	}

	public static int getAppColorById(long id) {
		return appContext.getResources().getColor((int) id);
	}

	public static Drawable getDrawableById(long id) {
		return pluginContext.getResources().getDrawable((int) id);
	}

	public static View inflate(int resource, ViewGroup root,boolean attachToRoot) {
		return pluginContext.getInflater().inflate(resource, root, attachToRoot);
	}

	public static View inflate(int resource, ViewGroup root) {
		return pluginContext.getInflater().inflate(resource, root);
	}

	public static View inflateAppLayoutAttach(int resource, ViewGroup root, boolean attachToRoot){
		return LayoutInflater.from(appContext).inflate(resource, root, attachToRoot);
	}
	
	public static View inflateAppLayout(int resource, ViewGroup root){
		return LayoutInflater.from(appContext).inflate(resource, root);
	}
	
    public static boolean isUiLibObject(Object obj)
    {
      boolean flag = true;
      // Returns true only for a non-null object whose class's package name contains the fixed
      // fragment anywhere; null gives false.
      if ((obj == null) || (obj.getClass().getPackage().getName().indexOf("com.tencent.wesecure.uilib") == -1))
        flag = false;
      return flag;
    }
}
