/*
 * Turns message codes into MjExchangeListener calls, passing the webview's layout along with its
 * extraType and extraTag values.
 */
package com.mj.ad;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the looper of the thread that built the MjExchangeWebview. Message 0 reports the banner,
 * 1 (no ad parsed) and 2 (failed or timed out) report an error.
 */
final class ExchangeHandler extends Handler
{
  private MjExchangeWebview webview;

  ExchangeHandler(MjExchangeWebview paramMjExchangeWebview)
  {
    this.webview = paramMjExchangeWebview;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    MjExchangeListener localListener = this.webview.listener;
    // The listener is read for each message, so results that arrive after it was cleared are
    // dropped; codes other than 0, 1 and 2 are ignored, and the listener cannot tell 1 from 2.
    if (localListener == null)
      return;
    if (paramMessage.what == 0)
      localListener.onAdReceived(this.webview.layout, this.webview.extraType, this.webview.extraTag);
    else if ((paramMessage.what == 1) || (paramMessage.what == 2))
      localListener.onAdError(this.webview.extraType, this.webview.extraTag);
  }
}
