/*
 * Checks the decision observation end to end. Each test builds a context for a yes/no prompt from
 * provider "acme", runs it through a real observation with the default convention, and reads back
 * names, key values and token counters. The constructor registers the meter handler on a registry
 * this instance owns, and observe sets any response between start and stop. The tests pin the
 * fallbacks: "none" for a missing request or response model, and no high-cardinality values or
 * meters without a response.
 */
package org.springframework.ai.decision.observation;

import java.util.Map;
import java.util.stream.Collectors;

import io.micrometer.common.KeyValue;
import io.micrometer.common.KeyValues;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationRegistry;
import org.jspecify.annotations.Nullable;
import org.junit.jupiter.api.Test;

import org.springframework.ai.chat.metadata.Usage;
import org.springframework.ai.decision.DecisionOptions;
import org.springframework.ai.decision.DecisionPrompt;
import org.springframework.ai.decision.DecisionResponse;
import org.springframework.ai.decision.DecisionResponseMetadata;
import org.springframework.ai.decision.question.YesNoQuestion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.ai.decision.observation.DecisionModelObservationDocumentation.DECISION_MODEL_OPERATION;

class DecisionModelObservationTests {

	/**
	 * Usage of 5 and 2 gives the 5, 2 and 7 token values the tests expect.
	 */
	private static final DecisionResponse RESPONSE = DecisionResponse
		.of(DecisionResponseMetadata.builder().id("r-1").model("model-a-1").usage(Usage.of(5, 2)).build());

	private final SimpleMeterRegistry meterRegistry = new SimpleMeterRegistry();

	private final ObservationRegistry observationRegistry = ObservationRegistry.create();

	/**
	 * JUnit makes a new instance per test by default, so each test starts with an empty meter
	 * registry.
	 */
	DecisionModelObservationTests() {
		this.observationRegistry.observationConfig()
			.observationHandler(new DecisionModelMeterObservationHandler(this.meterRegistry));
	}

	@Test
	void contextNeedsPromptAndProvider() {
		DecisionModelObservationContext context = context(null);
		assertEquals("decision", context.getOperationType());
		assertEquals("decision", context.getOperationMetadata().operationType());
		assertEquals("acme", context.getOperationMetadata().provider());
		// A missing prompt fails on build with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> DecisionModelObservationContext.builder().provider("acme").build());
		// A whitespace-only provider is rejected like a missing one.
		assertThrows(IllegalArgumentException.class, () -> DecisionModelObservationContext.builder()
			.decisionPrompt(context.getRequest())
			.provider(" ")
			.build());
	}

	@Test
	void conventionNamesAndTagsTheObservation() {
		DecisionModelObservationContext context = observe(context("model-a"), null);
		assertEquals("gen_ai.client.operation", context.getName());
		assertEquals("decision model-a", context.getContextualName());
		assertEquals(Map.of("gen_ai.operation.name", "decision", "gen_ai.system", "acme", "gen_ai.request.model",
				"model-a", "gen_ai.response.model", "none"), map(context.getLowCardinalityKeyValues()));
		// No response means no id or usage, so the high-cardinality set is empty.
		assertEquals(Map.of(), map(context.getHighCardinalityKeyValues()));

		context = observe(context("model-a"), RESPONSE);
		assertEquals("model-a-1", map(context.getLowCardinalityKeyValues()).get("gen_ai.response.model"));
		assertEquals(Map.of("gen_ai.response.id", "r-1", "gen_ai.usage.input_tokens", "5",
				"gen_ai.usage.output_tokens", "2", "gen_ai.usage.total_tokens", "7"),
				map(context.getHighCardinalityKeyValues()));
	}

	@Test
	void conventionFallsBackWithoutARequestModel() {
		// A null options object and a blank model name both fall back to the bare "decision" name
		// and the "none" model tag.
		for (DecisionModelObservationContext context : new DecisionModelObservationContext[] { context(null),
				context(" ") }) {
			observe(context, null);
			assertEquals("decision", context.getContextualName());
			assertEquals("none", map(context.getLowCardinalityKeyValues()).get("gen_ai.request.model"));
		}
	}

	@Test
	void handlerCountsTokensOfTheResponse() {
		observe(context("model-a"), RESPONSE);
		assertEquals(5, tokens("input"));
		assertEquals(2, tokens("output"));
		assertEquals(7, tokens("total"));
	}

	@Test
	void handlerRecordsNothingWithoutResponse() {
		observe(context("model-a"), null);
		assertTrue(this.meterRegistry.getMeters().isEmpty());
	}

	@Test
	void handlerAndConventionTakeDecisionContextsOnly() {
		Observation.Context other = new Observation.Context();
		// A plain context is refused by both handler and convention, so other observations sharing
		// the registry are left alone.
		assertFalse(new DecisionModelMeterObservationHandler(this.meterRegistry).supportsContext(other));
		assertFalse(new DefaultDecisionModelObservationConvention().supportsContext(other));
		assertTrue(new DefaultDecisionModelObservationConvention().supportsContext(context(null)));
	}

	private static DecisionModelObservationContext context(@Nullable String model) {
		// A null model means no options at all, not options holding a null model.
		DecisionOptions options = (model != null) ? DecisionOptions.builder().model(model).build() : null;
		return DecisionModelObservationContext.builder()
			.decisionPrompt(DecisionPrompt.of(YesNoQuestion.of("Ship it?"), options))
			.provider("acme")
			.build();
	}

	private DecisionModelObservationContext observe(DecisionModelObservationContext context,
			@Nullable DecisionResponse response) {
		Observation observation = DECISION_MODEL_OPERATION
			.observation(null, new DefaultDecisionModelObservationConvention(), () -> context, this.observationRegistry)
			.start();
		// The response is set only after start, as a real call would get it, and before stop, when
		// it is read.
		if (response != null) {
			context.setResponse(response);
		}
		observation.stop();
		return context;
	}

	private double tokens(String type) {
		// The lookup must name every tag the counter carries, including response model
		// "model-a-1", so only counters from RESPONSE match.
		return this.meterRegistry.get("gen_ai.client.token.usage")
			.tags("gen_ai.token.type", type, "gen_ai.operation.name", "decision", "gen_ai.system", "acme",
					"gen_ai.request.model", "model-a", "gen_ai.response.model", "model-a-1")
			.counter()
			.count();
	}

	/**
	 * Collectors.toMap throws on a repeated key, so a key emitted twice would fail the comparison.
	 */
	private static Map<String, String> map(KeyValues keyValues) {
		return keyValues.stream().collect(Collectors.toMap(KeyValue::getKey, KeyValue::getValue));
	}

}
