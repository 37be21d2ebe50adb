package com.pelnovan.android.enums;

/**
 * This enum represents the two types of prize group. They can either have the prizes for your rank, or
 * prizes for specific thresholds.
 */
public enum PrizeGroup
{
    /**
     * Each group carries a readable label set through its constructor.
     */
    RANK("Rank Prize"),
    THRESHOLD("Threshold Prize");

    PrizeGroup(String name)
    {
        this.name = name;
    }

    private String name;
}
