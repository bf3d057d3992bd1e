public class RepaintThread implements Runnable
{
    private static boolean running = true;
    /**
     * Static, so constructing another instance replaces the thread that start() launches; a
     * replaced thread ends its loop.
     */
    private static Thread thread;
    private ChickenRaceCanvas canvas;
    public static boolean paused;

    public void start()
    {
        thread.start();
    }

    public RepaintThread(ChickenRaceCanvas canvas)
    {
        thread = new Thread(this);
        this.canvas = canvas;
        paused = false;
    }

    public void run()
    {
        while (running && thread == Thread.currentThread())
        {
            try
            {
                if (!paused)
                    canvas.repaint();
                // Caps repaint requests near 100 per second; exceptions are swallowed and the loop
                // continues.
                Thread.sleep(10);
            }
            catch (Exception e) {}
        }
    }
}
