package android;

import javax.annotation.Nullable;

/**
 * A pool of unused segments. Thread-safe; all state is static.
 */
public final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    public static @Nullable
    BufferSegment next;

    /**
     * Total bytes in this pool.
     */
    public static long byteCount;

    /**
     * The lock covers only the list unlinking; a new segment is allocated outside it when the pool
     * is empty.
     */
    public static BufferSegment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                BufferSegment result = next;
                next = result.next;
                result.next = null;
                // each pooled segment accounts for 8192 bytes
                byteCount -= 8192L;
                return result;
            }
        }
        return new BufferSegment(); // Pool is empty.
    }

    public static void recycle(BufferSegment segment) {
        // Only unlinked segments may be recycled; a linked one throws instead of corrupting the
        // list.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        // Shared segments are never pooled.
        if (segment.shared) return;
        synchronized (SegmentPool.class) {
            // At 8192 bytes each and a 64 KiB cap, the pool holds at most 8 segments.
            if (byteCount + 8192L > MAX_SIZE) return; // Pool is full.
            byteCount += 8192L;
            segment.next = next;
            // pos and limit are reset so a reused segment starts empty.
            segment.limit = segment.pos = 0;
            next = segment;
        }
    }
}
