package com.af.fw.exmanager;

/**
 * Null checks for references.
 */
public final class Preconditions {
	/** Ensures that {@code reference} is non-null, throwing a NullPointerException if not. */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		// Returning the reference allows the check to be used inline in an assignment.
		return reference;
	}

	/**
	 * Ensures that {@code reference} is non-null, throwing a NullPointerException with the given
	 * message if not.
	 */
	public static <T> T checkNotNull(T reference, String errorMessage) {
		if (reference == null) {
			throw new NullPointerException(errorMessage);
		}
		return reference;
	}
}
