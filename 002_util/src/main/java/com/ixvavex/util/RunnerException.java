package com.ixvavex.util;

/**
 * Thrown by the RunnerUtil built-ins when a script's call cannot be carried out.
 */
public class RunnerException extends Exception {

	private static final long serialVersionUID = 1L;

	public RunnerException(String message) {
		super(message);
	}
}
