/*
 * Calls requestAd on the MjExchangeWebview, keeping the fetch off the UI thread and leaving view
 * building to BuildLayoutTask.
 */
package com.mj.ad;

/** Fetches the exchange ad; runs on its own thread. */
final class RequestTask implements Runnable
{
  private MjExchangeWebview webview;

  RequestTask(MjExchangeWebview paramMjExchangeWebview)
  {
    this.webview = paramMjExchangeWebview;
  }

  @Override
  public final void run()
  {
    this.webview.requestAd();
  }
}
