package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table main_pop, keyed by pid.
 */
public class MainPopModel {
    public String pid;
    public boolean click;
    public int showCount;
    public int maxCount;
}
