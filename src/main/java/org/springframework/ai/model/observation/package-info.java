@NullMarked
package org.springframework.ai.model.observation;

import org.jspecify.annotations.NullMarked;
