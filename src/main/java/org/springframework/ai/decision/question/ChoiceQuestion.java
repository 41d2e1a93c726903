package org.springframework.ai.decision.question;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jspecify.annotations.Nullable;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * A question asking for exactly one of several named options, optionally each clarified
 * with a description.
 */
public final class ChoiceQuestion implements DecisionQuestion {

	private final String text;

	// Nullable values: an option may be defined without a description.
	private final Map<String, @Nullable String> options;

	/**
	 * Builder checks cover text and duplicates. These checks keep the invariants for any caller:
	 * non-blank text, at least two options and non-blank names.
	 */
	private ChoiceQuestion(String text, Map<String, @Nullable String> options) {
		Assert.hasText(text, "text cannot be null or empty");
		Assert.notNull(options, "options cannot be null");
		Assert.isTrue(options.size() >= 2, "a choice question needs at least 2 options");
		options.keySet().forEach(name -> Assert.hasText(name, "option names cannot be null or empty"));
		this.text = text;
		// Copying into a LinkedHashMap keeps the insertion order and separates the question from
		// the builder's map. The unmodifiable view stops callers from changing the options.
		this.options = Collections.unmodifiableMap(new LinkedHashMap<>(options));
	}

	/**
	 * Creates a {@link ChoiceQuestion} with the given options and no descriptions.
	 */
	public static ChoiceQuestion of(String text, String... options) {
		return builder().text(text).options(options).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String getText() {
		return this.text;
	}

	/**
	 * The options, keyed by option name, in insertion order.
	 */
	public Map<String, @Nullable String> getOptions() {
		return this.options;
	}

	/**
	 * The option names, in insertion order.
	 */
	public List<String> getOptionNames() {
		// Returns a new immutable list on each call.
		return List.copyOf(this.options.keySet());
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof ChoiceQuestion that) {
			// Map equality ignores order, so the same options added in a different order still
			// compare equal.
			return this.text.equals(that.text) && this.options.equals(that.options);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.text, this.options);
	}

	@Override
	public String toString() {
		return "ChoiceQuestion{text='%s', options=%s}".formatted(this.text, this.options);
	}

	public static final class Builder {

		private @Nullable String text;

		// Nullable values: a description is optional
		private final Map<String, @Nullable String> options = new LinkedHashMap<>();

		private Builder() {
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		/**
		 * Adds an option without a description.
		 */
		public Builder option(String name) {
			return option(name, null);
		}

		/**
		 * Adds an option, optionally clarified with a description.
		 * @throws IllegalArgumentException if {@code name} is empty or already defined
		 */
		public Builder option(String name, @Nullable String description) {
			Assert.hasText(name, "option name cannot be null or empty");
			// A repeated name is rejected instead of silently replacing the earlier description.
			Assert.isTrue(!this.options.containsKey(name), () -> "duplicate option '" + name + "'");
			// Blank descriptions are stored as null, so "" and null compare and hash the same.
			this.options.put(name, StringUtils.hasText(description) ? description : null);
			return this;
		}

		/**
		 * Adds the given options, keyed by name with optional descriptions, keeping their
		 * insertion order.
		 */
		public Builder options(Map<String, @Nullable String> options) {
			// The order of the options follows the iteration order of the given map. A name that
			// was already added fails as a duplicate.
			options.forEach(this::option);
			return this;
		}

		/**
		 * Adds the options by name only, without descriptions.
		 */
		public Builder options(String... names) {
			for (String name : names) {
				option(name);
			}
			return this;
		}

		public ChoiceQuestion build() {
			// Unset text gives IllegalStateException here. Blank text reaches the constructor and
			// fails there with IllegalArgumentException.
			Assert.state(this.text != null, "text cannot be null");
			return new ChoiceQuestion(this.text, this.options);
		}

	}

}
