// Stand-in for the owner that a frame buffer is returned to when it is released.
package buffers;

public interface BufferOwner {}
