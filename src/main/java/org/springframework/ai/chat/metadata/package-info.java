/**
 * Under JSpecify, unannotated type usages in this package are treated as non-null by default.
 */
@NullMarked
package org.springframework.ai.chat.metadata;

import org.jspecify.annotations.NullMarked;
