/*
 * Builds one question of each kind and prints them, then runs one observed decision call by hand.
 * The meter handler is registered before the observation starts, and the context carries the
 * prompt and provider. The response is set between start and stop, so stopping can turn it into
 * key values and token counters, which are then printed.
 */
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationRegistry;

import org.springframework.ai.chat.metadata.Usage;
import org.springframework.ai.decision.DecisionOptions;
import org.springframework.ai.decision.DecisionPrompt;
import org.springframework.ai.decision.DecisionResponse;
import org.springframework.ai.decision.DecisionResponseMetadata;
import org.springframework.ai.decision.observation.DecisionModelMeterObservationHandler;
import org.springframework.ai.decision.observation.DecisionModelObservationContext;
import org.springframework.ai.decision.observation.DecisionModelObservationDocumentation;
import org.springframework.ai.decision.observation.DefaultDecisionModelObservationConvention;
import org.springframework.ai.decision.question.ChoiceQuestion;
import org.springframework.ai.decision.question.ScoreQuestion;
import org.springframework.ai.decision.question.YesNoQuestion;

/**
 * A caller's part: builds questions, then observes one call to a decision model.
 */
public class DecisionExample {

	public static void main(String[] args) {
		YesNoQuestion yesNo = YesNoQuestion.builder()
			.text("Is this review spam?")
			.whenYes("it advertises something")
			.build();
		// Two options are the fewest a choice question accepts; "support" has no description, so
		// its entry maps to null.
		ChoiceQuestion choice = ChoiceQuestion.builder()
			.text("Which team should handle this ticket?")
			.option("billing", "payments and invoices")
			.option("support")
			.build();
		ScoreQuestion score = ScoreQuestion.of("How urgent is this ticket?", "low", "medium", "high");
		System.out.println(yesNo);
		System.out.println(choice);
		System.out.println(score);

		SimpleMeterRegistry meterRegistry = new SimpleMeterRegistry();
		ObservationRegistry observationRegistry = ObservationRegistry.create();
		// Registering the handler before the observation starts lets the started observation
		// report to it when it stops.
		observationRegistry.observationConfig()
			.observationHandler(new DecisionModelMeterObservationHandler(meterRegistry));

		DecisionPrompt prompt = DecisionPrompt.of(choice, DecisionOptions.builder().model("model-a").build());
		DecisionModelObservationContext context = DecisionModelObservationContext.builder()
			.decisionPrompt(prompt)
			.provider("example")
			.build();
		// A null custom convention lets the default convention passed next name and tag the
		// observation, and the supplier hands over the context built above so it can be read after
		// stop.
		Observation observation = DecisionModelObservationDocumentation.DECISION_MODEL_OPERATION
			.observation(null, new DefaultDecisionModelObservationConvention(), () -> context, observationRegistry)
			.start();
		// Here the caller would send the prompt to the model; this is its answer.
		context.setResponse(DecisionResponse.of(DecisionResponseMetadata.builder()
			.id("response-1")
			.model("model-a-2026")
			.usage(Usage.of(42, 3))
			.build()));
		// Stopping computes the key values and runs the handler; without a response set by now, no
		// token counters would be recorded.
		observation.stop();

		System.out.println("contextual name: " + context.getContextualName());
		System.out.println("low cardinality: " + context.getLowCardinalityKeyValues());
		System.out.println("high cardinality: " + context.getHighCardinalityKeyValues());
		// With Usage.of(42, 3) this prints 42 input, 3 output and 45 total tokens, one counter for
		// each token type tag.
		meterRegistry.get("gen_ai.client.token.usage")
			.counters()
			.forEach(counter -> System.out.println(
					counter.getId().getTag("gen_ai.token.type") + " tokens: " + (long) counter.count()));
	}

}
