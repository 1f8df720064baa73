package com.banking.components;

import com.banking.model.datacontainer.BaseDataContainer;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruDataMap extends LinkedHashMap<String, BaseDataContainer> {

	final BaseDataCache owner;
	
	LruDataMap(BaseDataCache baseDataCache) {
		// Access order is on, so reads count as use and the eldest entry is the one least recently
		// read or written. The 20 is only the initial capacity.
		super(20, 0.75F, true);
		owner = baseDataCache;
	}
	
	// Moves the eldest entry into the soft reference cache once more than 40 entries are held.
	@Override
	protected final boolean removeEldestEntry(final Map.Entry<String, BaseDataContainer> a_eldestEntry) {

		boolean aValue = false;

		if (size() > 40) {
			BaseDataCache.softCache.put(a_eldestEntry.getKey(), new SoftReference<BaseDataContainer>(a_eldestEntry.getValue()));
			// Returning true lets LinkedHashMap remove the eldest entry after it has been copied
			// to the soft cache. For example, the 41st insert moves one entry out.
			aValue = true;
		}
		return aValue;
	}
}
