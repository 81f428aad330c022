package app.filesafe;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;

import java.util.LinkedList;

public class PasswordPlugin extends BasePlugin
{
	private static volatile PasswordPlugin instance = null;

	/**
	 * Double-checked locking on the volatile field: the second null test inside the lock stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static PasswordPlugin getInstance()
	{
		if (instance == null)
		// 两次 空判断
		{
			synchronized (PasswordPlugin.class)
			{
				if (instance == null)
				{
					instance = new PasswordPlugin();
				}
			}
		}
		return instance;
	}

	@Override
	public void onInstall(PluginContext packr, boolean isVirgin)
	{
		super.onInstall(packr, isVirgin);
		new StringBuilder().append("onInstall isVirgin:").append(isVirgin).toString();
		// The framework-created object replaces any instance made earlier through getInstance, so
		// later getInstance calls return this one.
		instance = this;
		PrivacyPrefs.init(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public BasePage createPage(int creatorId, Activity activity)
	{
		// Ids that are not listed fall to default and return null.
		BasePage base = null;
		switch (creatorId)
		{
		default:
			break;
		case 8060931:
			base = new PatternUnlockPage(activity);
			break;
		case 8060932:
			base = new PatternSetupPage(activity);
			break;
		case 8060936:
			base = new PatternRestorePage(activity);
			break;
		case 8060944:
			base = new PasswordProtectSetting(activity);
			break;
		case 8060945:
			base = new FindPasswordPage(activity);
			break;
		case 8060946:
			base = new PrivacyThemeSetting(activity);
		}
		return base;
	}

	@Override
	public DesktopBaseView createDesktopView(int viewId, Bundle bundle, Activity activity)
	{
		return null;
	}

	@Override
	public void onCreate(PluginContext packr)
	{
		super.onCreate(packr);
		instance = this;
		PrivacyPlugin.getInstance().attach(packr);
		PrivacyPrefs.init(this);
		new PasswordSystemTable().create();
	}

	@Override
	public int handleRequest(Bundle request, Bundle response)
	{
		int result = -3;
		if (request == null || response == null)
		{

		}
		else
		{
			int type = request.getInt("todo");
			new StringBuilder().append("handleRequest, todo: ").append(type).toString();
			switch (type)
			{
			default:
				result = -9;
				break;
			case 8060947:
				// 验证方法
				int[] path = request.getIntArray("key_password_path");
				LinkedList<Integer> pathList = new LinkedList();
				// 填充到 linkedlist
				for (int i : path)
				{
					pathList.add(Integer.valueOf(i));
				}
				// 获取密文
				boolean matched = PrivacyLoginHelper.hashIntList(pathList).equals(PrivacyPrefs.getInstance().getFileSafePassword());
				String tips = matched ? PrivacyPlugin.getInstance().getString(R.string.pattern_psw_right) : PrivacyPlugin.getInstance().getString(R.string.pattern_psw_wrong);
				response.putBoolean("key_password_verify_result", matched);
				response.putString("key_password_verify_tips", tips);
				result = 0;
				break;
			case 8060946:
				response.putString("key_get_password_protect_question", PrivacyPrefs.getInstance().getSafeQuestion());
				result = 0;
				break;
			case 8060936:
				response.putString("key_get_sd_psw", SecureConfigStore.getInstance().getPassword());
				result = 0;
				break;
			case 8060935:
				PrivacyPrefs prefs = PrivacyPrefs.getInstance();
				// Copies the file-safe password from PrivacyPrefs into SecureConfigStore, the
				// store that the "key_get_sd_psw" request reads back.
				SecureConfigStore.getInstance().setPassword(prefs.getFileSafePassword());
				result = 0;
				break;
			case 8060932:
				// 获取类型
				int loginType = request.getInt("key_login_Type");
				new StringBuilder().append("loginType:").append(loginType).toString();
				new PrivacyLoginManager(BasePlugin.getApplicationContext()).login(loginType, request);
				result = 0;
				break;
			case 8060931:
				String password = PrivacyPrefs.getInstance().getFileSafePassword();
				response.putBoolean("key_compare_sd_phone_psw", PrivacyLoginHelper.isEmptyOrEquals(SecureConfigStore.getInstance().getPassword(), password));
				result = 0;
				break;
			case 8060929:
				response.putString("key_get_file_safe_psw", PrivacyPrefs.getInstance().getFileSafePassword());
				result = 0;
			}
		}
		return result;
	}

	@Override
	public void onDestroy() throws Exception
	{
		// Releases the shared PrivacyPlugin and the secret DAO before the base class tears down.
		PrivacyPlugin.release();
		PrivacyReleaser.releaseSecretDao();
		super.onDestroy();
	}
}
