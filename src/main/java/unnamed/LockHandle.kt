package unnamed

/**
 * Holds a [WakeLock] resource, which is acquired on creation.
 *
 * @param [resource] The resource to manage.
 * @constructor Creates a new instance of [LockHandle] with a default instance of [WakeLock].
 */
public class LockHandle(
  private val resource: WakeLock = WakeLock()
) : Lockable
{
  // Creating a handle already holds the lock, so no separate start call exists.
  init
  {
    resource.acquire()
  }

  /**
   * Releases all handles held to the resource.
   */
  fun stop()
  {
    // Drops every hold, however many pause/resume rounds preceded it.
    resource.releaseAll()
  }

  /**
   * Pauses the resource.
   */
  fun pause()
  {
    // Drops a single hold taken by init or resume.
    resource.release()
  }

  /**
   * Resumes the resource.
   */
  fun resume()
  {
    resource.acquire()
  }

  // Reports only whether the resource is held now.
  fun isRunning(): Boolean = resource.isHeld()
}
