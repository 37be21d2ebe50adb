package com.pelnovan.android.enums;

public enum ContestStatus
{
    ENROLLMENT(0),
    WARMUP(1),
    ACTIVE(2),
    COMPLETE(3),
    EXPIRED(4),
    JOINABLE(5),
    CANCELLED(6),
    /**
     * The id -1 also maps back to INVALID_STATUS through getContestStatus.
     */
    INVALID_STATUS(-1);

    private ContestStatus(int id)
    {
        this.id = id;
    }

    /**
     * Get ContestStatus for its int value
     *
     * @param id the ContestStatus's int id
     * @return the ContestStatus associated with id, or ContestStatus.INVALID_STATUS
     */
    public static ContestStatus getContestStatus(int id)
    {
        // This is a linear scan over the declared constants, and any unknown id falls through to
        // INVALID_STATUS.
        for (ContestStatus status : values())
        {
            if (status.id == id)
            {
                return status;
            }
        }

        return INVALID_STATUS;
    }

    private final int id;
}
