/*
 * Guard helpers that throw IllegalArgumentException. The two-argument isEmpty throws when the
 * value is empty, and the two-argument notEmpty throws when it is not empty; both pass their test
 * to isTrue.
 */
package com.engine.resumestorage.util;

import java.util.List;
import java.util.Map;

/**
 * 断言工具类
 */
public final class Assert {

	/**
	 * 判断值是否为空
	 */
	public static boolean isEmpty(Object source) {
		if (source == null) return true;
		// A whitespace-only string counts as empty. Types other than String, List and Map, such as
		// a Set, are never treated as empty.
		if (source instanceof String) return ((String) source).trim().equals("");
		if (source instanceof List) return ((List<?>) source).isEmpty();
		if (source instanceof Map) return ((Map<?, ?>) source).isEmpty();
		return false;
	}

	/**
	 * 值为空时抛出异常
	 */
	public static void isEmpty(Object source, String msg) {
		isTrue(isEmpty(source), msg);
	}

	/**
	 * 判断值是否不为空
	 */
	public static boolean notEmpty(Object source) {
		return !isEmpty(source);
	}

	/**
	 * 值不为空时抛出异常
	 */
	public static void notEmpty(Object source, String msg) {
		isTrue(notEmpty(source), msg);
	}

	/**
	 * source 为 true 则抛出指定异常
	 */
	public static void isTrue(Boolean source, String msg) {
		if (source) throw new IllegalArgumentException(msg);
	}
}
