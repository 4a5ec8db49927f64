/*
 * Holds the contract a flow implements to be reported: its name and its target URL.
 */
package com.norvarel.qukan.report;

/**
 * 神策上报
 */
public class SensorsAnalytics {

    /**
     * 可上报的流程：流程名和目标地址
     */
    public interface SensorsFlow {
        String sensorsFlowName();

        String sensorsFlowTargetUrl();
    }
}
