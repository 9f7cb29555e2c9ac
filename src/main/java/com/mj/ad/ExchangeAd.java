/*
 * Carries one ad's display text, link, HTML URL and two consumer ids as mutable fields that start
 * as null until a setter is called; the class does no checking or copying of the strings.
 */
package com.mj.ad;

/** One house ad as the exchange describes it. */
final class ExchangeAd
{
  private String showText = null;

  public final String getShowText()
  {
    return this.showText;
  }

  public final void setShowText(String paramString)
  {
    this.showText = paramString;
  }

  private String link = null;

  public final String getLink()
  {
    return this.link;
  }

  public final void setLink(String paramString)
  {
    this.link = paramString;
  }

  /**
   * Write-only here: this class has no getter for either consumer id.
   */
  private String consumeAppId = null;

  public final void setConsumeAppId(String paramString)
  {
    this.consumeAppId = paramString;
  }

  private String consumeUserId = null;

  public final void setConsumeUserId(String paramString)
  {
    this.consumeUserId = paramString;
  }

  private String htmlUrl = null;

  public final String getHtmlUrl()
  {
    return this.htmlUrl;
  }

  public final void setHtmlUrl(String paramString)
  {
    this.htmlUrl = paramString;
  }
}
