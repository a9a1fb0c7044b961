// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
        return this;
    }

    /** The store's files go to the context's files dir, under "objectbox". */
    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            throw new IllegalStateException("androidContext(Context) was not called");
        }
        return new BoxStore(directory, entities);
    }
}
