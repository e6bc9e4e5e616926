package cn.belvivo.customer.product.confirm.health;

/**
 * One of the confirm page's health dialogs, built on BaseHealthDialog. ConfirmFragment holds a
 * reference to one but never opens it yet, so it adds nothing to its base.
 */
public class HealthCheckDialog extends BaseHealthDialog {
}
