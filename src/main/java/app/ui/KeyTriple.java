/*
 * Holds three string parts that are compared as one key. equals and hashCode both cover all three
 * fields, and both handle null parts, so equal triples hash alike in hash-based collections.
 */
package app.ui;

import java.util.Objects;

public class KeyTriple {
	private String first;
	private String second;
	private String third;

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other == null) return false;
		// An exact class match is required, so an instance of a subclass never equals a plain
		// KeyTriple.
		if (other.getClass() != getClass()) return false;
		final KeyTriple use = (KeyTriple)other;
		return (Objects.equals(this.getFirst(), use.getFirst()) && Objects.equals(this.getSecond(), use.getSecond())
				&& Objects.equals(this.getThird(), use.getThird()));
	}

	@Override
	public int hashCode() {
		// The hash starts at 89 and folds in each part with a factor of 31, with null counting as
		// 0. With all parts null the result is 89·31³ = 2,651,399.
		int hashCode = 89;
		hashCode = 31 * hashCode + ((null == getFirst()) ? 0 : getFirst().hashCode());
		hashCode = 31 * hashCode + ((null == getSecond()) ? 0 : getSecond().hashCode());
		hashCode = 31 * hashCode + ((null == getThird()) ? 0 : getThird().hashCode());
		return hashCode;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Gives "first:second-third", and null parts print as "null", for example "a:null-c".
		sb.append(first).append(":").append(second).append("-").append(third);
		return sb.toString();
	}

	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}

	public String getThird() {
		return third;
	}
}
