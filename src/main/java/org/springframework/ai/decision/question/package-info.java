/**
 * Makes question package types non-null by default, following JSpecify annotations.
 */
@NullMarked
package org.springframework.ai.decision.question;

import org.jspecify.annotations.NullMarked;
