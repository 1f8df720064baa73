package com.banking.events;

import java.io.Serializable;

/**
 * Closes the condition editor.
 */
public class CloseConditionEditorEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
