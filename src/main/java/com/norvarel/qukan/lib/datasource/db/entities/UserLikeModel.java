package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table like_list; id 0 means not yet saved.
 */
public class UserLikeModel {
    public long id;
    public String memberId;
    public String contentId;
}
