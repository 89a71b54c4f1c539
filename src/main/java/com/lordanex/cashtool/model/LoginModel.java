/*
 * Carries the login answer; its only field, the public member, holds the user's data.
 */
package com.lordanex.cashtool.model;

/**
 * Description：登录返回
 */
public class LoginModel {
    public UserModel member;
}
