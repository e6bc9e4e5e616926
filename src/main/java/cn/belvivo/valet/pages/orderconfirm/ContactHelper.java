package cn.belvivo.valet.pages.orderconfirm;

/**
 * The confirm page's helper for the passenger picked from the contacts; the page declares one but
 * never creates it, so its branches for it do not run.
 */
class ContactHelper {
}
