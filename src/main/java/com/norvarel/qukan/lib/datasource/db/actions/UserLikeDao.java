/*
 * Declares like_list operations: insert a like and check whether a member has liked a content id.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.UserLikeModel;

/**
 * Table like_list; see UserLikeDao_Impl.
 */
public abstract class UserLikeDao {
    public abstract long insert(UserLikeModel model);

    public abstract boolean isUserLike(String memberId, String contentId);
}
