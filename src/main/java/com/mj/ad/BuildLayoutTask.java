/*
 * Calls buildLayout on the MjExchangeWebview; because it builds views, it has to run on the UI
 * thread.
 */
package com.mj.ad;

/** Builds the exchange banner; runs on the UI thread. */
final class BuildLayoutTask implements Runnable
{
  private MjExchangeWebview webview;

  BuildLayoutTask(MjExchangeWebview paramMjExchangeWebview)
  {
    this.webview = paramMjExchangeWebview;
  }

  @Override
  public final void run()
  {
    this.webview.buildLayout();
  }
}
