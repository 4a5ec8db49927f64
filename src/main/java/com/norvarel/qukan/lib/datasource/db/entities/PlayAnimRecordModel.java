package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * One play of an animation, a row of table play_anim_record.
 */
public class PlayAnimRecordModel {
    public String animId;
    public long animPlayTime;
}
