package com.banking.tab.fragment;

/**
 * The Interface ClickAction.
 */
public interface ClickAction {
    
    
    /**
     * On activated.
     */
    void onActivated();

}
