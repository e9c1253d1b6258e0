package eu.syvonix.util.thread;

/**
 * A thread that can be paused and terminated reliably.
 * <p/>
 * Just calls {@link #wait} instead of burning CPU time.
 */
public class ControlledThread extends Thread {

    // Lock to protect pausing->run transition
    private final Object pauseLock = new Object();
    // True if the thread should run
    private volatile boolean running;
    // True if the thread should pause
    private volatile boolean pausing;

    /**
     * @return true if the thread is pausing.
     */
    public boolean isPausing() {
        // Reads under the same lock that resumeRun uses before it notifies the waiters.
        synchronized (pauseLock) {
            return pausing;
        }
    }

    /**
     * @return true if the thread is running.
     */
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // Set before super.start so that run sees running as true from its first check.
        running = true;
        super.start();
    }

    /**
     * It is safe to get many waits.
     */
    protected void mayPause() {
        // Loops because a wakeup does not mean the pause has ended, and exits when running turns
        // false.
        while (isPausing() && isRunning()) {
            synchronized (pauseLock) {
                try {
                    // Checked again under the lock, so a resumeRun since the check above is not
                    // missed. An interrupt wakes this wait, and the loop then re-checks both flags.
                    if (pausing && running) pauseLock.wait();
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Make the thread pause.
     */
    public void pauseRun() {
        synchronized (pauseLock) {
            pausing = true;
        }
    }

    /**
     * Make the thread resume.
     */
    public void resumeRun() {
        synchronized (pauseLock) {
            pausing = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * Terminate the thread.
     * This method will not return until the thread has terminated.
     */
    public void terminateRun() {
        // Clearing this first makes mayPause exit instead of waiting again after the interrupt
        // below.
        running = false;
        // Make sure that the thread is not waiting.
        interrupt();
        // Calling this from the thread itself would wait for itself and never return.
        boolean interrupted = false;
        while (isAlive()) {
            try {
                // Wait for the thread to terminate
                join();
            } catch (InterruptedException e) {
                // Keep waiting, and hand the interrupt on to the caller afterwards.
                interrupted = true;
            }
        }
        if (interrupted) currentThread().interrupt();
    }

}
