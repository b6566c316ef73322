// Part of the replacement server (stubs/server): the data files, loaded at start, with the app's writes kept in memory.
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Every data/*.json file is a JSON object whose top-level keys are named collections (for example
 * areas.json holds "areas" and "departments"); a name is unique across all files. Collections are
 * usually arrays of records, sometimes a single object. Reads hand out copies; writes change the
 * in-memory data only (nothing is written back to the files). Every method holds the store's lock.
 */
public class Store {
	private final Path dir;
	private final Map<String, JsonElement> data = new HashMap<String, JsonElement>();
	private final Map<String, Long> counters = new HashMap<String, Long>();

	/** Loads from the system property "stubserver.data", or stubs/server/data. */
	public Store() throws IOException {
		this(Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
	}

	public Store(Path dir) throws IOException {
		this.dir = dir;
		reset();
	}

	/** Forgets what was written and loads the data files again (each test starts from them). */
	public synchronized void reset() throws IOException {
		data.clear();
		counters.clear();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
			for (Path file : files) {
				try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
					JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
					for (Map.Entry<String, JsonElement> e : root.entrySet()) {
						if (data.put(e.getKey(), e.getValue()) != null) {
							throw new IOException("collection " + e.getKey() + " is defined twice (" + file + ")");
						}
					}
				}
			}
		}
	}

	/** The data folder; uploaded or served files live under {@code file("files/...")}. */
	public Path file(String relative) {
		return dir.resolve(relative);
	}

	/** A copy of a collection that is an array; an empty array when it does not exist. */
	public synchronized JsonArray list(String name) {
		JsonElement e = data.get(name);
		return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
	}

	/** A copy of a collection that is an object; null when it does not exist. */
	public synchronized JsonObject object(String name) {
		JsonElement e = data.get(name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : null;
	}

	/** Copies of the records of a collection that the test accepts, in their order. */
	public synchronized JsonArray filter(String name, Predicate<JsonObject> test) {
		JsonArray out = new JsonArray();
		for (JsonElement e : live(name)) {
			if (e.isJsonObject() && test.test(e.getAsJsonObject())) {
				out.add(e.deepCopy());
			}
		}
		return out;
	}

	/** Copies of the records whose field has the value (compared as text; null matches a missing or null field). */
	public synchronized JsonArray filter(String name, String field, String value) {
		return filter(name, r -> same(text(r, field), value));
	}

	/** A copy of the first record whose field has the value, or null. */
	public synchronized JsonObject find(String name, String field, String value) {
		JsonArray found = filter(name, field, value);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** Appends a copy of the record to a collection (created when absent). */
	public synchronized void add(String name, JsonObject record) {
		live(name).add(record.deepCopy());
	}

	/**
	 * Copies the members of changes into every record whose field has the value; returns how many
	 * records were changed.
	 */
	public synchronized int update(String name, String field, String value, JsonObject changes) {
		int n = 0;
		for (JsonElement e : live(name)) {
			if (e.isJsonObject() && same(text(e.getAsJsonObject(), field), value)) {
				for (Map.Entry<String, JsonElement> c : changes.entrySet()) {
					e.getAsJsonObject().add(c.getKey(), c.getValue().deepCopy());
				}
				n++;
			}
		}
		return n;
	}

	/** Runs f on the live collection (created as an empty array when absent) under the store's lock. */
	public synchronized <T> T edit(String name, Function<JsonElement, T> f) {
		if (!data.containsKey(name)) {
			data.put(name, new JsonArray());
		}
		return f.apply(data.get(name));
	}

	/** A new number for records of a collection: 1001, 1002, ... (data files keep their own ids below 1000). */
	public synchronized long next(String name) {
		long n = counters.containsKey(name) ? counters.get(name) + 1 : 1001;
		counters.put(name, n);
		return n;
	}

	/** A member as text: null when missing or JSON null, the plain text of a number or string. */
	public static String text(JsonObject record, String field) {
		JsonElement e = record.get(field);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private JsonArray live(String name) {
		JsonElement e = data.get(name);
		if (e == null) {
			e = new JsonArray();
			data.put(name, e);
		}
		return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}
}
