// Stand-in for the Tencent short video SDK (com.tencent.ugc), which no registry serves:
// the takes recorded since the last deleteAllParts; a new take goes on from their length.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<Long> mPartDurations = new ArrayList<>();

    void addPart(long durationMs) {
        mPartDurations.add(durationMs);
    }

    /** Milliseconds of all takes kept. */
    long getDuration() {
        long total = 0;
        for (long d : mPartDurations) {
            total += d;
        }
        return total;
    }

    public void deleteAllParts() {
        mPartDurations.clear();
    }
}
