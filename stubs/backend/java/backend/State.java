// Backend stand-in for the app's server: its in-memory data, named lists of JSON objects seeded from seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class State {
    private final Path seed;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();

    State(Path seed) {
        this.seed = seed;
        load();
    }

    /** Drops everything and reads the seed file again. Seeded files carry their bytes as "base64". */
    void load() {
        lists.clear();
        fileBytes.clear();
        JsonObject root;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed.toAbsolutePath(), e);
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = list(e.getKey());
                for (JsonElement o : e.getValue().getAsJsonArray()) {
                    list.add(o.getAsJsonObject());
                }
            }
        }
        for (JsonObject f : list("files")) {
            fileBytes.put(Backend.str(f, "id"), Base64.getDecoder().decode(Backend.str(f, "base64")));
            f.remove("base64");
        }
    }

    /** The live list of that name (created empty when the seed has none). */
    public List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first object of the list whose field equals value (compared as text), or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonObject o : list(list)) {
            if (value != null && Objects.equals(value, Backend.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject byId(String list, String id) {
        return find(list, "id", id);
    }

    /** One more than the largest numeric id in the list. */
    public long newId(String list) {
        long max = 0;
        for (JsonObject o : list(list)) {
            try {
                max = Math.max(max, Long.parseLong(Backend.str(o, "id")));
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
        return max + 1;
    }

    /** Adds o to the list, giving it a new id when it has none; returns o. */
    public JsonObject add(String list, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", newId(list));
        }
        list(list).add(o);
        return o;
    }

    void addFile(String id, String name, String type, byte[] bytes) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("name", name);
        f.addProperty("type", type);
        list("files").add(f);
        fileBytes.put(id, bytes);
    }

    /** The bytes of a stored file (seeded or uploaded), or null. */
    public byte[] fileBytes(String id) {
        return fileBytes.get(id);
    }
}
