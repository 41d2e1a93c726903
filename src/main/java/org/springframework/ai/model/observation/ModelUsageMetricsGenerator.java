/*
 * Turns one Usage into three counter increments under a single metric name. Each counter carries
 * every low-cardinality key value of the context plus a token type tag.
 */
package org.springframework.ai.model.observation;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;
import io.micrometer.observation.Observation;

import org.springframework.ai.chat.metadata.Usage;

/**
 * Records the token usage of a model call as counters, tagged with the observation's
 * low-cardinality key values.
 */
public final class ModelUsageMetricsGenerator {

	public static final String TOKEN_USAGE_METRIC_NAME = "gen_ai.client.token.usage";

	public static final String TOKEN_TYPE_TAG_NAME = "gen_ai.token.type";

	private ModelUsageMetricsGenerator() {
	}

	public static void generate(Usage usage, Observation.Context context, MeterRegistry meterRegistry) {
		count(usage.getPromptTokens(), "input", context, meterRegistry);
		count(usage.getCompletionTokens(), "output", context, meterRegistry);
		// Total is prompt plus completion, so Usage.of(5, 2) adds 5, 2 and 7.
		count(usage.getTotalTokens(), "total", context, meterRegistry);
	}

	private static void count(int tokens, String tokenType, Observation.Context context,
			MeterRegistry meterRegistry) {
		// Micrometer returns the existing counter for the same name and tags, so calls with equal
		// tags accumulate: two calls with 5 input tokens leave that counter at 10. A different
		// model or provider tag makes a separate counter, and zero tokens still registers a
		// counter.
		Counter.builder(TOKEN_USAGE_METRIC_NAME)
			.tags(context.getLowCardinalityKeyValues()
				.stream()
				.map(keyValue -> Tag.of(keyValue.getKey(), keyValue.getValue()))
				.toList())
			.tag(TOKEN_TYPE_TAG_NAME, tokenType)
			.register(meterRegistry)
			.increment(tokens);
	}

}
