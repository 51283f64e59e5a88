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
        // The alias list of the table is copied too, so an older builder never sees the new alias.
        Map<String, List<String>> copy = new HashMap<>(result);
        copy.compute(tableName, (k, aliases) -> aliases == null ? new ArrayList<>() : new ArrayList<>(aliases)).add(alias);
        return new MapBuilder(copy);
    }

    public Map<String, List<String>> build() {
        return result;
    }
}
