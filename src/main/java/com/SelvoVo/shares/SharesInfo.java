package com.SelvoVo.shares;

/**
 * Every field starts at "" or 0 and keeps that value when the reply lacks the key, so an empty
 * string or zero cannot be told apart from an absent key. account, channel, color_tag, nickname,
 * password, thumbnail and username come from the nested "info" object.
 */
public class SharesInfo {
    /**
     * The Account id.
     */
    public String account_id = "";
    /**
     * The Account name.
     */
    public String account_name = "";
    /**
     * The Account phone.
     */
    public String account_phone = "";
    /**
     * The Account email.
     */
    public String account_email= "";
    /**
     * The Device.
     */
    public  String device = "";
    /**
     * The Id.
     */
    public int id = 0;
    /**
     * The Share type.
     */
    public String share_type = "";
    /**
     * The Shared account id.
     */
    public String shared_account_id = "";
    /**
     * The Shared account name.
     */
    public String shared_account_name = "";
    /**
     * The Shared account email.
     */
    public String shared_account_email = "";
    /**
     * The Shared account phone.
     */
    public String shared_account_phone = "";
    /**
     * The Account.
     */
    public String account = "";
    /**
     * The Channel.
     */
    public int channel = 0;
    /**
     * The Color tag.
     */
    public String color_tag = "";
    /**
     * The Nickname.
     */
    public String nickname = "";
    /**
     * The Password.
     */
    public String password = "";
    /**
     * The Thumbnail.
     */
    public String thumbnail = "";
    /**
     * The Username.
     */
    public String username = "";
}
