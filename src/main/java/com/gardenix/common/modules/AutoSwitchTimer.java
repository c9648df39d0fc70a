/*
 * Runs a background thread, started from the constructor, that repeatedly waits and then calls the
 * owning item view's switchListener. stop() only sets a flag, so the thread ends after its current
 * wait, and the flag is rechecked before each call.
 */
package com.gardenix.common.modules;

class AutoSwitchTimer implements Runnable {
   boolean stopped;
   final ScrollTipsItemView owner;

   public AutoSwitchTimer(ScrollTipsItemView itemView) {
      owner = itemView;
      new Thread(this).start();
   }

   // Notifies the switch listener every five seconds until stopped.
   private void loop() {
      while(!this.stopped) {
         this.sleepInterval();
         if(owner.switchListener != null && !this.stopped) {
            owner.switchListener.OnSwith();
         }
      }

   }

   private void sleepInterval() {
      try {
         Thread.sleep(5000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }

   public void stop() {
      this.stopped = true;
   }

   @Override
   public void run() {
      this.loop();
   }
}
