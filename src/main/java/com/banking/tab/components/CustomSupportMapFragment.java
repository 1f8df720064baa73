package com.banking.tab.components;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment of the locations screens, declared in their activity layouts.
 */
public class CustomSupportMapFragment extends SupportMapFragment {
}
