/*
 * Holds the three values sent in the exchange request: an app key, an exchange ID and a numeric
 * test-mode flag. Both strings start null and the flag starts at 1.
 */
package com.mj.ad;

public final class ExchangeParams
{
  private int testMode = 1;

  public final int getTestMode()
  {
    return this.testMode;
  }

  public final void setTestMode(int paramInt)
  {
    this.testMode = paramInt;
  }

  private String appKey = null;

  public final String getAppKey()
  {
    return this.appKey;
  }

  public final void setAppKey(String paramString)
  {
    this.appKey = paramString;
  }

  private String exchangeId = null;

  public final String getExchangeId()
  {
    return this.exchangeId;
  }

  public final void setExchangeId(String paramString)
  {
    this.exchangeId = paramString;
  }
}
