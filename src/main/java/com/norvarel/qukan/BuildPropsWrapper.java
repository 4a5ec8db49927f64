/*
 * Presents two BuildProps as one view in which a key found in the high-priority source hides the
 * same key in the low one; the inherited typed getters read through the overridden getPropQuality,
 * so they follow the same lookup.
 */
package com.norvarel.qukan;

import java.util.HashMap;
import java.util.Map;

public class BuildPropsWrapper extends CommonBuildProps {

    //高优先级配置项
    private BuildProps high;

    //低优先级配置项
    private BuildProps low;

    public BuildPropsWrapper(BuildProps high, BuildProps low) {
        this.high = high;
        this.low = low;
    }

    public static BuildProps wrap(BuildProps high, BuildProps low) {
        return new BuildPropsWrapper(high, low);
    }

    @Override
    public void setProp(String key, Object value) {
        // The view is read-only.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getPropQuality(String key) {
        Object result = high.getPropQuality(key);
        if (result != null) {
            return result;
        }
        return low.getPropQuality(key);
    }

    @Override
    public Map<String, Object> getProps() {
        final Map<String, Object> mapLow = low.getProps();
        final Map<String, Object> mapHigh = high.getProps();
        final Map<String, Object> targetMap = new HashMap<>();

        if (mapLow != null && !mapLow.isEmpty()) {
            targetMap.putAll(mapLow);
        }

        if (mapHigh != null && !mapHigh.isEmpty()) {
            // Copied after the low map so high values overwrite low ones with equal keys.
            targetMap.putAll(mapHigh);
        }
        return targetMap;
    }
}
