@NullMarked
package org.springframework.ai.observation;

import org.jspecify.annotations.NullMarked;
