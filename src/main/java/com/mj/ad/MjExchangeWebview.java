/*
 * Fetches one exchange ad from the server and renders it as a banner WebView. The constructor
 * gathers the app key, exchange ID, test flag and screen metrics into ExchangeParams and starts a
 * RequestTask on a new thread. requestAd posts the signed request, parses the reply into
 * exchangeAd and, on success, queues BuildLayoutTask on the UI thread. Outcomes reach
 * ExchangeHandler as message codes: 0 for success, 1 when no ad was parsed and 2 for failure, and
 * ExchangeWebClient and WebViewTimeoutTask send some of these too. Fields without modifiers are
 * shared with those package classes.
 */
package com.mj.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ads.layout.MjLayout;
import com.mj.config.AdUtils;
import com.mj.config.Constants;
import com.mj.manager.AdManager2;
import com.mj.reflect.ExceptionFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MjExchangeWebview
{
  static
  {
    String str = Constants.tag;
  }

  private Handler handler = new ExchangeHandler(this);
  Context context;
  WebView webView;
  ViewGroup layout;
  ExchangeParams params = null;

  private int screenWidth = 0;
  private double density;
  private double bannerHeight;
  MjExchangeListener listener = null;
  Activity activity;
  ExchangeAd exchangeAd = null;
  public String extraType;
  public String extraTag;
  private String appKey = null;
  private String exchangeId = null;
  Timer timeoutTimer;
  private boolean testMode = false;

  /**
   * If the layout or its activity has already been collected, the constructor returns with its
   * fields unset and starts no request.
   */
  public MjExchangeWebview(WeakReference paramWeakReference, Context paramContext, String appKey, String exchangeId, boolean testMode)
  {
    MjLayout localMjLayout = (MjLayout)paramWeakReference.get();
    if (localMjLayout == null)
      return;
    this.activity = ((Activity)localMjLayout.activityRef.get());
    if (this.activity == null)
      return;
    this.context = paramContext;
    // new String needs non-null appKey and exchangeId; a null argument throws a
    // NullPointerException here.
    this.appKey = new String(appKey);
    this.exchangeId = new String(exchangeId);
    this.testMode = testMode;
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    // Metrics come from the application context, so screenWidth is the display width in pixels and
    // density is the scale factor later used for the banner height.
    localDisplayMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
    this.density = localDisplayMetrics.density;
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.params = new ExchangeParams();
    String str;
    if (this.appKey != null)
    {
      str = this.appKey;
    }
    else
    {
      // fall back to the app key declared in the manifest meta-data
      try
      {
        // 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
        ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), 128);
        str = localApplicationInfo.metaData.getString("ZHUAMOB_APPKEY");
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        throw new RuntimeException(localNameNotFoundException);
      }
    }
    this.params.setAppKey(str);
    this.params.setExchangeId(this.exchangeId);
    // The flag is inverted on the wire: test mode sends 0 and normal mode sends 1, which is also
    // ExchangeParams' default.
    if (this.testMode)
      this.params.setTestMode(0);
    else
      this.params.setTestMode(1);
    new Thread(new RequestTask(this)).start();
  }

  final void sendLoadFailed()
  {
    Message localMessage = new Message();
    localMessage.what = 2;
    this.handler.sendMessage(localMessage);
  }

  final void sendLoadSucceeded()
  {
    Message localMessage = new Message();
    localMessage.what = 0;
    this.handler.sendMessage(localMessage);
  }

  public final void setListener(MjExchangeListener paramMjExchangeListener)
  {
    this.listener = paramMjExchangeListener;
  }

  /**
   * Blocks on network I/O, so it belongs off the UI thread. A non-200 status or an unexpected
   * exception sends message 2. The method then sends 0 after queuing BuildLayoutTask when
   * exchangeAd is set, or 1 otherwise.
   */
  public final void requestAd()
  {
    try
    {
      HttpClient localHttpClient = ExceptionFormatter.getHttpClient();
      try
      {
        ArrayList localArrayList = new ArrayList();
        JSONObject localJSONObject1 = new JSONObject();
        JSONObject localJSONObject2 = new JSONObject();
        // Request body before encoding: {"web":{"k":appKey,"exchangeid":id,"testmode":0 or
        // 1},"status":"2"}.
        localJSONObject2.put("k", this.params.getAppKey());
        localJSONObject2.put("exchangeid", this.params.getExchangeId());
        localJSONObject2.put("testmode", this.params.getTestMode());
        localJSONObject1.put("web", localJSONObject2);
        localJSONObject1.put("status", "2");
        String str1 = localJSONObject1.toString();
        // zdata carries the encoded JSON, and t carries a signature computed over that encoded
        // string, not over the raw JSON. str1 is reused to hold the signature.
        String str2 = ExceptionFormatter.encode(str1);
        str1 = AdUtils.sign(str2);
        BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("zdata", str2);
        localArrayList.add(localBasicNameValuePair);
        localBasicNameValuePair = new BasicNameValuePair("t", str1);
        localArrayList.add(localBasicNameValuePair);
        UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList);
        HttpPost localHttpPost = new HttpPost(Constants.exchangeUrl);
        // Because gzip is requested, the reply's Content-Encoding is checked below and gzip bodies
        // go through readGzip instead of being read as plain text.
        localHttpPost.addHeader("Accept-Encoding", "gzip");
        localHttpPost.setEntity(localUrlEncodedFormEntity);
        HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
        if (localHttpResponse.getStatusLine().getStatusCode() == 200)
        {
          HttpEntity localHttpEntity = localHttpResponse.getEntity();
          if ((localHttpEntity.getContentEncoding() != null) && (localHttpEntity.getContentEncoding().getValue() != null) && (localHttpEntity.getContentEncoding().getValue().contains("gzip")))
          {
            InputStream localInputStream = localHttpEntity.getContent();
            str1 = ExceptionFormatter.readGzip(localInputStream);
          }
          else
          {
            str1 = EntityUtils.toString(localHttpEntity);
          }
          localJSONObject1 = new JSONObject(str1);
          // Every field is read with getString, so a missing key throws JSONException and leaves
          // exchangeAd null. adshowtext and adlink are URL-decoded as UTF-8, while htmlurl and the
          // two consume IDs are stored as received.
          localJSONObject2 = localJSONObject1.getJSONObject("exchange");
          ExchangeAd localExchangeAd = new ExchangeAd();
          localExchangeAd.setShowText(URLDecoder.decode(localJSONObject2.getString("adshowtext"), "utf-8"));
          str2 = URLDecoder.decode(localJSONObject2.getString("adshowpic"), "utf-8");
          localExchangeAd.setLink(URLDecoder.decode(localJSONObject2.getString("adlink"), "utf-8"));
          localExchangeAd.setConsumeAppId(localJSONObject2.getString("consumeAppid"));
          localExchangeAd.setConsumeUserId(localJSONObject2.getString("consumeUserid"));
          localExchangeAd.setHtmlUrl(localJSONObject2.getString("htmlurl"));
          // Assigned only after every field has parsed, so a partly filled ad is never published.
          this.exchangeAd = localExchangeAd;
        }
        else
        {
          sendLoadFailed();
        }
      }
      catch (IOException localIOException)
      {
        // leaves exchangeAd unset; handled below
      }
      catch (JSONException localJSONException)
      {
        // leaves exchangeAd unset; handled below
      }
      // Shuts down the connection manager of the client this request used.
      localHttpClient.getConnectionManager().shutdown();
    }
    catch (Exception localException)
    {
      // Exceptions other than IOException and JSONException land here, including any thrown by
      // getHttpClient. In that case the connection shutdown above is skipped.
      AdManager2.getInstance().setRequestError(true);
      sendLoadFailed();
      Log.w(Constants.tag, "\u8bf7\u6c42\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u6c42\u6293\u732b\u4e92\u63a8\u8d44\u6e90\u5931\u8d25");
    }
    // Reached after both success and failure paths, so a failed request can send 2 and then 1.
    // context must be an Activity, because runOnUiThread is reached through a cast.
    if (this.exchangeAd != null)
    {
      ((Activity)this.context).runOnUiThread(new BuildLayoutTask(this));
      sendLoadSucceeded();
      return;
    }
    Message localMessage1 = new Message();
    localMessage1.what = 1;
    this.handler.sendMessage(localMessage1);
  }

  /**
   * Must run on the UI thread, since it creates a WebView, and only after requestAd has set
   * exchangeAd. It loads htmlurl into a new WebView whose client starts the timeout, and wraps the
   * view in a fixed-size RelativeLayout kept in layout.
   */
  public final void buildLayout()
  {
    // The banner is 62 density-independent pixels high: a density of 1.5 gives 93 px, and a zero
    // density falls back to 62 px.
    if (this.density > 0.0D)
      this.bannerHeight = (this.density * 62.0D);
    else
      this.bannerHeight = 62.0D;
    // Empty show text is only logged; the page is still built from htmlurl.
    if ((this.exchangeAd.getShowText() == null) || (this.exchangeAd.getShowText().equals("")))
      Log.d(Constants.tag, "html content is null or length is 0");
    this.webView = new WebView(this.activity);
    WebView localWebView = this.webView;
    localWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    localWebView.getSettings().setJavaScriptEnabled(true);
    localWebView.getSettings().setBuiltInZoomControls(true);
    localWebView.getSettings().setUseWideViewPort(true);
    localWebView.setVerticalScrollBarEnabled(false);
    localWebView.setHorizontalScrollbarOverlay(false);
    // The client is set before loadUrl so that its timer and onPageFinished cover this load.
    localWebView.setWebViewClient(new ExchangeWebClient(this, this));
    localWebView.loadUrl(this.exchangeAd.getHtmlUrl());
    // -2 is WRAP_CONTENT and rule 14 is CENTER_HORIZONTAL, so the page is centred across the
    // banner.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(14);
    localWebView.setLayoutParams(localLayoutParams);
    // setLayerType exists from API 11; type 1 is LAYER_TYPE_SOFTWARE. The background color 0 is
    // fully transparent.
    if (Build.VERSION.SDK_INT >= 11)
      localWebView.setLayerType(1, null);
    localWebView.setBackgroundColor(0);
    int i = this.screenWidth;
    RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
    // Width never drops below 480 px: a 320 px screen still gets a 480 px banner, while a 720 px
    // screen keeps 720.
    if (i < 480)
      i = 480;
    localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(i, (int)this.bannerHeight));
    localRelativeLayout.addView(localWebView, localLayoutParams);
    this.layout = localRelativeLayout;
  }
}
