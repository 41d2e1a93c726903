package org.springframework.ai.decision;

import org.jspecify.annotations.Nullable;
import org.springframework.ai.decision.question.DecisionQuestion;
import org.springframework.util.Assert;

/**
 * What is sent to a decision model: the question it asks, with optional options.
 */
public final class DecisionPrompt {

	private final DecisionQuestion question;

	private final @Nullable DecisionOptions options;

	private DecisionPrompt(DecisionQuestion question, @Nullable DecisionOptions options) {
		Assert.notNull(question, "question cannot be null");
		this.question = question;
		this.options = options;
	}

	/**
	 * Creates a {@link DecisionPrompt} without options.
	 */
	public static DecisionPrompt of(DecisionQuestion question) {
		return of(question, null);
	}

	public static DecisionPrompt of(DecisionQuestion question, @Nullable DecisionOptions options) {
		return new DecisionPrompt(question, options);
	}

	public DecisionQuestion getQuestion() {
		return this.question;
	}

	public @Nullable DecisionOptions getOptions() {
		return this.options;
	}

}
