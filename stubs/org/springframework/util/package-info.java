/**
 * Stand-in for the maker's utility package: only what this project calls.
 */
@NullMarked
package org.springframework.util;

import org.jspecify.annotations.NullMarked;
