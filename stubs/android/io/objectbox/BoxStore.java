// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds one Box per entity type; each box keeps its objects in <directory>/<EntityName>.json. */
public class BoxStore {
    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(File directory, List<EntityInfo<?>> entityInfos) {
        this.directory = directory;
        for (EntityInfo<?> info : entityInfos) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(info, new File(directory, info.getEntityName() + ".json"));
            boxes.put(entityClass, box);
        }
        return box;
    }
}
