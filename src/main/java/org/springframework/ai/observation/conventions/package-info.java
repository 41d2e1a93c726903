/**
 * Applies JSpecify's non-null default to every unannotated type usage in this package.
 */
@NullMarked
package org.springframework.ai.observation.conventions;

import org.jspecify.annotations.NullMarked;
