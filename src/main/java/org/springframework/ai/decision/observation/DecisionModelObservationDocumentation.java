/*
 * Declares the one decision operation's default convention and its key names. The low-cardinality
 * keys also become tags on the token counters; the high-cardinality ones carry per-call values.
 */
package org.springframework.ai.decision.observation;

import io.micrometer.common.docs.KeyName;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationConvention;
import io.micrometer.observation.docs.ObservationDocumentation;

/**
 * Documented conventions for the observation of a call to a decision model, after the
 * OpenTelemetry GenAI semantic conventions.
 */
public enum DecisionModelObservationDocumentation implements ObservationDocumentation {

	DECISION_MODEL_OPERATION {
		@Override
		public Class<? extends ObservationConvention<? extends Observation.Context>> getDefaultConvention() {
			// Used when the caller passes no custom convention.
			return DefaultDecisionModelObservationConvention.class;
		}

		@Override
		public KeyName[] getLowCardinalityKeyNames() {
			return LowCardinalityKeyNames.values();
		}

		@Override
		public KeyName[] getHighCardinalityKeyNames() {
			return HighCardinalityKeyNames.values();
		}
	};

	public enum LowCardinalityKeyNames implements KeyName {

		AI_OPERATION_TYPE("gen_ai.operation.name"),

		AI_PROVIDER("gen_ai.system"),

		REQUEST_MODEL("gen_ai.request.model"),

		/**
		 * The tests expect "none" here until a response with a model is set.
		 */
		RESPONSE_MODEL("gen_ai.response.model");

		private final String value;

		LowCardinalityKeyNames(String value) {
			this.value = value;
		}

		@Override
		public String asString() {
			return this.value;
		}

	}

	public enum HighCardinalityKeyNames implements KeyName {

		/**
		 * These per-call values stay out of meter tags, so each response id does not open a new
		 * counter; the tests expect none of them without a response.
		 */
		RESPONSE_ID("gen_ai.response.id"),

		USAGE_INPUT_TOKENS("gen_ai.usage.input_tokens"),

		USAGE_OUTPUT_TOKENS("gen_ai.usage.output_tokens"),

		USAGE_TOTAL_TOKENS("gen_ai.usage.total_tokens");

		private final String value;

		HighCardinalityKeyNames(String value) {
			this.value = value;
		}

		@Override
		public String asString() {
			return this.value;
		}

	}

}
