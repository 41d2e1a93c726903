/*
 * Represents an immutable yes/no question with required text and two optional clarifications of
 * what each answer means. Blank clarifications are stored as null, so getters, equals and hashCode
 * treat blank and missing alike. Instances come from the builder or the of shortcut, which leaves
 * both clarifications empty; build checks that text was set, and the constructor rejects blank
 * text.
 */
package org.springframework.ai.decision.question;

import java.util.Objects;

import org.jspecify.annotations.Nullable;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * A yes/no (binary decision) question, optionally phrased to clarify what an affirmative
 * (whenYes) respectively negative (whenNo) answer means.
 */
public final class YesNoQuestion implements DecisionQuestion {

	private final String text;

	private final @Nullable String whenYes;

	private final @Nullable String whenNo;

	private YesNoQuestion(String text, @Nullable String whenYes, @Nullable String whenNo) {
		Assert.hasText(text, "text cannot be null or empty");
		this.text = text;
		// For example, whenYes(" ") builds the same question as leaving whenYes unset, and
		// getWhenYes then returns null.
		this.whenYes = StringUtils.hasText(whenYes) ? whenYes : null;
		this.whenNo = StringUtils.hasText(whenNo) ? whenNo : null;
	}

	/**
	 * Creates a plain yes/no question without clarifications.
	 */
	public static YesNoQuestion of(String text) {
		return builder().text(text).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String getText() {
		return this.text;
	}

	/**
	 * Optional description of what a '{@code yes}' answer means.
	 */
	public @Nullable String getWhenYes() {
		return this.whenYes;
	}

	/**
	 * Optional description of what a '{@code no}' answer means.
	 */
	public @Nullable String getWhenNo() {
		return this.whenNo;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof YesNoQuestion that) {
			// The clarifications are compared with Objects.equals because either may be null.
			return this.text.equals(that.text) && Objects.equals(this.whenYes, that.whenYes)
					&& Objects.equals(this.whenNo, that.whenNo);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.text, this.whenYes, this.whenNo);
	}

	@Override
	public String toString() {
		// A null clarification is printed as the text null inside the quotes, for example
		// whenNo='null'.
		return "YesNoQuestion{text='%s', whenYes='%s', whenNo='%s'}".formatted(this.text, this.whenYes, this.whenNo);
	}

	public static final class Builder {

		private @Nullable String text;

		private @Nullable String whenYes;

		private @Nullable String whenNo;

		private Builder() {
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder whenYes(@Nullable String whenYes) {
			this.whenYes = whenYes;
			return this;
		}

		public Builder whenNo(@Nullable String whenNo) {
			this.whenNo = whenNo;
			return this;
		}

		public YesNoQuestion build() {
			// A missing text fails here with IllegalStateException; blank text passes this check
			// and fails in the constructor with IllegalArgumentException.
			Assert.state(this.text != null, "text cannot be null");
			return new YesNoQuestion(this.text, this.whenYes, this.whenNo);
		}

	}

}
