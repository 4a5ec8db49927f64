package com.norvarel.framework.core.model;

/**
 * A library module as Modules keeps it: a name and a version.
 */
public interface Module {

    String moduleName();

    int moduleVersion();
}
