package com.solrato.laolv.arch;

import android.arch.lifecycle.ViewModel;

import unnamed.ModuleManager;

public class BaseViewModel extends ViewModel {

    /**
     * model registry
     */
    private ModuleManager registry = new ModuleManager();


    /**
     * the models will be cleared when this method is called.
     */
    @Override
    public void onCleared() {
        // Cancels all registry work before the framework finishes clearing this view model.
        registry.cancelAll();
        super.onCleared();
    }

}
