package com.velrodex.easy.weiliao.entities;

/** The result of a friend/group request (requestFriend). */
public class AddFriendEntity {
}
