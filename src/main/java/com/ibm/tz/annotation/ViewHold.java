/*
 * Class annotation kept at run time that names a holder class; TypeSpinnerAdapter points it at its
 * nested ViewHolder.
 */
package com.ibm.tz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface ViewHold {
	public Class<? extends Object> value();
}
