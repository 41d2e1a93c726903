package org.springframework.ai.decision.observation;

import org.jspecify.annotations.Nullable;
import org.springframework.ai.decision.DecisionPrompt;
import org.springframework.ai.decision.DecisionResponse;
import org.springframework.ai.model.observation.ModelObservationContext;
import org.springframework.ai.observation.AiOperationMetadata;
import org.springframework.ai.observation.conventions.AiOperationType;
import org.springframework.util.Assert;

/**
 * Context used to store metadata for the Decision API.
 */
public class DecisionModelObservationContext extends ModelObservationContext<DecisionPrompt, DecisionResponse> {

	/**
	 * Package-private so instances come only from the Builder, which checks the prompt and
	 * provider first.
	 */
	DecisionModelObservationContext(DecisionPrompt decisionPrompt, String provider) {
		super(decisionPrompt, AiOperationMetadata.builder()
			.operationType(AiOperationType.DECISION.value())
			.provider(provider)
			.build());
	}

	/**
	 * Create a new {@link Builder} instance.
	 * @return builder
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * This is always the decision type, the same value the constructor puts into the operation
	 * metadata.
	 */
	public String getOperationType() {
		return AiOperationType.DECISION.value();
	}

	public static final class Builder {

		private @Nullable DecisionPrompt decisionPrompt;

		private @Nullable String provider;

		private Builder() {
		}

		/**
		 * @param decisionPrompt the Decision request
		 * @return the builder
		 */
		public Builder decisionPrompt(DecisionPrompt decisionPrompt) {
			this.decisionPrompt = decisionPrompt;
			return this;
		}

		/**
		 * @param provider the AI provider
		 * @return the builder
		 */
		public Builder provider(String provider) {
			this.provider = provider;
			return this;
		}

		/**
		 * @return the context
		 */
		public DecisionModelObservationContext build() {
			// A missing prompt, or a provider that is null, empty or only whitespace, fails here
			// with a message rather than later during construction.
			Assert.notNull(this.decisionPrompt, "decisionPrompt cannot be null");
			Assert.hasText(this.provider, "provider cannot be null or empty");
			return new DecisionModelObservationContext(this.decisionPrompt, this.provider);
		}

	}

}
