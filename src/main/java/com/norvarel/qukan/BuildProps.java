/*
 * Defines a key-value store of build properties, read raw (with a checked NotFoundException when
 * absent), as null-on-missing via getPropQuality, as a map, or through typed getters that fall
 * back to a default. The nested Builder fills a CommonBuildProps and hands out that same instance.
 */
package com.norvarel.qukan;

import java.util.Map;

public interface BuildProps {

    /**
     * 是否是调试模式
     */
    String KEY_DEBUG = "_is_debug_mode";

    /**
     * Log 打印是否开启
     */
    String KEY_LOGGABLE = "_is_loggable";

    void setProp(String key, Object value);

    Object getProp(String key) throws NotFoundException;

    Object getPropQuality(String key);

    Map<String, Object> getProps();

    String getProp(String key, String defaultValue);

    long getProp(String key, long defaultValue);

    int getProp(String key, int defaultValue);

    double getProp(String key, double defaultValue);

    boolean getProp(String key, boolean defaultValue);

    class NotFoundException extends Exception {

        public NotFoundException() {
        }

        public NotFoundException(String detailMessage) {
            super(detailMessage);
        }

        public NotFoundException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public NotFoundException(Throwable throwable) {
            super(throwable);
        }
    }

    class Builder {
        private CommonBuildProps commonBuildProps;

        public Builder() {
            commonBuildProps = new CommonBuildProps();
        }

        public Builder setProp(String key, Object value) {
            commonBuildProps.setProp(key, value);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setProp calls made on the builder
         * afterwards still change the built props.
         */
        public BuildProps build() {
            return commonBuildProps;
        }
    }

}
