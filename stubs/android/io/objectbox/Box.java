// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The objects of one entity type, keyed by id. Every change is written to the JSON file at once and
 * then told to the observers of this box's queries.
 */
public class Box<T> {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    private final EntityInfo<T> info;
    private final File file;
    private final Map<Long, T> objects = new LinkedHashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private long lastId;

    Box(EntityInfo<T> info, File file) {
        this.info = info;
        this.file = file;
        load();
    }

    private long idOf(T object) {
        Object id = info.getIdProperty().get(object);
        return id == null ? 0 : ((Number) id).longValue();
    }

    /** Stores the object; id 0 gets the next free id, which is set on the object and returned. */
    public long put(T object) {
        long id;
        synchronized (this) {
            id = idOf(object);
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isUnique() ? property.get(object) : null;
                if (value == null) continue;
                for (Iterator<Map.Entry<Long, T>> it = objects.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Long, T> entry = it.next();
                    if (entry.getKey() != id && value.equals(property.get(entry.getValue()))) {
                        it.remove();
                    }
                }
            }
            if (id == 0) {
                id = ++lastId;
                info.getIdProperty().set(object, id);
            } else {
                lastId = Math.max(lastId, id);
            }
            objects.put(id, object);
            save();
        }
        changed();
        return id;
    }

    public synchronized T get(long id) {
        return objects.get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(objects.values());
    }

    public boolean remove(long id) {
        boolean removed;
        synchronized (this) {
            removed = objects.remove(id) != null;
            if (removed) save();
        }
        if (removed) changed();
        return removed;
    }

    public boolean remove(T object) {
        return remove(idOf(object));
    }

    public void removeAll() {
        synchronized (this) {
            objects.clear();
            save();
        }
        changed();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Runs the observer after every change of this box (used by query subscriptions). */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }

    private void load() {
        if (!file.exists()) return;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject stored = JsonParser.parseString(text).getAsJsonObject();
            lastId = stored.get("lastId").getAsLong();
            for (JsonElement element : stored.getAsJsonArray("objects")) {
                T object = GSON.fromJson(element, info.getEntityClass());
                objects.put(idOf(object), object);
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        JsonObject stored = new JsonObject();
        stored.addProperty("lastId", lastId);
        JsonArray array = new JsonArray();
        for (T object : objects.values()) {
            array.add(GSON.toJsonTree(object));
        }
        stored.add("objects", array);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            Files.write(file.toPath(), GSON.toJson(stored).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
