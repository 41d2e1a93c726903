package org.springframework.ai.decision;

import org.jspecify.annotations.Nullable;

/**
 * Options of a call to a decision model.
 */
public final class DecisionOptions {

	private final @Nullable String model;

	private DecisionOptions(@Nullable String model) {
		this.model = model;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The model to ask, or {@code null} to leave it to the provider.
	 */
	public @Nullable String getModel() {
		return this.model;
	}

	public static final class Builder {

		private @Nullable String model;

		private Builder() {
		}

		public Builder model(@Nullable String model) {
			this.model = model;
			return this;
		}

		public DecisionOptions build() {
			return new DecisionOptions(this.model);
		}

	}

}
