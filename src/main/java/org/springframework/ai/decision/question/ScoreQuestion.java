package org.springframework.ai.decision.question;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jspecify.annotations.Nullable;
import org.springframework.util.Assert;

/**
 * A question asking to rate something on an n-point scale of distinct, ordered levels,
 * each with an optional description.
 */
public final class ScoreQuestion implements DecisionQuestion {

	private final String text;

	private final List<ScoreLevel> levels;

	private ScoreQuestion(String text, List<ScoreLevel> levels) {
		Assert.hasText(text, "text cannot be null or empty");
		Assert.notNull(levels, "levels cannot be null");
		// At least two levels are needed for a scale. Their order is kept as given and is
		// meaningful.
		Assert.isTrue(levels.size() >= 2, "a score question needs at least 2 levels");
		this.text = text;
		// An immutable copy, so later builder calls do not change this question. List.copyOf also
		// rejects null elements.
		this.levels = List.copyOf(levels);
	}

	/**
	 * Creates a {@link ScoreQuestion} on an n-point scale, with the given level labels
	 * but no descriptions.
	 */
	public static ScoreQuestion of(String text, String... labels) {
		return builder().text(text).levels(labels).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String getText() {
		return this.text;
	}

	/**
	 * The levels, in the order they were defined.
	 */
	public List<ScoreLevel> getLevels() {
		return this.levels;
	}

	/**
	 * The level labels, in the order they were defined.
	 */
	public List<String> getLevelLabels() {
		// Builds a new immutable list on each call.
		return this.levels.stream().map(ScoreLevel::getLabel).toList();
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof ScoreQuestion that) {
			// List equality depends on order, so the same levels in a different order make a
			// different question.
			return this.text.equals(that.text) && this.levels.equals(that.levels);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.text, this.levels);
	}

	@Override
	public String toString() {
		return "ScoreQuestion{text='%s', levels=%s}".formatted(this.text, this.levels);
	}

	public static final class Builder {

		private @Nullable String text;

		private final List<ScoreLevel> levels = new ArrayList<>();

		private Builder() {
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		/**
		 * Adds a level without a description.
		 */
		public Builder level(String label) {
			return level(label, null);
		}

		/**
		 * Adds a level, optionally with a description.
		 */
		public Builder level(String label, @Nullable String description) {
			// Each level is built and validated right away, so a blank label fails here rather
			// than at build().
			this.levels.add(ScoreLevel.builder().label(label).description(description).build());
			return this;
		}

		/**
		 * Adds the given {@link ScoreLevel levels}, preserving their order.
		 */
		public Builder levels(List<ScoreLevel> levels) {
			// Levels are not checked one by one here. A null element is only rejected when build()
			// copies the list.
			this.levels.addAll(levels);
			return this;
		}

		/**
		 * Adds the level labels, without descriptions.
		 */
		public Builder levels(String... labels) {
			for (String label : labels) {
				level(label);
			}
			return this;
		}

		public ScoreQuestion build() {
			Assert.state(this.text != null, "text cannot be null");
			return new ScoreQuestion(this.text, this.levels);
		}

	}

}
