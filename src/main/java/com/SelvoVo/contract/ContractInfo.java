/*
 * Mutable holder for one order parsed by Contract; numbers default to 0, except State, which
 * starts at -1 until read.
 */
package com.SelvoVo.contract;

public class ContractInfo {
    public int ProductID = 0;
    public int PaymentID = 0;
    public int State = -1;
    public String ShortInfo = "";
    public String Description = "";
    public String ID = "";
    public String Expires = "";
    public int ContractID = 0;
    public int PlanID = 0;
    public String FrequencyInterval = "";
    public String RecordType = "";
}
