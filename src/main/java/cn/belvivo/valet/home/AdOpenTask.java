/*
 * Deferred open of the ad's link, run as the on-hide action of the login retry event.
 */
package cn.belvivo.valet.home;

class AdOpenTask implements Runnable {

    final AdClickListener listener;

    AdOpenTask(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.openUrl(this.listener.info.getLinkUrl());
    }
}
