package com.brirarex.ui.os;

/**
 * Start-up work of the Windows manager that runs off the UI thread: registering with the notifier.
 */
class WindowsStartupTask implements Runnable {
    final WindowsPlatformManager owner;

    WindowsStartupTask(WindowsPlatformManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.registerWithGrowl();
    }
}
