/*
 * Runs on the Timer thread 15 seconds after the exchange WebView's client is created, unless
 * onPageFinished cancels it first. It posts stopLoading to the UI thread, because WebView calls
 * belong there, and then reports failure.
 */
package com.mj.ad;

import android.util.Log;

import com.mj.config.Constants;

import java.util.TimerTask;

final class WebViewTimeoutTask extends TimerTask
{
  private MjExchangeWebview webview;

  public WebViewTimeoutTask(MjExchangeWebview paramMjExchangeWebview)
  {
    this.webview = paramMjExchangeWebview;
  }

  @Override
  public final void run()
  {
    if (this.webview.context != null)
    {
      Log.w(Constants.tag, "ZhuamobLayoutExchange webView load timeout");
      if (this.webview.webView != null)
        this.webview.activity.runOnUiThread(this.webview.webView::stopLoading);
      this.webview.sendLoadFailed();
      return;
    }
    Log.w(Constants.tag, "WebViewTimeoutTask ZhuamobLayout reference fail  will sleep");
  }
}
