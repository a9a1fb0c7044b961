// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Keeps the objects whose (whole-number) property equals value. */
    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add(object -> {
            Object v = property.get(object);
            return v instanceof Number && ((Number) v).longValue() == value;
        });
        return this;
    }

    /** Sorts ascending by the property, objects without a value first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property) {
        Comparator<T> next = Comparator.comparing(object -> (Comparable) property.get(object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }
}
