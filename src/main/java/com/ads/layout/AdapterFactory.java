/*
 * Builds the ad adapter for a ration by loading an adapter class by name through reflection.
 * createAdapter checks the manager's ad cache first: a weight not in it, or weight 1, goes to
 * createFallbackAdapter, which picks a class by probing for a matching SDK class. Otherwise it
 * parses the cached spec file (base64-decoded when the manager marks content as encrypted),
 * memoizes the result per weight in a static map, maps the weight to an invoke class, and hands
 * the parsed result and class loader to the new adapter. Checked exceptions escape undeclared
 * through sneakyThrow.
 */
package com.ads.layout;

import android.util.Log;

import com.mj.manager.AdCacheEntry;
import com.mj.manager.AdManager2;
import com.mj.manager.AdManager3;
import com.mj.config.Constants;
import com.mj.response.AdResponse;
import com.mj.obj.Ration;
import com.mj.reflect.Codec;
import com.mj.reflect.ExceptionFormatter;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class AdapterFactory {

	/**
	 * Maps each ration weight to its parsed spec and is shared by every factory for the life of
	 * the process. Only non-null results are stored, so a failed parse is tried again on the next
	 * call.
	 */
	private static Map adapterCache;
	/**
	 * Reset on every createAdapter call to this class's own loader, and used for every class
	 * lookup.
	 */
	private ClassLoader classLoader;
	/**
	 * Holds the parsed spec for the current call. It is reset to null before each lookup, so a
	 * failed parse leaves null rather than the result for an earlier weight.
	 */
	private AdResponse adapterHolder;

	static {
		adapterCache = new HashMap();
	}

	public final AdAdapter createAdapter(MjLayout adViewLayout, Ration ration) {
		try {
			AdAdapter adapter;
			classLoader = getClass().getClassLoader();

			// Weight 1 always takes the fallback path, even when the cache has an entry for it.
			if (!AdManager3.getInstance().getAdCache().containsKey(ration.weight)
					|| ration.weight == 1) {
				adapter = createFallbackAdapter(adViewLayout, ration);
			} else {
				AdCacheEntry cacheEntry = (AdCacheEntry) AdManager3.getInstance()
						.getAdCache().get(ration.weight);
				// The entry's path names the spec file to parse.
				String specPath = cacheEntry.getPath();

				adapterHolder = null;
				FileInputStream fis = null;
				ByteArrayInputStream bis = null;
				try {
					if (adapterCache.get(ration.weight) != null) {
						adapterHolder = (AdResponse) adapterCache
								.get(ration.weight);
					} else {
						// Parse the adapter configuration, base64-decoded first when encrypted
						if (AdManager2.encrypted) {
							// The file is first read as text; a non-null result is base64-decoded
							// with flag 0 and parsed from memory.
							fis = new FileInputStream(specPath);

							String base64Code;
							if ((base64Code = ExceptionFormatter.readText(fis)) != null) {
								byte[] code = Codec.decode(
										base64Code, 0);
								bis = new ByteArrayInputStream(code);

								adapterHolder = AdConfigLoader.parseProperties(bis);
							} else {
								// When readText gives null, the stream is closed and the file
								// opened again, so parsing starts from the first byte rather than
								// from wherever the read stopped.
								fis.close();
								adapterHolder = AdConfigLoader
										.parseProperties(fis = new FileInputStream(
												specPath));
							}
						} else {
							adapterHolder = AdConfigLoader
									.parseProperties(fis = new FileInputStream(specPath));
						}
						
						if(adapterHolder!=null){
							adapterCache.put(ration.weight, adapterHolder);
						}
					}
				} catch (Exception exception) {
					// Any read or parse failure is only logged. adapterHolder stays null, and the
					// adapter below is still built and receives a null listener.
					Log.e(Constants.tag, "getAdapter FileNotFoundException :"
							+ ExceptionFormatter.format(exception));
				} finally {
					// This also closes the reopened stream from the branches above, because fis is
					// reassigned inline. An IOException from close() reaches the outer catch and
					// is rethrown through sneakyThrow.
					if (fis != null) {
						fis.close();
					}

					if (bis != null) {
						bis.close();
					}
				}

				// Weights with no case here, e.g. 19 or 26, get the common invoke class.
				switch (ration.weight) {
				case 1:
					adapter = instantiateAdapter(
							"com.mj.adapters.MjExchangeAdapter", adViewLayout,
							ration);
					break;
				case 2:
					adapter = instantiateAdapter(
							"com.mj.invoke.SmartAdInvoke", adViewLayout, ration);
					break;
				case 3:
					adapter = instantiateAdapter("com.mj.invoke.YoumiInvoke",
							adViewLayout, ration);
					break;
				case 4:
					adapter = instantiateAdapter("com.mj.invoke.WiyunInvoke",
							adViewLayout, ration);
					break;
				case 5:
					adapter = instantiateAdapter("com.mj.invoke.CaseeInvoke",
							adViewLayout, ration);
					break;
				case 6:
					adapter = instantiateAdapter("com.mj.invoke.WoobooInvoke",
							adViewLayout, ration);
					break;
				case 7:
					adapter = instantiateAdapter("com.mj.invoke.DomobInvoke",
							adViewLayout, ration);
					break;
				case 8:
					adapter = instantiateAdapter("com.mj.invoke.AdChinaInvoke",
							adViewLayout, ration);
					break;
				case 9:
					adapter = instantiateAdapter("com.mj.invoke.VponInvoke",
							adViewLayout, ration);
					break;
				case 10:
					adapter = instantiateAdapter("com.mj.invoke.AdTouchInvoke",
							adViewLayout, ration);
					break;
				case 11:
					adapter = instantiateAdapter("com.mj.invoke.AdwoInvoke",
							adViewLayout, ration);
					break;
				case 12:
					adapter = instantiateAdapter("com.mj.invoke.AdBaiduInvoke",
							adViewLayout, ration);
					break;
				case 13:
					adapter = instantiateAdapter("com.mj.invoke.LmMobInvoke",
							adViewLayout, ration);
					break;
				case 14:
					adapter = instantiateAdapter("com.mj.invoke.AdMobInvoke",
							adViewLayout, ration);
					break;
				case 15:
					adapter = instantiateAdapter("com.mj.invoke.MillennialInvoke",
							adViewLayout, ration);
					break;
				case 16:
					adapter = instantiateAdapter("com.mj.invoke.AirADInvoke",
							adViewLayout, ration);
					break;
				case 17:
					adapter = instantiateAdapter("com.mj.invoke.LsenseInvoke",
							adViewLayout, ration);
					break;
				case 18:
					adapter = instantiateAdapter("com.mj.invoke.AppMediaInvoke",
							adViewLayout, ration);
					break;
				case 21:
					adapter = instantiateAdapter("com.mj.invoke.InmobiInvoke",
							adViewLayout, ration);
					break;
				case 22:
					adapter = instantiateAdapter("com.mj.invoke.GreyStripeInvoke",
							adViewLayout, ration);
					break;
				case 23:
					adapter = instantiateAdapter("com.mj.invoke.MdotmInvoke",
							adViewLayout, ration);
					break;
				case 24:
					adapter = instantiateAdapter("com.mj.invoke.ZestADZInvoke",
							adViewLayout, ration);
					break;
				case 25:
					adapter = instantiateAdapter("com.mj.invoke.SmaatoInvoke",
							adViewLayout, ration);
					break;
				case 30:
					adapter = instantiateAdapter("com.mj.invoke.FractalInvoke",
							adViewLayout, ration);
					break;
				default:
					adapter = instantiateAdapter("com.mj.invoke.CommonInvoke",
							adViewLayout, ration);
					break;
				}

				// Only this branch sets the listener and class loader; adapters from the fallback
				// path are returned without them being set here.
				adapter.setAdListener2(adapterHolder);
				adapter.setClassLoader(classLoader);
			}

			return adapter;
		} catch (Throwable localThrowable) {
			// Rethrows any failure unchanged, including checked ones such as
			// ClassNotFoundException, without wrapping it.
			throw sneakyThrow(localThrowable);
		}
	}

	/**
	 * Chooses an adapter whose SDK class can be loaded. ClassLoader.loadClass throws
	 * ClassNotFoundException instead of returning null, so a listed weight either returns its
	 * adapter or lands in the catch below. A missing adapter class also lands there, because
	 * instantiateAdapter rethrows its ClassNotFoundException unchanged. Weight 99 breaks out to
	 * the test view probe, and a weight with no case returns null at once.
	 */
	private AdAdapter createFallbackAdapter(MjLayout adViewLayout,
			Ration ration) {
		try {
			switch (ration.weight) {
			case 1:
				if (classLoader
						.loadClass("com.mj.ad.MjExchangeWebview") != null) {
					return instantiateAdapter(
							"com.mj.adapters.MjExchangeAdapter", adViewLayout,
							ration);
				}
			case 2:
				if (classLoader.loadClass("com.madhouse.android.ads.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.SmartAdAdapter", adViewLayout,
							ration);
				}
			case 3:
				if (classLoader.loadClass("net.youmi.android.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.YoumiAdapter", adViewLayout,
							ration);
				}
			case 4:
				if (classLoader.loadClass("com.wiyun.ad.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.WiyunAdapter", adViewLayout,
							ration);
				}
			case 5:
				if (classLoader.loadClass("cn.casee.adsdk.CaseeAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.CaseeAdapter", adViewLayout,
							ration);
				}
			case 6:
				if (classLoader
						.loadClass("com.wooboo.adlib_android.WoobooAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.WoobooAdapter", adViewLayout,
							ration);
				}
			case 7:
				if (classLoader
						.loadClass("cn.domob.android.ads.DomobAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.DomobAdapter", adViewLayout,
							ration);
				}
			case 8:
				if (classLoader
						.loadClass("com.adchina.android.ads.views.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.AdChinaAdapter", adViewLayout,
							ration);
				}
			case 9:
				if (classLoader.loadClass("com.vpon.adon.android.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.VponAdapter", adViewLayout,
							ration);
				}
			case 10:
				if (classLoader
						.loadClass("com.energysource.szj.embeded.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.AdTouchAdapter", adViewLayout,
							ration);
				}
			case 11:
				if (classLoader.loadClass("com.adwo.adsdk.AdwoAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.AdwoAdapter", adViewLayout,
							ration);
				}
			case 12:
				if (classLoader.loadClass("com.baidu.mobads.AdView") != null) {
					return instantiateAdapter("com.mj.adapters.AdBaiduAdapter",
							adViewLayout, ration);
				}
			case 13:
				if (classLoader.loadClass("cn.immob.sdk.ImmobView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.LmMobAdapter", adViewLayout,
							ration);
				}
			case 14:
				if (classLoader.loadClass("com.google.ads.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.AdMobAdapter", adViewLayout,
							ration);
				}
			case 15:
				if (classLoader
						.loadClass("com.millennialmedia.android.MMAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.MillennialAdapter", adViewLayout,
							ration);
				}
			case 16:
				if (classLoader.loadClass("com.mt.airad.AirAD") != null) {
					return instantiateAdapter(
							"com.mj.adapters.AirAdAdapter", adViewLayout,
							ration);
				}
			case 17:
				if (classLoader.loadClass("com.l.adlib_android.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.LsenseAdapter", adViewLayout,
							ration);
				}
			case 18:
				if (classLoader.loadClass("cn.appmedia.ad.BannerAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.AppMediaAdapter", adViewLayout,
							ration);
				}
			case 21:
				if (classLoader.loadClass("com.inmobi.androidsdk.IMAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.InmobiAdapter", adViewLayout,
							ration);
				}
			case 22:
				if (classLoader
						.loadClass("com.greystripe.android.sdk.BannerView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.GreystripeAdapter", adViewLayout,
							ration);
				}
			case 23:
				if (classLoader.loadClass("com.mdotm.android.ads.MdotMView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.MdotMAdapter", adViewLayout,
							ration);
				}
			case 24:
				if (classLoader
						.loadClass("com.zestadz.android.ZestADZAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.ZestADZAdapter", adViewLayout,
							ration);
				}
			case 25:
				if (classLoader.loadClass("com.smaato.SOMA.SOMABanner") != null) {
					return instantiateAdapter(
							"com.mj.adapters.SmaatoAdapter", adViewLayout,
							ration);
				}
			case 26:
				if (classLoader.loadClass("com.wqmobile.sdk.widget.ADView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.WqAdapter", adViewLayout,
							ration);
				}
			case 27:
				if (classLoader
						.loadClass("com.ignitevision.android.ads.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.TinmooAdapter", adViewLayout,
							ration);
				}
			case 28:
				if (classLoader.loadClass("com.mobisage.android.MobiSageAdBanner") != null) {
					return instantiateAdapter(
							"com.mj.adapters.MobiSageAdapter", adViewLayout,
							ration);
				}
			case 30:
				if (classLoader
						.loadClass("com.fractalist.sdk.ad.view.FtadBannerView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.FractalAdapter", adViewLayout,
							ration);
				}
			case 33:
				if (classLoader
						.loadClass("com.tencent.exmobwin.banner.TAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.MobwinAdapter", adViewLayout,
							ration);
				}
			case 36:
				if (classLoader
						.loadClass("com.youyuad.android.YYAdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.YouyuAdAdapter", adViewLayout,
							ration);
				}
			case 37:
				if (classLoader
						.loadClass("com.nd.diandong.AdView") != null) {
					return instantiateAdapter(
							"com.mj.adapters.DiandongAdapter", adViewLayout,
							ration);
				}
				break;
			case 99:
				break;
			default:
				return null;
			}

			// Just to support our TestAdView.
			if (classLoader
					.loadClass("com.bpo.zhuamob.mj.thirdjar.TestAdView") == null) {
				return null;
			}
			return instantiateAdapter(
					"com.mj.adapters.TestViewAdapter", adViewLayout,
					ration);
		} catch (ClassNotFoundException exception) {
			// Uses a fixed placeholder word when adTypeNames has no name for the weight.
			String name = AdManager2.adTypeNames.get(ration.weight) == null ? "相应"
					: (String) AdManager2.adTypeNames.get(ration.weight);

			Log.w(Constants.tag, String.format(
					"没有找到%s的SDK，如果您在后台设置了SDK在线更新，"
							+ "下次启动app后adbridge将自动为您找到该SDK", new Object[] { name }));
			AdManager2.getInstance().setSkipUpdate(true);
			return null;
		}

	}

	/**
	 * Loads className with the factory's loader and calls its public (MjLayout, Ration)
	 * constructor. Every failure is rethrown unchanged through sneakyThrow, including a missing
	 * constructor or an exception thrown inside the constructor, which reflection wraps in
	 * InvocationTargetException. The cast throws ClassCastException if the class does not extend
	 * AdAdapter.
	 */
	private AdAdapter instantiateAdapter(String className, MjLayout adViewLayout,
			Ration ration) throws ClassNotFoundException {
		Class adapterClass;
		
		try {
		
			adapterClass = classLoader.loadClass(className);
			
			Constructor constructor = adapterClass
					.getConstructor(new Class[] { MjLayout.class, 
							Ration.class });

			AdAdapter adapter = (AdAdapter) constructor
					.newInstance(new Object[] { adViewLayout, ration });

			return adapter;
		} catch (Throwable localThrowable) {
			throw sneakyThrow(localThrowable);
		}
	
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static  <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {      
		   // The cast to T is erased, so t is thrown as it is. The RuntimeException return type
		   // only lets callers write "throw sneakyThrow(t)" to satisfy flow checks; the method
		   // never returns normally.
		   throw (T)t;      
		}
}
