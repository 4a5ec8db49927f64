/*
 * Lazily created singleton that exposes the two shared statistic services, DELAY and NOW, under
 * the module name statistic at version 1.
 */
package com.norvarel.qukan.lib.statistic;

import com.norvarel.framework.core.model.Module;

public class StatisticModule implements Module, IStatisticModule {

    private static IStatisticModule INSTANCE;

    /**
     * Captured once from the StatisticService constants, so delay() and now() always return these
     * same objects.
     */
    private final StatisticService delay;
    private final StatisticService now;

    private StatisticModule() {
        this.delay = StatisticService.DELAY;
        this.now = StatisticService.NOW;
    }

    /**
     * synchronized so concurrent first calls create just one instance.
     */
    public synchronized static IStatisticModule get() {
        if (INSTANCE == null) {
            INSTANCE = new StatisticModule();
        }
        return INSTANCE;
    }

    @Override
    public StatisticService delay() {
        return this.delay;
    }

    @Override
    public StatisticService now() {
        return this.now;
    }

    @Override
    public String moduleName() {
        return "statistic";
    }

    @Override
    public int moduleVersion() {
        return 1;
    }

}
