/*
 * Animates a ProgressBarView from 0 to a target fraction on its own thread. It waits 500 ms, then
 * adds 0.03 every 30 ms and calls postInvalidate after each step.
 */
package com.gardenix.common.mine;

class ProgressAnimRunnable
    implements Runnable
{

    final ProgressBarView view;
    private final float progress;

    ProgressAnimRunnable(ProgressBarView progressbarview, float f)
    {
        view = progressbarview;
        progress = f;
    }

    public void run()
    {
        try
        {
            Thread.sleep(500L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        for (float i = 0.0F; i < progress; i += 0.03F)
        {
            view.progress = i;
            view.postInvalidate();
            try
            {
                Thread.sleep(30L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // The loop stops below the target, so the exact value is set here. For 0.5 the loop ends
        // near 0.48, and this step raises it to 0.5.
        float f = view.progress;
        if (f < progress)
        {
            view.progress = progress;
            view.postInvalidate();
        }
        
    }
}
