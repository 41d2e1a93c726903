/*
 * Checks how the three question builders and factories normalize and validate input. Blank
 * clarifications and descriptions become null, options and levels keep insertion order across all
 * adding methods, and at least two distinct, non-blank options or levels are required. A missing
 * text is an IllegalStateException from build, while a blank text or bad option or level is an
 * IllegalArgumentException.
 */
package org.springframework.ai.decision.question;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DecisionQuestionTests {

	@Test
	void yesNoQuestionTreatsBlankClarificationsAsNone() {
		// A whitespace-only whenNo is stored as null, not as " ".
		YesNoQuestion question = YesNoQuestion.builder().text("Ship it?").whenYes("tests pass").whenNo(" ").build();
		assertEquals("Ship it?", question.getText());
		assertEquals("tests pass", question.getWhenYes());
		assertNull(question.getWhenNo());
		// Empty and tab-only clarifications both normalize away, so this equals the plain factory
		// result and hashes the same.
		YesNoQuestion blank = YesNoQuestion.builder().text("Ship it?").whenYes("").whenNo("\t").build();
		assertEquals(YesNoQuestion.of("Ship it?"), blank);
		assertEquals(YesNoQuestion.of("Ship it?").hashCode(), blank.hashCode());
	}

	@Test
	void yesNoQuestionNeedsText() {
		// A builder never given text fails with IllegalStateException, unlike the blank text
		// passed to of.
		assertThrows(IllegalStateException.class, () -> YesNoQuestion.builder().build());
		assertThrows(IllegalArgumentException.class, () -> YesNoQuestion.of(" "));
	}

	@Test
	void choiceQuestionKeepsOptionsInInsertionOrder() {
		Map<String, String> described = new LinkedHashMap<>();
		described.put("red", "stop");
		described.put("amber", " ");
		// Single options, a map and a name list all append in call order; the map keeps its own
		// order because it is a LinkedHashMap.
		ChoiceQuestion question = ChoiceQuestion.builder()
			.text("Which light?")
			.option("green")
			.option("blue", "rare")
			.options(described)
			.options("white", "black")
			.build();
		assertEquals(List.of("green", "blue", "red", "amber", "white", "black"), question.getOptionNames());
		assertEquals(List.copyOf(question.getOptions().keySet()), question.getOptionNames());
		assertEquals("rare", question.getOptions().get("blue"));
		// The whitespace description of "amber" is stored as null.
		assertNull(question.getOptions().get("amber"));
		// The factory keeps the given order rather than sorting, so "b" stays before "a".
		assertEquals(List.of("b", "a"), ChoiceQuestion.of("Which?", "b", "a").getOptionNames());
	}

	@Test
	void choiceQuestionRejectsTooFewBlankOrRepeatedOptions() {
		assertThrows(IllegalArgumentException.class, () -> ChoiceQuestion.of("Which?", "only"));
		assertThrows(IllegalArgumentException.class, () -> ChoiceQuestion.of("Which?", "a", " "));
		assertThrows(IllegalArgumentException.class, () -> ChoiceQuestion.of("Which?", "a", "b", "a"));
		// A name repeated across option and options fails at the options call itself, before
		// build.
		assertThrows(IllegalArgumentException.class,
				() -> ChoiceQuestion.builder().option("a").options(Map.of("a", "again")));
	}

	@Test
	void scoreQuestionKeepsLevelsInOrder() {
		ScoreQuestion question = ScoreQuestion.builder()
			.text("How good?")
			.level("F")
			.level("C", "fair")
			.levels(List.of(ScoreLevel.builder().label("B").description(" ").build()))
			.levels("A", "A+")
			.build();
		assertEquals(List.of("F", "C", "B", "A", "A+"), question.getLevelLabels());
		assertEquals("fair", question.getLevels().get(1).getDescription());
		assertNull(question.getLevels().get(2).getDescription());
		// Equality depends on level order, so low-high and high-low differ.
		assertEquals(ScoreQuestion.of("How good?", "low", "high"), ScoreQuestion.of("How good?", "low", "high"));
		assertNotEquals(ScoreQuestion.of("How good?", "low", "high"), ScoreQuestion.of("How good?", "high", "low"));
	}

	@Test
	void scoreQuestionRejectsTooFewOrBlankLevels() {
		assertThrows(IllegalArgumentException.class, () -> ScoreQuestion.of("How good?", "only"));
		// A blank level label is rejected when added, not later at build.
		assertThrows(IllegalArgumentException.class, () -> ScoreQuestion.builder().level(" "));
	}

}
