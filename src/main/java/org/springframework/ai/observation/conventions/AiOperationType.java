/*
 * Maps each operation type to its string; DECISION yields "decision", the operation name the tests
 * expect.
 */
package org.springframework.ai.observation.conventions;

/**
 * Types of AI operation.
 */
public enum AiOperationType {

	DECISION("decision");

	private final String value;

	AiOperationType(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}

}
