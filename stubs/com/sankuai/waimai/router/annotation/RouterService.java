// Stand-in for the unserved WMRouter library: marks a service implementation for ServiceLoader.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class<?>[] interfaces() default {};

    String[] key() default {};
}
