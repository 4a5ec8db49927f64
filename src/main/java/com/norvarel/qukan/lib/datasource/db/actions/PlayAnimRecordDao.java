/*
 * Declares play_anim_record operations: insert one play, and for an animation id and a start time,
 * load the matching plays or count them.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.PlayAnimRecordModel;

import java.util.List;

/**
 * Table play_anim_record; see PlayAnimRecordDao_Impl.
 */
public abstract class PlayAnimRecordDao {
    abstract long insert(PlayAnimRecordModel model);

    abstract List<PlayAnimRecordModel> loadAnim(String animId, long startTime);

    abstract int loadAnimCount(String animId, long startTime);
}
