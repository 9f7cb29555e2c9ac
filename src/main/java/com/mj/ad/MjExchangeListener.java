package com.mj.ad;

import android.view.ViewGroup;

/** Receives the outcome of one exchange request. */
public interface MjExchangeListener
{
  void onAdError(String adStart, String adEnd);

  void onAdReceived(ViewGroup view, String adStart, String adEnd);
}
