package org.springframework.ai.decision.question;

/**
 * A question of a decisioning task, asking an LLM to take a well-defined action based on
 * a defined set of decisions instead of producing free-form text.
 *
 * @see YesNoQuestion
 * @see ChoiceQuestion
 * @see ScoreQuestion
 */
public sealed interface DecisionQuestion permits YesNoQuestion, ChoiceQuestion, ScoreQuestion {

	/**
	 * The text of the question.
	 */
	String getText();

}
