/*
 * Holds one immutable reading of a plan's data usage: byte counts, optional start, end and reset
 * times in milliseconds, and an optional active flag. Both constructors end in the eleven-argument
 * one, which checks its input. The with methods return a new snapshot through that constructor
 * with some fields replaced, so every copy is checked again.
 */
package unnamed;

import static android.support.v4.util.Preconditions.checkArgument;
import static android.support.v4.util.Preconditions.checkNotNull;

public final class UsageSnapshot {

    public final String planId;
    public final String planName;
    public final long limitBytes;
    public final long usedBytes;
    public final long freeBytes;
    public final long pendingBytes;
    public final long carryOverBytes;
    /**
     * Boxed, so each of these times can be null.
     */
    public final Long startMillis;
    public final Long endMillis;
    public final Long resetMillis;
    public final Boolean active;

    public UsageSnapshot(String planId,
                         String planName,
                         long limitBytes,
                         long usedBytes,
                         long freeBytes,
                         long pendingBytes,
                         long carryOverBytes,
                         Long startMillis,
                         Long endMillis,
                         Long resetMillis,
                         Boolean active) {

        // Throws NullPointerException for a null id or name, and IllegalArgumentException for a
        // negative limit, used, free or carry-over count. pendingBytes is not checked and may be
        // negative.
        checkNotNull(planId);
        checkNotNull(planName);
        checkArgument(limitBytes >= 0);
        checkArgument(usedBytes >= 0);
        checkArgument(freeBytes >= 0);
        checkArgument(carryOverBytes >= 0);

        this.planId = planId;
        this.planName = planName;
        this.limitBytes = limitBytes;
        this.usedBytes = usedBytes;
        this.freeBytes = freeBytes;
        this.pendingBytes = pendingBytes;
        this.carryOverBytes = carryOverBytes;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.resetMillis = resetMillis;
        this.active = active;
    }

    public UsageSnapshot(String planId,
                         String planName,
                         long limitBytes,
                         long usedBytes,
                         long pendingBytes,
                         long carryOverBytes,
                         Long startMillis,
                         Long endMillis,
                         Long resetMillis,
                         Boolean active) {

        // freeBytes becomes 0; the carry-over and window arguments are kept.
        this(planId,
                planName,
                limitBytes,
                usedBytes,
                0,
                pendingBytes,
                carryOverBytes,
                startMillis,
                endMillis,
                resetMillis,
                active);
    }

    public final UsageSnapshot withPendingBytes(long pendingBytes) {
        return new UsageSnapshot(planId, planName, limitBytes, usedBytes, freeBytes, pendingBytes, carryOverBytes, startMillis, endMillis, resetMillis, active);
    }

    /**
     * The primitive startMillis is boxed into the Long field, so the copy's start is never null.
     */
    public final UsageSnapshot withCarryOverAndStart(long carryOverBytes, long startMillis) {
        return new UsageSnapshot(planId, planName, limitBytes, usedBytes, freeBytes, pendingBytes, carryOverBytes, startMillis, endMillis, resetMillis, active);
    }

    public final UsageSnapshot withWindow(Long endMillis, Long resetMillis, Boolean active) {
        // false is turned into null, while true and null pass through. For example,
        // withWindow(end, reset, false) yields active null.
        Boolean active2 = (active != null && !active) ? null : active;

        return new UsageSnapshot(planId, planName, limitBytes, usedBytes, freeBytes, pendingBytes, carryOverBytes, startMillis, endMillis, resetMillis, active2);
    }
}
