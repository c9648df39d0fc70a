package com.gardenix.common.serverapi;

/**
 * Wallet page: balance plus rows for top-up, coupons and wallet info.
 */
public class PageDataInfo$WalletItemInfo {
    public String balance;
    public PageDataInfo$TextIntroCtro prepaid;
    public PageDataInfo$TextIntroCtro cupon;
    public PageDataInfo$TextIntroCtro walletInfo;
}
