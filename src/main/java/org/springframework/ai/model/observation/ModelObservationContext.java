package org.springframework.ai.model.observation;

import io.micrometer.observation.Observation;

import org.jspecify.annotations.Nullable;
import org.springframework.ai.observation.AiOperationMetadata;
import org.springframework.util.Assert;

/**
 * Context of the observation of a call to a model: the request, the operation metadata and,
 * once the model answers, the response.
 */
public class ModelObservationContext<REQ, RES> extends Observation.Context {

	private final REQ request;

	private final AiOperationMetadata operationMetadata;

	private @Nullable RES response;

	public ModelObservationContext(REQ request, AiOperationMetadata operationMetadata) {
		Assert.notNull(request, "request cannot be null");
		Assert.notNull(operationMetadata, "operationMetadata cannot be null");
		this.request = request;
		this.operationMetadata = operationMetadata;
	}

	public REQ getRequest() {
		return this.request;
	}

	public AiOperationMetadata getOperationMetadata() {
		return this.operationMetadata;
	}

	/**
	 * The response, or {@code null} until the model answers.
	 */
	public @Nullable RES getResponse() {
		return this.response;
	}

	public void setResponse(RES response) {
		this.response = response;
	}

}
