/*
 * Keeps a process-wide registry of component names and versions, reachable through getInstance,
 * and reports it either as a compact JSON array or as a detached copy.
 */
package com.norvarel.qukan;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentManager {

    private final Map<String, ComponentEntity> componentMaps;

    private ComponentManager() {
        componentMaps = new ConcurrentHashMap<>();
    }

    public void addComponent(String name, String version) {
        // A repeated name replaces the earlier version.
        componentMaps.put(name, new ComponentEntity(version));
    }

    public String dumpComponentJson() {
        // An empty registry yields null rather than "[]".
        if (componentMaps.size() <= 0) return null;

        StringBuilder buffer = new StringBuilder("[");
        final Set<Map.Entry<String, ComponentEntity>> mComponents = componentMaps.entrySet();
        // Order follows the concurrent map's iteration, not insertion.
        for (Map.Entry<String, ComponentEntity> entry : mComponents) {
            //{"n":"api-biz","v":"0.9.8"}
            final String jsonText = String.format("{\"n\":\"%s\",\"v\":\"%s\"},", entry.getKey(), entry.getValue().version);
            buffer.append(jsonText);
        }

        final int index = buffer.length();
        // Removes the trailing comma left by the last entry; one component api-biz at 0.9.8 gives
        // [{"n":"api-biz","v":"0.9.8"}].
        buffer.deleteCharAt(index - 1);
        buffer.append("]");
        return buffer.toString();
    }

    //线程安全的clone
    public Map<String, ComponentEntity> getAllComponent() {
        final Map<String, ComponentEntity> temMaps = new HashMap<>();

        Set<Map.Entry<String, ComponentEntity>> entries = componentMaps.entrySet();
        for (Map.Entry<String, ComponentEntity> entry : entries) {
            // Each entity is copied, so changing version on the result leaves the registry alone;
            // getComponent, by contrast, returns the live entity.
            temMaps.put(entry.getKey(), ComponentEntity.clone(entry.getValue()));
        }

        return temMaps;
    }

    public ComponentEntity getComponent(String name) {
        return componentMaps.get(name);
    }

    public static class ComponentEntity {
        public String version;

        ComponentEntity(String version) {
            this.version = version;
        }

        ComponentEntity(ComponentEntity clone) {
            this.version = clone.version;
        }

        private static ComponentEntity clone(ComponentEntity value) {
            return new ComponentEntity(value);
        }
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Inner {
        private final static ComponentManager instance = new ComponentManager();
    }

    public static ComponentManager getInstance() {
        return Inner.instance;
    }
}
