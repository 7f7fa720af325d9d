/*
 * Contract for requesting a follow or unfollow of another user.
 */
package com.beltato.xylive.model.inf;

public interface IAttentionModel {

    void loadRelationUpdate(long actionUserID,boolean actionType);
}
