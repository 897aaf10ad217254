/*
 * Base for the application models, making them serializable and giving them a public shallow
 * clone.
 */
package com.ibm.tz.module;

import java.io.Serializable;

public class Apply implements Serializable, Cloneable {
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		return super.clone();
	}
}
