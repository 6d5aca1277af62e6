package com.lorlelor.qwktymhub.mvp.base;

/**
 * Initializable for contents whose ui elements are set up in initialize().
 */
public interface Initializable<T> {
    /**
     * Called to set up the UI elements.
     */
    abstract void initialize();
}
