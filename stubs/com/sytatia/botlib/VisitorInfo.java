package com.sytatia.botlib;

/** Stand-in for the chat kit's visitor: who the chat is with. */
public class VisitorInfo {
    public String userId;
    public String userName;
    public String nickName;
    public String phone;
    public String mail;
    public String qq;
    public String company;
    public String remarks;
}
