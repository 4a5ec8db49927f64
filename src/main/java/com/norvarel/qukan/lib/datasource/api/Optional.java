package com.norvarel.qukan.lib.datasource.api;

/**
 * Carries a result that may be null through RxJava, whose onSuccess does not accept null.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    /**
     * @return the wrapped value, possibly null
     */
    public T get() {
        return value;
    }
}
