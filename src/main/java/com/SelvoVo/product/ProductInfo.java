package com.SelvoVo.product;

/** One product (plan) of the service. */
public class ProductInfo {
    public int ID;
    public int ProductType;
    public String Nickname = "";
    public String RecordType = "";
    public String PaymentFrequencyInterval = "";
    public String FrequencyInterval = "";
    public int Category;
}
