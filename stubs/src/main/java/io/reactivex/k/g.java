/*
 * Adapter, not project code: RxJava 2's io.reactivex.annotations.Nullable under the shrunk name
 * io.reactivex.k.g.
 */
package io.reactivex.k;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
public @interface g {
}
