/*
 * Adapter, not project code: RxJava 2's io.reactivex.annotations.NonNull under the shrunk name
 * io.reactivex.k.f.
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
public @interface f {
}
