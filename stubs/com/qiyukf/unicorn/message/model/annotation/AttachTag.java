// Stand-in for the unserved Qiyu customer-service SDK: the JSON name of an attachment field.
package com.qiyukf.unicorn.message.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AttachTag {
    String value();
}
