/*
 * Only the two integer fields userid and need_to_resetpassword are read from the login reply; both
 * stay 0 when absent.
 */
package com.dravivan.manage.app.entity;

/**
 * The user that a login answers with.
 */
public class LoginUserEntity {
    private int userid;
    private int need_to_resetpassword;

    public int getUserid() {
        return userid;
    }

    public int getNeed_to_resetpassword() {
        return need_to_resetpassword;
    }
}
