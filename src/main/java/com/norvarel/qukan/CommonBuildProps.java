/*
 * Implements BuildProps over a ConcurrentHashMap, where every read funnels through getPropQuality
 * and the typed getters convert the raw value or return the caller's default when it is missing.
 * Subclasses that override getPropQuality therefore change the source for all getters at once.
 */
package com.norvarel.qukan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonBuildProps implements BuildProps {

    protected final Map<String, Object> props;

    public CommonBuildProps() {
        // ConcurrentHashMap rejects null keys and values, so setProp or the map constructor throws
        // NullPointerException on either.
        props = new ConcurrentHashMap<>();
    }

    public CommonBuildProps(Map<String, Object> props) {
        this();
        if (props != null && !props.isEmpty()) {
            this.props.putAll(props);
        }
    }

    public void copyFrom(BuildProps buildProps) {
        final Map<String, Object> propMaps = buildProps.getProps();
        if (propMaps != null && !propMaps.isEmpty()) {
            props.putAll(propMaps);
        }
    }

    @Override
    public Object getProp(String key) throws NotFoundException {
        Object value = null;

        if ((value = getPropQuality(key)) != null) {
            return value;
        }

        throw new NotFoundException("Cannot Found Prop " + key);
    }

    @Override
    public Object getPropQuality(String key) {
        return props.get(key);
    }

    @Override
    public Map<String, Object> getProps() {
        // Returns a copy, so callers mutating the result leave the stored props unchanged.
        return new ConcurrentHashMap<>(props);
    }

    @Override
    public void setProp(String key, Object value) {
        props.put(key, value);
    }

    @Override
    public String getProp(String key, String defaultValue) {
        Object result = getPropQuality(key);
        if (result != null) {
            // Any non-null value is turned into text with toString; an Integer 8 becomes "8".
            return result + "";
        }
        return defaultValue;
    }

    @Override
    public long getProp(String key, long defaultValue) {
        Object result = getPropQuality(key);
        if (result == null) {
            return defaultValue;
        }

        if (Number.class.isInstance(result)) {
            return ((Number) result).longValue();
        }

        // Only Number instances convert; a String such as "42" lands here and throws.
        throw new NumberFormatException(result.getClass() + " 不能转化为数字类型！！！！");
    }

    @Override
    public int getProp(String key, int defaultValue) {
        Object result = getPropQuality(key);
        if (result == null) {
            return defaultValue;
        }

        if (Number.class.isInstance(result)) {
            // intValue narrows silently: a Double 3.9 gives 3 and a Long above Integer.MAX_VALUE
            // wraps around.
            return ((Number) result).intValue();
        }

        throw new NumberFormatException(result.getClass() + " 不能转化为数字类型！！！！");
    }

    @Override
    public double getProp(String key, double defaultValue) {
        Object result = getPropQuality(key);
        if (result == null) {
            return defaultValue;
        }

        if (Number.class.isInstance(result)) {
            return ((Number) result).doubleValue();
        }

        throw new NumberFormatException(result.getClass() + " 不能转化为数字类型！！！！");
    }

    @Override
    public boolean getProp(String key, boolean defaultValue) {
        Object result = getPropQuality(key);
        if (result == null) {
            return defaultValue;
        }

        if (Boolean.class.isInstance(result)) {
            return (boolean) result;
        }

        if (String.class.isInstance(result)) {
            // Text parses to true only for "true" in any case; any other text gives false, not the
            // default.
            return Boolean.parseBoolean(result + "");
        }

        // Values that are neither Boolean nor String, numbers included, are rejected.
        throw new UnsupportedOperationException();
    }
}
