/*
 * Holds one immutable level of a score scale, made of a required non-blank label and an optional
 * description. A blank description is stored as null, so equality and hashing treat blank and
 * missing alike. Instances come only from the builder, which checks the label before the
 * constructor runs.
 */
package org.springframework.ai.decision.question;

import java.util.Objects;

import org.jspecify.annotations.Nullable;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * A single level of a {@link ScoreQuestion}.
 */
public final class ScoreLevel {

	private final String label;

	private final @Nullable String description;

	private ScoreLevel(String label, @Nullable String description) {
		Assert.hasText(label, "label cannot be null or empty");
		this.label = label;
		// Because of this, description("  ") and no description build levels that are equal and
		// share a hash code.
		this.description = StringUtils.hasText(description) ? description : null;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The level label, e.g. {@code "F"}.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * The optional description of the level, or {@code null} if none was given.
	 */
	public @Nullable String getDescription() {
		return this.description;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof ScoreLevel that) {
			return this.label.equals(that.label) && Objects.equals(this.description, that.description);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.label, this.description);
	}

	@Override
	public String toString() {
		return "ScoreLevel{label='%s', description='%s'}".formatted(this.label, this.description);
	}

	public static final class Builder {

		private @Nullable String label;

		private @Nullable String description;

		private Builder() {
		}

		public Builder label(String label) {
			this.label = label;
			return this;
		}

		public Builder description(@Nullable String description) {
			this.description = description;
			return this;
		}

		public ScoreLevel build() {
			// A missing label fails here with IllegalStateException, while a blank label fails in
			// the constructor with IllegalArgumentException.
			Assert.state(this.label != null, "label cannot be null");
			return new ScoreLevel(this.label, this.description);
		}

	}

}
