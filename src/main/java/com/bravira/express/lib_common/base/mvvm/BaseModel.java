/*
 * IModel base whose onCleared does nothing; subclasses override it.
 */
package com.bravira.express.lib_common.base.mvvm;

public class BaseModel implements IModel {

    @Override
    public void onCleared() {

    }
}
