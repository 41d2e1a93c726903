package org.springframework.util;

import java.util.function.Supplier;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the maker's assertion class, written from its callers in this project: only
 * the members they call.
 */
public abstract class Assert {

	public static void notNull(@Nullable Object object, String message) {
		isTrue(object != null, message);
	}

	public static void hasText(@Nullable String text, String message) {
		isTrue(StringUtils.hasText(text), message);
	}

	public static void isTrue(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isTrue(boolean expression, Supplier<String> messageSupplier) {
		if (!expression) {
			throw new IllegalArgumentException(messageSupplier.get());
		}
	}

	public static void state(boolean expression, String message) {
		if (!expression) {
			throw new IllegalStateException(message);
		}
	}

}
