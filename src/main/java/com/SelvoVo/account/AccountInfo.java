/*
 * Mutable holder for one account, with zero and empty-string defaults for unread fields.
 */
package com.SelvoVo.account;

public class AccountInfo {
    public int UID = 0;
    public String Nickname = "";
    public int Vendor = 0;
    public String Email = "";
    public String Phone = "";
}
