package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's state: named tables of JSON objects, loaded from the seed files
 * stub/seed/<area>.json on the class path (each a JSON object of tables, each table an array of
 * objects; a missing file is empty, tables of the same name are joined), and a dir of files served
 * under /files/.
 */
public class Store {
	public static final String[] AREAS = { "auth", "home", "personal", "tasks", "special", "cache", "publish",
			"workorder", "standard", "stats" };

	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
	private final File fileDir;

	public Store() {
		try {
			fileDir = Files.createTempDirectory("stub-files").toFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		load();
	}

	/** Drops all changes: reloads the seed and empties the file dir. */
	public synchronized void reset() {
		tables.clear();
		File[] files = fileDir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteTree(f);
			}
		}
		load();
	}

	/** The live rows of a table (made empty if it does not exist); add or remove rows in place. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose key, read as a string, equals value; or null. */
	public synchronized JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table)) {
			if (matches(row, key, value)) {
				return row;
			}
		}
		return null;
	}

	/** All rows whose key, read as a string, equals value (a new list). */
	public synchronized List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (matches(row, key, value)) {
				out.add(row);
			}
		}
		return out;
	}

	/** One more than the largest "id" in the table (1 for an empty table). */
	public synchronized int nextId(String table) {
		return nextId(table, "id");
	}

	/** One more than the largest numeric value of key in the table. */
	public synchronized int nextId(String table, String key) {
		int max = 0;
		for (JsonObject row : table(table)) {
			JsonElement e = row.get(key);
			if (e != null && e.isJsonPrimitive()) {
				try {
					max = Math.max(max, Integer.parseInt(e.getAsString().trim()));
				} catch (NumberFormatException ignored) {
					// not a number: skipped
				}
			}
		}
		return max + 1;
	}

	/** Page `page` (from 1) of `size` rows; an empty list past the end. */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		if (page < 1) {
			page = 1;
		}
		if (size < 1) {
			return new ArrayList<T>(rows);
		}
		long from = (long) (page - 1) * size;
		if (from >= rows.size()) {
			return new ArrayList<T>();
		}
		int to = (int) Math.min(rows.size(), from + size);
		return new ArrayList<T>(rows.subList((int) from, to));
	}

	/** The dir served under /files/. */
	public File fileDir() {
		return fileDir;
	}

	/**
	 * Copies an uploaded file into fileDir()/dir and returns its path relative to fileDir(), which
	 * the server serves as /files/<path>.
	 */
	public synchronized String keepFile(File upload, String dir) throws IOException {
		File target = new File(new File(fileDir, dir), upload.getName());
		target.getParentFile().mkdirs();
		Files.copy(upload.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return dir + "/" + upload.getName();
	}

	private static boolean matches(JsonObject row, String key, String value) {
		JsonElement e = row.get(key);
		if (e == null || e.isJsonNull()) {
			return value == null;
		}
		String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
		return s.equals(value);
	}

	private void load() {
		ClassLoader loader = Store.class.getClassLoader();
		for (String area : AREAS) {
			InputStream in = loader.getResourceAsStream("stub/seed/" + area + ".json");
			if (in == null) {
				continue;
			}
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
				for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
					List<JsonObject> rows = table(t.getKey());
					JsonArray array = t.getValue().getAsJsonArray();
					for (JsonElement row : array) {
						rows.add(row.getAsJsonObject());
					}
				}
			} catch (IOException | RuntimeException e) {
				throw new IllegalStateException("bad seed file stub/seed/" + area + ".json", e);
			}
		}
	}

	static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}
}
