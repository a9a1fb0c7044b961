// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Takes the model the generated MyObjectBox describes. This store reads entities through their
 * EntityInfo, so the model is only kept as text (entity and property names).
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) { return this; }

    public ModelBuilder lastIndexId(int id, long uid) { return this; }

    public ModelBuilder lastRelationId(int id, long uid) { return this; }

    public EntityBuilder entity(String name) {
        model.append(name).append(':');
        return new EntityBuilder();
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) { return this; }

        public EntityBuilder lastPropertyId(int id, long uid) { return this; }

        public PropertyBuilder property(String name, int type) {
            model.append(name).append(',');
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            model.append('\n');
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) { return this; }

        public PropertyBuilder flags(int flags) { return this; }

        public PropertyBuilder indexId(int id, long uid) { return this; }
    }
}
