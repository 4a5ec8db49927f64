/*
 * Holds the log topic names and picks between the test topic and the user-action topic.
 */
package com.norvarel.qukan.lib.statistic;

import com.norvarel.qukan.basic.QkAppProps;

public class StatisticTopicHelper {

    public static String TOPIC_FOR_ALL_TEST = "qtt_test_log";

    public static String TOPIC_FOR_ALL_USER_ACTION = "qukan_client_collect_v2";

    public static String TOPIC_FOR_APM = "mreport_log";

    /**
     * True only when the app flavor equals dev exactly.
     */
    static boolean devEnv() {
        return "dev".equals(QkAppProps.getFlavor());
    }

    static String getDefaultTopicForCurrentInterEnv(boolean isTopicForTest) {
        if (isTopicForTest) {
            return TOPIC_FOR_ALL_TEST;
        }
        return TOPIC_FOR_ALL_USER_ACTION;
    }
}
