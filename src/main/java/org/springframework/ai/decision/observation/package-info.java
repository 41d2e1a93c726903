/**
 * Makes types in this observation package non-null by default under JSpecify.
 */
@NullMarked
package org.springframework.ai.decision.observation;

import org.jspecify.annotations.NullMarked;
