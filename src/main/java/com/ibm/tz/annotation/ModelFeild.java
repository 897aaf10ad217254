/*
 * Field annotation kept at run time that carries a required string and a class type, which
 * defaults to String when omitted.
 */
package com.ibm.tz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD})
public @interface ModelFeild {
	public String value();
	public Class type() default String.class;
}
