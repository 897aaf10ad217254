/*
 * Reads one named property of a bean by calling its public getter through reflection.
 */
package com.ibm.tz.reflect;

import java.lang.reflect.Method;

/**
 * 通过getter读取bean的属性
 */
public class PropertyDescriptor {
	private String property;
	private Object bean;

	public PropertyDescriptor(String property, Object bean) {
		this.property = property;
		this.bean = bean;
	}

	public Object getPropertyValue() throws Exception {
		// The first letter is capitalized, so name looks up getName and then isName; if neither
		// public method exists, the second NoSuchMethodException propagates.
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		Method getter;
		try {
			getter = bean.getClass().getMethod("get" + name);
		} catch (NoSuchMethodException e) {
			getter = bean.getClass().getMethod("is" + name);
		}
		return getter.invoke(bean);
	}
}
