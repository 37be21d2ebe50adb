/*
 * Immutable holder for one search result: the fields are final and set only in the constructor, so
 * a match never changes after it is built.
 */
package com.pelnovan.android.util;

/**
 * The word found around a position in a text, with its start (inclusive) and end (exclusive)
 * offsets. A null word means no word was found.
 */
public class MentionMatch {
	private final String word;
	private final int start;
	private final int end;

	public MentionMatch(String word, int start, int end) {
		this.word = word;
		this.start = start;
		this.end = end;
	}

	public String getWord() {
		return word;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
