/*
 * Parses a configuration JSON into an AdStyle and a list of Ration objects by copying same-named
 * values into public fields through reflection, and also turns spec files into AdResponse objects.
 * load parses outside the lock, then swaps the list, style and text in under the instance lock,
 * which getConfig and pickNext also take. getConfig hands out a snapshot iterator, and pickNext
 * walks the list as a ring. needsInit is static, so every loader shares it.
 */
package com.ads.layout;

import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mj.response.AdResponse;
import com.mj.spec.AdResult;
import com.mj.spec.InvokeItem;
import com.mj.spec.MethodSpec;
import com.mj.spec.ParamSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Holds the configuration: {"extra": {...settings...}, "rations": [{...}, ...]}, both read into
 * public fields by name. Also parses the networks' spec files.
 */
public final class AdConfigLoader {
	public String offlineJson;
	public String configJson;
	/** Handed out anew by getConfig, for the lowest-priority search that follows it. */
	public Iterator rationIterator;
	private final List<Ration> rations = new ArrayList<Ration>();
	private AdStyle config;
	private static boolean needsInit = true;

	/** Reads a configuration; settings that are neither AdStyle's nor its rations' fields go to target. */
	public final AdStyle load(String json, Object target) throws JSONException {
		JSONObject root = new JSONObject(json);
		JSONObject extra = root.getJSONObject("extra");
		AdStyle style = fill(new AdStyle(), extra);
		// locationOn takes the value just filled into animDuration, which overrides any locationOn
		// given in extra.
		style.locationOn = style.animDuration;
		// The same extra object also fills target, so a key that matches fields on both objects is
		// set on both.
		fill(target, extra);
		JSONArray list = root.getJSONArray("rations");
		List<Ration> loaded = new ArrayList<Ration>();
		for (int i = 0; i < list.length(); i++)
			loaded.add(fill(new Ration(), list.getJSONObject(i)).sync());
		// Everything above can throw JSONException before any state changes, so a bad
		// configuration leaves the previous one in place.
		synchronized (this) {
			rations.clear();
			rations.addAll(loaded);
			config = style;
			configJson = json;
		}
		return style;
	}

	/**
	 * Returns the list itself, which load clears and refills in place.
	 */
	public final List<Ration> getRations() {
		return rations;
	}

	public final synchronized AdStyle getConfig() {
		// A copy, so this iterator is unaffected when a later load replaces the list's contents.
		rationIterator = new ArrayList<Ration>(rations).iterator();
		return config;
	}

	/** The ration after previous in the list, the first when there is none; a failed one is not picked again at once. */
	public final synchronized Ration pickNext(Ration previous, boolean failed) {
		if (rations.isEmpty())
			return null;
		// The position is found by weight, not identity; a previous ration not in the list gives
		// -1, so the walk restarts at the first. With weights [5, 7, 9] and previous 9: next = 3,
		// and 3 % 3 = 0 gives the ration of weight 5.
		int next = (previous == null ? -1 : indexOf(previous)) + 1;
		Ration ration = rations.get(next % rations.size());
		// With a single ration, a failed previous maps back to itself, so null is returned
		// instead; an empty list also gives null.
		return failed && previous != null && ration.weight == previous.weight ? null : ration;
	}

	private int indexOf(Ration ration) {
		// The first match wins, so all rations that share a weight resolve to the first of them.
		for (int i = 0; i < rations.size(); i++)
			if (rations.get(i).weight == ration.weight)
				return i;
		return -1;
	}

	/** Whether a network's one-time SDK initialisation is still to come. */
	public final boolean needsInit() {
		return needsInit;
	}

	public final void setNeedsInit(boolean value) {
		needsInit = value;
	}

	public final boolean shouldInit() {
		return needsInit();
	}

	public final void setShouldInit(boolean value) {
		setNeedsInit(value);
	}

	/** Sets the public fields of target, static ones included, that json names. */
	static <T> T fill(T target, JSONObject json) throws JSONException {
		// getFields includes inherited and static public fields, and setting a static one changes
		// it for every instance; absent or JSON-null keys and final fields are skipped.
		for (Field field : target.getClass().getFields()) {
			if (json.isNull(field.getName()) || Modifier.isFinal(field.getModifiers()))
				continue;
			Object value = json.get(field.getName());
			try {
				Class type = field.getType();
				// Only int, long, boolean and String fields are set, and fields of other types
				// keep their value; getInt and the like throw JSONException for values they cannot
				// convert, such as "abc" for an int, and String.valueOf turns 12 into "12".
				if (type == int.class)
					field.setInt(target, json.getInt(field.getName()));
				else if (type == long.class)
					field.setLong(target, json.getLong(field.getName()));
				else if (type == boolean.class)
					field.setBoolean(target, json.getBoolean(field.getName()));
				else if (type == String.class)
					field.set(target, String.valueOf(value));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return target;
	}

	/**
	 * A spec file, in java.util.Properties form. A value without '.' is a callback's SDK method
	 * name. A value with '.' is a list of calls separated by ';', each
	 * className['#'methodName]['(' [key ':' type {',' key ':' type}] ')'], where key is the
	 * requestParams key of the argument and type its declared class (int, boolean, ... for
	 * primitives; java.lang.Integer and the like also stand for the primitive).
	 */
	public static AdResponse parseProperties(InputStream in) throws IOException, ClassNotFoundException {
		Properties properties = new Properties();
		properties.load(new InputStreamReader(in, "UTF-8"));
		Map<String, AdResult> items = new HashMap<String, AdResult>();
		Map<String, String> names = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			// For example, "onAdClick" has no '.' and becomes a name, while "a.B#m(1:int);a.C"
			// becomes an InvokeItem of two calls.
			String value = properties.getProperty(key).trim();
			if (value.indexOf('.') < 0) {
				names.put(key, value);
				continue;
			}
			List<MethodSpec> specs = new ArrayList<MethodSpec>();
			for (String call : value.split(";"))
				specs.add(parseCall(call.trim()));
			items.put(key, new InvokeItem(specs));
		}
		return new AdResponse(items, names);
	}

	private static MethodSpec parseCall(String call) throws ClassNotFoundException {
		// For "a.B#m(3:int, 4:java.lang.String)", target is "a.B#m" and the parameters are (3,
		// int) and (4, String); splitting at '#' then gives class "a.B" and method "m". Without
		// '#' the method is null, and "a.B()" has no parameters.
		int open = call.indexOf('(');
		String target = open < 0 ? call : call.substring(0, open);
		List<ParamSpec> params = new ArrayList<ParamSpec>();
		if (open >= 0) {
			String list = call.substring(open + 1, call.lastIndexOf(')')).trim();
			for (String param : list.isEmpty() ? new String[0] : list.split(",")) {
				String[] parts = param.trim().split(":");
				// A key that is not an integer throws NumberFormatException, and a parameter
				// without ':' fails on parts[1].
				params.add(new ParamSpec(Integer.valueOf(parts[0].trim()), typeOf(parts[1].trim())));
			}
		}
		int hash = target.indexOf('#');
		return hash < 0 ? new MethodSpec(target, null, params)
				: new MethodSpec(target.substring(0, hash), target.substring(hash + 1), params);
	}

	/**
	 * Matches PRIMITIVES index by index; short, byte and char are not listed, so they go to
	 * Class.forName, which throws ClassNotFoundException for them.
	 */
	private static final String[] PRIMITIVE_NAMES = { "int", "boolean", "long", "float", "double" };
	private static final Class[] PRIMITIVES = { int.class, boolean.class, long.class, float.class, double.class };

	private static Class typeOf(String name) throws ClassNotFoundException {
		for (int i = 0; i < PRIMITIVE_NAMES.length; i++)
			if (PRIMITIVE_NAMES[i].equals(name))
				return PRIMITIVES[i];
		// Because initialize is false, the named class is loaded without running its static
		// initialisers.
		return Class.forName(name, false, AdConfigLoader.class.getClassLoader());
	}
}
