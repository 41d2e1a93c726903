package org.springframework.util;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the maker's string utility class, written from its callers in this project:
 * only the members they call.
 */
public abstract class StringUtils {

	/**
	 * Whether the string is not null and holds a character that is not whitespace.
	 */
	public static boolean hasText(@Nullable String str) {
		return str != null && !str.isBlank();
	}

}
