package com.banking.listeners;

/**
 * An action view that reports to an ActionListener.
 */
public interface ActionBarCallback {
	public void setActionListener(ActionListener listener);

	public void setVisibility(int visibility);

	public void setEnabled(boolean enabled);
}
