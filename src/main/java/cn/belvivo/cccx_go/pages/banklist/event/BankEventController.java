package cn.belvivo.cccx_go.pages.banklist.event;

/**
 * The controller of the rankings' event row; the rankings page's top row declares one but makes none.
 */
public class BankEventController {
}
