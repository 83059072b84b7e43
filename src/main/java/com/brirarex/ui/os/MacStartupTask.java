package com.brirarex.ui.os;

/**
 * Start-up work of the Mac manager that runs off the UI thread: registering with the notifier.
 */
class MacStartupTask implements Runnable {
    final MacPlatformManager owner;

    MacStartupTask(MacPlatformManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.registerWithGrowl();
    }
}
