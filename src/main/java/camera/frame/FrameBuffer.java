/*
 * Immutable record of an int array plus the values needed to read it: offset, length, stride,
 * kind, flags, capacity and an owner.
 */
package camera.frame;

import buffers.BufferOwner;

public final class FrameBuffer {
    public final int kind;
    public final int[] data;
    public final int capacity;
    public final int offset;
    public final int length;
    public final int stride;
    public final int flags;
    public final BufferOwner owner;

    /**
     * Capacity precedes data here, unlike the field order; no argument is checked.
     */
    public FrameBuffer(int kind, int capacity, int[] data, int offset, int length, int stride, int flags, BufferOwner owner) {
        this.kind = kind;
        this.data = data;
        this.capacity = capacity;
        this.offset = offset;
        this.length = length;
        this.stride = stride;
        this.flags = flags;
        this.owner = owner;
    }
}
