package com.banking.tab.components.slider.grid;

import android.app.Activity;

import com.banking.listeners.GridClickListener;

/**
 * Interface describing the entity that will use this class.
 * 
 */
public interface SliderView {

    /**
     * Set a callback to receive click events.
     */
    public abstract void setGridClickListener(GridClickListener callback);

    /**
     * Binds the slider with the given id to the hosting activity.
     */
    public abstract void attachSlider(int id, Activity activity);
}
