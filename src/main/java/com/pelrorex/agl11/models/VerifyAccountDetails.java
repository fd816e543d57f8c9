/*
 * Holds, read-only, the account's verification statuses and the payout details the server
 * returned; an instance is built once and then only read.
 */
package com.pelrorex.agl11.models;

/**
 * The user's verification statuses (mobile, email, PAN, Paytm number, bank; "SUCCESS" when
 * verified, "" when never submitted), the verified Paytm number and the saved bank details, as
 * VerifyActivity reads them from the server.
 */
public class VerifyAccountDetails {

    /**
     * All nine values are final and set only in the constructor, so an instance never changes
     * after it is built, and a newer server state needs a new object.
     */
    private final String mobileVerifyStatus, emailVerifyStatus, panVerifyStatus, paytmMobileVerifyStatus,
            bankVerifyStatus, paytmMobile, bankName, bankAccountNumber, bankIFCS;

    /**
     * All nine parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order. Callers must keep exactly this order: the five statuses, then the Paytm number, then
     * the three bank details.
     */
    public VerifyAccountDetails(String mobileVerifyStatus, String emailVerifyStatus, String panVerifyStatus,
                                String paytmMobileVerifyStatus, String bankVerifyStatus, String paytmMobile,
                                String bankName, String bankAccountNumber, String bankIFCS) {
        this.mobileVerifyStatus = mobileVerifyStatus;
        this.emailVerifyStatus = emailVerifyStatus;
        this.panVerifyStatus = panVerifyStatus;
        this.paytmMobileVerifyStatus = paytmMobileVerifyStatus;
        this.bankVerifyStatus = bankVerifyStatus;
        this.paytmMobile = paytmMobile;
        this.bankName = bankName;
        this.bankAccountNumber = bankAccountNumber;
        this.bankIFCS = bankIFCS;
    }

    public String getMobileVerifyStatus() { return mobileVerifyStatus; }
    public String getEmailVerifyStatus() { return emailVerifyStatus; }
    public String getPanVerifyStatus() { return panVerifyStatus; }
    public String getPaytmMobileVerifyStatus() { return paytmMobileVerifyStatus; }
    public String getBankVerifyStatus() { return bankVerifyStatus; }
    public String getPaytmMobile() { return paytmMobile; }
    public String getBankName() { return bankName; }
    public String getBankAccountNumber() { return bankAccountNumber; }
    public String getBankIFCS() { return bankIFCS; }
}
