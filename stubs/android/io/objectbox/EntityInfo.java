// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox;

/** What the store knows of an entity type: written in the generated Entity_ classes. */
public interface EntityInfo<T> {
    String getEntityName();

    Class<T> getEntityClass();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();
}
