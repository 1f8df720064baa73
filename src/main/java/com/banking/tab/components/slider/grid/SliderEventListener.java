package com.banking.tab.components.slider.grid;

/**
 * Marker interface for objects that listen to slider events.
 * 
 */
public interface SliderEventListener {

}
