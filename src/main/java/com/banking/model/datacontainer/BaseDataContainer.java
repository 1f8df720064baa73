package com.banking.model.datacontainer;

/**
 * Base of every parsed reply. AppState keeps one container per concrete class (putDataContainer).
 */
public abstract class BaseDataContainer {
}
