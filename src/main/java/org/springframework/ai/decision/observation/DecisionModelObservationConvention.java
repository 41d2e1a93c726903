/*
 * Marks conventions for decision requests, whose default supportsContext applies them only to
 * decision observation contexts and no other observation type.
 */
package org.springframework.ai.decision.observation;

import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationConvention;

/**
 * {@link ObservationConvention} for AI Decision requests.
 */
public interface DecisionModelObservationConvention extends ObservationConvention<DecisionModelObservationContext> {

	@Override
	default boolean supportsContext(Observation.Context context) {
		return context instanceof DecisionModelObservationContext;
	}

}
