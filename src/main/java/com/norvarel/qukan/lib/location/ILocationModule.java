package com.norvarel.qukan.lib.location;

/**
 * The location module as Modules.location() hands it out.
 */
public interface ILocationModule {
}
