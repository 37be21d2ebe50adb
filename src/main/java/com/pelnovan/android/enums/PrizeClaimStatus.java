package com.pelnovan.android.enums;

/**
 * Represents the various states that a user's prize claim status can be in.
 *
 */
public enum PrizeClaimStatus
{
    /**
     * The constant names spell out the condition for each claim state.
     */
    NO_PRIZE_BECAUSE_THE_CONTEST_IS_ONGOING_OR_YOU_DIDNT_GET_ENOUGH_PTS, CONTEST_COMPLETE_CAN_CLAIM_PRIZE, CONTEST_COMPLETE_PRIZE_ALREADY_CLAIMED, CONTEST_COMPLETE_NO_PRIZE_BECAUSE_YOU_DIDNT_GET_ANY_PTS;
}
