/*
 * Holds the id, the answering model and the token usage of one response, built through a mutable
 * builder. Only usage is required; id and model may stay null.
 */
package org.springframework.ai.decision;

import org.jspecify.annotations.Nullable;
import org.springframework.ai.chat.metadata.Usage;
import org.springframework.util.Assert;

/**
 * Metadata of a {@link DecisionResponse}: its id, the model that answered and the token
 * usage.
 */
public final class DecisionResponseMetadata {

	private final @Nullable String id;

	private final @Nullable String model;

	private final Usage usage;

	private DecisionResponseMetadata(@Nullable String id, @Nullable String model, Usage usage) {
		// A builder whose usage was never set passes null here and fails with
		// IllegalArgumentException.
		Assert.notNull(usage, "usage cannot be null");
		this.id = id;
		this.model = model;
		this.usage = usage;
	}

	public static Builder builder() {
		return new Builder();
	}

	public @Nullable String getId() {
		return this.id;
	}

	public @Nullable String getModel() {
		return this.model;
	}

	public Usage getUsage() {
		return this.usage;
	}

	public static final class Builder {

		private @Nullable String id;

		private @Nullable String model;

		private @Nullable Usage usage;

		private Builder() {
		}

		public Builder id(@Nullable String id) {
			this.id = id;
			return this;
		}

		public Builder model(@Nullable String model) {
			this.model = model;
			return this;
		}

		public Builder usage(Usage usage) {
			this.usage = usage;
			return this;
		}

		public DecisionResponseMetadata build() {
			// Each call makes a new instance from the builder's current values, so a builder can
			// be reused after further setter calls.
			return new DecisionResponseMetadata(this.id, this.model, this.usage);
		}

	}

}
