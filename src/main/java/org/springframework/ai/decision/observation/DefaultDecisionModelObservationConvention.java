/*
 * Names decision observations and derives their tags from the request options and the response
 * metadata held in the context. The low-cardinality tags always carry operation type, provider,
 * request model and response model, with the value "none" when a model is absent or blank, so
 * every observation has the same tag keys. The high-cardinality tags depend on the response: the
 * id is added only when it has text, and the three token counts only when usage is present. Each
 * tag comes from its own protected method, so a subclass can change one tag without rewriting the
 * rest.
 */
package org.springframework.ai.decision.observation;

import io.micrometer.common.KeyValue;
import io.micrometer.common.KeyValues;

import org.jspecify.annotations.Nullable;
import org.springframework.ai.chat.metadata.Usage;
import org.springframework.ai.decision.DecisionOptions;
import org.springframework.ai.decision.DecisionResponse;
import org.springframework.ai.decision.observation.DecisionModelObservationDocumentation.HighCardinalityKeyNames;
import org.springframework.ai.decision.observation.DecisionModelObservationDocumentation.LowCardinalityKeyNames;
import org.springframework.util.StringUtils;

/**
 * Default {@link DecisionModelObservationConvention} for AI operation metadata.
 */
public class DefaultDecisionModelObservationConvention implements DecisionModelObservationConvention {

	public static final String DEFAULT_NAME = "gen_ai.client.operation";

	/**
	 * A shared constant used in place of a missing model, so the tag key is still present and the
	 * metric tag set stays fixed.
	 */
	private static final KeyValue REQUEST_MODEL_NONE = KeyValue.of(LowCardinalityKeyNames.REQUEST_MODEL, "none");

	private static final KeyValue RESPONSE_MODEL_NONE = KeyValue.of(LowCardinalityKeyNames.RESPONSE_MODEL, "none");

	@Override
	public String getName() {
		return DEFAULT_NAME;
	}

	@Override
	public String getContextualName(DecisionModelObservationContext context) {
		DecisionOptions requestOptions = context.getRequest().getOptions();
		
		// The span name includes the requested model when one is set
		if (requestOptions != null && StringUtils.hasText(requestOptions.getModel())) {
			return "%s %s".formatted(context.getOperationMetadata().operationType(), requestOptions.getModel());
		}
		else {
			// With no options or a blank model, the span name is the operation type alone, with no
			// trailing space.
			return context.getOperationMetadata().operationType();
		}
	}

	@Override
	public KeyValues getLowCardinalityKeyValues(DecisionModelObservationContext context) {
		return KeyValues.of(aiOperationType(context), aiProvider(context), requestModel(context), responseModel(context));
	}

	protected KeyValue aiOperationType(DecisionModelObservationContext context) {
		return KeyValue.of(LowCardinalityKeyNames.AI_OPERATION_TYPE.asString(),
				context.getOperationMetadata().operationType());
	}

	protected KeyValue aiProvider(DecisionModelObservationContext context) {
		return KeyValue.of(LowCardinalityKeyNames.AI_PROVIDER.asString(), context.getOperationMetadata().provider());
	}

	protected KeyValue requestModel(DecisionModelObservationContext context) {
		DecisionOptions requestOptions = context.getRequest().getOptions();
		// A model of only whitespace fails hasText and falls through to "none".
		if (requestOptions != null && StringUtils.hasText(requestOptions.getModel())) {
			return KeyValue.of(LowCardinalityKeyNames.REQUEST_MODEL.asString(), requestOptions.getModel());
		}

		return REQUEST_MODEL_NONE;
	}

	protected KeyValue responseModel(DecisionModelObservationContext context) {
		DecisionResponse response = context.getResponse();
		// The response is null when none has been set on the context, in which case the response
		// model tag reads "none".
		if (response != null && StringUtils.hasText(response.getMetadata().getModel())) {
			return KeyValue.of(LowCardinalityKeyNames.RESPONSE_MODEL.asString(), response.getMetadata().getModel());
		}

		return RESPONSE_MODEL_NONE;
	}

	@Override
	public KeyValues getHighCardinalityKeyValues(DecisionModelObservationContext context) {
		// KeyValues is immutable, so each step returns either a new instance with one more tag or
		// the same instance, and its result must be reassigned for the tag to be kept.
		KeyValues keyValues = KeyValues.empty();
		keyValues = responseId(keyValues, context);
		keyValues = usageInputTokens(keyValues, context);
		keyValues = usageOutputTokens(keyValues, context);
		keyValues = usageTotalTokens(keyValues, context);
		return keyValues;
	}

	protected KeyValues responseId(KeyValues keyValues, DecisionModelObservationContext observationContext) {
		DecisionResponse response = observationContext.getResponse();
		return (response != null && StringUtils.hasText(response.getMetadata().getId()))
				? keyValues.and(HighCardinalityKeyNames.RESPONSE_ID.asString(), response.getMetadata().getId())
				: keyValues;
	}

	protected KeyValues usageInputTokens(KeyValues keyValues, DecisionModelObservationContext observationContext) {
		Usage usage = usage(observationContext);
		// The tag is added whenever usage exists, even for a zero count, so 0 prompt tokens gives
		// the value "0".
		return usage != null
				? keyValues.and(HighCardinalityKeyNames.USAGE_INPUT_TOKENS.asString(),
						String.valueOf(usage.getPromptTokens()))
				: keyValues;
	}

	protected KeyValues usageOutputTokens(KeyValues keyValues, DecisionModelObservationContext observationContext) {
		Usage usage = usage(observationContext);
		return usage != null
				? keyValues.and(HighCardinalityKeyNames.USAGE_OUTPUT_TOKENS.asString(),
						String.valueOf(usage.getCompletionTokens()))
				: keyValues;
	}

	protected KeyValues usageTotalTokens(KeyValues keyValues, DecisionModelObservationContext observationContext) {
		Usage usage = usage(observationContext);
		return usage != null
				? keyValues.and(HighCardinalityKeyNames.USAGE_TOTAL_TOKENS.asString(),
						String.valueOf(usage.getTotalTokens()))
				: keyValues;
	}

	/**
	 * Shared by the three token methods: it yields null when there is no response, and otherwise
	 * the usage from the response metadata, which may itself be null.
	 */
	private static @Nullable Usage usage(DecisionModelObservationContext observationContext) {
		DecisionResponse response = observationContext.getResponse();
		return response != null ? response.getMetadata().getUsage() : null;
	}

}
