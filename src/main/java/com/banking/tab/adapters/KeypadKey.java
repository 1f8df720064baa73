package com.banking.tab.adapters;

/**
 * KeypadKey class to be used with the keypad grid. Each key on the grid should
 * be an instance of this class. The type field may also be set for special keys
 * on the keypad grid which cannot be simply a number.
 * 
 */
public final class KeypadKey
{
    /**
     * Text shown on the key. The blank and back keys use a single space.
     */
    public String label;
    /**
     * Also returned as the adapter's view type, so it selects which layout the key is drawn with.
     */
    public int type;

    /**
     * Constructs a KeypadKey object
     * 
     * @param key
     *            the value for the key
     * @param keyType
     *            the key type: 0 for number keys, 1 for the back key, 2 for a
     *            blank key
     */
    protected KeypadKey(String key, int keyType)
    {
        label = key;
        type = keyType;
    }
}
