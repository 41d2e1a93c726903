package org.springframework.ai.chat.metadata;

/**
 * The tokens a call to a model used.
 */
public final class Usage {

	private final int promptTokens;

	private final int completionTokens;

	private Usage(int promptTokens, int completionTokens) {
		this.promptTokens = promptTokens;
		this.completionTokens = completionTokens;
	}

	public static Usage of(int promptTokens, int completionTokens) {
		return new Usage(promptTokens, completionTokens);
	}

	/**
	 * The tokens of the request.
	 */
	public int getPromptTokens() {
		return this.promptTokens;
	}

	/**
	 * The tokens of the answer.
	 */
	public int getCompletionTokens() {
		return this.completionTokens;
	}

	/**
	 * The prompt and completion tokens together.
	 */
	public int getTotalTokens() {
		return this.promptTokens + this.completionTokens;
	}

}
