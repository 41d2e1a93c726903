/*
 * Pairs an operation type with a provider, both required to hold non-whitespace text.
 */
package org.springframework.ai.observation;

import org.jspecify.annotations.Nullable;
import org.springframework.util.Assert;

/**
 * Metadata of an AI operation: its type and the provider that serves it.
 */
public record AiOperationMetadata(String operationType, String provider) {

	public AiOperationMetadata {
		// Null, empty or whitespace-only values such as " " throw IllegalArgumentException, so a
		// builder missing either setter fails in build.
		Assert.hasText(operationType, "operationType cannot be null or empty");
		Assert.hasText(provider, "provider cannot be null or empty");
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private @Nullable String operationType;

		private @Nullable String provider;

		private Builder() {
		}

		public Builder operationType(String operationType) {
			this.operationType = operationType;
			return this;
		}

		public Builder provider(String provider) {
			this.provider = provider;
			return this;
		}

		public AiOperationMetadata build() {
			return new AiOperationMetadata(this.operationType, this.provider);
		}

	}

}
