package com.bravira.express.lib_common.base;

/**
 * The interface I dialog fragment.
 */
public interface IDialogFragment {

    /**
     * Content layout id int.
     *
     * @return the int
     */
    int contentLayoutId();

    /**
     * Init resource.
     */
    void initResource();

    /**
     * Register listener.
     */
    void registerListener();
}
