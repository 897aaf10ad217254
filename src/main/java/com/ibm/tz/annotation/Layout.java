/*
 * Class annotation kept at run time that names a layout resource id, as used for
 * TypeSpinnerAdapter's rows.
 */
package com.ibm.tz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Layout {
	public int value();
}
