/*
 * Records token usage metrics for decision model observations when each observation stops, passing
 * the response usage, the context and the registry given at construction to the shared usage
 * metrics generator.
 */
package org.springframework.ai.decision.observation;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationHandler;

import org.springframework.ai.decision.DecisionResponse;
import org.springframework.ai.model.observation.ModelUsageMetricsGenerator;

/**
 * A {@link ObservationHandler} that records metrics for the Decision API.
 */
public class DecisionModelMeterObservationHandler implements ObservationHandler<DecisionModelObservationContext> {

	private final MeterRegistry meterRegistry;

	/**
	 * Create a new {@link DecisionModelMeterObservationHandler} instance.
	 * @param meterRegistry the meter registry
	 */
	public DecisionModelMeterObservationHandler(MeterRegistry meterRegistry) {
		this.meterRegistry = meterRegistry;
	}

	@Override
	public void onStop(DecisionModelObservationContext context) {
		DecisionResponse response = context.getResponse();
		// No metrics are written when the context holds no response, so only observations that
		// carry a response contribute usage counts.
		if (response != null) {
			ModelUsageMetricsGenerator.generate(response.getMetadata().getUsage(), context, this.meterRegistry);
		}
	}

	@Override
	public boolean supportsContext(Observation.Context context) {
		// Limits this handler to decision contexts, so onStop always receives that context type.
		return context instanceof DecisionModelObservationContext;
	}

}
