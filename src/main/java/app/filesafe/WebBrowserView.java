/*
 * In-app browser page that loads the URL from the "extra_url" intent extra and takes its title
 * from "extra_title". onCreate binds the WebView and the back, forward, refresh and
 * open-externally buttons to one click listener and, for http or https URLs, installs a client
 * that handles links and refreshes the arrow icons plus a chrome client that drives the progress
 * bar. Downloads and the open button hand the URL to another app through ACTION_VIEW. onDestroy
 * destroys the WebView and sets the field to null, which the null checks in the click listener and
 * key handler rely on.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastHelper;

public class WebBrowserView extends BasePage
{
	public static enum DeviceType
	{
		/**
		 * UNKNOWN marks a device type not yet detected; detectDeviceType replaces it on its first
		 * call.
		 */
		OPHONE, GENERAL, HUAWEI_U8500, UNKNOWN
	}

	private class PageViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView web, String url)
		{
			super.onPageFinished(web, url);
			// Runs after each page load so the arrow icons show enabled or disabled drawables
			// according to the WebView's current history.
			if (WebBrowserView.this.webView.canGoBack())
				WebBrowserView.this.backButton.setImageDrawable(StringResolver.getInstance().getDrawable(R.drawable.content_anti_theft_browser_button_return));
			else
				WebBrowserView.this.backButton.setImageDrawable(StringResolver.getInstance().getDrawable(R.drawable.content_anti_theft_browser_button_return_disable));
			if (WebBrowserView.this.webView.canGoForward())
				WebBrowserView.this.forwardButton.setImageDrawable(StringResolver.getInstance().getDrawable(R.drawable.content_anti_theft_browser_button_advance));
			else
				WebBrowserView.this.forwardButton.setImageDrawable(StringResolver.getInstance().getDrawable(R.drawable.content_anti_theft_browser_button_advance_disable));
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// isNetworkUrl accepts http and https, which are loaded in this view; tel: opens the
			// dialer, sms: opens an ACTION_VIEW intent, and any other scheme is dropped. Returning
			// true on every path cancels the WebView's default handling, so network URLs load only
			// through the explicit loadUrl.
			if (URLUtil.isNetworkUrl(url))

			{
				view.loadUrl(url);

			}

			else
			{
				try
				{
					if (url.startsWith("tel:"))
					{
						Intent i = new Intent("android.intent.action.DIAL", Uri.parse(url));
						WebBrowserView.this.getActivity().startActivity(i);
					}
					else
					{
						if (!url.startsWith("sms:"))

							return true;
						// 短信
						Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						WebBrowserView.this.getActivity().startActivity(smsIntent);

					}
				}

				catch (Exception e)
				{
					// A failed intent start, such as no app for the scheme, is only logged.
					e.printStackTrace();
				}
			}
			return true;
		}
	}

	private class ProgressChromeClient extends WebChromeClient
	{

		// 加载进度改变后 调用 更新进度条
		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			// The bar is shown while progress is below 100 and removed from layout at 100; the
			// progress value is set in both cases.
			if (progress < 100)

			{
				WebBrowserView.this.mProgressBar.setVisibility(View.VISIBLE);

			}

			else
			{
				// 消失于 view hierarchy 中
				WebBrowserView.this.mProgressBar.setVisibility(View.GONE);
			}
			WebBrowserView.this.mProgressBar.setProgress(progress);
		}
	}

	private static DeviceType deviceType = DeviceType.UNKNOWN;
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView openButton;
	private ProgressBar mProgressBar;
	private ImageView refreshButton;

	private WebView webView;

	public WebBrowserView(Context context)
	{
		super(context, R.layout.layout_web_ui);

	}

	private static DeviceType detectDeviceType()

	{
		// The result is cached in the static field, so Build is read only on the first call.
		if (deviceType == DeviceType.UNKNOWN)
		{
			if (Build.MODEL.toLowerCase().startsWith("oms"))
			{
				deviceType = DeviceType.OPHONE;
			}

			else if ((Build.BRAND.toLowerCase().startsWith("huawei")) && (Build.MODEL.toLowerCase().startsWith("u8500")))
			{
				deviceType = DeviceType.HUAWEI_U8500;

			}

			else
			{
				deviceType = DeviceType.GENERAL;
			}
		}
		return deviceType;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bool = false;
		// Back is consumed only when the WebView has history; otherwise false leaves the key to
		// the host.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView != null) && (this.webView.canGoBack()))
		{
			this.webView.goBack();
			bool = true;

		}

		else
		{
			bool = false;
		}
		return bool;
	}

	@Override
	public ActivityPage createTitleBar()
	{
		// 在extra_title中获取标题
		String str = getActivity().getIntent().getStringExtra("extra_title");
		// A missing extra becomes an empty title rather than null.
		if (str == null)
		{
			str = "";
		}
		return new CommonPageView(mContext, str, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 一进来就是一堆 findViewById
		this.webView = ((WebView) StringResolver.findView(this, R.id.webview));
		this.backButton = ((ImageView) StringResolver.findView(this, R.id.previous));
		this.forwardButton = ((ImageView) StringResolver.findView(this, R.id.next));
		this.refreshButton = ((ImageView) StringResolver.findView(this, R.id.refresh));
		this.openButton = ((ImageView) StringResolver.findView(this, R.id.brower));
		this.mProgressBar = ((ProgressBar) StringResolver.findView(this, R.id.progress));

		View.OnClickListener l = new View.OnClickListener()

		{
			@Override
			public void onClick(View v)
			{
				// One listener serves all four buttons and picks the action by comparing the
				// clicked view with each button field.
				if (v.equals(WebBrowserView.this.backButton))
				{
					if ((WebBrowserView.this.webView != null) && (WebBrowserView.this.webView.canGoBack()))
					{
						WebBrowserView.this.webView.goBack();
					}
				}

				else if (v.equals(WebBrowserView.this.forwardButton))
				{
					if ((WebBrowserView.this.webView != null) && (WebBrowserView.this.webView.canGoForward()))
					{
						WebBrowserView.this.webView.goForward();
					}
				}
				// 重新加载
				else if (v.equals(WebBrowserView.this.refreshButton))
				{
					if (WebBrowserView.this.webView != null)
					{
						WebBrowserView.this.webView.reload();
					}
				}

				else if ((v.equals(WebBrowserView.this.openButton)) && (WebBrowserView.this.webView != null))
				{
					try
					{
						String url = WebBrowserView.this.webView.getUrl();
						// The current URL goes to another app; the flag 268435456 is
						// Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the start uses
						// the application context rather than an activity. A failure shows a
						// toast.
						Uri uri = Uri.parse(url);
						// 这地方 使用 ACTION_VIEW
						Intent intent = new Intent("android.intent.action.VIEW", uri);
						intent.addFlags(268435456);
						BasePlugin.getApplicationContext().startActivity(intent);
					}
					catch (Exception e)
					{
						ToastHelper.showLongResToast(WebBrowserView.this.mContext, R.string.open_sys_browser_fail);
						e.printStackTrace();
					}
				}
			}
		};
		// 下载交给外部应用处理
		this.webView.setDownloadListener(new DownloadListener()
		{

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				try
				{
					// Any download is passed to another app as an ACTION_VIEW of its URL instead
					// of being saved by the WebView; failures are only logged.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					intent.addFlags(268435456);
					BasePlugin.getApplicationContext().startActivity(intent);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// 将监听分发
		this.backButton.setOnClickListener(l);
		this.forwardButton.setOnClickListener(l);
		this.refreshButton.setOnClickListener(l);
		this.openButton.setOnClickListener(l);

		if (this.webView != null)
		{
			String extra_url = getActivity().getIntent().getStringExtra("extra_url");
			// JavaScript, zoom and both clients are set only for http or https URLs; other values
			// are loaded as they are, with default settings and no clients. Zoom stays off on
			// OPHONE devices.
			if (URLUtil.isNetworkUrl(extra_url))
			{
				this.webView.loadUrl(extra_url);
				// 可以 js 交互
				this.webView.getSettings().setJavaScriptEnabled(true);
				if (detectDeviceType() != DeviceType.OPHONE)
				{
					this.webView.getSettings().setSupportZoom(true);
					this.webView.getSettings().setBuiltInZoomControls(true);
				}
				// 网页加载 App 接管
				this.webView.setWebViewClient(new WebBrowserView.PageViewClient());
				// 网页进度改变 更新ProgressBar
				this.webView.setWebChromeClient(new WebBrowserView.ProgressChromeClient());

			}else this.webView.loadUrl(extra_url);
		}

	}

	@Override
	public void onDestroy()
	{
		if (this.webView != null)
		{
			// Hides the view (8 is View.GONE), stops loading and clears the cache before destroy;
			// setting the field to null makes the key handler and click listener skip it
			// afterwards.
			this.webView.setVisibility(8);
			this.webView.stopLoading();
			this.webView.clearCache(true);
			this.webView.destroy();
			this.webView = null;
		}
		super.onDestroy();
	}
}
