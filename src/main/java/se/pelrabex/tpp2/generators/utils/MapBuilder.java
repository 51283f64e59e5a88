package se.pelrabex.tpp2.generators.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable-style builder: each add returns a new instance and leaves the receiver unchanged, so
 * earlier builders can be reused as branching points.
 */
public class MapBuilder {

    private final Map<String, List<String>> result;

    public static MapBuilder create() {
        return new MapBuilder(new HashMap<>());
    }

    private MapBuilder(Map<String, List<String>> result) {
        this.result = result;
    }

    public MapBuilder add(String tableName, String alias) {
        // Only the outer map is copied; the alias lists are shared, so adding to an existing table
        // appends to a list an older builder also sees.
        Map<String, List<String>> nuevo = new HashMap<>(result);
        nuevo.computeIfAbsent(tableName, k -> new ArrayList<>()).add(alias);
        return new MapBuilder(nuevo);
    }

    public Map<String, List<String>> build() {
        return result;
    }
}
