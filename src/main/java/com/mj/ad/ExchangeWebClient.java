/*
 * Drives the exchange ad's WebView. Creating the client arms a 15-second timeout that reports
 * failure, and a finished page cancels that timer and reports success. Every navigation inside the
 * view is swallowed; qualifying clicks open the ad's own link in another activity instead. It
 * reads and writes state held on the MjExchangeWebview objects it is given.
 */
package com.mj.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mj.config.Constants;

import java.util.Timer;

final class ExchangeWebClient extends WebViewClient
{
  private MjExchangeWebview outerWebview;
  private MjExchangeWebview exchangeView;

  public ExchangeWebClient(MjExchangeWebview paramMjExchangeWebview1, MjExchangeWebview paramMjExchangeWebview2)
  {
    this.outerWebview = paramMjExchangeWebview1;
    this.exchangeView = paramMjExchangeWebview2;
    // The timer is stored on the exchange view so that onPageFinished can cancel it; building a
    // new client overwrites the field.
    this.exchangeView.timeoutTimer = new Timer();
    this.exchangeView.timeoutTimer.schedule(new WebViewTimeoutTask(paramMjExchangeWebview1), 15000L);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Uri localUri = Uri.parse(paramString);
    String scheme = localUri.getScheme();
    String localHost = localUri.getHost();
    // Non-http(s) schemes, URLs without a host and URLs with a new_window query parameter are
    // blocked with no action. Returning true stops the WebView from loading any URL itself.
    if (((!scheme.equalsIgnoreCase("https")) && (!scheme.equalsIgnoreCase("http"))) || (localHost == null) || (localUri.getQueryParameter("new_window") != null))
      return true;
    Context localContext = this.outerWebview.activity;
    String localLink = this.outerWebview.exchangeAd.getLink();
    if (localLink != null)
    {
      Log.i(Constants.tag, "url=" + paramString);
      Log.i(Constants.tag, "Begin OnClick action.....");
      Intent localIntent = new Intent("android.intent.action.VIEW");
      // The intent opens the ad's stored link, not the URL that was clicked.
      localIntent.setData(Uri.parse(localLink));
      localContext.startActivity(localIntent);
    }
    return true;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    Log.d(Constants.tag, "ZhuamobExchange webView load finished");
    if (this.exchangeView.timeoutTimer != null)
      this.exchangeView.timeoutTimer.cancel();
    if (this.outerWebview.context != null)
      this.outerWebview.sendLoadSucceeded();
    else
      Log.w(Constants.tag, "onPageFinished Layout reference fail  will sleep");
    super.onPageFinished(paramWebView, paramString);
  }
}
