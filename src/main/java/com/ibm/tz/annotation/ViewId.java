/*
 * Field annotation kept at run time that gives a view id, as ViewHolder.cname does with
 * R.id.cname.
 */
package com.ibm.tz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewId {
	public int value();
}
