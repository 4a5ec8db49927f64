package com.norvarel.qukan.lib.statistic;

public interface IStatisticModule {

    /**
     * Keeps events and uploads them in batches.
     */
    StatisticService delay();

    /**
     * Uploads each event at once.
     */
    StatisticService now();
}
