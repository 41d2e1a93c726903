/*
 * Wraps the metadata of one model answer; the constructor rejects null, so getMetadata never
 * returns null.
 */
package org.springframework.ai.decision;

import org.springframework.util.Assert;

/**
 * The answer of a decision model to a {@link DecisionPrompt}.
 */
public final class DecisionResponse {

	private final DecisionResponseMetadata metadata;

	private DecisionResponse(DecisionResponseMetadata metadata) {
		// Null metadata fails here with IllegalArgumentException.
		Assert.notNull(metadata, "metadata cannot be null");
		this.metadata = metadata;
	}

	public static DecisionResponse of(DecisionResponseMetadata metadata) {
		return new DecisionResponse(metadata);
	}

	public DecisionResponseMetadata getMetadata() {
		return this.metadata;
	}

}
