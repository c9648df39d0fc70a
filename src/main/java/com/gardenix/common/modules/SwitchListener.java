/*
 * Called from the timer's thread; it hands each switch to the module's handler as a SwitchTask.
 */
package com.gardenix.common.modules;

class SwitchListener implements ScrollTipsModules.OnSwithListener {
   final ScrollTipsModules owner;

   SwitchListener(ScrollTipsModules owner) {
      this.owner = owner;
   }

   @Override
   public void OnSwith() {
      owner.handler.postRunnable(new SwitchTask(this));
   }
}
