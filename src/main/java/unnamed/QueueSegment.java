/*
 * A segment of a task queue, the type castSegment hands back for a stored slot.
 */
package unnamed;

public class QueueSegment {
}
