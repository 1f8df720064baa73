package com.banking.model.JSON.fiConfiguration;

/**
 * The model objects and JSON mapping for server sending updated app settings, phone number, additional links, etc.
 */
public class FIConfiguration {
    
}
