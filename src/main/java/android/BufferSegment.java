package android;

/**
 * A buffer segment as SegmentPool keeps it: linked to its neighbours, marked when its bytes are
 * shared with another segment, and read from pos up to limit. (okio's own Segment is
 * package-private, so it cannot stand here.)
 */
public final class BufferSegment {
    public BufferSegment next;
    public BufferSegment prev;
    public boolean shared;
    public int pos;
    public int limit;
}
