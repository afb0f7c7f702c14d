package com.elririo.activity.live.bean;

/**
 * 预约了直播的用户
 */
public class AppointUserBean {

    private String userPic;

    public String getUserPic() {
        return userPic;
    }
}
