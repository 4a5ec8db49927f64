/*
 * Declares main_pop operations: insert one model or a list, returning row ids, and load a model by
 * its pid.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.MainPopModel;

import java.util.List;

/**
 * Table main_pop; see MainPopDao_Impl.
 */
public abstract class MainPopDao {
    public abstract long insert(MainPopModel model);

    public abstract List<Long> insert(List<MainPopModel> model);

    public abstract MainPopModel loadById(String pid);
}
