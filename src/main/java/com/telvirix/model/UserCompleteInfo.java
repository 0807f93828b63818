package com.telvirix.model;

/**
 * 完善资料结果
 */
public class UserCompleteInfo {

    /** 1：已发放奖励 */
    public int complete_info_reward;
}
