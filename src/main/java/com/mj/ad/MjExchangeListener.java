/*
 * Implementations get the built banner and both tags on success, and only the tags on failure.
 */
package com.mj.ad;

import android.view.ViewGroup;

/** Receives the outcome of one exchange request. */
public interface MjExchangeListener
{
  void onAdError(String tag1, String tag2);

  void onAdReceived(ViewGroup view, String tag1, String tag2);
}
