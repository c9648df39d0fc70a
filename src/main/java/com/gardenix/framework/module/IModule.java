package com.gardenix.framework.module;

/**
 * Marker for anything a ModuleLoader can instantiate, from a downloaded jar or a built-in class.
 */
public interface IModule {
}
