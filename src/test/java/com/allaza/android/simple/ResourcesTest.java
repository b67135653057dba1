/*
 * Runs Robolectric checks that the app's resources match what its code and asset configuration
 * expect. One test inflates the main layout and checks the classes of three views inside it.
 * Another gathers every resource name that the sources under src/main/java or the setting files
 * would look up, then lists any name the packaged table lacks. The third reads each static int
 * field of the R nested classes and checks that the table maps that id back to the same type and
 * name. The helpers find, rows and ini serve only the name-gathering test.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.tool.TztKeyBoardView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resources and assets: what the code asks for by name is in the packaged apk, and R.java agrees with it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void mainLayoutInflates() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View v = LayoutInflater.from(a).inflate(Pub.getLayoutID(a, "tzt_main"), null);
		// the types MainInit casts them to
		assertTrue(v.findViewById(Pub.getViewID(a, "tztViewGroupLinearLayout")) instanceof LinearLayout);
		assertTrue(v.findViewById(Pub.getViewID(a, "tztViewGroup")) instanceof ViewGroupBase);
		assertTrue(v.findViewById(Pub.getViewID(a, "tztkeyboardview")) instanceof TztKeyBoardView);
	}

	/** The names of /tmp/resscan/check_names.py: literals at the look-up calls, and names built from the asset configuration. */
	@Test
	public void everyNameTheCodeAsksForIsPackaged() throws Exception {
		// Being a TreeMap, the report of missing names comes out sorted, and a name found in
		// several places keeps only the last place recorded.
		Map<String, String> want = new TreeMap<String, String>(); // "type/name" -> where
		// Each pair links a resource type to the look-up method whose second argument carries the
		// name.
		String[][] calls = { { "layout", "getLayoutID" }, { "id", "getViewID" }, { "drawable", "getDrawabelID" }, { "string", "getStringID" },
				{ "style", "getStyleID" } };
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				String s = new String(Files.readAllBytes(p), "UTF-8"), at = p.getFileName().toString();
				for (String[] c : calls) {
					// This skips the first argument, allowing one nested call in it, and captures
					// the rest of the argument list. For example, getStringID(a, "tzt_x") gives
					// group 1 as "tzt_x" with its quotes.
					Matcher m = Pattern.compile("\\b" + c[1] + "\\s*\\(\\s*[^,()]*(?:\\([^()]*\\))?[^,()]*,\\s*((?:[^()]|\\([^()]*\\))*?)\\)").matcher(s);
					while (m.find())
						for (Matcher n = Pattern.compile("(\\+\\s*)?\"([A-Za-z_]\\w*)\"(\\s*\\+)?").matcher(m.group(1)); n.find();)
							if (n.group(1) == null && n.group(3) == null) // not part of a concatenation
								want.put(c[0] + "/" + n.group(2), at);
				}
				// find stores every capture group of each match under the given type, so the
				// three-group getTopLayout pattern adds three drawable names per call.
				find(want, at, s, "color", "getColor\\(\\s*[^,()]*(?:\\([^()]*\\))?\\s*,\\s*\"(\\w+)\"\\s*\\)");
				find(want, at, s, "drawable", "new Image\\(\\s*[\\w.]+\\s*,\\s*\"(\\w+)\"\\s*[,)]", "SpannableButtonString\\([^;]*?,\\s*\"(\\w+)\"\\s*\\)",
						"getJiaJianImageId\\(\\s*\"(\\w+)\"\\s*\\)", "\\b(?:rsid|strImg|sIconName|mHeadPageImage)\\s*=\\s*\"(\\w+)\"",
						"getTopLayout\\([^;]*?\"(\\w+)\",\\s*\"(\\w+)\",\\s*\"(\\w+)\"\\)");
				find(want, at, s, "layout", "getViewFormXML\\(\\s*\"(\\w+)\"\\s*\\)", "zhengLiXmlXianShi\\(\\s*\"(\\w+)\"");
			}
		}
		Map<String, Map<String, String>> ini = ini("assets/tzt_SystermSetting.ini");
		for (Map.Entry<String, String> e : ini.get("sys_gridorlist").entrySet())
			if (!e.getKey().equals("gridkefu"))
				for (String[] r : rows(e.getKey().startsWith("eightgrid") ? e.getValue() : e.getValue().substring(4)))
					want.put("drawable/" + (r.length > 4 ? r[4] : "tzt_" + r[1]), "grid " + e.getKey());
		for (String[] r : rows(ini.get("sys_toolbar_menu_other").get("newcomtoolbar")))
			for (String pre : new String[] { "tzt_toolbar_", "tzt_toolbar_on_", "tzt_toolbar_hot_", "tzt_toolbar_on_hot_" })
				want.put("drawable/" + pre + r[1], "newcomtoolbar");
		for (String k : new String[] { "tzthqbottombarbtn_trade_trend_stock", "tzthqbottombarbtn_trade_trend_fund" })
			for (String[] r : rows(ini.get("sys_trendortech").get(k)))
				want.put("drawable/tzt_kuaisutrade_" + r[1], k);
		for (Map.Entry<String, String> e : ini.get("sys_toolbar_menu_more").entrySet())
			for (String[] r : rows(e.getValue()))
				want.put("drawable/" + r[1], e.getKey());
		for (String n : ini.get("systemsetting").get("tztintroducepages").split("\\|"))
			want.put("drawable/" + n, "tztintroducepages");
		for (String line : Files.readAllLines(Paths.get("assets/tzt_defaultHqMenu.ini"))) {
			String[] c = line.split("\\|");
			// Only lines with at least three fields whose second field is exactly "0" need a menu
			// drawable named after the first field.
			if (c.length > 2 && c[1].equals("0"))
				want.put("drawable/tzt_hqmenu_" + c[0], "tzt_defaultHqMenu.ini");
		}
		for (String p : new String[] { "1600", "1601", "1602" }) {
			want.put("drawable/tzt_hqviewflow_" + p, "HqViewFlow");
			want.put("drawable/tzt_hqviewflow_" + p + "_sel", "HqViewFlow");
		}

		Resources res = RuntimeEnvironment.getApplication().getResources();
		StringBuilder missing = new StringBuilder();
		for (Map.Entry<String, String> e : want.entrySet()) {
			String[] tn = e.getKey().split("/");
			// getIdentifier returns 0 when the package has no resource of that type and name. Each
			// key splits into type then name.
			if (res.getIdentifier(tn[1], tn[0], "com.allaza") == 0)
				missing.append(e.getKey()).append(" (").append(e.getValue()).append(")\n");
		}
		// The floor stops the test passing with an empty missing list when the scan finds almost
		// nothing, for example after a path or pattern stops matching.
		assertTrue(want.size() + " names", want.size() > 700);
		assertEquals("", missing.toString());
	}

	/** Every id of com.allaza.R names the same entry in the apk's table. */
	@Test
	public void rJavaAgreesWithTheTable() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		StringBuilder wrong = new StringBuilder();
		int n = 0;
		// The int fields of styleable are indices into attribute arrays, not resource ids, so they
		// would not map back to an entry.
		for (Class<?> c : com.allaza.R.class.getClasses()) {
			if (c.getSimpleName().equals("styleable"))
				continue;
			for (Field f : c.getFields()) {
				if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers()))
					continue;
				int id = f.getInt(null);
				String name;
				try {
					// The table keeps dots in style names where R fields have underscores, so
					// Theme.Foo is compared as Theme_Foo. An id missing from the table becomes
					// "none" and is reported.
					name = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
				} catch (Resources.NotFoundException e) {
					name = "none";
				}
				if (!name.equals(c.getSimpleName() + "/" + f.getName()))
					wrong.append(c.getSimpleName()).append('.').append(f.getName()).append(" -> ").append(name).append('\n');
				n++;
			}
		}
		assertTrue(n > 600);
		assertEquals("", wrong.toString());
	}

	private static void find(Map<String, String> want, String at, String s, String type, String... patterns) {
		for (String p : patterns)
			for (Matcher m = Pattern.compile(p).matcher(s); m.find();)
				for (int i = 1; i <= m.groupCount(); i++)
					want.put(type + "/" + m.group(i), at);
	}

	private static String[][] rows(String v) {
		// Empty segments from leading, trailing or doubled pipes are dropped, so "|a,b||c,d|"
		// gives the rows {a,b} and {c,d}.
		return Stream.of(v.split("\\|")).filter(r -> !r.isEmpty()).map(r -> r.split(",")).toArray(String[][]::new);
	}

	/** [section] and key=value lines, CRLF, GBK, as the app reads tzt_SystermSetting.ini. */
	private static Map<String, Map<String, String>> ini(String path) throws Exception {
		Map<String, Map<String, String>> secs = new HashMap<String, Map<String, String>>();
		Map<String, String> cur = null;
		// Lines are split only on CRLF. Lines without '=', and those before the first header, are
		// ignored, and a key's value is everything after its first '='.
		for (String line : new String(Files.readAllBytes(new File(path).toPath()), Charset.forName("GBK")).split("\r\n")) {
			if (line.startsWith("[") && line.endsWith("]"))
				secs.put(line.substring(1, line.length() - 1), cur = new HashMap<String, String>());
			else if (line.contains("=") && cur != null)
				cur.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
		}
		return secs;
	}
}
