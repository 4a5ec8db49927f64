/*
 * Stand-in for the game engine's bridge object (host side, not project code): the one instance that
 * RewardVideo passes with each report to AdManager.
 */
package com.quaveza;

public final class QttManip {
    private static final QttManip INSTANCE = new QttManip();

    private QttManip() {
    }

    public static QttManip getInstance() {
        return INSTANCE;
    }
}
