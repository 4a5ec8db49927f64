package com.norvarel.qukan.lib.os;

/**
 * The os module as Modules.os() names it.
 */
public interface IOSModule {
}
