/*
 * Pairs an integer index with a text label, tied to the NavigationMenu that created it.
 */
package com.banking.utils;

public final class IndexedLabel {
    public int index = 0;
    public String label = "";

    final NavigationMenu owner;

    public IndexedLabel(final NavigationMenu owner, int index, String label) {
        this.owner = owner;
        this.index = index;
        this.label = label;
    }
}
