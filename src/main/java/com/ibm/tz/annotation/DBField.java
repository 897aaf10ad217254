/*
 * Field annotation kept at run time that attaches one required string, so reflection can read it.
 */
package com.ibm.tz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DBField {
	public String value();
}
